/*
 * Models a keyboard button as a caption plus a type object. The public constructor always creates
 * the URL kind, "inlineKeyboardButtonTypeUrl", wrapping the given link. Parcelling writes the
 * caption and then the nested type as a Parcelable.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class InlineKeyboardButton implements Parcelable {
    public String text;
    public InlineKeyboardButtonType type;

    public InlineKeyboardButton(String text, String url) {
        this.text = text;
        this.type = new InlineKeyboardButtonType("inlineKeyboardButtonTypeUrl", url);
    }

    /**
     * Returns an empty string when there is no type object, but can still return null when the
     * type object holds a null url.
     */
    public String getUrl() {
        if (this.type != null) {
            return this.type.url;
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        // writeParcelable stores the nested object's class name before its data; the readers use
        // InlineKeyboardButtonType's class loader to resolve it, and a null type comes back as
        // null.
        dest.writeParcelable(this.type, flags);
    }

    public void readFromParcel(Parcel source) {
        this.text = source.readString();
        this.type = source.readParcelable(InlineKeyboardButtonType.class.getClassLoader());
    }

    protected InlineKeyboardButton(Parcel in) {
        this.text = in.readString();
        this.type = in.readParcelable(InlineKeyboardButtonType.class.getClassLoader());
    }

    public static final Creator<InlineKeyboardButton> CREATOR = new Creator<InlineKeyboardButton>() {
        @Override
        public InlineKeyboardButton createFromParcel(Parcel source) {
            return new InlineKeyboardButton(source);
        }

        @Override
        public InlineKeyboardButton[] newArray(int size) {
            return new InlineKeyboardButton[size];
        }
    };
}
