/*
 * Bottom sheet that previews a chat reached through an invite link and lets the user join it.
 * onCreate fills the header from the ChatInviteLink given to the constructor, shows up to three
 * member rows and fetches each member's profile asynchronously through showUserInfo. The join
 * button turns the link into a request URL, adding a host when the link is a relative path, and
 * asks TelegramManager to join. The result callback hides the progress indicator, opens
 * ChatActivity on success or shows an error tip, and then dismisses the sheet.
 */
package com.ja.openchat.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ja.openchat.BuildConfig;
import com.ja.openchat.R;
import com.ja.openchat.api.host.HostManager;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.views.UserAvatarView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.ChatInviteLink;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.DensityUtil;

import java.util.Map;

public class CheckChatInviteLinkDialog extends BottomPopupView {

    /**
     * Set once in the constructor and read both by onCreate to fill the views and by the join
     * handler to build the request; when it is null the views keep their layout defaults and the
     * join button does nothing.
     */
    private ChatInviteLink mChatInviteLink;

    public CheckChatInviteLinkDialog(Context context, ChatInviteLink chatInviteLink) {
        super(context);
        this.mChatInviteLink = chatInviteLink;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_check_chat_invite_link;
    }

    @Override
    protected int getPopupWidth() {
        // Sheet width is 90% of the app width, truncated by the cast; for example, an app 1080 px
        // wide gives a 972 px sheet.
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.9);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        UserAvatarView groupImage = findViewById(R.id.groupImage);
        TextView groupName = findViewById(R.id.group_name);
        TextView groupNum = findViewById(R.id.group_num);
        UserAvatarView userImage1 = findViewById(R.id.userImage1);
        TextView userName1 = findViewById(R.id.userName1);
        UserAvatarView userImage2 = findViewById(R.id.userImage2);
        TextView userName2 = findViewById(R.id.userName2);
        UserAvatarView userImage3 = findViewById(R.id.userImage3);
        TextView userName3 = findViewById(R.id.userName3);
        View userLayout1 = findViewById(R.id.userLayout1);
        View userLayout2 = findViewById(R.id.userLayout2);
        View userLayout3 = findViewById(R.id.userLayout3);

        if (mChatInviteLink != null) {
            // The group avatar is drawn from the title text at 35 dp rather than from an image.
            groupImage.showName(mChatInviteLink.title, DensityUtil.dp2px(35));
            groupName.setText(mChatInviteLink.title);
            groupNum.setText(String.format(getContext().getString(R.string.member_count_format), mChatInviteLink.member_count));
            // The number of preview IDs decides how many member rows show. One ID shows row 1, two
            // IDs show rows 1 and 2, and three or more show all three rows. A null or empty list
            // hides every row.
            if (mChatInviteLink.member_user_ids != null && mChatInviteLink.member_user_ids.size() > 0) {
                if (mChatInviteLink.member_user_ids.size() == 1) {
                    userLayout1.setVisibility(View.VISIBLE);
                    userLayout2.setVisibility(View.GONE);
                    userLayout3.setVisibility(View.GONE);
                    showUserInfo(userImage1, userName1, mChatInviteLink.member_user_ids.get(0));
                } else if (mChatInviteLink.member_user_ids.size() == 2) {
                    userLayout1.setVisibility(View.VISIBLE);
                    userLayout2.setVisibility(View.VISIBLE);
                    userLayout3.setVisibility(View.GONE);
                    showUserInfo(userImage1, userName1, mChatInviteLink.member_user_ids.get(0));
                    showUserInfo(userImage2, userName2, mChatInviteLink.member_user_ids.get(1));
                } else {
                    userLayout1.setVisibility(View.VISIBLE);
                    userLayout2.setVisibility(View.VISIBLE);
                    userLayout3.setVisibility(View.VISIBLE);
                    showUserInfo(userImage1, userName1, mChatInviteLink.member_user_ids.get(0));
                    showUserInfo(userImage2, userName2, mChatInviteLink.member_user_ids.get(1));
                    showUserInfo(userImage3, userName3, mChatInviteLink.member_user_ids.get(2));
                }
            } else {
                userLayout1.setVisibility(View.GONE);
                userLayout2.setVisibility(View.GONE);
                userLayout3.setVisibility(View.GONE);
            }
        }

        findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.joinBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatInviteLink == null) {
                    return;
                }
                // Progress and error tips depend on the context being a JaBaseActivity; in any
                // other context the join still runs but without visual feedback.
                if (getContext() instanceof JaBaseActivity) {
                    ((JaBaseActivity) getContext()).showProgress();
                }
                String url = mChatInviteLink.invite_link;
                boolean fromWeb = false;
                // Relative invite paths are resolved against the current server host
                if (url.startsWith("/joinchat")) {
                    String host = "";
                    if (getContext().getResources().getBoolean(R.bool.is_support_domain_request)) {
                        host = HostManager.getInstance().getCurrentBackupHost();
                    } else if (BuildConfig.ServerHosts.length > 0) {
                        host = BuildConfig.ServerHosts[0];
                    }
                    url = "http://" + host + url;
                }
                if (!TextUtils.isEmpty(url) && (url.startsWith("https://") || url.startsWith("http://"))) {
                    fromWeb = true;
                }

                TelegramManager.getTelegramManager().joinChatByInviteLink(getContext(), url, fromWeb, new TgResultBlock<ChatInfo>() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject object, ChatInfo chatInfo) {
                        // Progress is hidden before branching, so it ends on both success and
                        // failure.
                        if (getContext() instanceof JaBaseActivity) {
                            ((JaBaseActivity) getContext()).hideProgress();
                        }
                        // A null ChatInfo is treated as a failed join and reported with the
                        // generic request error.
                        if (chatInfo != null) {
                            ChatActivity.startActivity(getContext(), chatInfo);
                        } else {
                            if (getContext() instanceof JaBaseActivity) {
                                ((JaBaseActivity) getContext()).showErrorTip(getContext().getString(R.string.request_error));
                            }
                        }
                        // The sheet closes after every result, whether it succeeded or failed, and
                        // the timeout path below does the same.
                        dismiss();
                    }

                    @Override
                    public void onTimeout(Map<String, Object> request) {
                        if (getContext() instanceof JaBaseActivity) {
                            ((JaBaseActivity) getContext()).hideProgress();
                            ((JaBaseActivity) getContext()).showErrorTip(getContext().getString(R.string.request_error));
                        }
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Requests one member's contact info and, once it arrives, fills the given avatar at 25 dp and
     * sets the name to displayName. Each call runs on its own, so the rows may fill in any order.
     * A null result or a timeout leaves the row as it was laid out.
     */
    private void showUserInfo(final UserAvatarView avatarView, final TextView nameTextView, long userID) {
        TelegramManager.getTelegramManager().requestContactInfo(getContext(), userID, new TgResultBlock<UserInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject object, UserInfo userInfo) {
                if (userInfo != null) {
                    avatarView.showUser(userInfo, DensityUtil.dp2px(25));
                    nameTextView.setText(userInfo.displayName());
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {

            }
        });
    }
}
