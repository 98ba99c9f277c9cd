/*
 * Backs the Me screen. The name and phone fields start from the cached UserInfo at construction,
 * and onTgEvent refreshes them when user info is updated. config, which the layout uses to show or
 * hide entries, is replaced when the app config changes. A long press on the name or phone goes
 * through showCopy, which posts a map on mUC's single-live event so the view can open a copy
 * dialog. The remaining commands open a fragment in a container activity or start an activity.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ja.openchat.ui.chat.group.GroupSendActivity;
import com.ja.openchat.ui.chat.redpacket.RedPacketRecordActivity;
import com.ja.openchat.ui.lottery.LotteryFragment;
import com.ja.openchat.ui.me.LatestCallActivity;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.ja.openchat.ui.me.NearbyFragment;
import com.ja.openchat.ui.me.PaymentReceivedCodeFragment;
import com.ja.openchat.ui.me.PublicGroupFragment;
import com.ja.openchat.ui.me.RealNameFragment;
import com.ja.openchat.ui.me.SetFragment;
import com.ja.openchat.ui.me.WalletFragment;
import com.ja.openchat.ui.news.NewsListActivity;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

/**
 * 我的页：昵称、手机号，长按可复制；各功能入口，按配置显示
 */
public class MeViewModel extends BaseViewModel {
    /**
     * Display name and formatted phone are read once here; later changes arrive only through
     * onTgEvent.
     */
    public ObservableField<String> userName = new ObservableField<>(UserInfo.getUserInfo().displayName());
    /**
     * The phone goes through Common.formatPhoneNumber both here and on refresh, so the copy dialog
     * receives the formatted text.
     */
    public ObservableField<String> userPhone = new ObservableField<>(Common.formatPhoneNumber(UserInfo.getUserInfo().phone_number));
    //配置：哪些入口可见
    public ObservableField<AppConfigInfo> config = new ObservableField<>(AppConfigInfo.getAppConfigInfo());

    //封装一个界面发生改变的观察者
    public UIChangeLiveData mUC = new UIChangeLiveData();

    /**
     * Holds events the view observes; showLongClickDialogEvent is set only by showCopy.
     */
    public final class UIChangeLiveData {
        private final SingleLiveEvent<Map<String, Object>> showLongClickDialogEvent = new SingleLiveEvent<>();

        /**
         * Returns the long-click copy event that showCopy fills.
         */
        public SingleLiveEvent<Map<String, Object>> getShowPaymentPasswordDialogEvent() {
            return showLongClickDialogEvent;
        }
    }

    //长按昵称弹出复制
    public BindingCommand nickOnLongClickCommand = new BindingCommand(() -> showCopy(userName.get(), 1));

    //长按手机号弹出复制
    public BindingCommand phoneOnLongClickCommand = new BindingCommand(() -> showCopy(userPhone.get(), 3));

    //钱包
    public BindingCommand walletOnClickCommand = new BindingCommand(() -> startContainerActivity(WalletFragment.class.getCanonicalName()));

    //收付款码
    public BindingCommand paymentCodeOnClickCommand = new BindingCommand(() -> startContainerActivity(PaymentReceivedCodeFragment.class.getCanonicalName()));

    //红包记录
    public BindingCommand redPacketRecordOnClickCommand = new BindingCommand(() -> startActivity(RedPacketRecordActivity.class));

    //抽奖与签到
    public BindingCommand lotteryOnClickCommand = new BindingCommand(() -> startContainerActivity(LotteryFragment.class.getCanonicalName()));

    //我的相册（关注、粉丝从相册进入）
    public BindingCommand albumOnClickCommand = new BindingCommand(() -> startContainerActivity(MyAlbumFragment.class.getCanonicalName()));

    //附近的人
    public BindingCommand nearbyOnClickCommand = new BindingCommand(() -> startContainerActivity(NearbyFragment.class.getCanonicalName()));

    //公开群
    public BindingCommand publicGroupOnClickCommand = new BindingCommand(() -> startContainerActivity(PublicGroupFragment.class.getCanonicalName()));

    //最近通话
    public BindingCommand latestCallOnClickCommand = new BindingCommand(() -> startActivity(LatestCallActivity.class));

    //群发助手
    public BindingCommand groupSendOnClickCommand = new BindingCommand(() -> startActivity(GroupSendActivity.class));

    //资讯
    public BindingCommand newsOnClickCommand = new BindingCommand(() -> startActivity(NewsListActivity.class));

    //实名认证
    public BindingCommand realNameOnClickCommand = new BindingCommand(() -> startContainerActivity(RealNameFragment.class.getCanonicalName()));

    //设置
    public BindingCommand setOnClickCommand = new BindingCommand(() -> startContainerActivity(SetFragment.class.getCanonicalName()));

    public MeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Puts the text under "content" and a caller-chosen type under "type": the long-click commands
     * pass 1 for the nickname and 3 for the phone. The view's observer reads these keys, so
     * renaming them breaks the copy dialog.
     */
    private void showCopy(String content, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("type", type);
        // SingleLiveEvent delivers each value once, so a re-subscribing view does not reopen the
        // dialog.
        mUC.showLongClickDialogEvent.setValue(map);
    }

    /**
     * EventBus calls this on the main thread, and only while this object is registered. User-info
     * updates re-read the name and phone; config changes replace config so the bound entries
     * re-evaluate their visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        if (tgEvent.event == TelegramManager.EUser_TgEvent.EUser_Td_UpdateUserInfo) {
            UserInfo my = UserInfo.getUserInfo();
            userName.set(my.displayName());
            userPhone.set(Common.formatPhoneNumber(my.phone_number));
        } else if (tgEvent.event == TelegramManager.EUser_TgEvent.EUser_App_All_Config_Changed) {
            config.set(AppConfigInfo.getAppConfigInfo());
        }
    }
}
