/*
 * Center popup that asks the user to confirm a refund, in one of two modes chosen by the
 * constructor. The name constructor builds the title from a string resource with the recipient's
 * name. The text constructor supplies the title content and both button labels. onCreate applies
 * whatever was given, and the confirm button runs the OnTransferRefundCallback before closing.
 */
package com.ja.openchat.ui.chat.remittance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ja.openchat.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import org.jetbrains.annotations.NotNull;

public class RefundTranferMoneyDialog extends CenterPopupView{

    /**
     * Set only by the first constructor; when non-empty it takes precedence over content for the
     * title.
     */
    private String toUserName;

    private OnTransferRefundCallback callback;

    /**
     * Left null by the name constructor, so the layout's own button labels remain.
     */
    private String cancleText;

    private String okText;

    private String content;

    public RefundTranferMoneyDialog(@NonNull @NotNull Context context, String userName, OnTransferRefundCallback callback) {
        super(context);
        this.callback = callback;
        this.toUserName = userName;
    }

    public RefundTranferMoneyDialog(@NonNull @NotNull Context context,String cancleText,String okText,String content, OnTransferRefundCallback callback) {
        super(context);
        this.callback = callback;
        this.cancleText = cancleText;
        this.okText = okText;
        this.content = content;
    }

    @Override
    protected int getPopupWidth() {
        // Width is 85% of the app width, truncated to an int; a 1080-pixel width gives 918.
        return (int) (XPopupUtils.getAppWidth(getContext()) * .85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView = (TextView) findViewById(R.id.title);

        if (!TextUtils.isEmpty(this.toUserName)) {
            String title = String.format(getContext().getString(R.string.refund_transfer_text), this.toUserName);
            titleView.setText(title);
        } else if (!TextUtils.isEmpty(content)){
            titleView.setText(content);
        }

        TextView cancelView = (TextView) findViewById(R.id.cancle_btn);
        // An empty or null label keeps the text defined in the layout; the same holds for the OK
        // button.
        if (!TextUtils.isEmpty(cancleText)) {
            cancelView.setText(cancleText);
        }
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses and never calls the refund callback.
                dismiss();
            }
        });

        TextView okView = (TextView)findViewById(R.id.ok_btn);
        if (!TextUtils.isEmpty(okText)) {
            okView.setText(okText);
        }
        okView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback may be null, and the dialog closes either way.
                if (callback != null) {
                    callback.doRefund();
                }
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_tranfer_money_to_refund;
    }
}
