/*
 * Shows the circle notifications list: replies to the user's posts, likes on them, and posts that
 * mention the user, chosen by the item's type string. Each row shows the acting user's avatar,
 * name, time and a text for its kind, plus a thumbnail of the post's first media once the post is
 * known. Posts are cached in blogInfoMap: requestBlogInfo returns a cached post or starts a fetch,
 * and the fetch result goes through updateBlogInfo, which stores it and rebinds the rows that
 * refer to that post. Missing users are requested from TelegramManager and shown with a default
 * avatar until a rebind.
 */
package com.ja.openchat.adapters;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.found.CircleDetailActivity;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogReplyInfo;
import com.zy.openchat.core.model.circle.BlogUnreadInfo;
import com.zy.openchat.core.model.circle.BlogUserDateInfo;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.ComplexSpannableStringUtils;
import com.zy.openchat.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 朋友圈消息页面 RV 适配器
 */
public class CircleMessageAdapter extends BaseQuickAdapter<BlogUnreadInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * Cache of posts keyed by post id, filled by updateBlogInfo; it is public, so other code can
     * read or seed it.
     */
    public Map<Long, BlogInfo> blogInfoMap = new HashMap<>();

    public CircleMessageAdapter() {
        super(R.layout.item_circle_reply);
        addChildClickViewIds(R.id.circleImageLayout);
    }

    /**
     * Returns null both for ids of zero or below and for posts not yet cached; for the latter a
     * fetch is started and the row is refreshed later through updateBlogInfo. Nothing marks a
     * fetch as in flight, so each bind of an uncached post starts another request.
     */
    public BlogInfo requestBlogInfo(long blogId){
        if(blogId <= 0){
            return null;
        }
        if(blogInfoMap.containsKey(blogId)){
            return blogInfoMap.get(blogId);
        }

        TelegramManager.getTelegramManager().getBlogInfo(getContext(), blogId, new TgResultBlock<BlogInfo>() {
            @Override
            public void onResult(Map<String, Object> result, JsonObject jsonObject, BlogInfo blogInfo) {
                updateBlogInfo(blogInfo);
            }

            @Override
            public void onTimeout(Map<String, Object> result) {

            }
        });
        // The caller reads null as no post yet and hides the thumbnail.
        return null;
    }

    /**
     * A null result is ignored, so rows waiting on it keep the thumbnail hidden.
     */
    public void updateBlogInfo(BlogInfo blogInfo){
        if(blogInfo == null){
            return;
        }
        blogInfoMap.put(blogInfo.id,blogInfo);
        // Checks each data item: a reply row matches through reply.blog_id and other rows through
        // id.blog_id, and every match is rebound so it now finds the post in the cache.
        for (int i = 0; i < getDefItemCount(); i++) {
            if(getItem(i) != null){
                if(getItem(i).reply != null && getItem(i).reply.blog_id != null && getItem(i).reply.blog_id.blog_id == blogInfo.id){
                    notifyItemChanged(i);
                }
                else if(getItem(i).id != null && getItem(i).id.blog_id == blogInfo.id){
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogUnreadInfo item) {
        // The type string picks one of three bindings; an item whose type matches none of them
        // binds nothing here.
        if("blogMessageReply".equals(item.type)){
            BlogReplyInfo info = item.reply;
            UserInfo user = UserInfo.getUserInfo(info.user_id);
            UserAvatarView userImg = helper.getView(R.id.user_image);
            if (user != null) {
                if(user.profile_photo != null && !user.profile_photo.isSmallPhotoDownloaded()){
                    info.isAvaterDownloaded = false;
                } else {
                    info.isAvaterDownloaded = true;
                }
                helper.setText(R.id.user_name_text, user.displayName());
                userImg.showUser(user);
            }else{
                userImg.showDefault();
                helper.setText(R.id.user_name_text, "");
                info.isAvaterDownloaded = false;
                TelegramManager.getTelegramManager().getUserSimpleInfo(info.user_id);
            }
            // date is in seconds and is multiplied by 1000 for the millisecond formatter.
            helper.setText(R.id.post_time_text, TimeUtils.getMsgFormatTime(info.date * 1000L));

            // A reply_user_id of zero or below means the reply is on the post itself, giving the
            // "commented on your post" text with the reply inserted; otherwise the text reads as a
            // reply to that user followed by the reply.
            if(info.reply_user_id <= 0){
                helper.setText(R.id.content_text, String.format(getContext().getString(R.string.commented_on_your_post), info.text));
            }else{
                ComplexSpannableStringUtils.Builder builder = ComplexSpannableStringUtils.getBuilder(getContext().getString(R.string.replied_text));
                UserInfo replyUser = UserInfo.getUserInfo(info.reply_user_id);
                if (replyUser != null) {
                    builder.append(String.format(" %s ", replyUser.displayName()))
                            .setForegroundColor(getContext().getResources().getColor(R.color.login_btn_bg_color));
                }else{
                    // Two spaces take the place of the unknown user's name until the user loads
                    // and the row is rebound.
                    builder.append("  ");
                    TelegramManager.getTelegramManager().getUserSimpleInfo(info.reply_user_id);
                }
                builder.append(info.text);
                helper.setText(R.id.content_text,builder.create());
            }

            // Without blog_id the post id is unknown, so the thumbnail is hidden and the row gets
            // no click action.
            onHandleBlogInfo(helper, info.blog_id != null ? info.blog_id.blog_id : 0, info.blog_id == null ? false : true);
        } else if("blogMessageLiked".equals(item.type)){
            BlogUserDateInfo info = item.user_date;
            if(info != null){
                UserInfo user = UserInfo.getUserInfo(info.user_id);
                UserAvatarView userImg = helper.getView(R.id.user_image);
                if (user != null) {
                    if(user.profile_photo != null && !user.profile_photo.isSmallPhotoDownloaded()){
                        // For likes the avatar flag is kept on the notification item, not on a
                        // reply object.
                        item.isAvaterDownloaded = false;
                    } else {
                        item.isAvaterDownloaded = true;
                    }
                    helper.setText(R.id.user_name_text, user.displayName());
                    userImg.showUser(user);
                }else{
                    userImg.showDefault();
                    helper.setText(R.id.user_name_text, "");
                    item.isAvaterDownloaded = false;
                    TelegramManager.getTelegramManager().getUserSimpleInfo(info.user_id);
                }
                helper.setText(R.id.post_time_text, TimeUtils.getMsgFormatTime(info.date * 1000L));
            }
            helper.setText(R.id.content_text, getContext().getString(R.string.liked_your_post));
            onHandleBlogInfo(helper, item.id != null ? item.id.blog_id : 0, item.id == null ? false : true);
        } else if("blogMessageBlog".equals(item.type)){
            BlogInfo info = item.blog;
            if(info != null){
                UserInfo user = UserInfo.getUserInfo(info.user_id);
                UserAvatarView userImg = helper.getView(R.id.user_image);
                if (user != null) {
                    if(user.profile_photo != null && !user.profile_photo.isSmallPhotoDownloaded()){
                        item.isAvaterDownloaded = false;
                    } else {
                        item.isAvaterDownloaded = true;
                    }
                    helper.setText(R.id.user_name_text, user.displayName());
                    userImg.showUser(user);
                }else{
                    userImg.showDefault();
                    helper.setText(R.id.user_name_text, "");
                    item.isAvaterDownloaded = false;
                    TelegramManager.getTelegramManager().getUserSimpleInfo(info.user_id);
                }
                helper.setText(R.id.post_time_text, TimeUtils.getMsgFormatTime(info.date * 1000L));
            }
            helper.setText(R.id.content_text, getContext().getString(R.string.post_mentioned_you));
            // Mention rows carry the whole post, so the thumbnail is drawn from it directly
            // without the cache or a fetch.
            onHandleBlogInfo(helper, item.blog);
        }
    }

    /**
     * Looks the post up through requestBlogInfo when an id is known; otherwise clears the row's
     * click action and hides the thumbnail.
     */
    private void onHandleBlogInfo(BaseViewHolder helper, long blogId, boolean hasData){
        View circleImageLayout = helper.getView(R.id.circleImageLayout);
        if(hasData){
            BlogInfo blogInfo = requestBlogInfo(blogId);
            onHandleBlogInfo(helper,blogInfo);
        } else {
            helper.itemView.setOnClickListener(null);
            circleImageLayout.setVisibility(View.GONE);
        }
    }

    private void onHandleBlogInfo(BaseViewHolder helper,BlogInfo blogInfo){
        View circleImageLayout = helper.getView(R.id.circleImageLayout);
        // Cleared first so a recycled row never keeps the previous post's action; it is set again
        // only when the post has media, so a post with no media opens nothing on tap.
        helper.itemView.setOnClickListener(null);
        if(blogInfo != null){
            List<Object> medioInfos = blogInfo.getMedioInfos();
            if(Common.isEmpty(medioInfos)){
                circleImageLayout.setVisibility(View.GONE);
            } else {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleDetailActivity.startDetail(getContext(), blogInfo.id);
                    }
                });
                circleImageLayout.setVisibility(View.VISIBLE);
                // Starts any needed media downloads; until a file is local the placeholder is
                // shown.
                blogInfo.checkMediaDownload(getContext());
                ImageView circleImage = helper.getView(R.id.circleImage);
                // Only the first media item is used: a photo loads from its image path and a video
                // from its local file through Glide, and any other type gets the placeholder.
                Object photoInfo = medioInfos.get(0);
                if(photoInfo instanceof PhotoInfo){
                    PhotoInfo photo = (PhotoInfo)photoInfo;
                    if(photo.isPhotoDownloaded()){
                        Glide.with(getContext()).load(photo.getPhotoImagePath()).into(circleImage);
                    } else {
                        circleImage.setImageResource(R.drawable.image_chat_placeholder);
                    }
                } else if(photoInfo instanceof VideoInfo){
                    VideoInfo photo = (VideoInfo)photoInfo;
                    if(photo.isVideoDownloaded()){
                        Glide.with(getContext()).load(photo.localVideoPath()).into(circleImage);
                    } else {
                        circleImage.setImageResource(R.drawable.image_chat_placeholder);
                    }
                }
                else {
                    circleImage.setImageResource(R.drawable.image_chat_placeholder);
                }
            }
        } else {
            circleImageLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Counts only the data items, as updateBlogInfo does when it walks the rows.
     */
    public int getRealItemCount(){
        return getDefItemCount();
    }

    /**
     * Implementing LoadMoreModule lets the base adapter build this module for paging in further
     * notifications.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
