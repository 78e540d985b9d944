/*
 * Checks the list screen's ordering and time formatting against rows stored directly in the
 * database. It also checks that the generated ARouter tables map the path "/alarm/main" in group
 * "alarm" to an activity that opens as the list screen.
 */
package com.fenrorex.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Group$$alarm;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$alarm;
import com.alibaba.android.arouter.routes.ARouter$$Root$$alarm;
import com.fenrorex.alarm.activity.AlarmListActivity;
import com.fenrorex.alarm.app.AlarmApp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AlarmListActivityTest extends AlarmTestCase {

    @Test
    public void startListsStoredAlarmsInTimeOrder() {
        // Guards the cast in BaseSwipeMVPActivity.onCreate, which needs AlarmApp.
        assertTrue(app instanceof AlarmApp);
        // Inserted out of order and with mixed states; the list must sort them by time of day.
        store(1, 15, 5, true);
        store(2, 7, 30, false);
        store(3, 12, 0, true);
        store(4, 0, 5, false);
        set24Hour(true);
        Activity list = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        assertEquals(Arrays.asList("00:05 tag4 false", "07:30 tag2 false", "12:00 tag3 true", "15:05 tag1 true"),
                rows(list.getWindow().getDecorView()));

        set24Hour(false);
        list = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        // In 12-hour form, 00:05 shows as AM 12:05, 12:00 as PM 12:00 and 15:05 as PM 03:05.
        assertEquals(Arrays.asList("AM 12:05 tag4 false", "AM 07:30 tag2 false", "PM 12:00 tag3 true", "PM 03:05 tag1 true"),
                rows(list.getWindow().getDecorView()));
    }

    @Test
    public void routeTableOpensTheListScreen() throws Exception {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // The root table maps each group name to its group class; the group table then fills the
        // routes.
        new ARouter$$Root$$alarm().loadInto(groups);
        assertEquals(ARouter$$Group$$alarm.class, groups.get("alarm"));
        Map<String, RouteMeta> routes = new HashMap<>();
        groups.get("alarm").newInstance().loadInto(routes);
        Map<String, RouteMeta> providers = new HashMap<>();
        new ARouter$$Providers$$alarm().loadInto(providers);
        // The module registers no provider services.
        assertTrue(providers.isEmpty());

        RouteMeta route = routes.get("/alarm/main");
        assertEquals(RouteType.ACTIVITY, route.getType());
        assertEquals("alarm", route.getGroup());
        // The destination is built as an ordinary activity, which proves the route's class can be
        // launched.
        Activity screen = Robolectric.buildActivity(route.getDestination().asSubclass(Activity.class)).setup().get();
        assertTrue(screen instanceof AlarmListActivity);
        assertEquals(app.getString(R.string.alarm_clock), text(screen.getWindow().getDecorView(), R.id.alarm_header_title));
    }
}
