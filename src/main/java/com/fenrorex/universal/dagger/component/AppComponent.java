package com.fenrorex.universal.dagger.component;

/**
 * The application's component, provided by the app's Application and handed to every screen's
 * setupActivityComponent; the alarm screens call no member.
 */
public interface AppComponent {
}
