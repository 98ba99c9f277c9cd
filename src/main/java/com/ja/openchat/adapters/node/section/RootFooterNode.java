/*
 * Leaf node carrying a section footer's title, which can be replaced later; it reports no
 * children.
 */
package com.ja.openchat.adapters.node.section;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 分组底部的 "展开" 或者 "收起"
 */
public class RootFooterNode extends BaseNode {
    /**
     * Mutable, unlike ItemNode's fields, so the same footer node can be relabelled in place.
     */
    private String title;

    public RootFooterNode(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
