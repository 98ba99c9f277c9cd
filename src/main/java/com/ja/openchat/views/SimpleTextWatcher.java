/*
 * Abstract TextWatcher with all three callbacks left empty, so a subclass overrides only the ones
 * it needs, as VerificationCodeView does with afterTextChanged.
 */
package com.ja.openchat.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 空实现的TextWatcher，只重写需要的回调
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
