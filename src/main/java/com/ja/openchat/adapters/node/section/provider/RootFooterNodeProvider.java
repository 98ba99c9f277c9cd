/*
 * Renders the footer row under a comment's replies as a text toggle, and flips it between expand
 * and collapse when it is tapped. convert picks a down or up arrow depending on whether the title
 * contains the expand text. onChildClick swaps the title, refreshes a row, then expands or
 * collapses the parent node found from the row just above the footer.
 */
package com.ja.openchat.adapters.node.section.provider;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.adapters.node.section.RootFooterNode;

/**
 * 设置二级评论底部的 "展开" 或者 "收起"
 */
public class RootFooterNodeProvider extends BaseNodeProvider {

    public RootFooterNodeProvider() {
        // Registers the footer text so that taps on it reach onChildClick.
        addChildClickViewIds(R.id.footerTv);
    }

    @Override
    public int getItemViewType() {
        // Identifies this provider's rows in the adapter, so it must not collide with the view
        // type of any other provider registered on the same adapter.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.node_footer;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        RootFooterNode node = (RootFooterNode) item;

        TextView footerTv = (TextView) helper.findView(R.id.footerTv);
        footerTv.setText(node.getTitle());
        // A title containing the expand text gets the down arrow and any other title gets the up
        // arrow, so the icon follows the title that onChildClick sets.
        if (node.getTitle().contains(getContext().getString(R.string.expand_text))) {
            footerTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.dynamic_down, 0, 0);
        } else {
            footerTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.dynamic_up, 0, 0);
        }
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        if (view.getId() == R.id.footerTv) {
            RootFooterNode entity = (RootFooterNode) data;
            if (entity.getTitle().contains(getContext().getString(R.string.expand_text))) {
                entity.setTitle(getContext().getString(R.string.collapse_reply));
            } else {
                entity.setTitle(getContext().getString(R.string.expand_more_replies));
            }

            getAdapter().notifyItemChanged(position + 1);

            // Looks up the parent of the item above the footer; a negative result means that item
            // has no parent, so that item is itself the node to toggle.
            int rootPosition = getAdapter().findParentNode(position - 1);
            if (rootPosition < 0) {
                getAdapter().expandOrCollapse(position - 1);
            } else {
                getAdapter().expandOrCollapse(rootPosition);
            }
        }
    }
}
