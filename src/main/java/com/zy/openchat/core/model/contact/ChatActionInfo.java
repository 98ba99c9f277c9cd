/*
 * Models one chat action by its type string, which Gson fills from the JSON key "@type", and
 * passes it between Android components as a parcel.
 */
package com.zy.openchat.core.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatActionInfo implements Parcelable {
    @SerializedName("@type")
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
    }

    /**
     * Refills an existing instance in place; any field added later must be written and read here
     * in the same order.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readString();
    }

    public ChatActionInfo() {
    }

    protected ChatActionInfo(Parcel in) {
        this.type = in.readString();
    }

    public static final Parcelable.Creator<ChatActionInfo> CREATOR = new Parcelable.Creator<ChatActionInfo>() {
        @Override
        public ChatActionInfo createFromParcel(Parcel source) {
            return new ChatActionInfo(source);
        }

        @Override
        public ChatActionInfo[] newArray(int size) {
            return new ChatActionInfo[size];
        }
    };
}
