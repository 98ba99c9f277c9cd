/*
 * Holds the title text of a section header row.
 */
package com.ja.openchat.ui.contact.search;

public class SearchSectionInfo {

    public String title;

    public SearchSectionInfo(String title) {
        this.title = title;
    }
}
