/*
 * Receives the refreshed tag list, which may be empty or null.
 */
package com.ja.openchat.ui.found;

import com.zy.openchat.core.model.circle.UserTags;

import java.util.ArrayList;

public interface UserTagsCallback {

    public void onBack(ArrayList<UserTags> userTags);

}
