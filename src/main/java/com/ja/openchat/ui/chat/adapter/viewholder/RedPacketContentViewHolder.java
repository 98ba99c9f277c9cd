/*
 * Renders a red-packet chat bubble and opens the packet on tap. Binding picks the normal or
 * selected look by whether RedPacketManager has the packet id recorded as opened. For opened
 * packets it shows a status line from the packet info cached on the message, and fetches that info
 * through queryRp when it is missing. A tap always queries fresh info and caches it on the
 * message. It then either opens the detail screen or shows the claim dialog, and rebinds so the
 * bubble reflects the new state.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.ja.openchat.ui.chat.listener.OnRedPacketCallback;
import com.ja.openchat.ui.chat.redpacket.RedPacketDetailActivity;
import com.ja.openchat.views.GetRedPacketDialog;
import com.lxj.xpopup.XPopup;
import com.zy.openchat.core.manager.RedPacketManager;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

@EnableContextMenu
@MessageContentType(TelegramManager.MessageType.MessageType_Text_New_Rp)
public class RedPacketContentViewHolder extends NormalMessageContentViewHolder {

    @BindView(R.id.contentTextView)
    TextView contentTextView;
    @BindView(R.id.redContentView)
    View redContentView;
     @BindView(R.id.contentTextView2)
     TextView contentTextView2;
    @BindView(R.id.iv_red_packet_icon)
    ImageView ivRedPacketIcon;

    public RedPacketContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBind(UiMessage message) {

        // All drawing depends on rpInfo; without it this method changes no view.
        if (message.message.rpInfo != null) {
            contentTextView.setText(message.message.rpInfo.title);
            // Opened packets get the selected background and icon, mirrored left or right by
            // whether the message is outgoing.
            if (RedPacketManager.getRedPacketManager().isOpendById(message.message.rpInfo.redPacketId)) {
                contentTextView2.setVisibility(View.VISIBLE);
                // Cleared first so no earlier status text remains until setRedState fills it,
                // which may only happen later in the queryRp callback.
                contentTextView2.setText("");
                if (message.message.isOutgoing()) {
                    redContentView.setBackgroundResource(R.drawable.shape_red_packet_right_selected);
                } else {
                    redContentView.setBackgroundResource(R.drawable.shape_red_packet_left_selected);
                }

                ivRedPacketIcon.setImageResource(R.mipmap.icon_redpacket_selected);

                // Packet info cached on the message avoids a query on every rebind; the callback
                // below stores the fetched info so later binds take this branch.
                if (message.message.getRedPacketInfo() != null) {
                    setRedState(message.message.getRedPacketInfo());
                } else {
                    TelegramManager.getTelegramManager().queryRp(fragment.getContext(), message.message.rpInfo.redPacketId, new TgResultBlock<RedPacketInfo>() {
                        @Override
                        public void onResult(Map<String, Object> extra, JsonObject root, RedPacketInfo result) {
                            message.message.setRedPacketInfo(result);
                            setRedState(message.message.getRedPacketInfo());
                        }

                        @Override
                        public void onTimeout(Map<String, Object> extra) {

                        }
                    });
                }

            } else {
                // Unopened packets hide the status line and use the normal background and icon.
                contentTextView2.setVisibility(View.GONE);
                ivRedPacketIcon.setImageResource(R.mipmap.icon_redpacket_normal);
                if (message.message.isOutgoing()) {
                    redContentView.setBackgroundResource(R.drawable.shape_red_packet_right_normal);
                } else {
                    redContentView.setBackgroundResource(R.drawable.shape_red_packet_left_normal);
                }
            }
        }
    }


    /**
     * Maps the packet state to the status text. Null info hides the line, and a state not listed
     * in the switch leaves the text as it was.
     */
    private void setRedState(RedPacketInfo result) {
        if (result == null) {
            contentTextView2.setVisibility(View.GONE);
            return;
        }
        TelegramManager.RpState state = result.getRpState();
        switch (state) {
            // Both received states share one label.
            case RpState_GotADone:
            case RpState_Got:
                contentTextView2.setText(R.string.rp_received_text);
                break;
            case RpState_Done:
                contentTextView2.setText(R.string.rp_finished_text);
                break;
            case RpState_To_Get:
                contentTextView2.setText(R.string.rp_pending_text);
                break;
            case RpState_Expire:
                contentTextView2.setText(R.string.rp_expired_text);
                break;
        }
    }

    /**
     * Tap handler: shows a progress indicator when the context is a BaseActivity, and both
     * callbacks hide it again.
     */
    @OnClick(R.id.redContentView)
    public void onClick(View view) {

        if (message.message.rpInfo != null) {
            if (fragment.getContext() instanceof BaseActivity) {
                ((BaseActivity) fragment.getContext()).showProgress();
            }

            // Queries the server instead of using the cached info, so the choice below is made on
            // the packet's current state.
            TelegramManager.getTelegramManager().queryRp(fragment.getContext(), message.message.rpInfo.redPacketId, new TgResultBlock<RedPacketInfo>() {
                @Override
                public void onResult(Map<String, Object> extra, JsonObject root, RedPacketInfo result) {
                    if (fragment.getContext() instanceof BaseActivity) {
                        ((BaseActivity) fragment.getContext()).hideProgress();
                    }
                    TelegramManager.RpState state = result.getRpState();

                    message.message.setRedPacketInfo(result);

                    //自己发的个人红包或已领取的红包直接查看详情
                    if ((fragment != null && !fragment.isGroupChat() && result.from == UserInfo.getUserInfo().id)
                            || state == TelegramManager.RpState.RpState_GotADone
                            || state == TelegramManager.RpState.RpState_Got) {
                        // Recording the id as opened makes the onBind call just below take the
                        // selected branch, since onBind decides by isOpendById.
                        RedPacketManager.getRedPacketManager().appendId(message.message.rpInfo.redPacketId);
                        RedPacketDetailActivity.startActivity(fragment.getContext(), result);
                        onBind(message);
                    } else {
                        // In every other case the packet is offered in a GetRedPacketDialog popup,
                        // whose callback rebinds the bubble once the dialog reports a result.
                        new XPopup.Builder(fragment.getContext())
                                .asCustom(new GetRedPacketDialog(fragment.getContext(), result, new OnRedPacketCallback() {
                                    @Override
                                    public void onResult(RedPacketInfo info) {
                                        message.message.setRedPacketInfo(result);
                                        onBind(message);
                                    }
                                }))
                                .show();
                    }
                }

                // On timeout the progress is hidden and a short failure toast is shown; the info
                // cached on the message is left unchanged.
                @Override
                public void onTimeout(Map<String, Object> extra) {
                    if (fragment.getContext() instanceof BaseActivity) {
                        ((BaseActivity) fragment.getContext()).hideProgress();
                    }
                    ToastUtils.showShort("打开红包失败");

                }
            });
        }
    }
}
