/*
 * Keeps the in-memory list of group send jobs and writes it to an ACache entry under one key after
 * every append, removal and clean. The single instance loads that entry on creation, sorts it by
 * id, and sets the id counter past the highest stored id.
 */
package com.ja.openchat.ui.chat.group;

import com.zy.openchat.App;
import com.zy.openchat.core.model.group.GroupSendInfo;
import com.zy.openchat.util.ACache;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GroupSendManager {
    /**
     * 群发任务ID 生成器
     */
    private long Group_Send_Id = 1;

    /**
     * Returns the current value, then increments it, so calls on an empty store yield 1, 2, 3.
     */
    public long createGroupSendId() {
        return Group_Send_Id++;
    }

    /**
     * volatile so the double-checked lock in getInstance never sees a partly built instance.
     */
    private volatile static GroupSendManager manager;
    private ACache mACache;
    private final String KEY = "GroupSendInfos";

    public static GroupSendManager getInstance() {
        if (manager == null) {
            synchronized (GroupSendManager.class) {
                if (manager == null) {
                    manager = new GroupSendManager();
                }
            }
        }
        return manager;
    }

    private GroupSendManager() {
        init();
    }

    private void init() {
        mACache = ACache.get(App.getInstanse());
        Object obj = mACache.getAsObject(KEY);
        if (obj != null && obj instanceof ArrayList) {
            ArrayList<GroupSendInfo> infos = (ArrayList<GroupSendInfo>) obj;
            if (!Common.isEmpty(infos)) {
                Collections.sort(infos, new Comparator<GroupSendInfo>() {
                    @Override
                    public int compare(GroupSendInfo o1, GroupSendInfo o2) {
                        return (int) (o1.id - o2.id);
                    }
                });
                mGroupSendInfo = infos;
                // After the ascending sort, the last job has the highest id. For example, stored
                // ids 3, 7, 5 sort to 3, 5, 7, and the counter becomes 8.
                Group_Send_Id = mGroupSendInfo.get(mGroupSendInfo.size() - 1).id + 1L;
            }
        }
    }

    /**
     * This initializer runs before the constructor calls init, so a list loaded from the cache
     * replaces it instead of being overwritten.
     */
    private ArrayList<GroupSendInfo> mGroupSendInfo = new ArrayList<>();

    public void appendGroupSendInfo(GroupSendInfo info) {
        if (info == null) {
            return;
        }

        if (mGroupSendInfo == null) {
            mGroupSendInfo = new ArrayList<>();
        }
        boolean isRepeat = false;
        if (!Common.isEmpty(mGroupSendInfo)) {
            for (GroupSendInfo groupSendInfo : mGroupSendInfo) {
                if (groupSendInfo.id == info.id) {
                    isRepeat = true;
                    break;
                }
            }
        }

        // With ids 1 and 2 stored and the counter at 3, appending a job with id 2 stores it as id
        // 3.
        if (isRepeat) {
            info.id = createGroupSendId();
        }

        mGroupSendInfo.add(info);
        mACache.put(KEY, mGroupSendInfo);
    }

    public void removeGroupSendInfo(GroupSendInfo info) {

        if (info == null) {
            return;
        }

        if (mGroupSendInfo == null) {
            mGroupSendInfo = new ArrayList<>();
        }
        if (!Common.isEmpty(mGroupSendInfo)) {
            for (GroupSendInfo groupSendInfo : mGroupSendInfo) {
                if (groupSendInfo.id == info.id) {
                    // Breaking right after remove keeps the loop from stepping over the changed
                    // list. Only the first job with a matching id is removed.
                    mGroupSendInfo.remove( groupSendInfo );
                    break;
                }
            }
        }

        mACache.put(KEY, mGroupSendInfo);
    }

    public ArrayList<GroupSendInfo> getGroupSendInfos() {
        return mGroupSendInfo;
    }

    public void clean() {
        // Empties the saved entry and drops the in-memory list. Append and remove recreate an
        // empty list when they find it null.
        mGroupSendInfo = null;
        mACache.put(KEY, new ArrayList<GroupSendInfo>());
    }
}
