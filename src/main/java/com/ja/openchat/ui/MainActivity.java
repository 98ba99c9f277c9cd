/*
 * Runs the home screen: a bottom tab bar whose items match, by index, fragments that share one
 * container and are shown or hidden by tag. buildTabs fills tabTags and the tab items in the same
 * order, adding a web tab only when the stored config is valid. showTab then uses that order to
 * pick the fragment to show. TgEvents delivered on the main thread update the unread badge on the
 * message tab, and they rebuild the tabs when the extra menu changes. The screen also sends
 * scanned QR content and notification taps to the right screen.
 */
package com.ja.openchat.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityMainBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.contact.ContactDetailActivity;
import com.ja.openchat.ui.contact.ContactFragment;
import com.ja.openchat.ui.found.FoundFragment;
import com.ja.openchat.ui.login.LoginByPCActivity;
import com.ja.openchat.ui.me.MeFragment;
import com.ja.openchat.ui.message.MsgFragment;
import com.ja.openchat.views.SpecialMWTab;
import com.ja.openchat.views.SpecialUrlTab;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.config.TabExMenuInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.LocalNotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * 主页：底部标签（消息、通讯录、配置的网页标签、发现、我），消息标签显示未读总数
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, BaseViewModel> {
    /**
     * Each tag names one tab's fragment in the FragmentManager, and the same tags fill tabTags in
     * tab order.
     */
    private static final String TAG_MSG = "tab_msg";
    private static final String TAG_CONTACT = "tab_contact";
    private static final String TAG_WEB = "tab_web";
    private static final String TAG_FOUND = "tab_found";
    private static final String TAG_ME = "tab_me";

    private NavigationController navigationController;
    /**
     * Position i here is tab index i. The web tab is optional, so later tabs shift by one, which
     * is why code looks a tab up with indexOf rather than a fixed number.
     */
    private final List<String> tabTags = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Copies action, extras and data into the intent so that handleIntent or the caller's target
     * code can read them once MainActivity is running.
     */
    public static void start(Activity activity, String action, Bundle extras, Uri data) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setData(data);
        activity.startActivity(intent);
    }

    /**
     * 扫码结果：PC端登录二维码进确认登录页，群邀请链接进群预览，用户二维码打开用户详情
     */
    public static void onScanResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        // Reacts only to a completed scan for the IntentIntegrator request code that came back
        // with data; cancelled or unrelated results return at once.
        if (requestCode != IntentIntegrator.REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        final String content = data.getStringExtra("scanContent");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The checks run in a fixed order: a PC login code first, then group invite links, then a
        // user QR code. Content that matches an earlier check is never tried against a later one.
        if (content.startsWith("tg://login")) {
            LoginByPCActivity.start(activity, content);
            return;
        }
        if (content.contains("link=") || content.contains("/joinchat/")) {
            // With "link=" only the text after the marker is passed on, so "x?link=abc" becomes
            // "abc". A "/joinchat/" link without the marker is passed whole.
            OuterShareActivity.handleOuterInviteLink((FragmentActivity) activity,
                    content.contains("link=") ? content.substring(content.indexOf("link=") + "link=".length()) : content);
            return;
        }
        // A result of zero or less means the content is not a user QR code, so the user gets the
        // invalid-code toast and no request is made.
        long userId = UserInfo.userIdFromQrString(content);
        if (userId <= 0) {
            ToastUtils.showShort("无效二维码");
            return;
        }
        // Looks the user up asynchronously. Only a non-null user opens the detail page; a null
        // result counts as an invalid code.
        TelegramManager.getTelegramManager().requestContactInfo(activity, userId, new TgResultBlock<UserInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, UserInfo user) {
                if (user != null) {
                    ContactDetailActivity.start(activity, user);
                } else {
                    ToastUtils.showShort("无效二维码");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                ToastUtils.showShort(R.string.request_error);
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        // Registers on EventBus before any tab exists so that no unread or config event is missed;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Stores the middle-tab config first, because buildTabs reads it back through
        // getTabExMenuInfo.
        TabExMenuInfo.saveTabExMenuInfo(AppConfigInfo.resolveMiddleTab());
        buildTabs();
        // Handles the launch intent here. Intents that arrive later come through onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes scan results to the same static handler that other screens can call.
        onScanResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 通知栏点击进入：打开消息所在会话 */
    private void handleIntent(Intent intent) {
        // Only intents from a local message notification go on; any other intent, or a missing
        // type extra (default 0), returns.
        if (intent == null || intent.getIntExtra("notication_type", 0) != LocalNotificationHelper.LOCAL_NOTIFICATION_TYPE_MESSAGE) {
            return;
        }
        // Gson returns null for a null string, so a notification without the "msg" extra stops
        // here.
        MessageInfo msg = new Gson().fromJson(intent.getStringExtra("msg"), MessageInfo.class);
        if (msg == null) {
            return;
        }
        // Looks the chat up only in the local cache. If the chat is not known yet, the tap just
        // leaves the home screen open.
        ChatInfo chat = TelegramManager.getTelegramManager().getTgData().chatInfo(msg.chat_id);
        if (chat != null) {
            ChatActivity.startActivity(this, chat);
        }
    }

    /**
     * Rebuilds the tab items and their fragments from the current config. It runs at start and
     * again on EUser_Tab_Ex_Menu_Changed.
     */
    private void buildTabs() {
        TabExMenuInfo webTab = TabExMenuInfo.getTabExMenuInfo();
        List<BaseTabItem> items = new ArrayList<>();
        // Clears the list so that a rebuild does not append a second set of tags after the first.
        tabTags.clear();
        items.add(newItem(android.R.drawable.sym_action_chat, getString(R.string.fragment_title)));
        tabTags.add(TAG_MSG);
        items.add(newItem(android.R.drawable.ic_menu_agenda, getString(R.string.address_book)));
        tabTags.add(TAG_CONTACT);
        // With the web tab the order is msg, contact, web, found, me (indices 0 to 4). Without it,
        // found is 2 and me is 3.
        if (webTab != null && webTab.isValid()) {
            SpecialUrlTab item = new SpecialUrlTab(this);
            item.initialize(webTab.icon, webTab.title);
            item.setTextCheckedColor(ContextCompat.getColor(this, R.color.colorAccent));
            items.add(item);
            tabTags.add(TAG_WEB);
        }
        items.add(newItem(android.R.drawable.ic_menu_compass, getString(R.string.discover_title)));
        tabTags.add(TAG_FOUND);
        items.add(newItem(android.R.drawable.ic_menu_myplaces, getString(R.string.me_text)));
        tabTags.add(TAG_ME);

        PageNavigationView.CustomBuilder builder = binding.tab.custom();
        for (BaseTabItem item : items) {
            builder.addItem(item);
        }
        // Each build replaces navigationController, so refreshUnread afterwards works on the new
        // bar.
        navigationController = builder.build();
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                showTab(index);
            }

            @Override
            public void onRepeat(int index) {
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Any existing web fragment is removed and, if the tab remains, added again below, so it
        // loads the current URL. It also goes away when the config no longer has a web tab.
        Fragment oldWeb = fm.findFragmentByTag(TAG_WEB);
        if (oldWeb != null) {
            ft.remove(oldWeb);
        }
        for (String tag : tabTags) {
            // Other tabs keep a fragment that already exists under their tag, for example after a
            // rebuild, so their state survives. The web tab gets a new one each time.
            if (TAG_WEB.equals(tag) || fm.findFragmentByTag(tag) == null) {
                ft.add(R.id.fragment_container, newFragment(tag, webTab), tag);
            }
        }
        // Commits synchronously, so the findFragmentByTag calls in showTab see the new fragments.
        ft.commitNow();
        showTab(0);
        // Shows the badge from the cached user total right away, before any unread-change event
        // arrives.
        refreshUnread(UserInfo.getUserInfo().msgUnreadTotalCount);
    }

    private SpecialMWTab newItem(int drawable, String title) {
        SpecialMWTab item = new SpecialMWTab(this);
        item.initializeStatic(drawable, title);
        item.setTextCheckedColor(ContextCompat.getColor(this, R.color.colorAccent));
        return item;
    }

    private Fragment newFragment(String tag, TabExMenuInfo webTab) {
        switch (tag) {
            case TAG_MSG:
                return new MsgFragment();
            case TAG_CONTACT:
                return new ContactFragment();
            case TAG_WEB:
                return WebTabFragment.newInstance(webTab.url);
            case TAG_FOUND:
                return new FoundFragment();
            default:
                return new MeFragment();
        }
    }

    /**
     * Shows the fragment at index and hides every other tagged fragment; tags with no fragment are
     * skipped. Committing while allowing state loss lets this run even after the state has been
     * saved.
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabTags.size(); i++) {
            Fragment fragment = fm.findFragmentByTag(tabTags.get(i));
            if (fragment == null) {
                continue;
            }
            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    private void refreshUnread(int count) {
        if (navigationController != null) {
            // Negative counts are shown as 0. The message tab is added first, so indexOf gives 0
            // after any build.
            navigationController.setMessageNumber(tabTags.indexOf(TAG_MSG), Math.max(count, 0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_Td_Message_Total_Unread_Changed:
                if (event.data instanceof Integer) {
                    refreshUnread((Integer) event.data);
                }
                break;
            case EUser_App_All_Config_Changed:
                // Only stores the new middle-tab config; the tabs are rebuilt only in the
                // EUser_Tab_Ex_Menu_Changed case below.
                TabExMenuInfo.saveTabExMenuInfo(AppConfigInfo.resolveMiddleTab());
                break;
            case EUser_Tab_Ex_Menu_Changed:
                buildTabs();
                break;
            default:
                break;
        }
    }

    /**
     * 配置的网页标签页
     */
    public static class WebTabFragment extends Fragment {

        /**
         * Keeps the URL in the arguments, so a fragment the system recreates can still load it.
         */
        static WebTabFragment newInstance(String url) {
            WebTabFragment fragment = new WebTabFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Builds the WebView in code, with JavaScript on. Setting a WebViewClient keeps link
            // loads inside this view instead of handing them to another app.
            WebView webView = new WebView(inflater.getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(getArguments().getString("url"));
            return webView;
        }
    }
}
