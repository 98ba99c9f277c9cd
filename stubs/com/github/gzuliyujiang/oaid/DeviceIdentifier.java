// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid): only the members that OpenChat calls.
// The OAID comes from a vendor's device-id service, which does not run here: no OAID is known.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    /**
     * This stub does nothing here, unlike the library, where register starts reading the OAID so
     * that getOAID can return it later.
     */
    public static void register(Application application) {
    }

    /** The OAID read so far; empty, as no device-id service answers here. */
    public static String getOAID(Context context) {
        return "";
    }
}
