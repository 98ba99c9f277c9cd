/*
 * Describes what a TextEntity span means. The "@type" string names the kind, and user_id,
 * remittanceId or url carry that kind's data. The type starts as the mention constant, so an
 * instance whose type is never set counts as a mention. Parcels all four fields in declaration
 * order.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TextEntityType implements Parcelable
{
    public final static String UserType= "textEntityTypeMentionName";
    public final static String RemiitedType="textEntityTypeRemiitedRemindName";
    public final static String CircleTopicType="textEntityTypeHashtag";

    @SerializedName("@type")
    public String type = UserType;

    public long user_id;
    public long remittanceId;

    public String url;

    public TextEntityType()
    {
    }

    public TextEntityType(long user_id)
    {
        this.user_id = user_id;
    }

    /**
     * The type stays at the mention default here, so callers that want a hashtag entity must set
     * type themselves.
     */
    public TextEntityType(String url)
    {
        this.url = url;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order must match readFromParcel and the Parcel constructor: type, user_id,
        // remittanceId, then url.
        dest.writeString(this.type);
        dest.writeLong(this.user_id);
        dest.writeLong(this.remittanceId);
        dest.writeString(this.url);
    }

    public void readFromParcel(Parcel source)
    {
        this.type = source.readString();
        this.user_id = source.readLong();
        this.remittanceId = source.readLong();
        this.url = source.readString();
    }

    protected TextEntityType(Parcel in)
    {
        this.type = in.readString();
        this.user_id = in.readLong();
        this.remittanceId = in.readLong();
        this.url = in.readString();
    }

    public static final Creator<TextEntityType> CREATOR = new Creator<TextEntityType>()
    {
        @Override
        public TextEntityType createFromParcel(Parcel source)
        {
            return new TextEntityType(source);
        }

        @Override
        public TextEntityType[] newArray(int size)
        {
            return new TextEntityType[size];
        }
    };
}
