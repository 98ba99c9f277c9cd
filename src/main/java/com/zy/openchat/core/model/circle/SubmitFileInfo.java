/*
 * Gson payload pairing an "@type" value with a file path; SubmitWrapperFileInfo nests it as its
 * file.
 */
package com.zy.openchat.core.model.circle;

import com.google.gson.annotations.SerializedName;

public class SubmitFileInfo {

    @SerializedName("@type")
    public String type;

    public String path;

    public SubmitFileInfo(String type, String path) {
        this.type = type;
        this.path = path;
    }
}
