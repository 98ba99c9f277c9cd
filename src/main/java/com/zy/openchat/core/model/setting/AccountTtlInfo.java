/*
 * Request body that sets an account time-to-live in days; Gson writes type under the "@type" key
 * with the fixed value accountTtl.
 */
package com.zy.openchat.core.model.setting;

import com.google.gson.annotations.SerializedName;

public class AccountTtlInfo {

    public int days;

    @SerializedName(value =  "@type")
    public String type = "accountTtl";

    public AccountTtlInfo(int days) {
        this.days = days;
    }
}
