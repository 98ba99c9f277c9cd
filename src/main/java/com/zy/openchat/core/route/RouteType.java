/*
 * The three route kinds the strategy manager chooses between.
 */
package com.zy.openchat.core.route;

public enum RouteType {
    DIRECT,
    SOCKS5,
    FALLBACK_TUNNEL
}
