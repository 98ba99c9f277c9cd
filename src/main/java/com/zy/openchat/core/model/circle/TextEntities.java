/*
 * Wraps a list of TextEntity items under a fixed "entities" type for Gson, and passes it between
 * Android components as a Parcelable by writing the type and then the list.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zy.openchat.core.model.message.TextEntity;

import java.util.ArrayList;
import java.util.List;

public class TextEntities implements Parcelable {

    @SerializedName("@type")
    public String type = "entities";
    public List<TextEntity> entities;

    public TextEntities() {
    }


    /**
     * Parcel reads go into a fresh ArrayList, so the restored object never shares a list with the
     * writer.
     */
    protected TextEntities(Parcel in) {
        this.type = in.readString();
        this.entities = new ArrayList<>();
        in.readList(this.entities, TextEntity.class.getClassLoader());
    }

    public TextEntities(List<TextEntity> entities) {
        // Keeps the caller's list reference as is, and type keeps its "entities" default.
        this.entities = entities;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // writeList stores each element by its own Parcel type. Reading it back needs TextEntity's
        // class loader, which both read paths pass.
        dest.writeList(this.entities);
    }

    public void readFromParcel(Parcel source) {
        this.type = source.readString();
        this.entities = new ArrayList<TextEntity>();
        source.readList(this.entities, TextEntity.class.getClassLoader());
    }

    public static final Creator<TextEntities> CREATOR = new Creator<TextEntities>() {
        @Override
        public TextEntities createFromParcel(Parcel source) {
            return new TextEntities(source);
        }

        @Override
        public TextEntities[] newArray(int size) {
            return new TextEntities[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
