/*
 * Builds the chat list screen. A swipe menu, item clicks and a long-press dialog send actions to
 * MsgViewModel, which also gets the adapter so it can update the list it shows. Filter tabs set
 * the model's filter type. initData loads the connection state and the chat list, and
 * onDestroyView stops the model's refresh timer. onResume shows a notice whenever system
 * notifications for the app are off.
 */
package com.ja.openchat.ui.message;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentMessageBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.message.adapter.RecentMessageListAdapter;
import com.ja.openchat.viewmodels.MsgViewModel;
import com.ja.openchat.views.BottomSelectionDialog;
import com.lxj.xpopup.XPopup;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.zy.openchat.core.model.message.ChatInfo;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 消息页：会话列表（置顶、免打扰、清空聊天记录、删除），连接状态，搜索入口
 */
public class MsgFragment extends BaseFragment<FragmentMessageBinding, MsgViewModel> {
    /**
     * Created in initView and shared with the view model; the listeners read this field when they
     * fire, so it is set by the time any item can be clicked.
     */
    private RecentMessageListAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_message;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public MsgViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(MsgViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        viewModel.setContext(getActivity());
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setSwipeMenuCreator(creator);
        // The close happens before the action, and the menu index matches the creator order below:
        // index 0 clears history and any other index deletes the chat.
        binding.rv.setOnItemMenuClickListener((menuBridge, position) -> {
            menuBridge.closeMenu();
            ChatInfo chat = adapter.getItem(position);
            if (menuBridge.getPosition() == 0) {
                viewModel.clickClearHistory(this, chat);
            } else {
                viewModel.clickDelete(this, chat);
            }
        });
        binding.rv.setOnItemClickListener((view, position) -> ChatActivity.startActivity(getContext(), adapter.getItem(position)));
        binding.rv.setOnItemLongClickListener((view, position) -> showChatMenu(adapter.getItem(position)));
        // The adapter is built on the list held in viewModel.chatList and registered with the
        // model before being attached to the RecyclerView.
        adapter = new RecentMessageListAdapter(R.layout.item_search_message_list, viewModel.chatList.get());
        viewModel.setadapter(adapter);
        binding.rv.setAdapter(adapter);

        // Any checked id other than the contact and group tabs selects the "all" filter.
        binding.chatFilterTabs.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.chat_filter_contact) {
                viewModel.setChatFilterType(MsgViewModel.CHAT_FILTER_CONTACT);
            } else if (checkedId == R.id.chat_filter_group) {
                viewModel.setChatFilterType(MsgViewModel.CHAT_FILTER_GROUP);
            } else {
                viewModel.setChatFilterType(MsgViewModel.CHAT_FILTER_ALL);
            }
        });
        // Hiding the notice lasts only until the next onResume, which checks notification
        // permission again.
        binding.noticeCloseImageView.setOnClickListener(v -> binding.noticeLayout.setVisibility(View.GONE));
    }

    @Override
    public void initData() {
        super.initData();
        // The connection state is refreshed before the chat list is reset.
        viewModel.refreshConnectionState();
        viewModel.resetChatList();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.noticeLayout.setVisibility(NotificationManagerCompat.from(getContext()).areNotificationsEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Stopped before the view is torn down, so the timer does not keep working for a destroyed
        // view.
        viewModel.stopRefreshTimer();
        super.onDestroyView();
    }

    /**
     * Runs for each row when its menu is needed, so getContext is read then and not when the
     * fragment is built. It adds two right-side items of 72dp each: clear first (index 0), then
     * delete (index 1).
     */
    private final SwipeMenuCreator creator = (leftMenu, rightMenu, position) -> {
        int width = SizeUtils.dp2px(72);
        rightMenu.addMenuItem(new SwipeMenuItem(getContext())
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bdbdbd))
                .setText(R.string.empty_text)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        rightMenu.addMenuItem(new SwipeMenuItem(getContext())
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red8))
                .setText(R.string.delete_text)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
    };

    /** 长按会话：置顶、免打扰、删除 */
    private void showChatMenu(ChatInfo chat) {
        // Dialog positions 0 and 1 pin and mute; any other position deletes the chat, and the
        // handler acts on the item the dialog returns.
        new XPopup.Builder(getContext())
                .asCustom(new BottomSelectionDialog(getContext(), chat, getString(R.string.delete_text), (position, item) -> {
                    if (position == 0) {
                        viewModel.clickPin(this, item);
                    } else if (position == 1) {
                        viewModel.clickMute(this, item);
                    } else {
                        viewModel.clickDelete(this, item);
                    }
                }))
                .show();
    }
}
