/*
 * Checks that path selection passes over a SOCKS5 proxy that nothing answers on. The test saves a
 * two-proxy pool with the dead proxy first, opens the splash screen, and expects the login screen
 * to start with the live proxy as the current path.
 */
package com.zy.openchat.core.path;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.ui.SplashActivity;
import com.ja.openchat.ui.login.LoginActivity;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.config.TdlibProxyConfig;
import com.zy.openchat.core.model.config.TdlibProxyPoolConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class PathCoordinatorTest extends AppTestBase {

    @Test
    public void proxyThatDoesNotAnswerIsPassedForTheNextPath() throws Exception {
        startServerListener();
        // Marks the privacy agreement as accepted, so the splash screen can go on to the next
        // screen.
        SPUtils.getInstance().put("privacy_agreed", true);
        int deadPort;
        // Binding port 0 makes the system pick a free port. The try block closes the socket before
        // the port is used, so nothing listens on that port of 127.0.0.1.
        try (ServerSocket free = new ServerSocket(0)) {
            deadPort = free.getLocalPort();
        }
        TdlibProxyPoolConfig pool = new TdlibProxyPoolConfig();
        // The dead proxy is first in the pool, so ending on "live" needs the dead one to have been
        // passed over.
        pool.proxies.add(proxy("dead", deadPort));
        pool.proxies.add(proxy("live", 1080));
        TelegramManager.getTelegramManager().saveTdlibProxyPoolConfig(pool);

        SplashActivity splash = open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Intent next = nextStarted(splash, "Splash -> LoginActivity");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The current path names its proxy by the id given in proxy(), so this checks which pool
        // entry was chosen.
        assertEquals("live", PathCoordinator.getInstance().getCurrentPath().proxyId);
    }

    private static TdlibProxyConfig proxy(String id, int port) {
        TdlibProxyConfig proxy = new TdlibProxyConfig();
        proxy.id = id;
        proxy.type = TdlibProxyConfig.TYPE_SOCKS5;
        proxy.server = "127.0.0.1";
        proxy.port = port;
        proxy.enabled = true;
        proxy.serverHosts = new String[]{"127.0.0.1"};
        return proxy;
    }
}
