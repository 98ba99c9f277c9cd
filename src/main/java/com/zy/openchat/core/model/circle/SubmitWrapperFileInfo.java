/*
 * Gson payload for a sized file: an outer "@type" plus a width and height, wrapping a
 * SubmitFileInfo built from its own type and path.
 */
package com.zy.openchat.core.model.circle;

import com.google.gson.annotations.SerializedName;

public class SubmitWrapperFileInfo {

    @SerializedName("@type")
    public String type;

    public SubmitFileInfo file;

    public int width;
    public int height;

    /**
     * typeFile goes to the nested file object, while type labels the wrapper itself.
     */
    public SubmitWrapperFileInfo(String type, int width, int height, String typeFile, String path) {
        this.type = type;
        file = new SubmitFileInfo(typeFile, path);
        this.width = width;
        this.height = height;
    }
}
