/*
 * Profile album screen with a parallax header, a collapsing toolbar and pull-to-refresh paging.
 * Two listeners share mOffset, mScrollY and isDragLoadMore. The app bar listener fades in the
 * toolbar and sets isDragLoadMore once the bar is collapsed past half its range. The refresh
 * header listener moves the parallax image on pull-down only while that flag is false. The view
 * model's events end refresh and load-more and toggle load-more. They also show a confirm dialog
 * and update a message badge on the toolbar. initData passes the fragment arguments to the view
 * model and then asynchronously loads the user's gender, age and address.
 */
package com.ja.openchat.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentMyAlbumBinding;
import com.ja.openchat.ui.found.CircleMessageActivity;
import com.ja.openchat.viewmodels.MyAlbumViewModel;
import com.ja.openchat.views.QBadgeView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.user.UserMyInfo;
import com.zy.openchat.util.Common;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.StatusBarUtil;

import q.rorbin.badgeview.Badge;

/**
 * 个人相册
 */
public class MyAlbumFragment extends BaseFragment<FragmentMyAlbumBinding, MyAlbumViewModel> {

    /**
     * Half of the refresh header's pull-down offset, used to translate the parallax image.
     */
    private int mOffset = 0;
    /**
     * Subtracted from mOffset when the parallax image is moved during a pull.
     */
    private int mScrollY = 0;
    /**
     * True while the app bar is collapsed beyond half its scroll range. It keeps the pull-down
     * parallax from moving the header in that state.
     */
    private boolean isDragLoadMore = false;

    @Override
    public void initView() {
        super.initView();

        // Makes the status bar transparent and pulls the content up beneath it. The toolbar
        // padding and header margin then keep both clear of the status bar.
        BarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT);
        BarUtils.subtractMarginTopEqualStatusBarHeight(getActivity().findViewById(R.id.content));
        StatusBarUtil.setPaddingSmart(getActivity(), binding.topToolbar);
        StatusBarUtil.setMargin(getActivity(), binding.header);

