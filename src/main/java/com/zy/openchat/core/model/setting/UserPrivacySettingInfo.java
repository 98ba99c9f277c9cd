/*
 * Pairs one privacy setting with its rule list; Gson reads the object's own kind from the "@type"
 * key.
 */
package com.zy.openchat.core.model.setting;

import com.google.gson.annotations.SerializedName;

public class UserPrivacySettingInfo {
    @SerializedName(value = "@type")
    public String type;
    public UserPrivacySettingRules rules;
    public UserPrivacySetting setting;
}
