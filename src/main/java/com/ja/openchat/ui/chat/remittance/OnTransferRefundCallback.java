/*
 * Callback the refund dialog invokes when its confirm button is tapped.
 */
package com.ja.openchat.ui.chat.remittance;

public interface OnTransferRefundCallback {
    public void doRefund();
}
