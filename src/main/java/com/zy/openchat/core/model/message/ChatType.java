/*
 * Describes what kind of chat a chat is: type names the kind, and the long ids refer to the
 * private user, secret chat, basic group or supergroup behind it, with is_channel as a further
 * flag. Gson maps the type field to the JSON key "@type", and the Parcel layout is one string,
 * four longs, then a single byte.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatType implements Parcelable {

    @SerializedName("@type")
    public String type;
    public long user_id;
    public long secret_chat_id;
    public long basic_group_id;
    public long supergroup_id;
    public boolean is_channel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (type, user_id, secret_chat_id, basic_group_id, supergroup_id,
        // is_channel) must match readFromParcel and the Parcel constructor; a null type is carried
        // through writeString and readString as null.
        dest.writeString(this.type);
        dest.writeLong(this.user_id);
        dest.writeLong(this.secret_chat_id);
        dest.writeLong(this.basic_group_id);
        dest.writeLong(this.supergroup_id);
        dest.writeByte(this.is_channel ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.type = source.readString();
        this.user_id = source.readLong();
        this.secret_chat_id = source.readLong();
        this.basic_group_id = source.readLong();
        this.supergroup_id = source.readLong();
        this.is_channel = source.readByte() != 0;
    }

    public ChatType() {
    }

    protected ChatType(Parcel in) {
        this.type = in.readString();
        this.user_id = in.readLong();
        this.secret_chat_id = in.readLong();
        this.basic_group_id = in.readLong();
        this.supergroup_id = in.readLong();
        this.is_channel = in.readByte() != 0;
    }

    /**
     * Rebuilds a ChatType through the protected Parcel constructor.
     */
    public static final Creator<ChatType> CREATOR = new Creator<ChatType>() {
        @Override
        public ChatType createFromParcel(Parcel source) {
            return new ChatType(source);
        }

        @Override
        public ChatType[] newArray(int size) {
            return new ChatType[size];
        }
    };
}
