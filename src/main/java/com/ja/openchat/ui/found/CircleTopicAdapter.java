/*
 * Binds each CircleTopicInfo to a list row. The row shows the topic name after a '#' and a rank
 * bar of five tag views. The number of tags shown follows the item's ranking and fills from tag5
 * backward.
 */
package com.ja.openchat.ui.found;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.zy.openchat.core.model.circle.CircleTopicInfo;

import java.util.List;

public class CircleTopicAdapter extends BaseQuickAdapter<CircleTopicInfo, BaseViewHolder> {
    public CircleTopicAdapter(List<CircleTopicInfo> data) {
        super(R.layout.item_circle_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CircleTopicInfo item) {
        holder.setText(R.id.titleText, String.format("#%s", item.name));
        View tag1 = holder.getView(R.id.tag1);
        View tag2 = holder.getView(R.id.tag2);
        View tag3 = holder.getView(R.id.tag3);
        View tag4 = holder.getView(R.id.tag4);
        View tag5 = holder.getView(R.id.tag5);
        // All tags are hidden first because row views are recycled. Without this, a row could keep
        // tags from the item it showed before.
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);
        tag4.setVisibility(View.GONE);
        tag5.setVisibility(View.GONE);
        // For example, ranking 3 shows tag3, tag4 and tag5, and any ranking of 5 or more shows all
        // five. A ranking of 0 or below leaves every tag hidden.
        if (item.ranking >= 5) {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.VISIBLE);
            tag3.setVisibility(View.VISIBLE);
            tag4.setVisibility(View.VISIBLE);
            tag5.setVisibility(View.VISIBLE);
        } else if (item.ranking == 4) {
            tag2.setVisibility(View.VISIBLE);
            tag3.setVisibility(View.VISIBLE);
            tag4.setVisibility(View.VISIBLE);
            tag5.setVisibility(View.VISIBLE);
        } else if (item.ranking == 3) {
            tag3.setVisibility(View.VISIBLE);
            tag4.setVisibility(View.VISIBLE);
            tag5.setVisibility(View.VISIBLE);
        } else if (item.ranking == 2) {
            tag4.setVisibility(View.VISIBLE);
            tag5.setVisibility(View.VISIBLE);
        } else if (item.ranking == 1) {
            tag5.setVisibility(View.VISIBLE);
        }
    }
}
