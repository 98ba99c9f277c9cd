/*
 * Shows a positioned popup whose layout holds a tip text view, filling it with the tip passed at
 * construction.
 */
package com.ja.openchat.ui.lottery.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ja.openchat.R;
import com.lxj.xpopup.core.PositionPopupView;

public class LotteryTipPopupView extends PositionPopupView {

    private String tip;

    public LotteryTipPopupView(@NonNull Context context) {
        super(context);
    }

    public LotteryTipPopupView(@NonNull Context context,String tip) {
        super(context);
        this.tip = tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A null tip, as from the one-argument constructor, leaves the layout's own text in place;
        // the view lookup is also null-checked.
        if(tip!=null){
            TextView tvTip = findViewById(R.id.tvTip);
            if(tvTip!=null){
                tvTip.setText(tip);
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_lottery_tip;
    }
}
