/*
 * Callback receiving the chosen row's position and its label text.
 */
package com.ja.openchat.views;

/**
 * ChooseListDialog的选择回调
 */
public interface OnChooseListListener {
    void onChoose(int index, String label);
}
