/*
 * A serializable summary of one news entry, with an id, title, description, publish time and image
 * URL, read by Gson; each field accepts several other JSON key names.
 */
package com.ja.openchat.data.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsItem implements Serializable {

    /**
     * Because the field is a String, Gson stores a numeric JSON id as its text form.
     */
    @SerializedName(value = "id", alternate = {"newsId", "news_id", "newsID", "ID"})
    public String id;

    @SerializedName(value = "title", alternate = {"name", "news_title"})
    public String title;

    @SerializedName(value = "description", alternate = {"desc", "summary", "brief"})
    public String description;

    @SerializedName(value = "publishTime", alternate = {"publish_time", "time", "date", "created_at", "publish_at"})
    public String publishTime;

    /**
     * Any one of these keys fills imageUrl, and when several are present the last one read wins.
     */
    @SerializedName(value = "imageUrl", alternate = {"image_url", "image", "cover", "coverUrl", "thumb", "thumb_url", "pic", "picUrl"})
    public String imageUrl;
}
