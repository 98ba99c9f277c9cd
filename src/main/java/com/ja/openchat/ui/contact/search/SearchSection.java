/*
 * Row model for the section adapter. Each row carries a header flag, a payload object and one of
 * the type constants below. Header rows report item type -99, which the section adapter uses for
 * headers. Data rows report their own type, and the adapter maps that type to a layout through
 * addItemType.
 */
package com.ja.openchat.ui.contact.search;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class SearchSection extends JSectionEntity {

    public static final int SearchSectionType_MyContacts = 1;
    public static final int SearchSectionType_PublicContacts = 2;
    public static final int SearchSectionType_MyGroups = 3;
    public static final int SearchSectionType_PublicGroups = 4;
    public static final int SearchSectionType_MyChannels = 5;
    public static final int SearchSectionType_PublicChannels = 6;

    public static final int SearchSectionType_HisMsgs = 7;


    private boolean isHeader;
    private Object obj;
    private int type;

    public SearchSection(boolean isHeader, Object obj, int type) {
        this.isHeader = isHeader;
        this.obj = obj;
        this.type = type;
    }

    public Object getObject() {
        return obj;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        if (isHeader()) {
            return -99;
        }
        return this.type;
    }


}
