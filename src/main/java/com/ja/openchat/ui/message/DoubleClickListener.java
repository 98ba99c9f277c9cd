/*
 * Declares a single no-argument callback, doubleClick, for double-click handlers.
 */
package com.ja.openchat.ui.message;

public interface DoubleClickListener {

    void doubleClick();

}