        binding.refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                if (isDragLoadMore) return;
                // The image moves at half the pull distance, so an offset of 200 translates it by
                // 100. The toolbar fades as the pull grows: percent 0.4 gives alpha 0.6. Math.min
                // keeps alpha at 0 once percent reaches 1.
                mOffset = offset / 2;
                binding.parallax.setTranslationY(mOffset - mScrollY);
                binding.topToolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });

        //初始化toolbar
        binding.topToolbar.setBackgroundColor(Color.TRANSPARENT);
        // The toolbar starts fully transparent and gets its colour and title back only as the app
        // bar collapses.
        binding.topToolbar.setTitleAlpha(0);
        BarUtils.setStatusBarLightMode(getActivity(), false);

        binding.recyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.white), SizeUtils.dp2px(9), SizeUtils.dp2px(9)));
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // White with its alpha byte cleared, so any alpha can be ORed into the top 8 bits
            // later.
            private int color = ContextCompat.getColor(getContext(), R.color.white) & 0x00ffffff;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Zero means fully expanded. The parallax is left where the refresh header placed
                // it.
                if (verticalOffset != 0) {
                    binding.parallax.setTranslationY(verticalOffset / 2);
                }

                // Half the collapse range is the threshold. For a range of 600, fading starts once
                // the offset passes 300.
                float titleBarHeight = (float) (appBarLayout.getTotalScrollRange() / 2.0);
                if (Math.abs(verticalOffset) > titleBarHeight) {
                    isDragLoadMore = true;
                    // For a range of 600 and an offset of -450, progress is (450 - 300) / 300 =
                    // 0.5. The title alpha becomes 0.5 and the background alpha (int)(127.5) = 127
                    // goes into the top byte. It is clamped so deeper offsets stay at 1.
                    float progress = (Math.abs(verticalOffset) - titleBarHeight) / titleBarHeight;
                    if (progress > 1) {
                        progress = 1;
                    }
                    binding.topToolbar.setTitleAlpha(progress);
                    binding.topToolbar.setBackgroundColor((int) (255 * progress) << 24 | color);
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        //必须保证alpha为1
                        binding.topToolbar.setTitleAlpha(1f);
                    }
                    // Past the threshold the toolbar is light, so the status bar switches to dark
                    // icons. Below the threshold it switches back and the toolbar is transparent
                    // again.
                    BarUtils.setStatusBarLightMode(getActivity(), true);
                } else {
                    BarUtils.setStatusBarLightMode(getActivity(), false);
                    binding.topToolbar.setBackgroundColor(Color.TRANSPARENT);
                    isDragLoadMore = false;
                }
            }
        });
        // The toolbar's right icon opens the circle message screen.
        binding.topToolbar.setOnIconRightListener(view -> startActivity(CircleMessageActivity.class));
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 注册一个监听的界面finish事件  刷新加载更多完成
        viewModel.uc.finishLoadmore.observe(this, o -> binding.refreshLayout.finishLoadMore());

        //完成刷新
        viewModel.uc.finishRefreshing.observe(this, o -> binding.refreshLayout.finishRefresh());

        //是否允许加载更多
        viewModel.uc.enableFinishLoadmore.observe(this, aBoolean -> {
            KLog.d("enableFinishLoadmore==" + aBoolean);
            binding.refreshLayout.setEnableLoadMore(aBoolean);
        });
        // Shows a tip confirm dialog with the event's text. Both the confirm and cancel handlers
        // do nothing, and autoDismiss closes the dialog on either button.
        viewModel.showDialogSingleLiveEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                String title = getString(R.string.dialog_title_tip);
                new XPopup.Builder(getActivity())
                        .autoDismiss(true)
                        .asConfirm(title, s,
                                getString(R.string.cancle_text), getString(R.string.ok_text),
                                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, () -> {
                    // do nothing
                }, false)
                        .show();
            }
        });

        //消息徽章
        final QBadgeView qBadgeView = new QBadgeView(getContext());
        // The badge is bound to the top-end corner of the toolbar. It has padding and no shadow,
        // and its text size and offsets are given in dp.
        qBadgeView.setBadgeTextSize(9.0f, true);
        qBadgeView.setGravityOffset(10.0f, 22.0f, true);
        qBadgeView.bindTarget(binding.topToolbar)
                .setBadgePadding(6.0f, true)
                .setShowShadow(false)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {

            }
        });

        viewModel.msgSingleLiveEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                KLog.d("消息：" + integer);
                // Each message count from the view model replaces the number shown on the badge.
                qBadgeView.setBadgeNumber(integer);
            }
        });

    }

    /**
     * Asks TelegramManager for the extended info of viewModel.mUserId. When a non-null result
     * arrives, it sets the gender icon (0 shows nearby_man, any other value nearby_women), the age
     * computed from birth, and the address. A null result or a timeout leaves the views unchanged.
     */
    private void loadUserInfoEx() {
        TelegramManager.getTelegramManager().getUserInfoEx(getContext(), viewModel.mUserId, new TgResultBlock<UserMyInfo>() {
            @Override
            public void onResult(Map<String, Object> clientData, JsonObject info, UserMyInfo userInfo) {
                if(null != userInfo){
                    binding.sexTagIv.setImageResource(userInfo.gender == 0 ? R.mipmap.nearby_man : R.mipmap.nearby_women);
                    binding.userAgeStr.setText(String.format(getString(R.string.age_year_old), Common.getAgeByBirth(userInfo.birth)));
                    binding.userAddressStr.setText(userInfo.getAddress());
                }
            }

            @Override
            public void onTimeout(Map<String, Object> clientData) {

            }

        });
    }

    @Override
    public void initData() {
        super.initData();
        Bundle data = getArguments();
        // The arguments reach the view model before loadUserInfoEx reads viewModel.mUserId.
        viewModel.setData(data);
        // 获取用户详细信息
        loadUserInfoEx();

    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_my_album;
    }
}
