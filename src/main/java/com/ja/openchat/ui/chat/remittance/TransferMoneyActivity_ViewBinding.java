/*
 * Binds and releases the views that TransferMoneyActivity declares with @BindView. The
 * one-argument constructor uses the activity's decor view as the search root. The two-argument
 * constructor looks up each id under the given view and casts it, and unbind clears those fields
 * again.
 */
package com.ja.openchat.ui.chat.remittance;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;

public class TransferMoneyActivity_ViewBinding implements Unbinder {
    private TransferMoneyActivity target;

    @UiThread
    public TransferMoneyActivity_ViewBinding(TransferMoneyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransferMoneyActivity_ViewBinding(TransferMoneyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing or has
        // the wrong type, so the layout must contain all five views.
        target.transferMoneyEditText = Utils.findRequiredViewAsType(source, R.id.transferMoneyEditText, "field 'transferMoneyEditText'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", UserAvatarView.class);
        target.userNameText = Utils.findRequiredViewAsType(source, R.id.userNameText, "field 'userNameText'", TextView.class);
        target.transferRemarkEditText = Utils.findRequiredViewAsType(source, R.id.transferRemarkEditText, "field 'transferRemarkEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferMoneyActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here, because target was already cleared by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from holding on to its views after unbinding.
        target.transferMoneyEditText = null;
        target.toolbar = null;
        target.user_image = null;
        target.userNameText = null;
        target.transferRemarkEditText = null;
    }
}
