/*
 * Marks a span of message text by offset and length, and carries a TextEntityType that says what
 * the span refers to. userId, topic and remittanceId read the matching field of that type and fall
 * back to 0 or null when no type is attached. Parcels length, offset and the nested type, in that
 * order.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class TextEntity implements Parcelable
{
    public int length;
    public int offset;
    public TextEntityType type;

    public TextEntity()
    {
    }

    /**
     * Builds a mention span: TextEntityType(long) keeps its default type string, the mention
     * constant, and stores the user id.
     */
    public TextEntity(int length, int offset, long user_id)
    {
        this.length = length;
        this.offset = offset;
        this.type = new TextEntityType(user_id);
    }

    /**
     * Sets the type string directly and leaves user_id, remittanceId and url at their defaults.
     */
    public TextEntity(int length, int offset, String entityType)
    {
        this.length = length;
        this.offset = offset;
        this.type = new TextEntityType();
        this.type.type = entityType;
    }

    public long userId()
    {
        if (type != null)
        {
            return type.user_id;
        }

        return 0;
    }

    /**
     * Returns the nested type's url field; null when no type is attached.
     */
    public String topic() {
        if (type != null)
        {
            return type.url;
        }

        return null;
    }

    public long remittanceId()
    {
        if (type != null)
        {
            return type.remittanceId;
        }

        return 0;
    }

    public int start()
    {
        return offset;
    }

    /**
     * The end index is derived as offset plus length, so offset 4 and length 3 give 7.
     */
    public int end()
    {
        return offset + length;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.length);
        dest.writeInt(this.offset);
        // The nested type is written with its class name, so the reader needs TextEntityType's
        // class loader to rebuild it.
        dest.writeParcelable(this.type, flags);
    }

    public void readFromParcel(Parcel source)
    {
        this.length = source.readInt();
        this.offset = source.readInt();
        this.type = source.readParcelable(TextEntityType.class.getClassLoader());
    }

    protected TextEntity(Parcel in)
    {
        this.length = in.readInt();
        this.offset = in.readInt();
        this.type = in.readParcelable(TextEntityType.class.getClassLoader());
    }

    public static final Creator<TextEntity> CREATOR = new Creator<TextEntity>()
    {
        @Override
        public TextEntity createFromParcel(Parcel source)
        {
            return new TextEntity(source);
        }

        @Override
        public TextEntity[] newArray(int size)
        {
            return new TextEntity[size];
        }
    };
}
