/*
 * Models a user profile and also keeps one process-wide instance through a lazily created
 * singleton. Helper methods read the shared contact data to resolve names, online state and
 * messaging permission. The QR helpers turn a user id into an AES-encrypted share link and back.
 * Instances move between components as Android Parcels.
 */
package com.zy.openchat.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ja.openchat.R;
import com.scottyab.aescrypt.AESCrypt;
import com.zy.openchat.App;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.photo.ProfilePhoto;
import com.zy.openchat.util.UrlParse;

import java.net.URLEncoder;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class UserInfo implements Parcelable {

    public long id;
    public String first_name;
    public String last_name;
    public String phone_number;
    public String username;
    public boolean is_contact;
    public boolean is_mutual_contact;
    public boolean is_verified;
    public boolean isPasswordLoginType;
    public boolean isPasswordRegisterType;
    public boolean isFindByPhoneNumber;
    public String displayName_full_py;
    public ProfilePhoto profile_photo;
    public int msgUnreadTotalCount;
    public String data_directory;
    public UserStatus status;
    public UserType type;
    public String raw_first_name;
    public String raw_last_name;
    public String realDisplayName;
    public String userTags;
    /**
     * Marked transient and left out of the Parcel, so it returns to false after parcelling; reset
     * also clears it.
     */
    public transient boolean userTagsLoaded;


    /**
     * Volatile so that the double-checked creation in getUserInfo publishes a fully built object
     * to other threads.
     */
    private static volatile UserInfo g_userInfo;

    public UserInfo() {
    }

    /**
     * Creates the empty instance once under the class lock, checking again inside the lock so that
     * two racing threads cannot each create one. Callers fill in its fields, and reset clears them
     * in place instead of replacing the instance.
     */
    public static UserInfo getUserInfo() {
        if (g_userInfo == null) {
            synchronized (UserInfo.class) {
                if (g_userInfo == null) {
                    g_userInfo = new UserInfo();
                }
            }
        }
        return g_userInfo;
    }

    public String getUserStatusLable() {
        // A null status gives an empty label rather than null.
        return (status != null) ? status.getLable() : "";
    }

    public boolean isDeleteAccount() {
        return type == null ? false : ("userTypeDeleted".equals(type.type));
    }

    /**
     * The singleton user always counts as online. Otherwise both userStatusOnline and
     * userStatusRecently count as online, and a null status counts as offline.
     */
    public boolean isOnline() {
        if (this.id == UserInfo.getUserInfo().id) {
            return true;
        }

        if (this.status == null) {
            return false;
        }
        String type = this.status.type;
        if ("userStatusOnline".equals(type) || "userStatusRecently".equals(type)) {
            return true;
        }
        return false;
    }

    /**
     * A deleted account shows a fixed string whatever its name. An empty joined name for id 777000
     * falls back to the system role text, while other empty names stay empty.
     */
    public String displayName() {
        if (isDeleteAccount()) {
            return App.getInstanse().getString(R.string.already_clean_account);
        }

        String firstName = StringUtils.isEmpty(this.first_name) ? "" : this.first_name;
        String lastName = StringUtils.isEmpty(this.last_name) ? "" : this.last_name;
        String displayName = firstName + lastName;

        if (StringUtils.isEmpty(displayName) && this.id == 777000) {
            displayName = App.getInstanse().getString(R.string.system_role_text);
        }

        return displayName;
    }

    /**
     * Resolves the user through the contact data. An unknown id returns the system role text for
     * 777000, or else the id as text, so 12345 becomes "12345".
     */
    public static String userDisplayName(long userId) {
        UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(userId);
        if (userInfo != null) {
            return userInfo.isDeleteAccount() ? App.getInstanse().getString(R.string.already_clean_account) : userInfo.displayName();
        } else {
            if (userId == 777000) {
                return App.getInstanse().getString(R.string.system_role_text);
            }
            return "" + userId;
        }
    }

    public static UserInfo getUserInfo(long uid) {
        return TelegramManager.getTelegramManager().getTgData().contactInfo(uid);
    }

    /**
     * Case-insensitive substring search over the display name, displayName_full_py and username,
     * in that order; an empty query matches nothing rather than everything.
     */
    public boolean isMatch(String match) {
        if (StringUtils.isEmpty(match)) {
            return false;
        }

        match = match.toUpperCase();

        String thisDisplayName = displayName();
        if (!StringUtils.isEmpty(thisDisplayName)
                && thisDisplayName.toUpperCase().contains(match)) {
            return true;
        }

        if (!StringUtils.isEmpty(displayName_full_py)
                && displayName_full_py.toUpperCase().contains(match)) {
            return true;
        }

        if (!StringUtils.isEmpty(username)
                && username.toUpperCase().contains(match)) {
            return true;
        }
        return false;
    }

    /**
     * Encrypts the id, URL-encodes it and appends it as the uid parameter of the share host
     * address; userIdFromQrString reverses this.
     */
    public String qrString() {
        String code = encryptString(id + "");
        String data = String.format(Constants.KHostShareAddress + "?uid=%s", code);
        Constants.Loge("qr", data);
        return data;
    }

    /**
     * Returns an empty string if encryption fails, which then leaves the link with an empty uid.
     */
    private String encryptString(String text) {
        String result = "";
        try {
            result = URLEncoder.encode(AESCrypt.encrypt(Constants.AesPassword, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decryptString(String cipherText) {
        String result = "";
        try {
            result = AESCrypt.decrypt(Constants.AesPassword, cipherText);
        } catch (Exception ex) {
            Constants.Loge("qr-decryptString", cipherText + "," + ex.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Reads the uid parameter, decrypts it and parses it as a long. A missing parameter, a failed
     * decryption (which gives an empty result) or any parse error yields -1.
     */
    public static long userIdFromQrString(String data) {
        try {
            Constants.Loge("qr", data);
            Map<String, String> maps = UrlParse.getUrlParams(data);
            if (maps != null && maps.size() > 0) {
                String code = maps.get("uid");
                if (!StringUtils.isEmpty(code)) {
                    return Long.parseLong(decryptString(code));
                }
            }
        } catch (Exception ex) {
            Constants.Loge("qr", data + "," + ex.getLocalizedMessage());
        }
        return -1;
    }

    /**
     * Clears identity, contact flags, photo, unread count, raw names and tags; data_directory,
     * status, type and the password and lookup flags keep their values.
     */
    public void reset() {
        id = 0;
        first_name = null;
        last_name = null;
        phone_number = null;
        username = null;
        is_contact = false;
        is_mutual_contact = false;
        is_verified = false;
        displayName_full_py = null;
        profile_photo = null;
        msgUnreadTotalCount = 0;
        raw_first_name = null;
        raw_last_name = null;
        userTags = null;
        userTagsLoaded = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; each of the three booleans takes
     * one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.phone_number);
        dest.writeString(this.username);
        dest.writeByte(this.is_contact ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_mutual_contact ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_verified ? (byte) 1 : (byte) 0);
        dest.writeString(this.displayName_full_py);
        dest.writeParcelable(this.profile_photo, flags);
        dest.writeInt(this.msgUnreadTotalCount);
        dest.writeString(this.data_directory);
        dest.writeParcelable(this.status, flags);
        dest.writeParcelable(this.type, flags);
        dest.writeString(this.raw_first_name);
        dest.writeString(this.raw_last_name);
        dest.writeString(this.userTags);

    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    protected UserInfo(Parcel in) {
        this.id = in.readLong();
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.phone_number = in.readString();
        this.username = in.readString();
        this.is_contact = in.readByte() != 0;
        this.is_mutual_contact = in.readByte() != 0;
        this.is_verified = in.readByte() != 0;
        this.displayName_full_py = in.readString();
        this.profile_photo = in.readParcelable(ProfilePhoto.class.getClassLoader());
        this.msgUnreadTotalCount = in.readInt();
        this.data_directory = in.readString();
        this.status = in.readParcelable(UserStatus.class.getClassLoader());
        this.type = in.readParcelable(UserType.class.getClassLoader());
        this.raw_first_name = in.readString();
        this.raw_last_name = in.readString();
        this.userTags = in.readString();
    }

    public boolean isOptAdd() {
        return id == -1;
    }

    public boolean isOptDel() {
        return id == -2;
    }

    /**
     * Decision order: id 777000 and the singleton user's own id always pass. When
     * AppConfigInfo.onlyFriendChatEnabled() is true, the result is isMutualFriend. Otherwise a
     * user flagged as contact or mutual contact passes, and a non-contact passes if the contact
     * data lists them. A non-contact is refused only when the config sets onlyWhiteAddFriend.
     */
    public boolean canSendMsg() {
        if (id == 777000) {
            return true;
        }

        if (UserInfo.getUserInfo() != null && UserInfo.getUserInfo().id == this.id) {
            return true;
        }

        if (AppConfigInfo.onlyFriendChatEnabled()) {
            return isMutualFriend();
        }

        if (!is_contact && !is_mutual_contact) {

            // Lookup errors are swallowed so that the check falls through to the configuration
            // rule.
            try {
                if (TelegramManager.getTelegramManager().getTgData().isMyContact(id)) {
                    return true;
                }
            } catch (Exception ex) {
            }

            AppConfigInfo appinfo = AppConfigInfo.getAppConfigInfo();
            if (appinfo != null && appinfo.onlyWhiteAddFriend) {
                return false;
            }
        }

        return true;
    }

    /**
     * Tries this object's flags first, then the cached copy for the same id (skipped when that
     * copy is this object), then the contact list. A lookup error moves on to the next check, and
     * a failure in the last check returns false.
     */
    public boolean isMutualFriend() {
        if (is_contact || is_mutual_contact) {
            return true;
        }

        try {
            UserInfo orgUserInfo = getUserInfo(id);
            if (orgUserInfo != null
                    && orgUserInfo != this
                    && (orgUserInfo.is_contact || orgUserInfo.is_mutual_contact)) {
                return true;
            }
        } catch (Exception ex) {
        }

        try {
            return TelegramManager.getTelegramManager().getTgData().isMyContact(id);
        } catch (Exception ex) {
            return false;
        }

    }
}
