/*
 * One privacy rule, identified only by its "@type" string. The three constants are the types that
 * UserPrivacySettingRules maps to list positions 0, 1 and 2.
 */
package com.zy.openchat.core.model.setting;

import com.google.gson.annotations.SerializedName;

public class UserPrivacySettingRule {
    public static final String ALL = "userPrivacySettingRuleAllowAll";
    public static final String NONE = "userPrivacySettingRuleRestrictAll";
    public static final String CONTACTS = "userPrivacySettingRuleAllowContacts";

    @SerializedName(value = "@type")
    public String type;


    public UserPrivacySettingRule(String type) {
        this.type = type;

    }

    /**
     * Leaves type null, so it must be set before UserPrivacySettingRules.getRuleIndex reads it.
     */
    public UserPrivacySettingRule() {

    }
}
