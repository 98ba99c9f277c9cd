/*
 * Binds the nested replies under one parent comment of a circle post, showing each author's
 * avatar, name, time, like state and text. When a reply targets another reply, the author name is
 * followed by a coloured reply label and the target's name, found among the parent and its
 * replies. Users not yet cached get a default avatar and a load request, and a later bind fills in
 * their names. Tapping an avatar opens that user's album page through the view model, while the
 * reply and like buttons go to the child-click listener.
 */
package com.ja.openchat.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.circle.BlogReplyInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.ComplexSpannableStringUtils;
import com.zy.openchat.util.TimeUtils;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class CircleInnerRemarkAdapter extends BaseQuickAdapter<BlogReplyInfo, BaseViewHolder> {
    /**
     * Parent comment given at construction; it anchors the lookups done by findReplyById.
     */
    private BlogReplyInfo mParentReplyInfo = null;

    private BaseViewModel viewModel;

    public CircleInnerRemarkAdapter(List<BlogReplyInfo> data, BlogReplyInfo parentReplyInfo, BaseViewModel viewModel) {
        super(R.layout.item_circle_remark_inner, data);
        this.mParentReplyInfo = parentReplyInfo;
        this.viewModel = viewModel;

        addChildClickViewIds(R.id.inner_remark_btn, R.id.like_btn);
    }

    /**
     * Compares the parent's reply_id field but each child's id field, and returns null when there
     * is no parent, the parent has no replies, or nothing matches.
     */
    private BlogReplyInfo findReplyById(long id){
        if(mParentReplyInfo == null){
            return null;
        }
        if(mParentReplyInfo.reply_id == id){
            return mParentReplyInfo;
        }
        if(Common.isEmpty(mParentReplyInfo.replys)){
            return null;
        }
        for (BlogReplyInfo replyInfo : mParentReplyInfo.replys) {
            if(replyInfo.id == id){
                return replyInfo;
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogReplyInfo item) {
        UserInfo user = UserInfo.getUserInfo(item.user_id);
        ComplexSpannableStringUtils.Builder builder = null;
        UserAvatarView userImg = helper.getView(R.id.user_image);
        if (user != null) {
            if(user.profile_photo != null && !user.profile_photo.isSmallPhotoDownloaded()){
                // The flag is false while the user has a photo whose small version is not
                // downloaded yet, and true otherwise, including when the user has no photo.
                item.isAvaterDownloaded = false;
            } else {
                item.isAvaterDownloaded = true;
            }
            builder = ComplexSpannableStringUtils.getBuilder(user.displayName());

            userImg.showUser(user);
        }else{
            userImg.showDefault();
            item.isAvaterDownloaded = false;
            TelegramManager.getTelegramManager().getUserSimpleInfo(item.user_id);
            // A single space stands in for the unknown name so the builder is not null when the
            // reply label is appended below.
            builder = ComplexSpannableStringUtils.getBuilder(" ");
        }

        BlogReplyInfo replyInfo = findReplyById(item.reply_id);
        if(replyInfo != null && replyInfo.user_id != 0){
            builder.append(String.format(" %s ",getContext().getString(R.string.reply_text)))
                    .setForegroundColor(Color.parseColor("#5A6C92"));
            UserInfo remardUser = UserInfo.getUserInfo(replyInfo.user_id);
            if (remardUser != null) {
                builder.append(remardUser.displayName());
            }else{
                // The target's name is left out for now; the request loads the user so a later
                // bind can show it.
                TelegramManager.getTelegramManager().getUserSimpleInfo(replyInfo.user_id);
            }
        }

        helper.setText(R.id.user_name_text, builder.create());
        // date is in seconds and is multiplied by 1000 for the millisecond formatter.
        helper.setText(R.id.post_time_text, TimeUtils.getMsgFormatTime(item.date * 1000L));
        View btn = helper.getView(R.id.like_btn);
        btn.setActivated(item.liked);
        // A like count of zero shows an empty label instead of "0".
        helper.setText(R.id.like_btn, item.likeNumber() == 0 ? "" : String.valueOf(item.likeNumber()));
        helper.setText(R.id.remark_content, item.text);

        // The listener is replaced on each bind so a recycled view opens the album of the reply it
        // currently shows.
        helper.getView(R.id.user_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("userId", item.user_id);
                viewModel.startContainerActivity(MyAlbumFragment.class.getCanonicalName(),bundle);
            }
        });


    }

}
