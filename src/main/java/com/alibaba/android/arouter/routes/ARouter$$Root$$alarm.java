/*
 * Maps the group name "alarm" to ARouter$$Group$$alarm, so the router can load that group's routes
 * from the class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$alarm implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("alarm", ARouter$$Group$$alarm.class);
  }
}
