/*
 * Holds the title text of one list group, fixed at construction.
 */
package com.zy.openchat.core.model.contact;

/**
 * 分组标题
 */
public class SectionInfo {

    public String title;

    public SectionInfo(String title){
        this.title = title;
    }
}
