// Stand-in for XXPermissions (com.hjq.permissions): only the members that OpenChat calls.
package com.hjq.permissions;

import java.util.List;

/** The answer to a permission request. */
public interface OnPermissionCallback {

    /** Some or (all == true) all of the asked permissions were granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were refused; never == true when the user asked not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
