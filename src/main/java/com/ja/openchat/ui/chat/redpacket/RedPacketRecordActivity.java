/*
 * Shows two tabs of red packet records, received and sent. Each tab is a RedPacketRecordFragment
 * built with a different number, and both share one pager linked to the tab bar.
 */
package com.ja.openchat.ui.chat.redpacket;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;
import com.ja.openchat.ui.message.adapter.SimpleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

public class RedPacketRecordActivity extends BaseActivity {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_red_packet_record;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @BindView(R.id.tv_bar_title)
    AppCompatTextView tvBarTitle;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void initView() {
        super.initView();
        // Binding runs after super.initView and before the annotated fields are used below. Until
        // then tvBarTitle, tablayout and viewPager are null.
        ButterKnife.bind(this);
        tvBarTitle.setText("红包记录");
        List<Fragment> fragments = new ArrayList<>();
        // The fragment order must match the tab title array: 1 goes under the first title and 2
        // under the second.
        fragments.add(RedPacketRecordFragment.newInstance(1));
        fragments.add(RedPacketRecordFragment.newInstance(2));
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                fragments, new String[]{"收到的红包", "发出的红包"});
        viewPager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewPager);
    }

    /**
     * Wired to the back icon by the binding class, which calls this through a debouncing click
     * listener.
     */
    @OnClick(R.id.iv_bar_back)
    public void onClick() {
        finish();
    }
}
