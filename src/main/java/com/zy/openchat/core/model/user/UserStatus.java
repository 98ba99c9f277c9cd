/*
 * Represents a user's presence: the JSON @type key selects the state, alongside last-online and
 * expiry times. It turns the state into a localized label and travels through Android Parcels.
 */
package com.zy.openchat.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ja.openchat.R;
import com.zy.openchat.App;
import com.zy.openchat.util.TimeUtils;

public class UserStatus implements Parcelable {

    @SerializedName("@type")
    public String type;
    /**
     * Read as seconds; getLable scales it to milliseconds before formatting.
     */
    public long was_online;
    public long expires;

    /**
     * Maps each known status type to a string resource; unknown or null types give an empty
     * string. For offline users, a positive was_online is multiplied by 1000 for
     * TimeUtils.onlineText, so 60 becomes 60000, while zero or a negative value falls back to the
     * plain offline text.
     */
    public String getLable() {
        if ("userStatusLastMonth".equals(type)) {
            return App.getInstanse().getString(R.string.online_a_month_ago);
        } else if ("userStatusLastWeek".equals(type)) {
            return App.getInstanse().getString(R.string.online_a_week_ago);
        } else if ("userStatusOffline".equals(type)) {
            if (was_online > 0) {
                return TimeUtils.onlineText(was_online * 1000) + " " + App.getInstanse().getString(R.string.online_text);
            } else {
                return App.getInstanse().getString(R.string.offline_text);
            }
        } else if ("userStatusOnline".equals(type)) {
            return App.getInstanse().getString(R.string.online_1_text);
        } else if ("userStatusRecently".equals(type)) {
            return App.getInstanse().getString(R.string.recently_online);
        }else {
            return "";
        }
    }

    /**
     * The order type, was_online, expires must match readFromParcel and the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeLong(this.was_online);
        dest.writeLong(this.expires);
    }

    public void readFromParcel(Parcel parcel) {
        type = parcel.readString();
        was_online = parcel.readLong();
        expires = parcel.readLong();
    }

    public UserStatus() {
    }

    protected UserStatus(Parcel in) {
        this.type = in.readString();
        this.was_online = in.readLong();
        this.expires = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserStatus> CREATOR = new Parcelable.Creator<UserStatus>() {
        @Override
        public UserStatus createFromParcel(Parcel source) {
            return new UserStatus(source);
        }

        @Override
        public UserStatus[] newArray(int size) {
            return new UserStatus[size];
        }
    };
}
