/*
 * Wraps the "@type" string of a secret chat's state and answers whether that state is closed or
 * ready. Parcels the state as a single string, in the same way for writing, reading and
 * construction.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SecretChatState implements Parcelable
{
    private final String CLOSED = "secretChatStateClosed";
    private final String PENDING = "secretChatStatePending";
    private final String READY = "secretChatStateReady";

    @SerializedName("@type")
    public String type;

    public boolean isClosed()
    {
        // The constant comes first in equals, so a null type returns false rather than throwing.
        return CLOSED.equals(type);
    }

    public boolean isReady()
    {
        // A pending state, or any unknown type string, makes both isClosed and isReady return
        // false.
        return READY.equals(type);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This single string is the whole parcelled form and must match readFromParcel and the
        // Parcel constructor.
        dest.writeString(this.type);
    }

    public void readFromParcel(Parcel source)
    {
        this.type = source.readString();
    }

    public SecretChatState()
    {
    }

    protected SecretChatState(Parcel in)
    {
        this.type = in.readString();
    }

    public static final Creator<SecretChatState> CREATOR = new Creator<SecretChatState>()
    {
        @Override
        public SecretChatState createFromParcel(Parcel source)
        {
            return new SecretChatState(source);
        }

        @Override
        public SecretChatState[] newArray(int size)
        {
            return new SecretChatState[size];
        }
    };
}
