/*
 * Shows a bottom dialog where the user picks several contacts, listed under letter headers with a
 * side index, and then either creates a super group or opens a group-send chat with them. onCreate
 * finds the views and calls initListView before loadData, because reloadContacts notifies the
 * adapter that initListView creates. loadData fills contactList, and reloadContacts rebuilds the
 * shared sectionList from it. The search box rebuilds sectionList from a filtered copy. choosedDic
 * holds the current picks and disableChooseDic holds the locked ones; the adapter reads both
 * through the choose listener, and the save button acts according to chooseType.
 */
package com.ja.openchat.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.contact.ContactChooseActivity;
import com.ja.openchat.ui.contact.ContactChooseAdapter;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.group.GroupSendInfo;
import com.zy.openchat.core.model.group.LocalMessageInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("ViewConstructor")
public class ContactGroupSendDialog extends BaseBottomDialog {

    /**
     * Callback type that both constructors accept; it carries a local message and the group-send
     * target.
     */
    public interface OnItemClickListner{
        void clickPostion(LocalMessageInfo localMessageInfo, GroupSendInfo groupSendInfo);
    }

    private RecyclerView recyclerView;
    private ContactChooseAdapter contactChooseAdapter;

    /**
     * Full, unfiltered contact list that search filters from; reloadContacts sorts it in place
     * whenever it receives this list.
     */
    private List<UserInfo> contactList = new ArrayList<>();

    /**
     * Picks keyed by user id, so a selection survives searches that rebuild the rows.
     */
    private Map<Long, UserInfo> choosedDic = new HashMap<>();
    /**
     * Locked picks: loadData adds each one to choosedDic too, deselect-all puts them back, and row
     * clicks on them are ignored.
     */
    private Map<Long, UserInfo> disableChooseDic = new HashMap<>();

    /**
     * Flat list the adapter reads directly: each header Section (holding a SectionInfo) is
     * followed by its UserInfo rows. Adapter positions index straight into it, so it is cleared
     * and refilled in place, never replaced.
     */
    private List<Section> sectionList = new ArrayList<>();

    private SideIndexBar slide;
    private View checkView;
    /**
     * Mirrors the select-all check view; freshAllSelStyle recomputes it after each row toggle.
     */
    private boolean allSeleter = false;
    private ContactChooseActivity.ContactChooseType chooseType;

    /**
     * Zero means no starting contact. A nonzero id preselects and locks that contact, switches the
     * title, and keeps the current user in the list.
     */
    private long fromContactId;

    public ContactGroupSendDialog(@NonNull Context context, ContactChooseActivity.ContactChooseType type, long contactId, OnItemClickListner listner) {
        super(context);
        chooseType = type;
        fromContactId = contactId;
    }

