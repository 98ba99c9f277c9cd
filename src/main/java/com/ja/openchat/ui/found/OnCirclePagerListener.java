/*
 * Lets users of a pager ask which page index is current.
 */
package com.ja.openchat.ui.found;

public interface OnCirclePagerListener {
    int getCurrentIndex();
}
