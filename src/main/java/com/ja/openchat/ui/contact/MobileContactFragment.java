/*
 * Shows the signed-in user's contacts as an A–Z sectioned list. In phone mode (chooseType 0) the
 * list keeps only people found in the local address-book data; other modes act as a picker that
 * either returns one user or toggles several. Loading reads cached contacts from TelegramManager,
 * optionally filters them, asks the server for organisation display names, then sorts and groups
 * them. reloadContacts keeps the full sorted result in totalList, and doSearch and resetList
 * rebuild sectionList from it. sectionList is the same list object the adapter renders, so it is
 * cleared and refilled in place, never replaced.
 */
package com.ja.openchat.ui.contact;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentMobileContactHomeBinding;
import com.ja.openchat.viewmodels.MobileContactViewModel;
import com.ja.openchat.views.CustomEditText;
import com.ja.openchat.views.SideIndexBar;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.user.MobileContactInfo;
import com.zy.openchat.core.model.user.OrgUserInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.ContactUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class MobileContactFragment extends BaseFragment<FragmentMobileContactHomeBinding, MobileContactViewModel> {

    private CircleUserAdapter circleUserAdapter;
    private MobileContactListAdapter contactListAdapter;
    /**
     * Comes from the "chooseType" intent extra. 0 is phone-contacts mode (see isMobile); 2, -2 and
     * 3 are multi-select with checkboxes; any other value is a single pick that returns its result
     * to the caller.
     */
    private int chooseType = 0;    // 跳转类型

    /**
     * Selected users. Preloaded from the "choose" extra, or created empty in multi-select mode;
     * new picks are inserted at the front.
     */
    private ArrayList<UserInfo> mChooseUserInfos;

    /**
     * Working list for the current load; the server callbacks write realDisplayName into its
     * elements and then render it.
     */
    private List<UserInfo> tempList;
    private String[] permissList = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE
    };

    private boolean isMobile() {
        return chooseType == 0;
    }

    /**
     * Rows the adapter renders, with letter headers and user rows interleaved, so a click position
     * indexes this list directly.
     */
    private List<Section> sectionList = new ArrayList<>();
    /**
     * Reused buffer for search matches.
     */
    private List<UserInfo> localList = new ArrayList<>();
    /**
     * Last full sorted result; search filters this list and an empty query restores it.
     */
    private List<UserInfo> totalList = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mobile_contact_home;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        viewModel.setContext(getActivity());

        // Extras are read before showContacts because the adapter's mode and the preselected
        // checkboxes depend on them.
        if (getActivity().getIntent() != null) {
            chooseType = getActivity().getIntent().getIntExtra("chooseType", 0);
        }
        if (getActivity().getIntent() != null && getActivity().getIntent().getSerializableExtra("choose") != null) {
            mChooseUserInfos = (ArrayList<UserInfo>) getActivity().getIntent().getSerializableExtra("choose");
        }
        UserInfo myInfo = UserInfo.getUserInfo();
        binding.phoneIntroText.setText(String.format(getString(R.string.your_phone_number), Common.formatPhoneNumber(myInfo.phone_number)));

        binding.uploadContact.setOnClickListener(v -> {
            if (!EasyPermissions.hasPermissions(getActivity(), permissList)) {
                // Both permissions are requested together under request code 100; the import only
                // runs directly when both are already granted.
                EasyPermissions.requestPermissions(getActivity(), String.format(getActivity().getString(R.string.permission_basic_tip),getActivity().getString(R.string.app_name)), 100,
                        permissList);
            } else {
                handleContact();
            }
        });
        showContacts();
    }

    private void showContacts(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        contactListAdapter = new MobileContactListAdapter(sectionList);
        contactListAdapter.setChooseType(chooseType);
        binding.recyclerView.setAdapter(contactListAdapter);
        // Renders the cached contacts right away without a toast, then asks the manager to sync
        // contacts.
        requestContacts(false);
        TelegramManager.getTelegramManager().syncMyContacts();

        contactListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Header rows hold a SectionInfo rather than a UserInfo, so the instanceof check
                // below makes header clicks do nothing.
                if(sectionList == null || sectionList.size() <=0 || position < 0|| position >= sectionList.size()){
                    return;
                }
                Section section = sectionList.get(position);
                Object o = section.getObject();
                if (o instanceof UserInfo) {
                    UserInfo contactInfo = (UserInfo) o;

                    // Multi-select toggles the row's checked flag and mirrors it in
                    // mChooseUserInfos.
                    if (chooseType == 2 || chooseType == -2 || chooseType == 3) {
                        boolean isChecked = section.isChecked();
                        section.setChecked(!isChecked);

                        if (section.isChecked()) {
                            mChooseUserInfos.add(0, contactInfo);
                        } else {
                            // Removal by equals can miss when the stored entry is a different
                            // instance for the same user, such as one from the "choose" extra; the
                            // fallback then removes the first entry with a matching id.
                            if (!mChooseUserInfos.remove(contactInfo)) {
                                if (mChooseUserInfos != null && mChooseUserInfos.size() > 0) {
                                    for (UserInfo item : mChooseUserInfos) {
                                        if (item.id == contactInfo.id) {
                                            mChooseUserInfos.remove(item);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (circleUserAdapter != null) {
                            circleUserAdapter.notifyDataSetChanged();
                        }
                        contactListAdapter.notifyItemChanged(position);
                    }else if(!isMobile()){
                        Intent  intent = new Intent();
                        intent.putExtra("user",contactInfo);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }
        });

        binding.etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                doSearch(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Runs after requestContacts, so the first resetList may see a null selection, which it
        // treats as nothing checked.
        if (chooseType == 2 || chooseType == -2 || chooseType == 3) {
            if (mChooseUserInfos == null) {
                mChooseUserInfos = new ArrayList<>();
            }
        }

    }

    public void doSearch(String value) {
        // An empty query shows the full list again.
        if(TextUtils.isEmpty(value)){
            resetList(totalList);
            return ;
        }
        localList.clear();
        if(totalList != null && totalList.size() > 0){
            for (UserInfo info:totalList) {
                // Matching is a case-sensitive substring test, first on displayName and then on
                // the organisation name; the else-if adds each user at most once.
                if(!TextUtils.isEmpty(info.displayName()) && info.displayName().contains(value)){
                    localList.add(info);
                }else  if(!TextUtils.isEmpty(info.realDisplayName) && info.realDisplayName.contains(value)){
                    localList.add(info);
                }
            }
        }
        resetList(localList);
    }

    private void requestContacts(boolean showMessage){
        tempList = TelegramManager.getTelegramManager().getTgData().getMyContacts();
        // With no cached contacts, reloadContacts returns early, so the current rows and layouts
        // stay as they are.
        if(tempList == null || tempList.size() <=0){
            reloadContacts(tempList);
        }else {
            List<UserInfo> infos = new ArrayList<>();
            List<MobileContactInfo> localInfos = ContactUtils.getIntance().getHasUserIdContactInfos();
            List<Long> userIds = new ArrayList<>();
            // Phone mode keeps, for each local entry with a user id, the first cached contact with
            // that id. The resulting order follows the local entries and is then replaced by the
            // sort.
            if(isMobile()){
                if(localInfos!= null && localInfos.size() > 0){
                    for(MobileContactInfo obj: localInfos){
                        for (UserInfo info:tempList){
                            if(obj.user_id == info.id){
                                userIds.add(info.id);
                                infos.add(info);
                                break;
                            }
                        }
                    }
                }
                tempList = infos;
            }else {
                for (UserInfo info:tempList){
                    userIds.add(info.id);
                }
            }
            // With no ids to look up, the server call is skipped; the toast appears only for loads
            // the user started.
            if(Common.isEmpty(userIds)){
                if(showMessage){
                    ToastUtils.showShort(getString(R.string.no_content_yet));
                }
                reloadContacts(tempList);
            }else {
                TelegramManager.getTelegramManager().requestOrgContactInfos(getActivity(), userIds, new TgResultBlock<List<OrgUserInfo>>() {
                    @Override
                    public void onResult(Map<String, Object> headers, JsonObject body, List<OrgUserInfo> data) {
                        // Names are applied only when the server returns at least as many entries
                        // as tempList holds. For example, 5 contacts with 4 results apply none,
                        // and the list still renders with plain names.
                        if(data != null && data.size() >= tempList.size()){
                            for (OrgUserInfo info:data){
                                for (UserInfo userInfo:tempList){
                                    if(userInfo.id == info.uId){
                                        userInfo.realDisplayName = info.displayName();
                                        break;
                                    }
                                }
                            }
                        }
                        reloadContacts(tempList);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> headers) {
                        // A timeout still renders the list, just without organisation names.
                        reloadContacts(tempList);
                    }
                });
            }



        }
    }

    private void reloadContacts(List<UserInfo> data){
        // Empty input leaves totalList and the view unchanged.
        if(Common.isEmpty(data)){
            return ;
        }
        if(data.size() > 1){
            // Users with an empty pinyin key sort after those with one. For example, o1 empty and
            // o2 "li" gives Boolean.compare(true, false) = 1, so o1 goes after; two empties
            // compare equal and keep their order, since the sort is stable.
            Collections.sort(data, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo o1, UserInfo o2) {
                    if(StringUtils.isEmpty(o1.displayName_full_py) || StringUtils.isEmpty(o2.displayName_full_py)){
                        return Boolean.compare(StringUtils.isEmpty(o1.displayName_full_py), StringUtils.isEmpty(o2.displayName_full_py));
                    }else {
                        return (o1.displayName_full_py.compareTo(o2.displayName_full_py));
                    }
                }
            });
        }
        // The sort works in place on data, and totalList gets a copy of the resulting order.
        totalList.clear();
        totalList.addAll(data);
        resetList(data);
    }

    private void resetList(List<UserInfo> data){
        if(data == null){
            return;
        }
        sectionList.clear();
        Map<String, List<UserInfo>> map = new HashMap<>();
        // Creates one bucket for each index key, so map.get succeeds for every key iterated below.
        for (String name : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            List<UserInfo> list = new ArrayList<>();
            map.put(name, list);
        }

        for (UserInfo contactInfo : data) {
            if (!StringUtils.isEmpty(contactInfo.displayName_full_py)) {
                // The bucket key is the uppercased first letter of the pinyin, so "zhang" goes to
                // "Z". Keys without a bucket and empty pinyin go to "#", which must therefore be
                // one of the index keys.
                if (map.get(String.valueOf(contactInfo.displayName_full_py.toUpperCase().charAt(0))) != null) {
                    map.get(String.valueOf(contactInfo.displayName_full_py.toUpperCase().charAt(0))).add(contactInfo);
                } else {
                    map.get("#").add(contactInfo);
                }
            } else {
                map.get("#").add(contactInfo);
            }
        }

        // Walking the index keys in order fixes the section order; a header is added only for
        // buckets that have users.
        for (String key : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            if (map.get(key).size() > 0) {

                sectionList.add(new Section(true, new SectionInfo(key)));

                for (UserInfo contactInfo : map.get(key)) {
                    boolean isChecked = false;
                    // A row is checked when any selected user has the same id.
                    if (mChooseUserInfos != null && mChooseUserInfos.size() > 0) {
                        for (UserInfo item : mChooseUserInfos) {
                            if (item.id == contactInfo.id) {
                                isChecked = true;
                                break;
                            }
                        }
                    }

                    sectionList.add(new Section(false, contactInfo, isChecked));
                }

            }
        }

        // The list layout is shown whenever any contacts have loaded, so a search with no hits
        // shows an empty list instead of the upload prompt.
        if (!sectionList.isEmpty() || !totalList.isEmpty()) {
            binding.layoutUploadContact.setVisibility(View.GONE);
            binding.layoutAlreadyUploadContact.setVisibility(View.VISIBLE);
            contactListAdapter.notifyDataSetChanged();
        } else {
            binding.layoutUploadContact.setVisibility(View.VISIBLE);
            binding.layoutAlreadyUploadContact.setVisibility(View.GONE);
            contactListAdapter.notifyDataSetChanged();
        }
    }

    private void handleContact(){
        // The dialog is dismissed on every path below.
        showDialog();
        ArrayList<MobileContactInfo> contactInfos = ContactUtils.getIntance().getAllContacts(getActivity());
        // With no device contacts, the list is only reloaded; no import is attempted.
        if (contactInfos == null || contactInfos.size() == 0){
            dismissDialog();
            requestContacts(true);
        }else {
            TelegramManager.getTelegramManager().importContacts(getActivity(), contactInfos, new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> headers, JsonObject body, TgResponse data) {
                    dismissDialog();
                    // Only a successful import stores the contacts in ContactUtils; the list is
                    // reloaded either way, with the toast allowed.
                    if(data.ok){
                        ContactUtils.getIntance().setContactInfos(contactInfos);
                    }
                    requestContacts(true);
                }

                @Override
                public void onTimeout(Map<String, Object> headers) {
                    // A timeout reports an error and reloads quietly, so the error toast is not
                    // followed by "no content".
                    dismissDialog();
                    ToastUtils.showShort(getString(R.string.request_error));
                    requestContacts(false);
                }
            });
        }
    }
}
