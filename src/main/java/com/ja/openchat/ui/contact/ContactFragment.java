/*
 * Hosts the contacts screen as three swipeable tabs for friends, groups and the address book, with
 * titles held in mDataList. initView fills that list before calling initMagicIndicator, because
 * the tab navigator and the ViewPager adapter both take their page count from its size.
 * ViewPagerHelper links the indicator to the pager, so a swipe and a tab tap move both together.
 * onActivityResult takes a user picked elsewhere, creates a private chat with them and opens it.
 */
package com.ja.openchat.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentContactBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.viewmodels.ContactViewModel;
import com.ja.openchat.views.ScaleTransitionPagerTitleView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ContactFragment extends BaseFragment<FragmentContactBinding, ContactViewModel> {


    /**
     * Child pages are created on first request by the pager adapter and kept here, so repeated
     * getItem calls for the same index return the same instance.
     */
    private ContactListFragment contactListFragment;
    private GroupListFragment groupListFragment;
    private MobileContactFragment mbContactFragment;

    /**
     * Tab titles. Their count is the page count for both the navigator and the pager, so their
     * order must match the index cases in getItem: 0 is contacts, 1 is groups and any other index
     * is the mobile contacts page.
     */
    List<String> mDataList = new ArrayList<>();
    @Override
    public void initView() {

        super.initView();

        // Clearing first keeps exactly three titles if initView runs again on the same fragment
        // instance.
        mDataList.clear();
        mDataList.add(getString(R.string.friend_text));
        mDataList.add(getString(R.string.group_text));
        mDataList.add(getString(R.string.address_book));


        // Must run after mDataList is filled, because both adapters read its size.
        initMagicIndicator();
        // The right-hand bar button is not used on this screen, so it is hidden and its click
        // listener removed.
        binding.ivBarRight.setVisibility(View.GONE);
        binding.ivBarRight.setOnClickListener(null);

    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = binding.magicIndicator;
        magicIndicator.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_default_bg));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // The normal and selected colours are both black, so the selected tab is marked by
                // the scaling title view and the line indicator, not by colour.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap only moves the pager; the indicator then follows through the
                        // ViewPagerHelper binding.
                        binding.viewPager.setCurrentItem(index);
                    }
                });

                simplePagerTitleView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The accelerate and decelerate interpolators move the underline's leading and
                // trailing ends at different rates while it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // dip2px converts 3dp to pixels for the screen density, e.g. 9px at density 3.0.
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.BLACK);
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 3.0F;
                } else if (index == 1) {
                    return 1.2F;
                } else {
                    return 1.0F;
                }
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // The pages belong to the child fragment manager, so they live and are restored with this
        // fragment; FragmentPagerAdapter calls getItem only when that manager does not already
        // hold a fragment for the position.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                if (i == 0) {
                    if (contactListFragment == null) {
                        contactListFragment = new ContactListFragment();
                    }
                    return contactListFragment;
                } else if (i == 1) {
                    if (groupListFragment == null) {
                        groupListFragment = new GroupListFragment();
                    }
                    return groupListFragment;
                } else {
                    if (mbContactFragment == null) {
                        mbContactFragment = new MobileContactFragment();
                    }
                    return mbContactFragment;
                }
            }

            @Override
            public int getCount() {
                return mDataList.size();
            }
        });
        // Forwards pager scroll and selection events to the indicator, so the underline tracks
        // swipes.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 272 is handled, and resultCode is not examined. A result with no data,
        // or with no "user" extra, does nothing.
        if (requestCode == 272) {
            if (data != null) {
                UserInfo contactUser = data.getParcelableExtra("user");
                if (contactUser != null) {
                    // Chat creation is asynchronous. A returned ChatInfo opens the chat screen, a
                    // null result does nothing, and a timeout shows a short request-error toast.
                    TelegramManager.getTelegramManager().createPrivateChat(getContext(), contactUser.id, new TgResultBlock<ChatInfo>() {
                        @Override
                        public void onResult(Map<String, Object> params, JsonObject data, ChatInfo rcdata) {
                            if ( rcdata != null) {
                                ChatActivity.startActivity( getContext(), rcdata  );
                            }
                        }

                        @Override
                        public void onTimeout(Map<String, Object> params) {
                            ToastUtils.showShort(getString(R.string.request_error));
                        }
                    });
                }
            }
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_contact;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
