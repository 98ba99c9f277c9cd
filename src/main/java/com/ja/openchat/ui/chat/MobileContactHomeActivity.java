/*
 * Lists the user's contacts in letter sections keyed by the first character of each name's pinyin,
 * with a search box that filters the list. requestContacts takes the cached contact list, keeps
 * only phone-book matches in mode 0, and asks for organisation display names. reloadContacts then
 * sorts the result and stores it as totalList, and resetList rebuilds sectionList, the very list
 * the adapter holds, so it is always cleared and refilled in place. chooseType decides what a tap
 * does: open a contact's details, return one user, or toggle users in mChooseUserInfos, which the
 * horizontal strip adapter shares.
 */
package com.ja.openchat.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityContactBinding;
import com.ja.openchat.ui.contact.CircleUserAdapter;
import com.ja.openchat.ui.contact.ContactDetailSingleActivity;
import com.ja.openchat.ui.contact.MobileContactListAdapter;
import com.ja.openchat.ui.found.UserTagsActivity;
import com.ja.openchat.viewmodels.MobileContactActivityViewModel;
import com.ja.openchat.views.CustomEditText;
import com.ja.openchat.views.SideIndexBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.user.MobileContactInfo;
import com.zy.openchat.core.model.user.OrgUserInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.ContactUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class MobileContactHomeActivity extends BaseActivity<ActivityContactBinding, MobileContactActivityViewModel> {
    public MobileContactListAdapter contactListAdapter;
    private CircleUserAdapter circleUserAdapter;
    private List<UserInfo> tempList;
    /**
     * Mode read from the "chooseType" extra: 0 opens contact details, 2, -2 and 3 are
     * multi-select, and any other value returns the tapped user as the result.
     */
    private int chooseType=0;
    /**
     * Preselected users from the "choose" extra; in multi-select modes it is created empty if
     * absent and shared with circleUserAdapter, so any change here shows in the strip after a
     * notify.
     */
    private ArrayList<UserInfo> mChooseUserInfos;

    private boolean isMobile(){
        return chooseType == 0;
    }
    /**
     * Request code for the tag-creation screen, matched in onActivityResult.
     */
    private final int REQUEST_TAG_CODE=121;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_contact;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Flattened header and user rows backing contactListAdapter; replacing this reference would
     * detach it from the adapter.
     */
    private List<Section> sectionList = new ArrayList<>();
    /**
     * Reused buffer for search results, cleared on each non-empty query.
     */
    private List<UserInfo> localList = new ArrayList<>();
    /**
     * Full sorted contact list that searches filter from and that an empty query restores.
     */
    private List<UserInfo> totalList = new ArrayList<>();

    @Override
    public MobileContactActivityViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(MobileContactActivityViewModel.class);
    }

    public static Intent getActivityForResult(Context context) {
        // Uses mode 1 with no preselection, so tapping a contact returns that single user as
        // "user".
        return getActivityForResult(context,1,null);
    }

    public static Intent getActivityForResult(Context context,int type,ArrayList<UserInfo> chooseList) {
        Intent intent = new Intent(context, MobileContactHomeActivity.class);
        if(chooseList!=null)
            intent.putExtra("choose",chooseList);
        intent.putExtra("chooseType",type);
        return intent;
    }

    @Override
    public void initView() {
        super.initView();
        viewModel.setContext(this);
        if(getIntent() != null){
            chooseType = getIntent().getIntExtra("chooseType",0);
        }

        if(getIntent() != null && getIntent().getSerializableExtra("choose")!=null){
            // Read before requestContacts runs, so resetList can already mark preselected users as
            // checked.
            mChooseUserInfos = (ArrayList<UserInfo>) getIntent().getSerializableExtra("choose");
        }

        binding.toolbar.tvBarTitle.setText(getString(isMobile()?R.string.contacts_friends:R.string.home_contacts));
        ImageView ivBack = ((ImageView) findViewById(R.id.iv_bar_back));
        ivBack.setImageResource(R.mipmap.contact_shut_down);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutmanager);
        contactListAdapter = new MobileContactListAdapter(sectionList);
        contactListAdapter.setChooseType(chooseType);
        binding.recyclerView.setAdapter(contactListAdapter);
        requestContacts();
        // The list is first built from the current cache; the sync call follows and does not
        // rebuild this list here.
        TelegramManager.getTelegramManager().syncMyContacts();

        contactListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (sectionList == null || sectionList.size() <= 0 || position < 0 || position >= sectionList.size()) {
                    return;
                }
                Section section = sectionList.get(position);
                Object obj = section.getObject();
                // Header rows carry a SectionInfo rather than a UserInfo, so tapping a header does
                // nothing.
                if(obj instanceof UserInfo ){
                    final UserInfo userInfo = (UserInfo) obj;
                    // choose types 2, -2 and 3 allow selecting several users
                    if(chooseType== 2||chooseType== -2||chooseType== 3) {
                        section.setChecked(!section.isChecked());
                        if(section.isChecked()){
                            // Newly checked users go to index 0, so the most recent pick shows
                            // first in the strip.
                            mChooseUserInfos.add(0,userInfo);
                        }else {
                            // When remove finds no equal object, for example a preselected copy
                            // read from the intent, the first entry with the same id is removed
                            // instead.
                            if (!mChooseUserInfos.remove(userInfo) && mChooseUserInfos != null && mChooseUserInfos.size() > 0) {
                                for (UserInfo u : mChooseUserInfos) {
                                    if (u.id == userInfo.id) {
                                        mChooseUserInfos.remove(u);
                                        break;
                                    }
                                }
                            }
                        }
                        circleUserAdapter.notifyDataSetChanged();
                        // Only the tapped row is redrawn, while the strip is refreshed in full.
                        contactListAdapter.notifyItemChanged(position);
                    }else if (isMobile()){
                        ContactDetailSingleActivity.start(MobileContactHomeActivity.this,userInfo);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("user",userInfo);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });

        binding.etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters on every edit, including a cleared box, which restores the full list.
                doSearch(editable.toString());
            }
        });

        // The strip and OK button exist only in multi-select modes; circleUserAdapter is created
        // here, after the tap listener that uses it, which is fine because taps only arrive once
        // the screen is shown.
        if(chooseType== 2||chooseType== -2||chooseType== 3){
            if(mChooseUserInfos==null){
                mChooseUserInfos=new ArrayList<>();
            }
            circleUserAdapter=new CircleUserAdapter(mChooseUserInfos);
            binding.userRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
            binding.userRecyclerView.setAdapter(circleUserAdapter);
            binding.userRecyclerView.setVisibility(View.VISIBLE);
            binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);
            binding.toolbar.tvOkRight.setText(getString(R.string.ok_text));
            binding.toolbar.tvOkRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Modes 2 and -2 offer to save the picks as a tag first, while mode 3 returns
                    // them directly as "users".
                    if(chooseType==2||chooseType==-2){
                        saveTag();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("users", mChooseUserInfos);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    private void saveTag(){

        new XPopup.Builder(this)
                .autoDismiss(true)
                .asConfirm(getString(R.string.dialog_title_tip), getString(R.string.save_as_label_next_use)
                        , getString(R.string.neglect_text), getString(R.string.save_as_label), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The last argument is 0 for mode 2 and 1 for mode -2; the result returns
                        // through onActivityResult with REQUEST_TAG_CODE.
                        UserTagsActivity.createTag(MobileContactHomeActivity.this,REQUEST_TAG_CODE,mChooseUserInfos,chooseType==2?0:1);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Skipping the tag still returns the picked users to the caller, like mode
                        // 3 does.
                        Intent intent = new Intent();
                        intent.putExtra("users", mChooseUserInfos);
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    }
                }, false)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_TAG_CODE){
            // The tag screen's data is passed on only when it holds a "usertag"; otherwise no
            // result is set, so the caller gets the default RESULT_CANCELED, yet this screen still
            // closes.
            if(data != null && data.getParcelableExtra("usertag")!=null) {
                setResult(Activity.RESULT_OK,data);
            }
            finish();
        }
    }

    public void doSearch(String value){
        if(TextUtils.isEmpty(value)){
            resetList(totalList);
            return;
        }
        localList.clear();
        if(totalList != null && totalList.size()>0){
            // The match is a case-sensitive substring test on displayName() or realDisplayName,
            // and continue keeps a user from being added twice. For query "an", "Anna" fails on
            // case, but a realDisplayName of "Joan" matches.
            for (UserInfo u : totalList){
                if(!TextUtils.isEmpty(u.displayName())){
                    if(u.displayName().contains(value)){
                        localList.add(u);
                        continue;
                    }
                }
                if(!TextUtils.isEmpty(u.realDisplayName)){
                    if(u.realDisplayName.contains(value)){
                        localList.add(u);
                        continue;
                    }
                }
            }
        }
        resetList(localList);
    }
    public void requestContacts(){
        // The cached list is the starting point; in mode 0 the field is replaced by the filtered
        // list below.
        tempList = TelegramManager.getTelegramManager().getTgData().getMyContacts();
        if(tempList != null && tempList.size() > 0){
            List<UserInfo> datas = new ArrayList<>();
            List<MobileContactInfo> mobileContactInfos = ContactUtils.getIntance().getHasUserIdContactInfos();
            List<Long> ids = new ArrayList<>();
            if(isMobile()){
                if(mobileContactInfos!=null&&mobileContactInfos.size()>0) {
                    // Mode 0 keeps only contacts whose id equals a phone-book entry's user_id, in
                    // phone-book order, taking the first match for each entry.
                    for (MobileContactInfo info : mobileContactInfos) {
                        for (UserInfo userInfo : tempList) {
                            if (info.user_id == userInfo.id) {
                                ids.add(userInfo.id);
                                datas.add(userInfo);
                                break;
                            }
                        }
                    }
                }
                tempList = datas;
            }else {
                for (UserInfo userInfo : tempList) {
                    ids.add(userInfo.id);
                }
            }

            TelegramManager.getTelegramManager().requestOrgContactInfos(this, ids, new TgResultBlock<List<OrgUserInfo>>(){
                @Override
                public void onResult(Map<String, Object> params, JsonObject paramsObject, List<OrgUserInfo> data) {
                    // Organisation names are copied only when the reply has at least as many
                    // records as tempList; with 5 contacts and 3 records none are copied, and the
                    // list shows without realDisplayName.
                    if (data != null && data.size() >= tempList.size()) {
                        for (OrgUserInfo tmp : data) {
                            for (UserInfo u : tempList) {
                                if (u.id == tmp.uId) {
                                    u.realDisplayName = tmp.displayName();
                                    break;
                                }
                            }
                        }
                    }
                    reloadContacts(tempList);
                }

                @Override
                public void onTimeout(Map<String, Object> params) {
                    // A timeout still shows the list, just without organisation names.
                    reloadContacts(tempList);
                }
            });
        } else {
            reloadContacts(tempList);
        }

    }

    private void reloadContacts(List<UserInfo> datas){
        if (datas.size() > 1) {
            // Sorts in place by full pinyin, and users with an empty pinyin go last: for o1 empty
            // and o2 "li", Boolean.compare(true, false) gives 1, so o1 sorts after o2, while two
            // empty names compare equal.
            Collections.sort(datas, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo o1, UserInfo o2) {
                    boolean empty1 = StringUtils.isEmpty(o1.displayName_full_py);
                    boolean empty2 = StringUtils.isEmpty(o2.displayName_full_py);
                    if(empty1 || empty2)
                        return Boolean.compare(empty1, empty2);
                    return o1.displayName_full_py.compareTo(o2.displayName_full_py);
                }
            });
        }
        totalList.clear();
        // Copied rather than aliased, since the list passed in may be tempList, which a later
        // request replaces.
        totalList.addAll(datas);
        resetList(datas);
    }

    private void resetList(List<UserInfo> datas){
        if(datas == null){
            return;
        }
        sectionList.clear();
        String temp;
        Map<String, List<UserInfo>> source = new HashMap<>();
        // One bucket per side index item, so the sections come out in the index bar's order.
        for (String index : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            source.put(index, new ArrayList<UserInfo>());
        }
        for (UserInfo infoData : datas) {

            if(!StringUtils.isEmpty(infoData.displayName_full_py)){
                // The bucket key is the first character of the upper-cased pinyin, e.g. "zhangsan"
                // goes to "Z" when "Z" is an index item; a character with no bucket, or an empty
                // pinyin, goes to "#", which this code requires to be one of the index items.
                temp = String.valueOf(infoData.displayName_full_py.toUpperCase().charAt(0));
                if (source.get(temp) != null)
                    source.get(temp).add(infoData);
                else {
                    source.get("#").add(infoData);
                }
            }else{
                source.get("#").add(infoData);
            }

        }
        for (String index : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {

            // Empty buckets get no header, and rows keep the sorted order of the list passed in.
            if (source.get(index).size() > 0) {
                SectionInfo sectionInfo  = new SectionInfo(index);
                Section section = new Section(true, sectionInfo);
                sectionList.add(section);
                for (UserInfo infoData : source.get(index)) {
                    boolean isChecked=false;
                    if(mChooseUserInfos!=null&&mChooseUserInfos.size()>0){
                        for(UserInfo user:mChooseUserInfos){
                            // Checked state is matched by id against the picks, so it survives a
                            // search filter and a rebuild of the rows.
                            if(user.id==infoData.id){
                                isChecked=true;
                                break;
                            }
                        }
                    }
                    Section valuesSection = new Section(false, infoData, isChecked);
                    sectionList.add(valuesSection);

                }
            }
        }
        contactListAdapter.notifyDataSetChanged();
    }
}
