/*
 * Shows one red packet from a parcelable extra: a header with the sender, the title, the current
 * user's share and a summary, followed by a list of the users who took a share. initView first
 * inflates the header and binds its views through initHeaderView, and only then fills them from
 * the packet. The back button is pushed below the status bar, because setStatusBar makes the bar
 * transparent.
 */
package com.ja.openchat.ui.chat.redpacket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityRedPacketDetailBinding;
import com.ja.openchat.ui.me.WalletFragment;
import com.ja.openchat.viewmodels.RedPacketDetailViewModel;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 红包详情
 */
public class RedPacketDetailActivity extends BaseActivity<ActivityRedPacketDetailBinding, RedPacketDetailViewModel> {
    /**
     * @param context
     * @param packet  红包数据
     */
    public static void startActivity(Context context, RedPacketInfo packet) {
        Intent it = new Intent(context, RedPacketDetailActivity.class);
        // The key must match the one read in initView; otherwise mRedPacketInfo stays null and
        // only the empty header and list appear.
        it.putExtra("packetInfo", packet);
        context.startActivity(it);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            mRedPacketInfo = getIntent().getParcelableExtra("packetInfo");
        }

        binding.backBtn.setOnClickListener(v -> finish());
        mAdapter = new RedPacketDetailAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mAdapter);

        View headerView = LayoutInflater.from(this).inflate(R.layout.view_red_packet_detail_header, binding.recyclerView, false);
        // The header fields are found here, and they must be assigned before the block below calls
        // setText on them, or those calls throw NullPointerException.
        initHeaderView(headerView);
        mAdapter.addHeaderView(headerView);

        ((ViewGroup.MarginLayoutParams) binding.backBtn.getLayoutParams()).topMargin = ImmersionBar.getStatusBarHeight(this);

        // With no packet the header keeps its layout defaults and the list gets no data.
        if (mRedPacketInfo != null) {
            UserInfo sender = UserInfo.getUserInfo(mRedPacketInfo.from);
            red_sender.setText(String.format("%s发出的现金红包", sender != null ? sender.displayName() : ""));
            red_title.setText(mRedPacketInfo.title);
            // A share of exactly 0 is treated as the current user having taken nothing, so the
            // amount, its label and the wallet link are hidden.
            if (mRedPacketInfo.curUserRpPrice() == 0.0f) {
                red_money.setVisibility(View.GONE);
                red_money_lable.setVisibility(View.GONE);
                wallet_btn.setVisibility(View.GONE);
            } else {
                wallet_btn.setVisibility(View.VISIBLE);
                red_money.setVisibility(View.VISIBLE);
                red_money_lable.setVisibility(View.VISIBLE);
                red_money.setText(String.valueOf(mRedPacketInfo.curUserRpPrice()));
            }
            // Type 1 is the private-chat type set by the sending screen: it hides the divider
            // lines around the summary. Group types show both lines.
            if (mRedPacketInfo.type == 1) {
                //私聊
                center_line.setVisibility(View.INVISIBLE);
                group_content.setVisibility(View.VISIBLE);
                list_line.setVisibility(View.GONE);
                group_content.setText(mRedPacketInfo.detailDes());
            } else {
                center_line.setVisibility(View.VISIBLE);
                group_content.setVisibility(View.VISIBLE);
                list_line.setVisibility(View.VISIBLE);
                group_content.setText(mRedPacketInfo.detailDes());
                // The best user id is passed before setNewInstance so rows are bound with it.
                // setBestUserId does not refresh rows already shown.
                if (mRedPacketInfo.isDone()) {
                    mAdapter.setBestUserId(mRedPacketInfo.bestUserId());
                }
            }
            mAdapter.setNewInstance(mRedPacketInfo.users);
        }
    }

    /**
     * Filled from the intent in initView. The header fields below are set by initHeaderView and
     * stay null until it runs.
     */
    private RedPacketInfo mRedPacketInfo;
    private RedPacketDetailAdapter mAdapter;
    private TextView red_sender;//发出的现金红包
    private TextView red_title;//恭喜发财 大吉大利
    private TextView red_money;
    private TextView wallet_btn;//余额
    private View center_line;
    private TextView group_content;
    private View list_line;
    private TextView red_money_lable;

    /**
     * Binds header views by id from the inflated header. The wallet text opens the wallet screen
     * through startContainerActivity.
     */
    private void initHeaderView(View headView) {
        red_sender = headView.findViewById(R.id.red_sender);
        red_title = headView.findViewById(R.id.red_title);
        red_money = headView.findViewById(R.id.red_money);
        wallet_btn = headView.findViewById(R.id.wallet_btn);
        center_line = headView.findViewById(R.id.center_line);
        group_content = headView.findViewById(R.id.group_content);
        list_line = headView.findViewById(R.id.list_line);
        red_money_lable = headView.findViewById(R.id.red_money_lable);

        wallet_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startContainerActivity(WalletFragment.class.getCanonicalName());
            }
        });
    }

    /**
     * A transparent status bar lets the header show through it, which is why initView adds the
     * status bar height to the back button's top margin.
     */
    @Override
    public void setStatusBar() {
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    public RedPacketDetailViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(RedPacketDetailViewModel.class);
    }

}
