package com.zy.openchat.core.model.circle;

import java.util.List;

public class UserTagListInfo {
    /**
     * Stored as received; it is not computed from groups.
     */
    public int total_count;
    public List<UserTags> groups;
}
