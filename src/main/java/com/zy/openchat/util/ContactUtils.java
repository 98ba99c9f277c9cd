/*
 * Reads contacts that have phone numbers from the device's contacts provider and keeps a list of
 * uploaded contacts that survives restarts through ACache. The singleton loads the saved list once
 * when it is created. setContactInfos replaces that list in memory and on disk, and the lookup
 * methods scan the in-memory list. getAllContacts does not touch the saved list; it returns a
 * fresh list built from the provider.
 */
package com.zy.openchat.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.zy.openchat.App;
import com.zy.openchat.core.model.user.MobileContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录：读取本机联系人；上传（导入）成功后的联系人保存在本地，可按 user_id 查找。
 */
public class ContactUtils {

    private static final String KEY = "MobileContactInfos";

    private static volatile ContactUtils instance;

    private ArrayList<MobileContactInfo> contactInfos;

    /**
     * Double-checked locking on the volatile field creates a single instance even when the first
     * calls come at the same time.
     */
    public static ContactUtils getIntance() {
        if (instance == null) {
            synchronized (ContactUtils.class) {
                if (instance == null) {
                    instance = new ContactUtils();
                }
            }
        }
        return instance;
    }

    private ContactUtils() {
        Object obj = ACache.get(App.getInstanse()).getAsObject(KEY);
        // Anything other than a stored ArrayList, including nothing stored, starts an empty list.
        if (obj instanceof ArrayList) {
            contactInfos = (ArrayList<MobileContactInfo>) obj;
        } else {
            contactInfos = new ArrayList<>();
        }
    }

    /** 读取本机通讯录中带手机号的联系人（同一号码只取一次）。 */
    public ArrayList<MobileContactInfo> getAllContacts(Context context) {
        ArrayList<MobileContactInfo> result = new ArrayList<>();
        List<String> numbers = new ArrayList<>();
        // try-with-resources closes the Cursor; a failing query, e.g. without contacts permission,
        // is caught, and the method returns whatever was collected so far.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String number = cursor.getString(1);
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }
                    // Spaces, hyphens and brackets are removed and a leading +86 is dropped, e.g.
                    // "+86 (10) 1234-5678" becomes "1012345678", so different spellings of one
                    // number are treated as duplicates.
                    number = number.replaceAll("[\\s\\-()]", "");
                    if (number.startsWith("+86")) {
                        number = number.substring(3);
                    }
                    // Only the first name seen for a number is kept; List.contains makes this a
                    // linear scan for each row.
                    if (numbers.contains(number)) {
                        continue;
                    }
                    numbers.add(number);
                    MobileContactInfo info = new MobileContactInfo();
                    info.phone_number = number;
                    // Without a display name, the number is used as the name.
                    info.setName(TextUtils.isEmpty(name) ? number : name);
                    result.add(info);
                }
            }
        } catch (Exception e) {
            // 没有通讯录权限
            e.printStackTrace();
        }
        return result;
    }

    /** 保存已上传的联系人。 */
    public void setContactInfos(ArrayList<MobileContactInfo> infos) {
        // null clears the list; otherwise the caller's list object itself is kept and persisted.
        contactInfos = infos == null ? new ArrayList<>() : infos;
        ACache.get(App.getInstanse()).put(KEY, contactInfos);
    }

    /** 已上传联系人中已注册（有 user_id）的那些。 */
    public List<MobileContactInfo> getHasUserIdContactInfos() {
        List<MobileContactInfo> result = new ArrayList<>();
        for (MobileContactInfo info : contactInfos) {
            if (info.user_id != 0) {
                result.add(info);
            }
        }
        return result;
    }

    public MobileContactInfo getContactInfoByUserId(long userId) {
        for (MobileContactInfo info : contactInfos) {
            // A userId of 0 matches the first entry that has no user id.
            if (info.user_id == userId) {
                return info;
            }
        }
        return null;
    }
}
