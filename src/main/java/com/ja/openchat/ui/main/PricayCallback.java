/*
 * Callback for the two privacy-consent choices: cancel and accept.
 */
package com.ja.openchat.ui.main;

public interface PricayCallback {

    void onCancleClick();

    void onOkClick();
}
