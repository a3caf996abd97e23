/*
 * Root table for module_ninth. loadInto maps the group name ninth to ARouter$$Group$$ninth, whose
 * own loadInto supplies that group's four activity routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_ninth implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ninth", ARouter$$Group$$ninth.class);
  }
}
