/*
 * Leaf node for the sectioned list, holding an image resource id and a name that are both fixed at
 * construction; it reports no children.
 */
package com.ja.openchat.adapters.node.section;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 分组里的一条：图片 + 标题，没有下级
 */
public class ItemNode extends BaseNode {
    private final int img;
    private final String name;

    public ItemNode(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
