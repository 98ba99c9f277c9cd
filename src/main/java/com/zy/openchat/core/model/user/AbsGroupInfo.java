/*
 * Exposes a chat's photo, title and id; UserFullInfo implements it.
 */
package com.zy.openchat.core.model.user;

import com.zy.openchat.core.model.photo.ProfilePhoto;

public interface AbsGroupInfo {

    public ProfilePhoto photo();

    public String title();

    public long chatId();

}
