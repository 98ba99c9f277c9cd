/*
 * Holds message text with its formatted spans. It is read from JSON by a custom Gson deserializer
 * and passed between components as a Parcelable. The deserializer accepts null, a bare primitive
 * or an object with text and entities, and every TextInfo it returns has a non-null entities list.
 * Unparcelling also always creates the list. buildRemittedRemindTextInfo creates a single reminder
 * entity placed right after a prefix.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson uses TextInfoAdapter whenever it reads a TextInfo, including one nested in another model.
 */
@JsonAdapter(TextInfo.TextInfoAdapter.class)
public class TextInfo implements Parcelable
{
    public String text;
    public List<TextEntity> entities;

    /**
     * Places one reminder entity right after the prefix: with prefix "Paid " and name "Ann",
     * offset is 5 and length is 3. Both strings must be non-null because their lengths are read.
     */
    public static TextInfo buildRemittedRemindTextInfo(long remittanceId, String prefixName, String remindName) {
        TextInfo text = new TextInfo();
        TextEntity messageEntity = new TextEntity();
        messageEntity.length = remindName.length();
        messageEntity.offset = prefixName.length();
        TextEntityType entityType = new TextEntityType();
        entityType.type = TextEntityType.RemiitedType;
        entityType.remittanceId = remittanceId;
        messageEntity.type = entityType;
        List<TextEntity> messageEntities = new ArrayList<>();
        messageEntities.add(messageEntity);
        text.entities = messageEntities;
        return text;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.text);
        // writeList stores each TextEntity together with its class name, which is why readList
        // needs TextEntity's class loader.
        dest.writeList(this.entities);
    }

    public void readFromParcel(Parcel source)
    {
        this.text = source.readString();
        // A fresh list is required because readList appends into an existing list. A null list
        // that was written out comes back as an empty one.
        this.entities = new ArrayList<TextEntity>();
        source.readList(this.entities, TextEntity.class.getClassLoader());
    }

    public TextInfo()
    {
    }

    protected TextInfo(Parcel in)
    {
        this.text = in.readString();
        this.entities = new ArrayList<TextEntity>();
        in.readList(this.entities, TextEntity.class.getClassLoader());
    }

    public static final Creator<TextInfo> CREATOR = new Creator<TextInfo>()
    {
        @Override
        public TextInfo createFromParcel(Parcel source)
        {
            return new TextInfo(source);
        }

        @Override
        public TextInfo[] newArray(int size)
        {
            return new TextInfo[size];
        }
    };

    public static class TextInfoAdapter implements JsonDeserializer<TextInfo>
    {
        @Override
        public TextInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
        {
            TextInfo textInfo = new TextInfo();
            // The list starts empty so that callers can iterate entities without a null check,
            // whatever JSON shape arrives.
            textInfo.entities = new ArrayList<TextEntity>();

            if (json == null || json.isJsonNull())
            {
                return textInfo;
            }

            if (json.isJsonPrimitive())
            {
                // A bare string or number becomes the text with no entities; for example, "hi"
                // yields text "hi".
                textInfo.text = json.getAsString();
                return textInfo;
            }

            // Anything else is treated as an object, so a JSON array here makes getAsJsonObject
            // throw IllegalStateException.
            JsonObject obj = json.getAsJsonObject();
            // A missing or JSON-null text leaves text as Java null rather than the string "null".
            if (obj.has("text") && !obj.get("text").isJsonNull())
            {
                textInfo.text = obj.get("text").getAsString();
            }

            // An entities value that is absent or is not an array is ignored, which leaves the
            // list empty.
            if (obj.has("entities") && obj.get("entities").isJsonArray())
            {
                JsonArray array = obj.getAsJsonArray("entities");
                for (JsonElement element : array)
                {
                    // Each element goes through the normal Gson mapping, so TextEntityType's
                    // "@type" key is honoured. Null results, such as those from JSON null
                    // elements, are skipped.
                    TextEntity entity = context.deserialize(element, TextEntity.class);
                    if (entity != null)
                    {
                        textInfo.entities.add(entity);
                    }
                }
            }

            return textInfo;
        }
    }
}
