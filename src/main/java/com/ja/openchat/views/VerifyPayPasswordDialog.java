/*
 * Shows a centered popup with a price and an optional pay-type label, and collects a code through
 * a VerificationCodeView. It then hands the caller's listener Common.MD5 of that code instead of
 * the typed text. The popup takes its layout from getImplLayoutId and its width from
 * getPopupWidth, and onCreate wires the views.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ja.openchat.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.util.Common;

public class VerifyPayPasswordDialog extends CenterPopupView {
    private String mPrice;
    private String mPayType;
    /**
     * May be null; the dialog then still closes after input but reports nothing.
     */
    private VerificationCodeView.OnInputFinishListener mCallback;

    public VerifyPayPasswordDialog(Context context, String price, VerificationCodeView.OnInputFinishListener callback) {
        super(context);
        this.mCallback = callback;
        mPrice = price;
    }

    public VerifyPayPasswordDialog(Context context, String price, String payType, VerificationCodeView.OnInputFinishListener callback) {
        super(context);
        this.mCallback = callback;
        mPrice = price;
        mPayType = payType;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView payType = findViewById(R.id.pay_type);
        // When no pay type is given, as with the first constructor, the layout's own default text
        // stays.
        if (!TextUtils.isEmpty(mPayType)) {
            payType.setText(mPayType);
        }
        TextView textView = findViewById(R.id.red_money);
        textView.setText(mPrice);

        VerificationCodeView verificationCodeView = findViewById(R.id.ver_code_view);
        ViewGroup.LayoutParams codeViewLayoutParams = verificationCodeView.getLayoutParams();
        // Keeps the code view 30dp narrower than the popup. For example, a 1080px app gives an
        // 864px popup, and at density 3 the view is 864 - 90 = 774px wide.
        codeViewLayoutParams.width = getPopupWidth() - SizeUtils.dp2px(30);
        codeViewLayoutParams.height = SizeUtils.dp2px(45);
        verificationCodeView.setLayoutParams(codeViewLayoutParams);
        verificationCodeView.requestLayout();

        verificationCodeView.setOnInputFinishListener(new VerificationCodeView.OnInputFinishListener() {
            @Override
            public void onInputFinish(String result) {
                if(mCallback !=null)
                    mCallback.onInputFinish(Common.MD5(result));
                // Dismisses after each completed input, so one dialog serves a single attempt.
                dismiss();
            }
        });
    }

    @Override
    protected int getPopupWidth() {
        // Takes 80% of the app width, truncated toward zero by the int cast.
        return (int) (XPopupUtils.getAppWidth(getContext()) * .8f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_verify_pay_password;
    }
}
