/*
 * Sets up a tabbed pager of three circle feed pages and tracks which tab is selected, so that
 * attached pages can ask for it through getCurrentIndex. It also keeps an unread-count badge in
 * sync with TelegramManager. The camera button and onActivityResult share one MediaStoreCompat:
 * the first starts media picking and the second turns the picked result into a PostCircleActivity
 * launch. The badge is drawn once from the cached count, a fresh count is requested, and each
 * later EUser_Td_update_Circle_Unread_count event redraws it.
 */
package com.ja.openchat.ui.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityCircleHomeBinding;
import com.ja.openchat.ui.base.BaseFragmentPagerAdapter;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.circle.MediaInfo;
import com.zy.openchat.util.MediaStoreCompat;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 朋友圈首页：热门（公开）、关注、好友三页动态（CircleVisibleType 的 0、1、2）；右上角相机选图片/视频后去发布，未读数点开看评论消息
 */
public class CircleHomeActivity extends JaBaseActivity<ActivityCircleHomeBinding, BaseViewModel> implements OnCirclePagerListener {
    /**
     * Position of the last tab chosen by the user; starts at 0 to match the first page and is
     * written only by the tab listener.
     */
    private int currentIndex = 0;
    private TextView unreadNumText;
    /**
     * Created in initData and reused in onActivityResult, so the result handler works with the
     * same instance that started the pick.
     */
    private MediaStoreCompat mediaStoreCompat;

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected boolean isHaveEventBus() {
        // Returning true lets this activity receive TgEvents in onTgEvent, which is how the unread
        // badge learns about new counts.
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_circle_home;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.circle_text));
        mediaStoreCompat = new MediaStoreCompat(this);
        ImageView postButton = findViewById(R.id.iv_bar_right);
        postButton.setVisibility(View.VISIBLE);
        postButton.setImageResource(R.drawable.icon_camera);
        postButton.setOnClickListener(v -> PostCircleActivity.choosePostCircleMedia(mediaStoreCompat, this));
        unreadNumText = findViewById(R.id.unreadNumText);
        unreadNumText.setOnClickListener(v -> CircleMessageActivity.start(this));
        // Shows the locally cached count right away (it must come after unreadNumText is
        // assigned), then asks the manager for a fresh value that arrives later as an event.
        showUnreadCount();
        TelegramManager.getTelegramManager().getCircleUnreadCount();

        List<Fragment> fragments = new ArrayList<>();
        // The integers 0, 1 and 2 must stay in the same order as the three titles added below,
        // because the adapter pairs fragments and titles by index.
        fragments.add(CircleHomeFragment.newInstance(0));
        fragments.add(CircleHomeFragment.newInstance(1));
        fragments.add(CircleHomeFragment.newInstance(2));
        List<String> titleData = new ArrayList<>();
        titleData.add(getString(R.string.popular_text));
        titleData.add(getString(R.string.unfocus_text));
        titleData.add(getString(R.string.friend_text));
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titleData);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all three fragments alive while swiping, so no
        // feed is rebuilt when its tab comes back into view.
        binding.viewPager.setOffscreenPageLimit(titleData.size());
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a real selection updates the index; unselect and reselect events are
                // ignored.
                currentIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the shared helper, which decides whether it belongs to the
        // media pick; on success the chosen MediaInfo list opens the post screen, and a cancel
        // does nothing.
        PostCircleActivity.onActivityResultForPostCircleMedia(mediaStoreCompat, this, requestCode, resultCode, data, new PostCircleMediaCallback() {
            @Override
            public void onSuccess(ArrayList<MediaInfo> beans) {
                PostCircleActivity.startActivity(CircleHomeActivity.this, beans);
            }

            @Override
            public void onCancle() {

            }
        });
    }

    @Override
    public void onTgEvent(TgEvent event) {
        // Other event types and null events are ignored.
        if (event != null && event.event == TelegramManager.EUser_TgEvent.EUser_Td_update_Circle_Unread_count) {
            showUnreadCount();
        }
    }

    /**
     * Reads the manager's cached count: for example 5 shows "5", while 0 or a negative value hides
     * the badge.
     */
    private void showUnreadCount() {
        int count = TelegramManager.getTelegramManager().mCircleUnreadCount;
        unreadNumText.setText(String.valueOf(count));
        unreadNumText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
