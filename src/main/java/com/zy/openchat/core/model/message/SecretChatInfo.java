/*
 * Holds one secret chat's ids, flags and state, and passes it between Android components as a
 * Parcelable. isClosed and isReady delegate to the nested SecretChatState. writeToParcel,
 * readFromParcel and the Parcel constructor must read and write the fields in the same order, or
 * every value after a mismatch is read from the wrong bytes.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class SecretChatInfo implements Parcelable
{
    public long id;
    public long user_id;
    public SecretChatState state;
    public boolean is_outbound;
    public long ttl;
    public String layer;

    public boolean isClosed()
    {
        // A null state, such as one never set, reports false instead of throwing.
        return (state == null) ? false : state.isClosed();
    }

    public boolean isReady()
    {
        // A null state reports false here too, so a chat with no state is neither ready nor
        // closed.
        return (state == null) ? false : state.isReady();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.id);
        dest.writeLong(this.user_id);
        dest.writeParcelable(this.state, flags);
        // The flag is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.is_outbound ? (byte) 1 : (byte) 0);
        dest.writeLong(this.ttl);
        dest.writeString(this.layer);
    }

    public void readFromParcel(Parcel source)
    {
        this.id = source.readLong();
        this.user_id = source.readLong();
        // The state's class loader is passed so that the nested Parcelable class can be found
        // while unparcelling.
        this.state = source.readParcelable(SecretChatState.class.getClassLoader());
        this.is_outbound = source.readByte() != 0;
        this.ttl = source.readLong();
        this.layer = source.readString();
    }

    public SecretChatInfo()
    {
    }

    protected SecretChatInfo(Parcel in)
    {
        this.id = in.readLong();
        this.user_id = in.readLong();
        this.state = in.readParcelable(SecretChatState.class.getClassLoader());
        this.is_outbound = in.readByte() != 0;
        this.ttl = in.readLong();
        this.layer = in.readString();
    }

    public static final Creator<SecretChatInfo> CREATOR = new Creator<SecretChatInfo>()
    {
        @Override
        public SecretChatInfo createFromParcel(Parcel source)
        {
            return new SecretChatInfo(source);
        }

        @Override
        public SecretChatInfo[] newArray(int size)
        {
            return new SecretChatInfo[size];
        }
    };
}
