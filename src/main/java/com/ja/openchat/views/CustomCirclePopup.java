/*
 * Builds, in code, a centered popup made of a white rounded card that holds a message and a
 * tappable OK text which dismisses it. The constructor only passes the context up, and all views
 * are created in onCreate after the base class's own setup, then added as this view's single
 * child.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ja.openchat.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 朋友圈条目里尚未开放的入口点开后的提示框："功能暂未开放" + 确定
 */
public class CustomCirclePopup extends CenterPopupView {

    public CustomCirclePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        // Density converts dp to pixels, so at density 3.0 the padding is 60px and the corner
        // radius is 24px.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // The bottom padding is half the other sides, so the OK text sits closer to the card's
        // lower edge.
        content.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        TextView message = new TextView(context);
        message.setText(R.string.function_not_open);
        message.setTextColor(Color.BLACK);
        message.setTextSize(16);
        content.addView(message);

        TextView ok = new TextView(context);
        ok.setText(R.string.ok_text);
        ok.setTextColor(getResources().getColor(R.color.colorPrimary));
        // The OK text gets its own padding, which widens its tap area beyond the glyphs.
        ok.setPadding(pad, pad, pad, pad / 2);
        ok.setOnClickListener(v -> dismiss());
        content.addView(ok);

        // Full width lets the card fill the width the center popup gives it, while the height
        // wraps the two texts.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
