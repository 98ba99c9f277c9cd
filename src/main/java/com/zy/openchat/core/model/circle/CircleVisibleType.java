/*
 * Builds the Gson-serialised visibility filter for a circle feed. Its "@type" value is picked from
 * a tab index and an optional topic, or it is built from a single user id.
 */
package com.zy.openchat.core.model.circle;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CircleVisibleType {
    @SerializedName("@type")
    public String type;

    public int tab;
    public String topic;
    public long user_id;

    public CircleVisibleType(int tab, String topic) {
        if (!TextUtils.isEmpty(topic)) {
            type = "visibleTypeTopic";
            // The stored tab is shifted by one only for topic filters, so tab 0 is sent as 1. The
            // plain branches leave tab at 0.
            this.tab = tab + 1;
            this.topic = topic;
        } else {
            switch (tab) {
                case 0:
                    type = "visibleTypePublic";
                    break;
                case 1:
                    type = "visibleTypeFollow";
                    break;
                // Any index other than 0 or 1, negatives included, falls back to the friend
                // filter.
                default:
                    type = "visibleTypeFriend";
                    break;
            }
        }
    }

    public CircleVisibleType(long userId) {
        type = "visibleTypeUser";
        user_id = userId;
    }
}
