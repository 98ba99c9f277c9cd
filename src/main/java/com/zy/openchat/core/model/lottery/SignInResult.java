/*
 * Gson holder in which the JSON key "@type" is mapped onto the type field.
 */
package com.zy.openchat.core.model.lottery;

import com.google.gson.annotations.SerializedName;

public class SignInResult {

    @SerializedName("@type")
    public String type;
    public int remainCount;
    public int signin;
}
