/*
 * Names a button kind and its URL as two strings. type maps to the JSON key "@type", and the
 * Parcel layout is type then url.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InlineKeyboardButtonType implements Parcelable {
    @SerializedName("@type")
    public String type;
    public String url;

    public InlineKeyboardButtonType(String type, String url) {
        this.type = type;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type then url must stay the same in readFromParcel and the Parcel constructor,
        // or the two strings would be swapped.
        dest.writeString(this.type);
        dest.writeString(this.url);
    }

    public void readFromParcel(Parcel source) {
        this.type = source.readString();
        this.url = source.readString();
    }

    protected InlineKeyboardButtonType(Parcel in) {
        this.type = in.readString();
        this.url = in.readString();
    }

    public static final Creator<InlineKeyboardButtonType> CREATOR = new Creator<InlineKeyboardButtonType>() {
        @Override
        public InlineKeyboardButtonType createFromParcel(Parcel source) {
            return new InlineKeyboardButtonType(source);
        }

        @Override
        public InlineKeyboardButtonType[] newArray(int size) {
            return new InlineKeyboardButtonType[size];
        }
    };
}
