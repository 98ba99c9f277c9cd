/*
 * Holds one news article's title, body and publish time as Gson reads them, and each field also
 * accepts several other JSON key names.
 */
package com.ja.openchat.data.news;

import com.google.gson.annotations.SerializedName;

public class NewsDetailResponse {

    @SerializedName(value = "title", alternate = {"name", "news_title"})
    public String title;

    /**
     * If a JSON object holds more than one of these keys, Gson keeps the value it reads last.
     */
    @SerializedName(value = "content", alternate = {"detail", "body", "html"})
    public String content;

    @SerializedName(value = "publishTime", alternate = {"publish_time", "time", "date", "created_at", "publish_at"})
    public String publishTime;
}
