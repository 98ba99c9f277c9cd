/*
 * Bottom sheet for one chat. Its header shows the chat title or user name with an avatar. It asks
 * TelegramManager for up to 200 recent supergroup members, writes the number returned and adds
 * avatar rows for the first three. Its two buttons report position 0 (add) or 1 (cancel) with the
 * chat to the listener and then close the sheet. It also offers two Glide helpers, one
 * asynchronous and one blocking, for loading an image by URL.
 */
package com.ja.openchat.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class BottomAddGroupDialog extends BottomPopupView {
    private TextView headerName, tvMenberNum, tvAddGroup, tvCancelAddGroup;
    /**
     * Must be non-null: the member request in onCreate reads chat.id before the null check that
     * guards the header and buttons.
     */
    private final ChatInfo chat;
    private FragmentActivity context;
    private final OnItemClickListner listner;
    private UserAvatarView avatarView;
    private UserAvatarTextView avatarViewTxt;
    private LinearLayout menberLayout;

    public BottomAddGroupDialog(FragmentActivity context, ChatInfo chat,
                                OnItemClickListner listner) {
        super(context);
        this.chat = chat;
        this.context = context;
        this.listner = listner;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        avatarView = findViewById(R.id.user_image);
        headerName = findViewById(R.id.user_name);
        tvMenberNum = findViewById(R.id.tv_menber_num);
        tvAddGroup = findViewById(R.id.tv_add_group);
        tvCancelAddGroup = findViewById(R.id.tv_cancel_add_group);
        menberLayout = findViewById(R.id.menber_layout);
        // The query asks for recent members from offset 0 with a limit of 200. The count shown is
        // the size of the returned list, not necessarily the group's total membership.
        TelegramManager.getTelegramManager().getSuperGroupMembers(context, chat.id,
                chat.superGroupId(), "supergroupMembersFilterRecent",
                null, 0, 200, new TgResultBlock<List<GroupMemberInfo>>() {

                    @Override
                    public void onResult(Map<String, Object> objectMap, JsonObject updateObj, List<GroupMemberInfo> object) {
                        // A null or empty result leaves the count and avatar row unchanged; a
                        // timeout does nothing either.
                        if(object!=null&&object.size()>0) {

                            tvMenberNum.setText(object.size() + "位成员");
                            for (int i = 0; i < object.size(); i++) {

                                GroupMemberInfo groupMemberInfo = object.get(i);
                                // Avatars are added for indices 0 to 2; the fourth member returns
                                // from the callback, so at most three rows are added.
                                if(i<3) {
                                    UserInfo us = TelegramManager.getTelegramManager().getTgData()
                                            .contactInfo(groupMemberInfo.user_id);

                                    // For a non-group chat each of the first three members is
                                    // shown in the header avatar in turn, so the last one shown
                                    // stays. Depending on when the result arrives, this can
                                    // replace the avatar set further down.
                                    if (!chat.isGroup()) {
                                        if (us != null) {
                                            avatarView.showUser(us);
                                        } else {
                                            avatarView.showName(UserInfo.userDisplayName(groupMemberInfo.user_id));
                                        }
                                    }
                                    View view = View.inflate(context, R.layout.item_view_avatar_text, null);
                                    // The field is reassigned for every inflated row, so it only
                                    // refers to the most recently added avatar.
                                    avatarViewTxt = view.findViewById(R.id.user_avatar);

                                    avatarViewTxt.showUser(us);
                                    menberLayout.addView(view);
                                }else {
                                    return;
                                }
                            }
                        }

                    }

                    @Override
                    public void onTimeout(Map<String, Object> objectMap) {


                    }
                });
        // Header and buttons are set up without waiting for the member request, whose result
        // arrives through the callback.
        if (chat != null) {
            if (chat.isGroup()) {
                headerName.setText(chat.title);
                avatarView.showGroup(chat);

            } else {
                headerName.setText(UserInfo.userDisplayName(chat.userId()));
                UserInfo info = TelegramManager.getTelegramManager()
                        .getTgData().contactInfo(chat.userId());
                if (info != null) {
                    avatarView.showUser(info);
                } else {
                    avatarView.showName(UserInfo.userDisplayName(chat.userId()));
                }
            }


            // Position 0 means add; the sheet is dismissed even when no listener is set.
            tvAddGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listner != null)
                        listner.clickPostion(0, chat);
                    dismiss();
                }
            });


            // Position 1 means cancel.
            tvCancelAddGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listner != null)
                        listner.clickPostion(1, chat);
                    dismiss();

                }
            });
        }
    }


    // 通过Url地址加载网络图片
    public void getDrawableGlide(String url, CustomTarget<Drawable> target) {
        // Loads asynchronously into the given target, with the request bound to the activity
        // passed to the constructor.
        Glide.with(context)
                .load(url)
                .into(target);
    }

    //同步加载图片
    public Drawable getDrawableGlide(String ID) {
        // submit().get() blocks the calling thread until the image is loaded; failure or
        // interruption is printed and gives null.
        try {
            return Glide.with(context)
                    .load(ID).submit()
                    .get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


    @Override
    protected int getMaxHeight() {
        // Lets the sheet grow to the full app height.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 1.0f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.msg_bottom_addgroup_view;
    }


    //选项点击回调
    public interface OnItemClickListner {
        void clickPostion(int position, ChatInfo chat);
    }
}
