/*
 * Base bottom popup that gives subclasses a modal loading dialog and a centred short toast for
 * errors.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.lxj.xpopup.core.BottomPopupView;

import me.goldze.mvvmhabit.widget.LoadingDialog;

public class BaseBottomDialog extends BottomPopupView {
    public BaseBottomDialog(Context context) {
        super(context);
    }

    protected LoadingDialog mProgressDialog;


    @Override
    protected void onCreate() {
        super.onCreate();
        // The loading dialog exists only after onCreate, so showProgress and hideProgress called
        // earlier do nothing.
        initView();
    }
    public void initView() {
        mProgressDialog = new LoadingDialog(this.getContext());
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public void showProgress() {
        // Shown only while this popup is showing and the dialog is not already visible, so
        // repeated calls do not stack dialogs.
        if (mProgressDialog != null && !mProgressDialog.isShowing()&&isShow()) {
            mProgressDialog.show();
        }
    }

    public synchronized void hideProgress() {
        // Dismissed only when the dialog is visible and this popup has not been dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()&&!isDismiss()) {
            mProgressDialog.dismiss();
        }
    }
    public void showErrorTip(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