    public ContactGroupSendDialog(@NonNull Context context, ContactChooseActivity.ContactChooseType type, OnItemClickListner listner) {
        super(context);
        chooseType = type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvTitle = findViewById(R.id.tv_title);
        // A starting contact shows the select-friend title; otherwise the create-group title is
        // shown.
        tvTitle.setText(getContext().getString(fromContactId != 0 ? R.string.select_friend : R.string.create_group));

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayout larSeleter = findViewById(R.id.larSeleter);
        checkView = findViewById(R.id.checkView);
        CustomEditText et_search = findViewById(R.id.et_search);
        slide = findViewById(R.id.slide);

        findViewById(R.id.tv_cancel).setOnClickListener(v->{
            dismiss();
        });

        // Only the super-group and group-send choose types act on save; any other type does
        // nothing.
        findViewById(R.id.tv_save).setOnClickListener(v->{
            if (chooseType == ContactChooseActivity.ContactChooseType.ContactChooseType_CreateSuperGroup){
                createGroup();
            } else if (chooseType == ContactChooseActivity.ContactChooseType.ContactChooseType_CreateGroupSend){
                createGroupSend();
            }
        });

        initListView();
        loadData();

        // Select-all adds only the user rows now in sectionList, so while a search is active it
        // picks just the matches. Deselect-all clears everything and then restores the locked
        // contacts.
        larSeleter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allSeleter = !allSeleter;
                checkView.setSelected(allSeleter);
                if (allSeleter){

                    for (int si = 0; si < sectionList.size(); si++){
                        Object object = sectionList.get(si).getObject();
                        if (object instanceof UserInfo){
                            UserInfo u = (UserInfo)object;
                            choosedDic.put(u.id, u);
                        }
                    }

                } else {
                    choosedDic.clear();
                    choosedDic.putAll(disableChooseDic);
                }
                contactChooseAdapter.notifyDataSetChanged();
            }
        });

        // Scrolls to the first header whose title equals the first character of the tapped index
        // item, e.g. "L" jumps to the "L" header; nothing scrolls if no header matches.
        slide.setOnIndexChangedListener((s,p)->{
            for(int i=0;i<sectionList.size();i++){
                if (sectionList.get(i).isHeader() && ((SectionInfo)sectionList.get(i).getObject()).title.equals(String.valueOf(s.charAt(0)))){
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
        });

        contactChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {

                // Header rows hold a SectionInfo rather than a UserInfo, so taps on headers fall
                // through without effect.
                if (sectionList != null && sectionList.size() > 0){
                    if (i >= 0 && i < sectionList.size()){
                        Object object = sectionList.get(i).getObject();
                        if (object instanceof UserInfo){

                            UserInfo contact = (UserInfo)object;
                            if (disableChooseDic.get( contact.id ) != null) return;

                            if (choosedDic.get( contact.id ) != null){
                                choosedDic.remove(contact.id);
                            } else {
                                choosedDic.put( contact.id, contact);
                            }

                            // A single toggle can complete or break an all-selected state, so the
                            // check view is recomputed before the redraw.
                            freshAllSelStyle();
                            contactChooseAdapter.notifyDataSetChanged();

                        }

                    }
                }
            }
        });

        contactChooseAdapter.setOnChooseListener(new ContactChooseAdapter.OnChooseListener() {
            @Override
            public boolean showMask(UserInfo contact) {
                // Locked contacts are drawn with a mask to show they cannot be toggled.
                return disableChooseDic.get(contact.id) != null;
            }

            @Override
            public boolean isChoose(UserInfo contact) {
                return choosedDic.get( contact.id ) != null;
            }

            @Override
            public boolean isSignalMode() {
                // Returning false keeps the adapter in multi-select mode.
                return false;
            }
        });

        et_search.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters from the full contactList, so deleting characters widens
                // the results again.
                doSearch(s.toString());
            }
        });

    }

    /**
     * The check view is set only when every user row currently listed is picked. With no user
     * rows, hasAll stays true and the box shows as selected.
     */
    private void freshAllSelStyle(){
        boolean hasAll = true;
        for (int si = 0; si < sectionList.size(); si++){
            Object object = sectionList.get(si).getObject();
            if (object instanceof UserInfo){
                UserInfo u = (UserInfo)object;
                if (choosedDic.get(u.id) == null){
                    hasAll = false;
                }
            }
        }
        allSeleter = hasAll;
        checkView.setSelected(allSeleter);
    }

    private void initListView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        contactChooseAdapter = new ContactChooseAdapter(R.layout.adapter_choose_contact_list, R.layout.adapter_section_contact_list, sectionList);
        recyclerView.setAdapter(contactChooseAdapter);
    }

    /**
     * Builds contactList from the stored contacts and locks the starting contact if one is found.
     * The current user is filtered out only when no starting contact was given.
     */
    private void loadData(){

        contactList.clear();

        if (fromContactId != 0){
            UserInfo contactInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(fromContactId);
            if (contactInfo != null){
                choosedDic.put(contactInfo.id, contactInfo);
                disableChooseDic.put(contactInfo.id, contactInfo);
            }
        }

        List<UserInfo> contactInfos = TelegramManager.getTelegramManager().getTgData().getMyContacts();
        if (contactInfos != null && contactInfos.size() > 0){

            if (fromContactId == 0){
                for (UserInfo contact : contactInfos){
                    if (contact.id == UserInfo.getUserInfo().id) continue;
                    contactList.add(contact);
                }
            } else {
                contactList.addAll(contactInfos);
            }

        }
        reloadContacts(contactList);
    }

    /**
     * Sorts by the displayName_full_py field, with null treated as empty, so contacts with empty
     * names sort first. It then buckets each contact by the uppercase first character of that
     * field. Names that are empty, or that start with a character missing from the index items, go
     * under "#"; e.g. "li" and "Liu" both land under "L". The first pass records which keys are
     * used so that the index bar shows only those keys. The second pass fills the buckets, and
     * sections are then emitted in index order.
     */
    private void reloadContacts(List<UserInfo> contactInfos){

        sectionList.clear();

        if (contactInfos.size() > 1){
            Collections.sort(contactInfos, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo o1, UserInfo o2) {
                    return StringUtils.defaultString(o1.displayName_full_py).compareTo(StringUtils.defaultString(o2.displayName_full_py));
                }
            });
        }

        Map<String, List<UserInfo>> tempDic = new HashMap<>();
        for (String str : SideIndexBar.DEFAULT_INDEX_ITEMS_1){
            tempDic.put(str, new ArrayList<>());
        }

        Map<String, String> hasDic = new HashMap<>();

        for (int i = 0; i < contactInfos.size(); i++){

            UserInfo user = contactInfos.get(i);
            if (StringUtils.isEmpty(user.displayName_full_py)){
                hasDic.put("#", "");
                continue;
            }

            if (tempDic.get(String.valueOf(user.displayName_full_py.toUpperCase().charAt(0))) != null){
                hasDic.put(String.valueOf(user.displayName_full_py.toUpperCase().charAt(0)), "");
            } else {
                hasDic.put("#", "");
            }
        }

        List<String> tempItem = new ArrayList<>();
        for (String str : SideIndexBar.DEFAULT_INDEX_ITEMS_1){
            if (hasDic.containsKey(str)) tempItem.add(str);
        }
        // Replaces the bar's items with just the used keys, kept in the default index order,
        // before refreshing it.
        slide.DEFAULT_INDEX_ITEMS = tempItem.toArray(new String[0]);
        slide.setEnableItemHeight(true);
        slide.refresh();

        for(int i = 0; i < contactInfos.size(); i++){

            UserInfo user = contactInfos.get(i);
            if (StringUtils.isEmpty(user.displayName_full_py)){
                tempDic.get("#").add(user);
                continue;
            }

            if (tempDic.get(String.valueOf(user.displayName_full_py.toUpperCase().charAt(0))) != null){
                tempDic.get(String.valueOf(user.displayName_full_py.toUpperCase().charAt(0))).add(user);
            } else {
                tempDic.get("#").add(user);
            }
        }

        // Walks the reduced key list, so only keys that have members produce a header followed by
        // their rows.
        for (int i = 0; i < slide.DEFAULT_INDEX_ITEMS.length; i++){

            String key = slide.DEFAULT_INDEX_ITEMS[i];
            if (tempDic.get(key).size() > 0){
                sectionList.add(new Section(true, new SectionInfo(key)));

                for (UserInfo uInfo : tempDic.get(key)){
                    sectionList.add(new Section(false, uInfo));
                }
            }
        }

        contactChooseAdapter.notifyDataSetChanged();

    }

    /**
     * An empty query restores the full list; otherwise UserInfo.isMatch decides which contacts are
     * kept.
     */
    private void doSearch(String str){
        if (!StringUtils.isEmpty(str)){
            List<UserInfo> searchList = new ArrayList<>();
            for (int i = 0; i < contactList.size(); i++){
                UserInfo contact = contactList.get(i);

                if (contact.isMatch(str)){
                    searchList.add(contact);
                }
            }
            reloadContacts(searchList);
        } else {
            reloadContacts(contactList);
        }
    }

    /**
     * Needs at least two picks. It calls createPrivateChat for each picked user with no callback
     * and does not wait for results, then passes the user ids as the chat ids of the
     * GroupSendInfo. The context is cast to Activity, so the dialog must be built with an Activity
     * context.
     */
    private void createGroupSend(){
        if (choosedDic.size() < 2){
            showErrorTip(getContext().getString(R.string.create_group_condition));
            return;
        }

        Set<Map.Entry<Long, UserInfo>> entrys = choosedDic.entrySet();
        ArrayList<Long> chatIds = new ArrayList<>();
        for (Map.Entry<Long, UserInfo> entry : entrys) {
            TelegramManager.getTelegramManager().createPrivateChat(getContext(), entry.getValue().id, null);
            chatIds.add(entry.getValue().id);
        }

        GroupSendInfo groupSendInfo = new GroupSendInfo(chatIds);
        ChatActivity.startActivity((Activity) getContext(), groupSendInfo, 8888);
        dismiss();
    }

    /**
     * Needs at least two picks. It sorts a copy of the picks before creating the super group: two
     * non-empty names compare as strings; otherwise Boolean.compare on emptiness puts non-empty
     * names first, e.g. "wang" (false) sorts before "" (true).
     */
    private void createGroup(){
        if (choosedDic.size() < 2){
            showErrorTip(getContext().getString(R.string.create_group_condition));
            return;
        }

        List<UserInfo> newChoosed = new ArrayList(choosedDic.values());
        Collections.sort(newChoosed, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo o1, UserInfo o2) {
                if (!StringUtils.isEmpty(o1.displayName_full_py) && !StringUtils.isEmpty(o2.displayName_full_py)){
                    int result = o1.displayName_full_py.compareTo(o2.displayName_full_py);
                    return result;
                }
                return Boolean.compare(StringUtils.isEmpty(o1.displayName_full_py), StringUtils.isEmpty(o2.displayName_full_py));
            }
        });

        showProgress();
        // On success, it opens the new chat with response.data as a ChatInfo and closes the
        // dialog. On failure, it appends response.errString to the error tip. A timeout hides the
        // progress and shows the generic error.
        TelegramManager.getTelegramManager().createSuperGroupChat(getContext(), newChoosed, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> reqObject, JsonObject json, TgResponse response) {

                hideProgress();

                if (response.ok) {
                    ChatActivity.startActivity(getContext(), (ChatInfo) response.data);
                    dismiss();
                } else {
                    showErrorTip(getContext().getString(R.string.request_error)  + response.errString);
                }

            }

            @Override
            public void onTimeout(Map<String, Object> reqObject) {
                hideProgress();
                showErrorTip(getContext().getString(R.string.request_error));
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the dialog at 98% of the app height, e.g. 2000 px becomes 1960 px after truncation
        // to int.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .98f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_group_send_view;
    }
}
