/*
 * Data binding adapter for app:userAvatar: a non-null UserInfo is shown on the avatar view, and
 * null shows the default avatar.
 */
package com.ja.openchat.views.viewadapters;

import androidx.databinding.BindingAdapter;

import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.model.user.UserInfo;

/**
 * UserAvatarView的数据绑定：app:userAvatar="@{viewModel.userAvatar}"
 */
public class UserAvatarViewAdapter {

    @BindingAdapter("userAvatar")
    public static void setUserAvatar(UserAvatarView view, UserInfo userInfo) {
        if (userInfo != null) {
            view.showUser(userInfo);
        } else {
            view.showDefault();
        }
    }
}
