/*
 * Holds the chosen route type and id, the reason, its score and the network profile key the choice
 * applies to.
 */
package com.zy.openchat.core.route;

/**
 * 长期路由最终决策结果。
 */
public class RouteDecision {

    public RouteType routeType = RouteType.DIRECT;
    public String routeId = "";
    public String reason = "";
    public boolean reusedLastGoodRoute;
    public String networkProfileKey = "";
    public float score = Float.MAX_VALUE;
    public long decidedAtMs;
    public String traceId = "";
}
