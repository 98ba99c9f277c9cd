/*
 * Converts between a list position and a single privacy rule. The constructor maps 0, 1 and 2 to
 * allow-all, contacts-only and restrict-all. getRuleIndex maps the first stored rule back to the
 * same numbers.
 */
package com.zy.openchat.core.model.setting;

import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.List;

public class UserPrivacySettingRules {
    public List<UserPrivacySettingRule> rules;

    /**
     * Any index outside 0 to 2 falls back to restrict-all. For example, both -1 and 5 give NONE,
     * which getRuleIndex then reports as 2, so the round trip does not keep out-of-range input.
     */
    public UserPrivacySettingRules(int index) {
        String type;
        switch (index) {
            case 0:
                type = UserPrivacySettingRule.ALL;
                break;

            case 1:
                type = UserPrivacySettingRule.CONTACTS;
                break;

            case 2:
                type = UserPrivacySettingRule.NONE;
                break;

            default:
                type = UserPrivacySettingRule.NONE;
        }

        // After construction the list always holds exactly one rule.
        rules = new ArrayList<>();
        rules.add(new UserPrivacySettingRule(type));
    }

    /**
     * Reads only the first rule. It returns -1 when Common.isEmpty reports the list empty or when
     * the type matches none of the three constants.
     */
    public int getRuleIndex() {
        if (Common.isEmpty(rules)) {
            return -1;
        }

        // A switch on a String compares with equals, and a null type throws NullPointerException
        // here.
        switch (rules.get(0).type) {
            case UserPrivacySettingRule.ALL:
                return 0;

            case UserPrivacySettingRule.CONTACTS:
                return 1;

            case UserPrivacySettingRule.NONE:
                return 2;

            default:
                return -1;
        }

    }
}
