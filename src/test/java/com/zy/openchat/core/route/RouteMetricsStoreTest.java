/*
 * Checks RouteMetricsStore in isolation. A failure puts a route in cooldown with one recent
 * failure and no last good route. A later success under the same network key clears both, records
 * the latency and makes the route the last good one. Nothing of this shows under another network
 * key.
 */
package com.zy.openchat.core.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteMetricsStoreTest {

    private static RouteDecision decision(RouteType type) {
        RouteDecision decision = new RouteDecision();
        decision.routeType = type;
        // The routeId is the lowercased enum name, for example DIRECT gives "direct".
        decision.routeId = type.name().toLowerCase();
        return decision;
    }

    @Test
    public void failureCoolsARouteDownAndSuccessMakesItTheLastGoodOnePerNetwork() {
        RouteMetricsStore store = new RouteMetricsStore(RuntimeEnvironment.getApplication());
        // The two keys differ only in their first field, so the last assertions show that metrics
        // are kept per whole key.
        String wifi = "wifi|unknown|normal|fg";
        String cellular = "cellular|unknown|normal|fg";

        store.markRouteFailure(wifi, decision(RouteType.DIRECT), 60_000L);
        RouteMetrics direct = store.getMetrics(wifi, RouteType.DIRECT);
        assertTrue(direct.isInCooldown());
        assertEquals(1, direct.recentFailureCount);
        assertNull(store.getLastGoodRoute(wifi));

        store.markRouteSuccess(wifi, decision(RouteType.DIRECT), 300L);
        direct = store.getMetrics(wifi, RouteType.DIRECT);
        assertFalse(direct.isInCooldown());
        assertEquals(0, direct.recentFailureCount);
        // With one success recorded, the average is that single sample, 300.
        assertEquals(300L, direct.avgReadyLatencyMs);
        assertEquals(RouteType.DIRECT, store.getLastGoodRoute(wifi));

        // The cellular key was never written, so it has no last good route and no cooldown.
        assertNull(store.getLastGoodRoute(cellular));
        assertFalse(store.getMetrics(cellular, RouteType.DIRECT).isInCooldown());
    }
}
