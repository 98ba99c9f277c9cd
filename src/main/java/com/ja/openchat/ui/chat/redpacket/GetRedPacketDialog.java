/*
 * Centered popup that shows a red packet and lets the user open it. onCreate wires the close and
 * detail buttons and chooses what to show by the packet's state: a claimable packet gets an open
 * button whose animation ends in openRed, while an expired or emptied one is recorded with
 * RedPacketManager and reported to the callback at once. openRed requests the packet with gotRp,
 * shows and hides progress when the host is a BaseActivity, and on success stores the returned
 * users, notifies the callback and opens the detail screen once dismissed.
 */
package com.ja.openchat.ui.chat.redpacket;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.listener.OnRedPacketCallback;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.RedPacketManager;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.RedPacketAnim;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

public class GetRedPacketDialog extends CenterPopupView {


    private RedPacketInfo mRedPacketInfo;
    private OnRedPacketCallback mCallback;
    private ImageView open_red_btn;
    private TextView look_detail_btn;
    private TextView red_packet_title;
    private TextView red_packet_content;

    /**
     * packetInfo may be null; onCreate then wires only the close button.
     */
    public GetRedPacketDialog(Context context, RedPacketInfo packetInfo, OnRedPacketCallback callback) {
        super(context);
        this.mRedPacketInfo = packetInfo;
        this.mCallback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        open_red_btn = findViewById(R.id.open_red_btn);
        red_packet_title = findViewById(R.id.red_packet_title);
        red_packet_content = findViewById(R.id.red_packet_content);
        look_detail_btn = findViewById(R.id.look_detail_btn);

        findViewById(R.id.close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // With no packet nothing below runs, so title, content and buttons keep their layout
        // defaults.
        if(mRedPacketInfo == null) return;
        look_detail_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RedPacketDetailActivity.startActivity(getContext(), mRedPacketInfo);
            }
        });
        UserInfo sender = UserInfo.getUserInfo(mRedPacketInfo.from);
        // An unknown sender leaves the name blank rather than failing.
        red_packet_title.setText(String.format("%s发出的现金红包", sender != null ? sender.displayName() : ""));
        switch (mRedPacketInfo.getRpState()) {
            case RpState_To_Get:
                red_packet_content.setText(mRedPacketInfo.title);
                // While claimable, the detail link is shown only to the packet's sender.
                look_detail_btn.setVisibility(mRedPacketInfo.from == UserInfo.getUserInfo().id ? VISIBLE:GONE);
                open_red_btn.setVisibility(VISIBLE);
                open_red_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is recorded before the request starts, so it stays appended even
                        // if opening later fails.
                        RedPacketManager.getRedPacketManager().appendId(mRedPacketInfo.redPacketId);
                        RedPacketAnim redPacketAnim = new RedPacketAnim();
                        redPacketAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                openRed();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // openRed runs only in onAnimationEnd, so the request waits for the
                        // animation to finish.
                        open_red_btn.startAnimation(redPacketAnim);
                    }
                });
                break;
            case RpState_Expire:
                red_packet_content.setText("已过期\n红包已超过24小时");
                look_detail_btn.setVisibility(GONE);
                open_red_btn.setVisibility(GONE);
                // Expired and emptied packets are recorded and reported as soon as the dialog is
                // created, with no request made.
                RedPacketManager.getRedPacketManager().appendId(mRedPacketInfo.redPacketId);
                if(mCallback != null) {
                    mCallback.onResult(mRedPacketInfo);
                }
                break;
            case RpState_Done:
                red_packet_content.setText("红包已领完\n很抱歉, 你来晚了");
                look_detail_btn.setVisibility(VISIBLE);
                open_red_btn.setVisibility(GONE);
                RedPacketManager.getRedPacketManager().appendId(mRedPacketInfo.redPacketId);
                if(mCallback != null) {
                    mCallback.onResult(mRedPacketInfo);
                }
                break;
            // Any other state leaves content and buttons as laid out.
            default:
                break;
        }
    }

    private void openRed() {
        if(getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showProgress();
        }
        TelegramManager.getTelegramManager().gotRp(getContext(), mRedPacketInfo.redPacketId, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> params, JsonObject origin, TgResponse result) {
                // A failed response shows its error text; a null result shows nothing and falls
                // through to the plain dismiss below.
                if (result != null && !result.ok) {
                    ToastUtils.showShort(result.errString);
                }

                if(getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).hideProgress();
                }
                // Success needs a non-null ok result; users is replaced only when data is a List,
                // otherwise the packet's existing users stay.
                if (mRedPacketInfo != null && result != null && result.ok) {
                    if(result != null && result.ok && result.data != null && result.data instanceof List) {
                        mRedPacketInfo.users = (List) result.data;
                    }
                    if(mCallback != null) {
                        mCallback.onResult(mRedPacketInfo);
                    }

                    // The detail screen opens only after the dismiss finishes, through
                    // dismissWith's runnable.
                    dismissWith(new Runnable() {
                        @Override
                        public void run() {
                            RedPacketDetailActivity.startActivity(getContext(), mRedPacketInfo);

                        }
                    });

                } else {
                    dismiss();
                }

            }

            @Override
            public void onTimeout(Map<String, Object> params) {
                // The timeout toast appears only when the context is a BaseActivity; the dialog is
                // dismissed either way.
                if(getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).hideProgress();
                    ToastUtils.showShort("请求超时，请稍后重试");
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getPopupWidth() {
        // Width is 72% of the app width; for example 1080 px gives 777.6, truncated to 777.
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.72f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_get_red_packet;
    }
}
