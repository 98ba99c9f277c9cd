/*
 * Describes a deletion of messages in one chat: the chat id, the affected message ids, and two
 * private flags saying whether the deletion is permanent and whether it came from cache. The
 * permanent factory builds the single-message case directly. Parcelling writes chat_id, the id
 * list, then both flags, and the Parcel constructor reads them back in that order.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DeleteMessagesInfo implements Parcelable {
    public long             chat_id;
    public List<Long>       message_ids;

    private boolean is_permanent;
    private boolean from_cache;

    /**
     * Reports only the first id. For message_ids [42, 43] it returns 42; a null or empty list
     * yields -1.
     */
    public long getDeleteMessageId() {
        if(message_ids != null && message_ids.size() > 0){
            return message_ids.get(0);
        }
        return -1;
    }

    /**
     * True only for a permanent deletion that did not come from cache: permanent with from_cache
     * also true gives false.
     */
    public boolean isRealDelete() {
        return is_permanent && !from_cache;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.chat_id);
        // writeList tags each Long as a generic value, which the Parcel constructor reads back
        // using Long's class loader.
        dest.writeList(this.message_ids);
        dest.writeByte(this.is_permanent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.from_cache ? (byte) 1 : (byte) 0);
    }

    public DeleteMessagesInfo() {
    }

    /**
     * Builds a one-element mutable id list and sets permanent without cache, so isRealDelete on
     * the result returns true.
     */
    public static DeleteMessagesInfo permanent(long chat_id, long message_id) {
        DeleteMessagesInfo info = new DeleteMessagesInfo();
        info.chat_id = chat_id;
        info.message_ids = new ArrayList<>();
        info.message_ids.add(message_id);
        info.is_permanent = true;
        info.from_cache = false;
        return info;
    }

    protected DeleteMessagesInfo(Parcel in) {
        this.chat_id = in.readLong();
        // readList fills a list passed to it rather than creating one, so the list must exist
        // before the call.
        this.message_ids = new ArrayList<>();
        in.readList(this.message_ids, Long.class.getClassLoader());
        this.is_permanent = in.readByte() != 0;
        this.from_cache = in.readByte() != 0;
    }

    public static final Creator<DeleteMessagesInfo> CREATOR = new Creator<DeleteMessagesInfo>() {
        @Override
        public DeleteMessagesInfo createFromParcel(Parcel source) {
            return new DeleteMessagesInfo(source);
        }

        @Override
        public DeleteMessagesInfo[] newArray(int size) {
            return new DeleteMessagesInfo[size];
        }
    };
}
