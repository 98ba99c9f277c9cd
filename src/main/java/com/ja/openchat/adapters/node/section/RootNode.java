/*
 * Expandable section node holding a title and its child list; it also supplies a footer node that
 * the node adapter shows after the children.
 */
package com.ja.openchat.adapters.node.section;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;
import com.ja.openchat.R;
import com.zy.openchat.App;

import java.util.List;

/**
 * 可展开的分组：标题 + 子节点，底部带 "展开"/"收起" 的 RootFooterNode
 */
public class RootNode extends BaseExpandNode implements NodeFooterImp {
    private final List<BaseNode> childNode;
    private final String title;
    private RootFooterNode footerNode;

    /**
     * The list is kept by reference, not copied, so later changes to it change the section's
     * children.
     */
    public RootNode(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    @Override
    public BaseNode getFooterNode() {
        // Built once, on the first call. Its title is picked from the expand state at that moment,
        // and later calls return the same node.
        if (footerNode == null) {
            footerNode = new RootFooterNode(App.getInstanse().getString(isExpanded() ? R.string.collapse_reply : R.string.expand_more_replies));
        }
        return footerNode;
    }
}
