/*
 * Marks an @mention inside text, either of one user given by uid together with a DM flag, or of
 * everyone. The uid constructor leaves isMentionAll false, and the mention-all constructor leaves
 * uid null and isDmType false.
 */
package com.zy.openchat.core.model.message;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MentionSpan extends ClickableSpan {

    private boolean isMentionAll;
    private boolean isDmType;
    private String uid;
    public MentionSpan(String uid, boolean isDmType) {
        this.uid = uid;
        this.isDmType = isDmType;
    }

    public MentionSpan(boolean isMentionAll) {
        this.isMentionAll = isMentionAll;
        this.isDmType = false;
    }

    /**
     * Left empty, so the mention keeps the surrounding text style instead of ClickableSpan's
     * default link colour and underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }

    @Override
    public void onClick(View widget) {

    }

    public boolean isMentionAll() {
        return isMentionAll;
    }

    public String getUid() {
        return uid;
    }

    public boolean isDmType() {
        return isDmType;
    }
}
