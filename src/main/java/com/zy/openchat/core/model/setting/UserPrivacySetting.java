/*
 * Names one privacy setting through a type string, which Gson writes under the "@type" key; the
 * constants are the type values this code defines. isChooseList is a separate flag kept beside the
 * type. It defaults to true and changes only through the two-argument constructor or a direct
 * write.
 */
package com.zy.openchat.core.model.setting;

import com.google.gson.annotations.SerializedName;

public class UserPrivacySetting {
    /**
     * Defaults to true for every instance built with the one-argument constructor.
     */
    public boolean isChooseList = true;

    @SerializedName(value = "@type")
    public String type;

    public static final String ONLINE_STATUS = "userPrivacySettingShowStatus";     //设置在线状态隐私权
    public static final String VOICE_CALL = "userPrivacySettingAllowCalls";               //设置网络通话偏好
    public static final String GROUP = "userPrivacySettingAllowChatInvites";              //设置群组偏好
    public static final String MESSAGE = "userPrivacySettingShowLinkInForwardedMessages"; //设置隐私链接偏好
    public static final String SHOW_PHONE = "userPrivacySettingShowPhoneNumber";          //设置是否显示手机号
    public static final String FIND_PHONE  = "userPrivacySettingAllowFindingByPhoneNumber";//设置是否允许通过手机号找到自己
    public static final String FIND_USERNAME  = "userPrivacySettingAllowFindingByUsername";//设置是否允许通过用户名找到自己

    /**
     * Leaves isChooseList at its default of true.
     */
    public UserPrivacySetting(String type) {
        this.type = type;
    }

    public UserPrivacySetting(String type, boolean isChooseList) {
        this.type = type;
        this.isChooseList = isChooseList;
    }
}
