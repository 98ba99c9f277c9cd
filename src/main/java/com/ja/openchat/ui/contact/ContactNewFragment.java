/*
 * Shows the user's contacts as a list grouped under letter headers, with a header view for search
 * and groups and a side index bar that scrolls to a group. reloadContacts reads the cached
 * contacts, sorts them by displayName_full_py, and rebuilds sectionList, the list the adapter
 * draws from. It also replaces the index bar's keys with only the letters that have contacts.
 * Telegram events, delivered on the main thread, either redraw rows or schedule a reload 300 ms
 * later, and destroying the view cancels that pending reload. Tapping a contact row requests a
 * private chat and opens ChatActivity with it.
 */
package com.ja.openchat.ui.contact;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentContactNewBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.contact.search.PublicSearchFragment;
import com.ja.openchat.viewmodels.ContactListViewModel;
import com.ja.openchat.views.SideIndexBar;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactNewFragment extends BaseFragment<FragmentContactNewBinding, ContactListViewModel>{
    /**
     * This is the same list instance the adapter was built with, so reloadContacts must clear and
     * refill it in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<Section> sectionList = new ArrayList<>();
    public ContactListAdapter contactListAdapter;
    /**
     * Posts to the main looper so reloads touch views on the UI thread; the single Runnable
     * instance lets removeCallbacks cancel a pending reload.
     */
    private final Handler contactReloadHandler = new Handler(Looper.getMainLooper());
    private final Runnable contactReloadRunnable = this::reloadContacts;

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_contact_new;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();

        // The right bar button is hidden and given no click handler on this screen.
        binding.ivBarRight.setVisibility(View.GONE);
        binding.ivBarRight.setOnClickListener(null);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        //设置Adapter

        contactListAdapter = new ContactListAdapter(R.layout.adapter_contact_list, R.layout.adapter_section_contact_list, sectionList);
        binding.recyclerView.setAdapter(contactListAdapter);

        //添附加view
        View headerView = getLayoutInflater().inflate(R.layout.header_contact_view, binding.recyclerView, false);
        headerView.findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startContainerActivity(PublicSearchFragment.class.getCanonicalName());
            }
        });


        LinearLayout groupLayout = headerView.findViewById(R.id.ll_conversation_group);
        groupLayout.setVisibility(View.VISIBLE);
        groupLayout.setOnClickListener(view -> startContainerActivity(GroupListFragment.class.getCanonicalName()));

        // 添加header
        contactListAdapter.addHeaderView(headerView);

        // The first reload shows whatever contacts are already cached, and a contact sync is then
        // requested from the manager.
        reloadContacts();
        TelegramManager.getTelegramManager().syncMyContacts();

        // 添加右侧滑动监听
        binding.slide.setOnIndexChangedListener((index, position) -> {
            // Scans for the header whose title equals the first character of the chosen index, so
            // picking "C" scrolls to the "C" header; the first match wins.
            for(int i=0;i < sectionList.size();i++) {
                if (sectionList.get(i).isHeader() && ((SectionInfo)sectionList.get(i).getObject()).title.equals(String.valueOf(index.charAt(0)))) {
                    binding.recyclerView.scrollToPosition(i);
                    break;
                }
            }
        });

        binding.slide.setOverlayTextView(binding.tvIndicate);

        //Item事件
        contactListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The position is used as an index into sectionList, so out-of-range taps are
                // dropped.
                if (sectionList == null || sectionList.size() <= 0)
                    return;
                if (position < 0 || position >= sectionList.size())
                    return;
                Object object = sectionList.get(position).getObject();
                // Header rows hold a SectionInfo rather than a UserInfo, so tapping a header does
                // nothing.
                if (object instanceof UserInfo) {
                    final UserInfo userInfo = (UserInfo) object;

                    // A null chat is ignored, and a timeout is silently dropped, so the tap then
                    // has no visible effect.
                    TelegramManager.getTelegramManager().createPrivateChat(getContext(), userInfo.id, new TgResultBlock<ChatInfo>() {
                        @Override
                        public void onResult(Map<String, Object> extra, JsonObject req, ChatInfo chatInfo) {
                            if (chatInfo != null) {
                                ChatActivity.startActivity(getContext(), chatInfo);
                            }
                        }
                        @Override
                        public void onTimeout(Map<String, Object> extra) {

                        }
                    });
                }
            }
        });
    }

    public void reloadContacts() {
        sectionList.clear();
        List<UserInfo> userInfos = TelegramManager.getTelegramManager().getTgData().getMyContacts();

        // Both names set means plain string order. Otherwise Boolean.compare puts empty names
        // last: for A "li" and B "", compare(false, true) is -1, so A comes first. Two empty names
        // compare as equal.
        if (userInfos.size() > 1) {
            Collections.sort(userInfos, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo userInfoA, UserInfo userInfoB) {

                    if (!StringUtils.isEmpty(userInfoA.displayName_full_py) && !StringUtils.isEmpty(userInfoB.displayName_full_py)) {
                        return userInfoA.displayName_full_py.compareTo(userInfoB.displayName_full_py);
                    }

                    return Boolean.compare(StringUtils.isEmpty(userInfoA.displayName_full_py), StringUtils.isEmpty(userInfoB.displayName_full_py));
                }
            });
        }

        // One bucket per default index key. A contact goes under the upper-cased first character
        // of displayName_full_py, or under "#" when the name is empty or that character is not a
        // key, so "#" must be among the default keys.
        Map<String,List<UserInfo>> sectionMap = new HashMap<>();
        for (String key: SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            sectionMap.put(key, new ArrayList<>());
        }

        // Only the keys are used, as a set of letters that have at least one contact.
        Map<String, String> usedKeyMap = new HashMap<>();
        for (UserInfo userInfo:userInfos) {
            if (!StringUtils.isEmpty(userInfo.displayName_full_py)) {
                if (sectionMap.get(String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0))) != null) {
                    usedKeyMap.put(String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0)), "");
                }
                else {
                    usedKeyMap.put("#", "");
                }
            }else {
                usedKeyMap.put("#", "");
            }
        }

        List<String> usedKeyList = new ArrayList<>();
        // Walking the default key array keeps the index bar in its order rather than HashMap
        // order.
        for (String key : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            if (usedKeyMap.containsKey(key)) {
                usedKeyList.add(key);
            }
        }

        String[] keys = usedKeyList.toArray(new String[]{});

        // The index bar now lists only used keys; contacts "an", "bo" and one with no name give A,
        // B and #.
        binding.slide.DEFAULT_INDEX_ITEMS = keys;
        binding.slide.setEnableItemHeight(true);
        binding.slide.refresh();

        // Contacts are added in sorted order, so each bucket stays sorted.
        for (UserInfo userInfo:userInfos) {
            if (!StringUtils.isEmpty(userInfo.displayName_full_py)) {
                if (sectionMap.get(String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0))) != null) {
                    sectionMap.get(String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0))).add(userInfo);
                }
                else {
                    sectionMap.get("#").add(userInfo);
                }
            }else {
                sectionMap.get("#").add(userInfo);
            }
        }

        // Each used key adds a header Section titled with the key, followed by one row Section per
        // contact in its bucket.
        for (String sectionKey : binding.slide.DEFAULT_INDEX_ITEMS) {

            if (sectionMap.get(sectionKey).size() > 0) {

                sectionList.add(new Section(true, new SectionInfo(sectionKey)));

                for (UserInfo userInfo: sectionMap.get(sectionKey)) {
                    sectionList.add(new Section(false, userInfo ));
                }
            }
        }

        // The whole list is redrawn, since headers and rows may all have shifted.
        contactListAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event){
        switch (event.event) {

            // A new photo changes no grouping, so redrawing the rows is enough.
            case EUser_Td_Contact_Photo_Ok:
            {
                contactListAdapter.notifyDataSetChanged();
            }
            break;
            // A removal always changes the list, so a reload is scheduled.
            case EUser_Td_Remove_Contact:
            {
                scheduleReloadContacts();
            }
            break;
            case EUser_Td_UpdateContactInfo:
            case EUser_Td_AddNewContactInfo:
            {
                // Updates and additions reload only when they concern a contact.
                if (shouldReloadContactList(event.data)) {
                    scheduleReloadContacts();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Null data triggers a reload. Data of any other type than UserInfo is ignored. A user
     * triggers a reload only if isMyContact reports its id as a contact.
     */
    private boolean shouldReloadContactList(Object data) {
        if (data == null) {
            return true;
        }
        if (!(data instanceof UserInfo)) {
            return false;
        }
        return TelegramManager.getTelegramManager().getTgData().isMyContact(((UserInfo) data).id);
    }

    private void scheduleReloadContacts() {
        // Cancelling before posting turns a burst of events into one reload, run 300 ms after the
        // last event.
        contactReloadHandler.removeCallbacks(contactReloadRunnable);
        contactReloadHandler.postDelayed(contactReloadRunnable, 300);
    }

    @Override
    public void onDestroyView() {
        // Stops a pending reload from running against the binding after the view is gone.
        contactReloadHandler.removeCallbacks(contactReloadRunnable);
        super.onDestroyView();
    }
}
