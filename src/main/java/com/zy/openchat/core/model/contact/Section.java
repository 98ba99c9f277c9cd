/*
 * Wraps one row for a sectioned list adapter. Each row has an arbitrary payload object, a flag
 * that tells the adapter whether the row is a group header, and a checked state for selection.
 */
package com.zy.openchat.core.model.contact;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class Section extends JSectionEntity {

    private boolean isHeader;

    private Object obj;

    /**
     * Starts unchecked unless the three-argument constructor sets it.
     */
    private boolean isChecked = false;

    public Section(boolean isHeader, Object obj){
        this.isHeader = isHeader;
        this.obj = obj;
    }

    public Section(boolean isHeader, Object obj, boolean isChecked){
        this.isHeader = isHeader;
        this.obj = obj;
        this.isChecked = isChecked;
    }

    public Object getObject(){
        return this.obj;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
