/*
 * Generic callback reporting a selected item of type T together with its position.
 */
package com.ja.openchat.ui.found;

public interface OnItemSelectListener<T> {
    void onItemSelect(T bean, int pos);
}
