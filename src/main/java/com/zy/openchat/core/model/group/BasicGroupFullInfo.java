/*
 * Deprecated Parcelable holder for a basic group's description, creator user id, member list and
 * invite link.
 */
package com.zy.openchat.core.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BasicGroupFullInfo implements Parcelable {

    public String group_description;

    public long creator_user_id;

    public List<GroupMemberInfo> members;

    public String invite_link;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_description);
        dest.writeLong(this.creator_user_id);
        // members is written as a generic list. On the reading side each element is resolved as a
        // GroupMemberInfo through that class's class loader.
        dest.writeList(this.members);
        dest.writeString(this.invite_link);
    }

    public BasicGroupFullInfo() {
    }

    protected BasicGroupFullInfo(Parcel in) {
        this.group_description = in.readString();
        this.creator_user_id = in.readLong();
        // The list is created before readList because readList fills a list it is given rather
        // than returning a new one.
        this.members = new ArrayList<GroupMemberInfo>();
        // Fields are read in exactly the order writeToParcel wrote them, so changing one side
        // without the other misaligns every later field.
        in.readList(this.members, GroupMemberInfo.class.getClassLoader());
        this.invite_link = in.readString();
    }

    public static final Parcelable.Creator<BasicGroupFullInfo> CREATOR = new Parcelable.Creator<BasicGroupFullInfo>() {
        @Override
        public BasicGroupFullInfo createFromParcel(Parcel source) {
            return new BasicGroupFullInfo(source);
        }

        @Override
        public BasicGroupFullInfo[] newArray(int size) {
            return new BasicGroupFullInfo[size];
        }
    };
}
