/*
 * Attached popup with one copy button. The button puts the text given at construction on the
 * clipboard as plain text, shows a short toast and closes the popup.
 */
package com.ja.openchat.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.R;
import com.lxj.xpopup.core.AttachPopupView;

public class AttachCopyPopupView extends AttachPopupView {

    private String copyContent;

    public AttachCopyPopupView(Context context,String copyContent) {
        super(context);
        this.copyContent = copyContent;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.copy_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // If the clipboard service is unavailable, nothing is copied and no toast is
                // shown, but the popup is still dismissed.
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("copyContent", copyContent));
                    ToastUtils.showShort("已复制");
                }
                dismiss();
            }
        });
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_copy;
    }
}
