/*
 * Sectioned list adapter: getItemType maps each node class to a view type number, and the provider
 * registered for that number inflates the row and fills it from the node. Section headers use a
 * full-span provider, items use a normal one, and footers use RootFooterNodeProvider, added as the
 * footer provider. Headers and items use Android's built-in list layouts.
 */
package com.ja.openchat.adapters.node.section;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.adapters.node.section.provider.RootFooterNodeProvider;

import java.util.List;

/**
 * 分组列表：RootNode（类型 0）、ItemNode（类型 1）、RootFooterNode（类型 2）
 */
public class NodeSectionAdapter extends BaseNodeAdapter {

    public NodeSectionAdapter() {
        super();
        // Full-span so a header takes the whole row when the list is laid out as a grid.
        addFullSpanNodeProvider(new RootNodeProvider());
        addNodeProvider(new ItemNodeProvider());
        addFooterNodeProvider(new RootFooterNodeProvider());
    }

    /**
     * Type numbers must match each provider's getItemViewType. Any other node class gives -1, a
     * type that RootNodeProvider and ItemNodeProvider do not declare.
     */
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof RootNode) {
            return 0;
        } else if (node instanceof ItemNode) {
            return 1;
        } else if (node instanceof RootFooterNode) {
            return 2;
        }
        return -1;
    }

    private static class RootNodeProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item) {
            // The cast holds because getItemType gives type 0 only to RootNode.
            helper.setText(android.R.id.text1, ((RootNode) item).getTitle());
        }
    }

    private static class ItemNodeProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.activity_list_item;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item) {
            ItemNode node = (ItemNode) item;
            // getImg must be a drawable resource id.
            helper.setImageResource(android.R.id.icon, node.getImg());
            helper.setText(android.R.id.text1, node.getName());
        }
    }
}
