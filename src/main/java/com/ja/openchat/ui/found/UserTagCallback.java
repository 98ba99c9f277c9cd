/*
 * Result of one tag operation: the resulting tag or a failure.
 */
package com.ja.openchat.ui.found;

import com.zy.openchat.core.model.circle.UserTags;

public interface UserTagCallback {

    public void onBack(UserTags userTags);

    public void onError();
}
