package com.fenrorex.universal.mvp;

/**
 * A screen's presenter type; the alarm screens name it as their type parameter and call no member.
 */
public interface IPresenter {
}
