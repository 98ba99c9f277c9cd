/*
 * Shows a grid of users with two kinds of cell: type 0 shows a user avatar and type 1 shows an add
 * cell. Clicks on the add cell's iv_add view go through the adapter's child-click callback.
 */
package com.ja.openchat.ui.found;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.data.entity.UserInfoMultiEntity;
import com.ja.openchat.views.UserAvatarView;

import java.util.List;

public class CircleUserGridAdapter extends BaseMultiItemQuickAdapter<UserInfoMultiEntity, BaseViewHolder> {
    public CircleUserGridAdapter(List<UserInfoMultiEntity> data) {
        super(data);
        // The view type comes from each entity's item type: 0 gives the avatar cell and 1 gives
        // the add cell.
        addItemType(0, R.layout.item_multi_my_image_publish_at);
        addItemType(1, R.layout.item_multi_my_image_add_at);
        addChildClickViewIds(R.id.iv_add);
    }


    @Override
    protected void convert(BaseViewHolder holder, UserInfoMultiEntity item) {
        // Only avatar cells need binding, because the add cell has no per-item data.
        if (holder.getItemViewType() == 0) {
            UserAvatarView userAvatarView = holder.getView(R.id.header_image_view);
            userAvatarView.showUser(item.userInfo);
        }
    }
}
