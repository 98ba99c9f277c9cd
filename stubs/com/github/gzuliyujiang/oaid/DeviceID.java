// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid): only the members that OpenChat calls.
// The OAID comes from a vendor's device-id service, which does not run here: every request reports "not supported".
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {

    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
