/*
 * Registers one route for the alarm group: the path "/alarm/main" opens AlarmListActivity as an
 * activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenrorex.alarm.activity.AlarmListActivity;

import java.util.Map;

public class ARouter$$Group$$alarm implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path and group here match the @Route annotation on AlarmListActivity.
    atlas.put("/alarm/main", RouteMeta.build(RouteType.ACTIVITY, AlarmListActivity.class, "/alarm/main", "alarm", null, -1, Integer.MIN_VALUE));
  }
}
