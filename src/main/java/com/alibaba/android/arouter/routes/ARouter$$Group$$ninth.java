/*
 * Registers four activity routes in the ninth group. loadInto adds each route to the given atlas
 * map, keyed by its path, so the router can find the activity class for that path. The root table
 * for module_ninth maps group ninth to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.project.module_ninth.home.activity.NinthUserDetailActivity;
import com.project.module_ninth.login.NinthRegisterActivity;
import com.project.module_ninth.mine.activity.NinthBuyDiamondActivity;
import com.project.module_ninth.mine.activity.NinthBuyVipActivity;

import java.util.Map;

public class ARouter$$Group$$ninth implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps the path's mixed case, but the path stored in the RouteMeta is lowercase. The
    // null argument means no parameter types are declared. All four routes share priority -1 and
    // the extra value Integer.MIN_VALUE.
    atlas.put("/ninth/NinthBuyDiamondActivity", RouteMeta.build(RouteType.ACTIVITY, NinthBuyDiamondActivity.class, "/ninth/ninthbuydiamondactivity", "ninth", null, -1, Integer.MIN_VALUE));
    atlas.put("/ninth/NinthBuyVipActivity", RouteMeta.build(RouteType.ACTIVITY, NinthBuyVipActivity.class, "/ninth/ninthbuyvipactivity", "ninth", null, -1, Integer.MIN_VALUE));
    atlas.put("/ninth/NinthRegisterActivity", RouteMeta.build(RouteType.ACTIVITY, NinthRegisterActivity.class, "/ninth/ninthregisteractivity", "ninth", null, -1, Integer.MIN_VALUE));
    atlas.put("/ninth/NinthUserDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NinthUserDetailActivity.class, "/ninth/ninthuserdetailactivity", "ninth", null, -1, Integer.MIN_VALUE));
  }
}
