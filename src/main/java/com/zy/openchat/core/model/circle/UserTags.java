/*
 * Models a user tag with its member users, kept both as full UserInfo objects and as a parallel
 * list of ids, plus a selection flag. The id list drives comparison: isEqualUsers and isEqualName
 * let callers tell whether an edited tag differs from another one. Both copy methods move data by
 * sharing list references rather than duplicating lists. isChecked is not written to the Parcel,
 * so it is false after a round trip.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.ArrayList;

/**
 * 用户标签信息
 */
public class UserTags implements Parcelable {


    /**
     * Stays 0 for tags made with the name and list constructor until it is assigned.
     */
    public long id;

    @SerializedName("title")
    public String name;

    /**
     * 标签下的用户信息
     */
    public ArrayList<UserInfo> userInfoLis;

    //标签用户id
    public ArrayList<Long> users;

    public boolean isChecked = false;

    protected UserTags(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        // The read order id, name, userInfoLis, users mirrors writeToParcel.
        this.userInfoLis = in.createTypedArrayList(UserInfo.CREATOR);
        this.users = new ArrayList<Long>();
        in.readList(this.users, Long.class.getClassLoader());
    }

    public UserTags(String name, ArrayList<UserInfo> userInfoLis) {
        this.name = name;
        this.userInfoLis = userInfoLis;
        users = new ArrayList<>();
        // The ids are derived once here, so later changes to userInfoLis do not update users.
        if (!Common.isEmpty(userInfoLis)) {
            for (UserInfo info : userInfoLis) {
                this.users.add(info.id);
            }
        }
    }

    /**
     * Compares members as id collections regardless of order. Null or empty on both sides counts
     * as equal, while empty on only one side does not; after that the sizes must match and every
     * id here must appear in the other list. For example, [1,2] against [2,1] gives true, and
     * [1,2] against [1,3] gives false.
     */
    public boolean isEqualUsers(UserTags otherUserTag) {
        if (otherUserTag == null) return false;
        if (Common.isEmpty(this.users) && Common.isEmpty(otherUserTag.users)) {
            return true;
        } else if (Common.isEmpty(this.users) || Common.isEmpty(otherUserTag.users)) {
            return false;
        }

        if (this.users.size() != otherUserTag.users.size()) {
            return false;
        }

        for (long uid : this.users) {
            boolean exist = false;
            for (long otherUid : otherUserTag.users) {
                if (uid == otherUid) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                return false;
            }
        }

        return true;
    }

    /**
     * Treats null and "" as the same empty name; other names are compared case-sensitively.
     */
    public boolean isEqualName(UserTags otherUserTag) {
        if (otherUserTag == null) return false;

        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(otherUserTag.name)) {
            return true;
        } else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(otherUserTag.name)) {
            return false;
        }

        return this.name.equals(otherUserTag.name);
    }

    /**
     * Takes the name and both lists by reference from the source. id and isChecked stay unchanged,
     * and a null source is ignored.
     */
    public void copy(UserTags userTags) {
        if (userTags == null) return;

        name = userTags.name;
        userInfoLis = userTags.userInfoLis;
        users = userTags.users;
    }

    public UserTags copy() {
        // The constructor rebuilds ids from userInfoLis, but the next line replaces them with this
        // tag's own users list, so the copy shares both lists with the original.
        UserTags userTags = new UserTags(this.name, this.userInfoLis);
        userTags.users = this.users;
        userTags.id = this.id;
        // The copy always starts unselected, whatever this tag's state.
        userTags.isChecked = false;
        return userTags;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.userInfoLis);
        dest.writeList(this.users);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.name = source.readString();
        this.userInfoLis = source.createTypedArrayList(UserInfo.CREATOR);
        this.users = new ArrayList<Long>();
        source.readList(this.users, Long.class.getClassLoader());
    }

    public static final Creator<UserTags> CREATOR = new Creator<UserTags>() {
        @Override
        public UserTags createFromParcel(Parcel source) {
            return new UserTags(source);
        }

        @Override
        public UserTags[] newArray(int size) {
            return new UserTags[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
