/*
 * Pairs a UserInfo with a public item type, which getItemType returns so a multi-type list adapter
 * can choose a layout for each row.
 */
package com.ja.openchat.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zy.openchat.core.model.user.UserInfo;

public class UserInfoMultiEntity implements MultiItemEntity {
    public int itemType;
    public UserInfo userInfo;

    @Override
    public int getItemType() {
        return itemType;
    }
}
