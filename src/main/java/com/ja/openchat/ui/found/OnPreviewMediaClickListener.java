/*
 * Reports a tap on a preview media item by the blog's index and the item's position.
 */
package com.ja.openchat.ui.found;

public interface OnPreviewMediaClickListener {
    void onPreviewMediaClick(int blogIndex, int pos);
}
