/*
 * Renders a list of strings and draws the chosen row in bold with the accent color, leaving the
 * other rows in the normal text color and weight. It also hides the divider under the last row.
 */
package com.ja.openchat.views;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;

import java.util.List;

public class ChooseListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Set once by the constructor. A value outside the list, such as -1, highlights no row.
     */
    private int mChoosePosition = 0;

    public ChooseListAdapter(List<String> data, int choosePosition) {
        super(R.layout.item_choose_list, data);
        mChoosePosition = choosePosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.content_text, item);
        holder.setTextColor(R.id.content_text, ContextCompat.getColor(getContext(), holder.getAdapterPosition() == mChoosePosition ? R.color.login_btn_bg_color : R.color.color_text));
        TextView textView = holder.getView(R.id.content_text);
        textView.setTypeface(holder.getAdapterPosition() == mChoosePosition ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Example: with 5 strings, row 4 is the last one and loses its bottom line.
        holder.setGone(R.id.bottom_line, holder.getAdapterPosition() == getDefItemCount() - 1);

    }
}
