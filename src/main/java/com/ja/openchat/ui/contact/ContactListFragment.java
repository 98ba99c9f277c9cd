/*
 * Shows the user's contacts grouped under letter headers, with a search header, a side index bar
 * that jumps to a letter, and tap-to-chat. reloadContacts clears sectionList, the list handed to
 * the adapter, rebuilds it from the contacts held by TelegramManager, then notifies the adapter.
 * Event-bus updates reach it through a 300 ms debounce on the main looper, and onDestroyView
 * cancels any reload still queued. initView must run before any reload, because it creates the
 * adapter that reloadContacts notifies.
 */
package com.ja.openchat.ui.contact;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentContactListBinding;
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

public class ContactListFragment extends BaseFragment<FragmentContactListBinding, ContactListViewModel> {

    public ContactListAdapter contactListAdapter;
    /**
     * Flat list of header rows and contact rows in display order. The side index bar and the click
     * handler both use an index into this list as a row position.
     */
    private List<Section> sectionList = new ArrayList<>();
    private final Handler contactReloadHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so that removeCallbacks can find and drop a reload that is already
     * queued.
     */
    private final Runnable contactReloadRunnable = this::reloadContacts;

    @Override
    public void initView() {

        super.initView();

        LinearLayoutManager layoutManager = new LinearLayoutManager( getActivity() );
        layoutManager.setOrientation( RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        contactListAdapter = new ContactListAdapter(R.layout.adapter_contact_list, R.layout.adapter_section_contact_list, sectionList );
        binding.recyclerView.setAdapter( contactListAdapter );

        // The search header is added as an adapter header view, so it scrolls with the list;
        // tapping its search area opens PublicSearchFragment in a container activity.
        View searchHeaderView = getLayoutInflater().inflate(R.layout.header_contact_view, binding.recyclerView, false );
        View searchView = searchHeaderView.findViewById( R.id.search_layout);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startContainerActivity(PublicSearchFragment.class.getCanonicalName());
            }
        });
        contactListAdapter.addHeaderView(searchHeaderView);

        // Builds the list at once from cached contacts, then requests a contact sync; changes that
        // arrive later come in as TgEvents handled in onTgEvent.
        reloadContacts();
        TelegramManager.getTelegramManager().syncMyContacts();

        //滑动索引
        binding.slide.setOnIndexChangedListener((text, position) -> {
            // Scans for the header whose title equals the first character of the touched index
            // label, e.g. touching "C" scrolls to the "C" header. A letter with no contacts has no
            // header, so the list does not move.
            for (int i = 0 ; i < sectionList.size() ; ++ i) {
                Section section = sectionList.get(i);
                if( section.isHeader() ) {
                    SectionInfo sectionInfo = (SectionInfo)section.getObject();
                    if (sectionInfo.title.equals(String.valueOf(text.charAt(0)))) {
                        binding.recyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        });
        binding.slide.setOverlayTextView(binding.tvIndicate);


        contactListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The bounds check rejects positions outside sectionList. Header rows hold a
                // SectionInfo, so the instanceof test skips them.
                if (sectionList != null && sectionList.size() > 0 && position >= 0 && position < sectionList.size()) {
                    Section _item = sectionList.get(position);
                    Object obj = _item.getObject();
                    if ( obj instanceof UserInfo) {

                        UserInfo item = (UserInfo)obj;

                        // Opens the chat once createPrivateChat returns a ChatInfo; a null result
                        // or a timeout leaves the user on this screen.
                        TelegramManager.getTelegramManager().createPrivateChat(getContext(), item.id, new TgResultBlock<ChatInfo>() {
                            @Override
                            public void onResult(Map<String, Object> params, JsonObject data, ChatInfo rcdata) {
                                if ( rcdata != null) {
                                    ChatActivity.startActivity( getContext(), rcdata  );
                                }
                            }

                            @Override
                            public void onTimeout(Map<String, Object> params) {

                            }
                        });


                    }
                }
            }
        });
    }

    public void reloadContacts( )
    {
        sectionList.clear();

        List<UserInfo> allContacts = TelegramManager.getTelegramManager().getTgData().getMyContacts();
        // Sorting is skipped for zero or one contact. The comparator orders by displayName_full_py
        // and puts empty values first, e.g. "", "bo" and "an" sort to "", "an", "bo". The list
        // returned by getMyContacts is sorted in place.
        if (allContacts.size() > 1) {

            Collections.sort(allContacts, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo o1, UserInfo o2) {
                    boolean empty1 = StringUtils.isEmpty( o1.displayName_full_py);
                    boolean empty2 = StringUtils.isEmpty( o2.displayName_full_py);
                    if ( empty1 || empty2) {
                        return empty1 == empty2 ? 0 : (empty1 ? -1 : 1);
                    }
                    return o1.displayName_full_py.compareTo( o2.displayName_full_py );
                }
            });
        }


        // One empty bucket is made per index label, so a lookup for any known label never returns
        // null.
        Map<String, List<UserInfo>> itemMap = new HashMap<>();
        for (String s : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            itemMap.put(s, new ArrayList<>());
        }

        // Each contact goes to the bucket named by the upper-cased first character of
        // displayName_full_py. An empty value, or a character that is not an index label, goes to
        // "#", so this loop needs "#" to be one of the labels. For example, "li" lands in "L" if
        // "L" is a label.
        for ( UserInfo item : allContacts) {
            if ( StringUtils.isEmpty( item.displayName_full_py)) {
                itemMap.get( String.valueOf("#")).add(item);
                continue;
            }
            if ( itemMap.get( String.valueOf( item.displayName_full_py.toUpperCase().charAt(0))) != null)
            {
                itemMap.get( String.valueOf( item.displayName_full_py.toUpperCase().charAt(0))).add(item);
            }
            else
            {
                itemMap.get( String.valueOf( "#")).add(item);
            }
        }

        // Sections follow label order, and empty buckets get no header. Within a bucket contacts
        // keep their sorted order, e.g. "bo", "an" and "ben" give header A, an, header B, ben, bo.
        for ( String indexKey : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            List<UserInfo> tmpList  = itemMap.get( indexKey );
            if ( tmpList.size() > 0) {

                sectionList.add(new Section( true, new SectionInfo(indexKey) ));
                for ( UserInfo item : tmpList ) {
                    Section section = new Section( false, item);
                    sectionList.add(section);
                }
            }
        }

        // A full refresh, because the whole row list was rebuilt.
        contactListAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent( TgEvent tgEvent) {
        switch ( tgEvent.event )
        {
            // A photo arriving changes only avatars, so the rows are redrawn without rebuilding
            // the sections.
            case EUser_Td_Contact_Photo_Ok:
                contactListAdapter.notifyDataSetChanged();
                break;
            // Remove, update and add events go through the debounce, so a burst of them causes a
            // single rebuild.
            case EUser_Td_Remove_Contact:
                scheduleReloadContacts();
                break;
            case EUser_Td_UpdateContactInfo:
            case EUser_Td_AddNewContactInfo:
                if (shouldReloadContactList(tgEvent.data)) {
                    scheduleReloadContacts();
                }
                break;
        }
    }

    private boolean shouldReloadContactList(Object data) {
        // With no payload the change cannot be narrowed down, so the list reloads. A payload that
        // is not a UserInfo is ignored, and a UserInfo triggers a reload only if that user is one
        // of my contacts.
        if (data == null) {
            return true;
        }
        if (!(data instanceof UserInfo)) {
            return false;
        }
        return TelegramManager.getTelegramManager().getTgData().isMyContact(((UserInfo) data).id);
    }

    private void scheduleReloadContacts() {
        contactReloadHandler.removeCallbacks(contactReloadRunnable);
        // Dropping the queued run before posting restarts the 300 ms wait, so the reload happens
        // 300 ms after the last event in a burst.
        contactReloadHandler.postDelayed(contactReloadRunnable, 300);
    }

    @Override
    public void onDestroyView() {
        // Cancels first, so a queued reload cannot run once the view is being torn down.
        contactReloadHandler.removeCallbacks(contactReloadRunnable);
        super.onDestroyView();
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return R.layout.fragment_contact_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
