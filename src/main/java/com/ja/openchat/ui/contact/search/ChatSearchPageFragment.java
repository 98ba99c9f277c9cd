/*
 * A page of a search screen that shows the section list held by its ChatSearchPageViewModel and
 * opens whatever a tapped row contains. initData reads the type argument and links the view model
 * to the activity-scoped ChatSearchViewModel, so every page in the same activity shares that
 * search state. initViewObservable passes type to the view model as its position, and doSearch
 * forwards to the view model, which fills sectionList and notifies the adapter it was given.
 */
package com.ja.openchat.ui.contact.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentChatSearchPageBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.contact.ContactDetailSingleActivity;
import com.ja.openchat.viewmodels.ChatSearchPageViewModel;
import com.ja.openchat.viewmodels.ChatSearchViewModel;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.BaseFragment;

public class ChatSearchPageFragment extends BaseFragment<FragmentChatSearchPageBinding, ChatSearchPageViewModel> {
    private int type;
    private PublicSearchSectionAdapter publicSearchSectionAdapter;

    /**
     * type is saved in the arguments so it is restored when the fragment is recreated. initData
     * reads it back and initViewObservable passes it on as the position.
     */
    public static ChatSearchPageFragment newInstance(int type, long userId){
        ChatSearchPageFragment publicSearchPageFragment = new ChatSearchPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("userId", userId);
        publicSearchPageFragment.setArguments(bundle);
        return publicSearchPageFragment;
    }

    @Override
    public void initView() {
        initList();
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter wraps viewModel.sectionList directly, so rows change only when the view
        // model edits that list and notifies this adapter.
        publicSearchSectionAdapter = new PublicSearchSectionAdapter(R.layout.adapter_section_contact_list, viewModel.sectionList);
        binding.recyclerView.setAdapter(publicSearchSectionAdapter);
        viewModel.setAdapter(publicSearchSectionAdapter);

        publicSearchSectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only positions inside viewModel.sectionList are handled, so taps are ignored
                // while the list is empty or being refilled.
                if (viewModel.sectionList != null && viewModel.sectionList.size() > 0 && position >= 0 && position < viewModel.sectionList.size()) {
                    Object object = viewModel.sectionList.get(position).getObject();

                    // A user opens contact detail, a message opens its chat only if chatInfo finds
                    // it, and a chat row opens that chat. Other row objects do nothing.
                    if (object instanceof UserInfo) {
                        UserInfo userInfo = (UserInfo) object;
                        ContactDetailSingleActivity.start(getActivity(), userInfo);
                    } else if (object instanceof MessageInfo) {
                        MessageInfo messageInfo = (MessageInfo) object;
                        ChatInfo chat = TelegramManager.getTelegramManager().getTgData().chatInfo(messageInfo.chat_id);
                        if (chat != null){
                            ChatActivity.startActivity(getActivity(), chat);
                        }
                    } else if (object instanceof ChatInfo) {
                        ChatInfo chatInfo = (ChatInfo) object;
                        if (chatInfo != null){
                            ChatActivity.startActivity(getActivity(), chatInfo);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments type stays 0.
            type = bundle.getInt("type");
        }

        // Scoped to the activity, so every page created in the same activity gets the same
        // ChatSearchViewModel instance.
        ChatSearchViewModel chatSearchViewModel = ViewModelProviders.of(getActivity()).get(ChatSearchViewModel.class);
        viewModel.setChatSearchViewModel(chatSearchViewModel);
        viewModel.setActivity(getActivity());
    }

    public void doSearch(int keyType) {
        viewModel.doSearch(keyType);
    }

    @Override
    public void initViewObservable() {
        viewModel.setPosition(type);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_chat_search_page;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
