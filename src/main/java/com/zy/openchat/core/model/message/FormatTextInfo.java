/*
 * Pairs a text with a list of TextEntity items that describe its formatting, and parcels them as
 * the string followed by a typed list.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FormatTextInfo implements Parcelable{
    public String text;
    public List<TextEntity> entities;

    /**
     * Starts entities as an empty mutable list so callers can add to it at once; the no-argument
     * constructor leaves entities null.
     */
    public FormatTextInfo(String text){
        this.text = text;
        this.entities = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        // writeTypedList writes each entity through its own writeToParcel, and the readers rebuild
        // the entities with TextEntity.CREATOR in the same order.
        dest.writeTypedList(this.entities);
    }

    public void readFromParcel(Parcel source) {
        this.text = source.readString();
        this.entities = source.createTypedArrayList(TextEntity.CREATOR);
    }

    public FormatTextInfo() {
    }

    protected FormatTextInfo(Parcel in) {
        this.text = in.readString();
        this.entities = in.createTypedArrayList(TextEntity.CREATOR);
    }

    public static final Parcelable.Creator<FormatTextInfo> CREATOR = new Parcelable.Creator<FormatTextInfo>() {
        @Override
        public FormatTextInfo createFromParcel(Parcel source) {
            return new FormatTextInfo(source);
        }

        @Override
        public FormatTextInfo[] newArray(int size) {
            return new FormatTextInfo[size];
        }
    };
}
