/*
 * Shows a searchable, letter-indexed list of users and lets the user pick one or more of them for
 * one of several group or chat actions, chosen by a mode passed in the launching intent. The
 * static start helpers pack the mode, chat and group ids and member lists into the intent.
 * initView reads them back, then sets the title, toolbar and adapter and loads the candidate users
 * for that mode. Candidates live in contactList. Selections live in choosedDic, and ids that are
 * pre-selected and cannot change live in disableChooseDic. reloadContacts flattens a user list
 * into sectionList, which backs the adapter. The OK button runs a mode-specific handler, and some
 * handlers send their requests one user at a time.
 */
package com.ja.openchat.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityContactChooseBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.viewmodels.ContactChooseViewModel;
import com.ja.openchat.views.CustomEditText;
import com.ja.openchat.views.SideIndexBar;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.group.BasicGroupFullInfo;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.group.GroupSendInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The screen is built through the BaseActivity hooks. initView is where setup happens and where
 * every listener is attached.
 */
public class ContactChooseActivity extends BaseActivity<ActivityContactChooseBinding, ContactChooseViewModel> {

    /**
     * Created in initListView. initView attaches its listeners only after that call, and
     * reloadContacts calls notifyDataSetChanged on it, so it must exist before any data is loaded.
     */
    private ContactChooseAdapter contactChooseAdapter;
    /**
     * The full candidate list for the current mode. reloadContacts sorts whatever list it is given
     * in place, so after a full reload this list is in pinyin order. doSearch only reads it to
     * build filtered copies.
     */
    private List<UserInfo> contactList = new ArrayList<>();
    /**
     * Selected users keyed by user id, so putting the same user again does not create a duplicate.
     * It also holds the locked entries that loadData pre-selects, which is why locked rows show as
     * checked.
     */
    private Map<Long, UserInfo> choosedDic = new HashMap<>();
    /**
     * Ids that are shown with a mask, ignored on tap and removed by filterChooseList before any
     * request is sent. Every id put here by loadData is also put in choosedDic.
     */
    private Map<Long, UserInfo> disableChooseDic = new HashMap<>();
    /**
     * Shared by reference with the adapter from initListView onward. It is only cleared and
     * refilled, never reassigned, so the adapter always sees the current rows. Header rows hold a
     * SectionInfo and user rows hold a UserInfo.
     */
    private List<Section> sectionList = new ArrayList<>();
    /**
     * Read from the intent and 0 when absent. It is the target chat for every group request and
     * for the mention events.
     */
    private long chatId;
    private long fromContactId;        /** 从某个联系人开始创建超级群 */
    /**
     * Comes from the intent in the mention modes. When it is 0 there, loadData fills it from the
     * cached chat.
     */
    private long supergroup_id;
    /**
     * Parcelable lists from the intent. initIntentData replaces a missing list with an empty one,
     * so the loaders can iterate them without null checks.
     */
    private List<GroupMemberInfo> group_membersList,group_managersList;
    /**
     * Never read from the intent. It is only filled from the cached chat in the two mention modes.
     */
    private long basic_group_id;

    /**
     * Extra keys shared by the start helpers and initIntentData. The "supergroup_id",
     * "membersList" and "memberIsManagersList" keys are written inline instead.
     */
    private final static String KEY_ChatId = "chatId";
    private final static String KEY_Type = "type";
    private final static String KEY_FromContactId = "fromContactId";

    /**
     * Serialized into the intent bundle. Each constant selects the title, the toolbar setup, the
     * loader branch in loadData and the action run by click_ok.
     */
    public enum ContactChooseType {
        ContactChooseType_CreateSuperGroup,   //创建超级群
        ContactChooseType_Group_Add_Member,   //群组内邀请新成员
        ContactChooseType_Group_Delete_Member,//群组内删除成员
        ContactChooseType_Group_Add_Manager,  //群组内添加管理员
        ContactChooseType_Group_Delete_Manager,//群组内删除管理员
        ContactChooseType_Group_At_Someone,    //群组内at 某人
        ContactChooseType_Group_Dm_At_Someone,    //群组内dm 某人
        ContactChooseType_CreateSecreat,    //单聊创建密聊
        /**
         * Group send: the only mode that shows the select-all row, and it is started for a result.
         */
        ContactChooseType_CreateGroupSend
    }

    /**
     * Used when the intent carries no type.
     */
    private ContactChooseType chooseType = ContactChooseType.ContactChooseType_CreateSuperGroup;

    /**
     * Mirrors the select-all check view. Taps on that row flip it, and freshAllSelStyle recomputes
     * it after each row tap.
     */
    private boolean allSeleter = false;

    /**
     * Passing 0 means no contact is pre-selected, and loadData then leaves the current user out of
     * the list.
     */
    public static void startWithCreateSuperGroup(Activity activity) {
        startWithCreateSuperGroup(activity,0);
    }

    /**
     * A non-zero fromContactId makes that contact checked and locked. It also changes the title
     * and the button text to the finish wording.
     */
    public static void startWithCreateSuperGroup(Activity activity, long fromContactId) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseActivity.class);
        intent.putExtra(KEY_FromContactId,fromContactId);

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_Type, ContactChooseType.ContactChooseType_CreateSuperGroup);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * Uses startActivityForResult, so the result that ChatActivity sends back can be passed on to
     * the caller through onActivityResult.
     */
    public static void startWithCreateGroupSend(Activity activity,int RequestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseActivity.class);


        Bundle bundle = new Bundle();


        bundle.putSerializable(KEY_Type, ContactChooseType.ContactChooseType_CreateGroupSend);
        intent.putExtras(bundle);


        activity.startActivityForResult(intent,RequestCode);
    }

    /**
     * supergroup_id may be 0. loadData then derives the group ids from the cached chat for
     * chat_id.
     */
    public static void startWithAtSomeone(Activity activity,long chat_id,long supergroup_id) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseActivity.class);
        intent.putExtra(KEY_ChatId,chat_id);
        intent.putExtra("supergroup_id",supergroup_id);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_Type, ContactChooseType.ContactChooseType_Group_At_Someone);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same extras as startWithAtSomeone. Only the mode and the event posted on pick differ.
     */
    public static void startWithDmAtSomeone(Activity activity,long chat_id,long supergroup_id) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseActivity.class);
        intent.putExtra(KEY_ChatId,chat_id);
        intent.putExtra("supergroup_id",supergroup_id);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_Type, ContactChooseType.ContactChooseType_Group_Dm_At_Someone);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Wraps the list in a new ArrayList because putParcelableArrayListExtra takes an ArrayList.
     * Current members become checked and locked in the picker.
     */
    public static void startWithInviteMember(Activity activity,long chatId, List<GroupMemberInfo> membersList) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseActivity.class);
        intent.putExtra(KEY_ChatId,chatId);
        intent.putParcelableArrayListExtra("membersList",new ArrayList<GroupMemberInfo>(membersList));

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_Type, ContactChooseType.ContactChooseType_Group_Add_Member);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * Both lists are sent: members are the candidates, and managers are locked so they cannot be
     * removed here.
     */
    public static void startWithRemoveMember(Activity activity,long chatId, List<GroupMemberInfo> membersList, List<GroupMemberInfo> managersList) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseActivity.class);
        intent.putExtra(KEY_ChatId,chatId);
        intent.putParcelableArrayListExtra("membersList",new ArrayList<GroupMemberInfo>(membersList));
        intent.putParcelableArrayListExtra("memberIsManagersList",new ArrayList<GroupMemberInfo>(managersList));

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_Type, ContactChooseType.ContactChooseType_Group_Delete_Member);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * Members are the candidates and existing managers are locked, matching the delete-member
     * layout of extras.
     */
    public static void startWithAddManager(Activity activity,long chatId, List<GroupMemberInfo> membersList, List<GroupMemberInfo> managersList) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseActivity.class);
        intent.putExtra(KEY_ChatId,chatId);
        intent.putParcelableArrayListExtra("membersList",new ArrayList<GroupMemberInfo>(membersList));
        intent.putParcelableArrayListExtra("memberIsManagersList",new ArrayList<GroupMemberInfo>(managersList));

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_Type, ContactChooseType.ContactChooseType_Group_Add_Manager);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * Only the manager list is sent, and it becomes the candidate list for removal.
     */
    public static void startWithRemoveManager(Activity activity,long chatId, List<GroupMemberInfo> managersList) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseActivity.class);
        intent.putExtra(KEY_ChatId,chatId);
        intent.putParcelableArrayListExtra("memberIsManagersList",new ArrayList<GroupMemberInfo>(managersList));

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_Type, ContactChooseType.ContactChooseType_Group_Delete_Manager);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }


    /**
     * Puts only the type in the intent, so chatId, fromContactId and the group ids all fall back
     * to 0 and both member lists are empty.
     */
    public static void start(Context context, ContactChooseType type) {
        Intent intent = new Intent(context, ContactChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_Type, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_contact_choose;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public ContactChooseViewModel initViewModel() {
        ContactChooseViewModel viewModel = ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ContactChooseViewModel.class);
        return viewModel;
    }

    /**
     * The order matters. initIntentData must run first because the title, toolbar, row layout and
     * loader all branch on chooseType. initListView must come before loadData because
     * reloadContacts notifies the adapter.
     */
    @Override
    public void initView() {
        super.initView();
        initIntentData();
        initTitle();
        initToolbar();
        initListView();
        loadData();

        binding.toolbar.tvOkRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_ok();
            }
        });

        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.larSeleter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all only walks sectionList, which is the currently shown and possibly
                // search-filtered rows. With a search active, only the visible users are added.
                allSeleter = !allSeleter;
                binding.checkView.setSelected(allSeleter);
                if (allSeleter) {
                    for (int i = 0; i < sectionList.size(); i++) {
                        Object object = sectionList.get(i).getObject();
                        if (object instanceof UserInfo) {
                            UserInfo userInfo = (UserInfo) object;
                            choosedDic.put(userInfo.id, userInfo);
                        }
                    }
                }else {
                    // Clearing also drops the locked entries that loadData put in choosedDic, not
                    // just the ones the user picked.
                    choosedDic.clear();
                }
                contactChooseAdapter.notifyDataSetChanged();
            }
        });

        // Finds the first header whose title equals the first character of the touched index entry
        // and scrolls to it. Letters with no users have no header, so touching them does nothing.
        binding.slide.setOnIndexChangedListener((s, index) -> {
            for (int i = 0; i < sectionList.size(); i++) {
                if (sectionList.get(i).isHeader() && ((SectionInfo) sectionList.get(i).getObject()).title.equals(String.valueOf(s.charAt(0)))) {
                    binding.recyclerView.scrollToPosition(i);
                    break;
                }
            }
        });

        contactChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Guards against a stale position after sectionList has been rebuilt by a search
                // or an async reload. Header rows fail the UserInfo check below.
                if (sectionList != null && sectionList.size() > 0) {
                    if (position >= 0 && position < sectionList.size()) {
                        Object object = sectionList.get(position).getObject();
                        if (object instanceof UserInfo) {
                            UserInfo userInfo = (UserInfo) object;
                            // Locked users cannot be toggled or picked in any mode.
                            if (disableChooseDic.get(userInfo.id) != null) { return; }
                            // The mention modes are single-pick. The screen closes and an event
                            // carrying the user and chatId is posted, and nothing is stored in
                            // choosedDic.
                            if (chooseType == ContactChooseType.ContactChooseType_Group_At_Someone) {
                                finish();
                                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Td_Chat_At_Someone,userInfo,chatId));
                            } else if (chooseType == ContactChooseType.ContactChooseType_Group_Dm_At_Someone) {
                                finish();
                                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Td_Chat_Dm_At_Someone,userInfo,chatId));
                            } else {
                                // Secret chat allows only one selection: tapping B while A is
                                // chosen clears A and leaves only B, so creatNewSecretChat always
                                // sees a single entry.
                                if (chooseType == ContactChooseType.ContactChooseType_CreateSecreat) {
                                    choosedDic.clear();
                                    choosedDic.put(userInfo.id, userInfo);
                                } else {
                                    // Every other mode toggles: a selected user is removed,
                                    // otherwise added.
                                    if (choosedDic.get(userInfo.id) != null) {
                                        choosedDic.remove(userInfo.id);
                                    } else {
                                        choosedDic.put(userInfo.id, userInfo);
                                    }
                                }
                                // Refreshes the select-all check against the new selection before
                                // redrawing the rows.
                                freshAllSelStyle();
                                contactChooseAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });

        // The adapter asks these callbacks about each row when it binds the row.
        contactChooseAdapter.setOnChooseListener(new ContactChooseAdapter.OnChooseListener() {
            @Override
            public boolean isSignalMode() {
                // True exactly in the two mention modes, which matches the plain row layout that
                // initListView picks for them.
                return chooseType == ContactChooseType.ContactChooseType_Group_At_Someone || chooseType == ContactChooseType.ContactChooseType_Group_Dm_At_Someone;
            }

            @Override
            public boolean isChoose(UserInfo userInfo) {
                // The mention modes never show a row as checked, even though choosedDic may hold
                // entries.
                if (chooseType == ContactChooseType.ContactChooseType_Group_At_Someone || chooseType == ContactChooseType.ContactChooseType_Group_Dm_At_Someone) { return false; }
                return (choosedDic.get(userInfo.id) != null);
            }

            @Override
            public boolean showMask(UserInfo userInfo) {
                // A row is masked whenever its id is locked, in every mode.
                if (chooseType == ContactChooseType.ContactChooseType_Group_At_Someone || chooseType == ContactChooseType.ContactChooseType_Group_Dm_At_Someone) {
                    return !(disableChooseDic.get(userInfo.id) == null);
                } else {
                    return !(disableChooseDic.get(userInfo.id) == null);
                }
            }
        });

        binding.etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters again on every edit, including when the text is cleared, which restores
                // the full list.
                doSearch(editable.toString());
            }
        });
    }

    /**
     * Sets the select-all state to true only when every user row in sectionList is in choosedDic,
     * ignoring header rows. An empty list therefore counts as all selected.
     */
    private void freshAllSelStyle() {
        boolean allSelter_t = true;
        for (int i = 0; i < sectionList.size(); i++) {
            Object object = sectionList.get(i).getObject();
            if (object instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) object;
                if (choosedDic.get(userInfo.id) == null) {
                    allSelter_t = false;
                }
            }
        }

        allSeleter = allSelter_t;

        binding.checkView.setSelected(allSeleter);
    }

    /**
     * Missing long extras default to 0, and missing lists become empty lists so later loops are
     * safe.
     */
    private void initIntentData() {
        if (getIntent() != null) {
            chatId = getIntent().getLongExtra(KEY_ChatId, 0);
            fromContactId = getIntent().getLongExtra(KEY_FromContactId,0);
            supergroup_id = getIntent().getLongExtra("supergroup_id", 0);

            group_membersList = getIntent().getParcelableArrayListExtra("membersList");
            if (group_membersList == null) {
                group_membersList = new ArrayList<>();
            }

            group_managersList = getIntent().getParcelableArrayListExtra("memberIsManagersList");
            if (group_managersList == null) {
                group_managersList = new ArrayList<>();
            }

            // A bundle without a type falls back to creating a super group.
            chooseType = (ContactChooseType) getIntent().getExtras().getSerializable(KEY_Type);
            if (chooseType == null) {
                chooseType = ContactChooseType.ContactChooseType_CreateSuperGroup;
            }
        }
    }

    /**
     * Create-super-group shows the select-friend title when started from a contact. Every other
     * mode maps to one fixed string.
     */
    private void initTitle() {
        switch (chooseType) {
            case ContactChooseType_CreateSuperGroup:
                setTitle(getString(fromContactId != 0 ? R.string.select_friend : R.string.create_group));
                break;
            case ContactChooseType_Group_Add_Member:
                setTitle(getString(R.string.add_group_members));
                break;
            case ContactChooseType_Group_Delete_Member:
                setTitle(getString(R.string.remove_group_members));
                break;
            case ContactChooseType_Group_Add_Manager:
                setTitle(getString(R.string.add_group_administrator));
                break;
            case ContactChooseType_Group_Delete_Manager:
                setTitle(getString(R.string.remove_group_admin));
                break;
            case ContactChooseType_Group_At_Someone:
                setTitle(getString(R.string.choose_who_remind));
                break;
            case ContactChooseType_Group_Dm_At_Someone:
                setTitle(getString(R.string.choose_who_dm));
                break;
            case ContactChooseType_CreateSecreat:
                setTitle(getString(R.string.create_prive_chat));
                break;
            case ContactChooseType_CreateGroupSend:
                setTitle(getString(R.string.new_group_send));
                break;
            default:
                setTitle("");
        }
    }

    /**
     * Sets the text on the toolbar title view found by id, and does nothing when the layout has no
     * such view.
     */
    public void setTitle(String title) {
        TextView titleText = findViewById(R.id.tv_bar_title);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * The select-all row is visible only in group-send mode. The OK button is explicitly shown in
     * every mode except the two mention modes, which fall to the empty default and keep the
     * layout's own setting, since a tap there finishes at once.
     */
    private void initToolbar() {
        if (chooseType == ContactChooseType.ContactChooseType_CreateGroupSend) {
            binding.larSeleter.setVisibility(View.VISIBLE);
        }else {
            binding.larSeleter.setVisibility(View.GONE);
        }
        switch (chooseType) {
            case ContactChooseType_Group_Add_Member:
            case ContactChooseType_Group_Delete_Member:
            case ContactChooseType_Group_Add_Manager:
            case ContactChooseType_Group_Delete_Manager:
                binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);
                binding.toolbar.tvOkRight.setText(getString(R.string.finish_text));
                break;
            case ContactChooseType_CreateSuperGroup:
                binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);
                binding.toolbar.tvOkRight.setText(fromContactId != 0 ? getString(R.string.finish_text) : getString(R.string.create_text));
                break;
            case ContactChooseType_CreateGroupSend:
                binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);
                binding.toolbar.tvOkRight.setText(fromContactId != 0 ? getString(R.string.finish_text) : getString(R.string.create_text));
                break;
            case ContactChooseType_CreateSecreat:
                binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);
                binding.toolbar.tvOkRight.setText(getString(R.string.create_text));
                break;
            default:

        }
    }

    private void initListView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        // The mention modes use the plain contact row and the others use the choosable row. Both
        // share the section header layout, and the adapter is bound to the shared sectionList.
        contactChooseAdapter = new ContactChooseAdapter(chooseType == ContactChooseType.ContactChooseType_Group_At_Someone || chooseType == ContactChooseType.ContactChooseType_Group_Dm_At_Someone ? R.layout.adapter_contact_list : R.layout.adapter_choose_contact_list, R.layout.adapter_section_contact_list, sectionList);
        binding.recyclerView.setAdapter(contactChooseAdapter);

        // Hands the same adapter to the view model.
        viewModel.setAdapter(contactChooseAdapter);
    }

    /**
     * Fills contactList and the pre-selected and locked maps for the mode, then shows them through
     * reloadContacts. In the management and create modes, users come from the local cache via
     * contactInfo, and ids that are not cached are skipped.
     */
    private void loadData() {
        contactList.clear();
        switch (chooseType) {
            // Existing members are checked and locked. The candidates are all of my contacts, so a
            // contact who is already a member appears but cannot be toggled.
            case ContactChooseType_Group_Add_Member: {
                for (GroupMemberInfo member : group_membersList) {
                    UserInfo contact_t = TelegramManager.getTelegramManager().getTgData().contactInfo(member.user_id);
                    if (contact_t != null) {
                        choosedDic.put(contact_t.id, contact_t);
                        disableChooseDic.put(contact_t.id, contact_t);
                    }
                }

                contactList.addAll(TelegramManager.getTelegramManager().getTgData().getMyContacts());

                reloadContacts(contactList);
                break;
            }
            // The current user and every manager are locked, so neither can be chosen for removal.
            // The current user is only locked when found in the cache.
            case ContactChooseType_Group_Delete_Member: {

                UserInfo me_t = TelegramManager.getTelegramManager().getTgData().contactInfo(UserInfo.getUserInfo().id);
                if (me_t != null) {
                    choosedDic.put(me_t.id, me_t);
                    disableChooseDic.put(me_t.id, me_t);
                }


                for (GroupMemberInfo manager : group_managersList) {
                    UserInfo contact_t = TelegramManager.getTelegramManager().getTgData().contactInfo(manager.user_id);
                    if (contact_t != null) {
                        choosedDic.put(contact_t.id, contact_t);
                        disableChooseDic.put(contact_t.id, contact_t);
                    }
                }


                // Candidates are the group's members. A member that is not in the local contact
                // cache is not shown.
                if (group_membersList.size() > 0) {
                    for (GroupMemberInfo member : group_membersList) {
                        UserInfo contact_t = TelegramManager.getTelegramManager().getTgData().contactInfo(member.user_id);
                        if (contact_t != null) {
                            contactList.add(contact_t);
                        }
                    }
                }

                reloadContacts(contactList);
                break;
            }
            // Existing managers are locked, and the candidates are the members passed in.
            case ContactChooseType_Group_Add_Manager: {

                for (GroupMemberInfo manager : group_managersList) {
                    UserInfo contact_t = TelegramManager.getTelegramManager().getTgData().contactInfo(manager.user_id);
                    if (contact_t != null) {
                        choosedDic.put(contact_t.id, contact_t);
                        disableChooseDic.put(contact_t.id, contact_t);
                    }
                }

                if (group_membersList.size() > 0) {
                    for (GroupMemberInfo member : group_membersList) {
                        UserInfo contact_t = TelegramManager.getTelegramManager().getTgData().contactInfo(member.user_id);
                        if (contact_t != null) {
                            contactList.add(contact_t);
                        }
                    }
                }

                reloadContacts(contactList);
                break;
            }
            // The current user is locked, and the candidates are the managers passed in.
            case ContactChooseType_Group_Delete_Manager: {

                UserInfo me_t = TelegramManager.getTelegramManager().getTgData().contactInfo(UserInfo.getUserInfo().id);
                if (me_t != null) {
                    choosedDic.put(me_t.id, me_t);
                    disableChooseDic.put(me_t.id, me_t);
                }

                if (group_managersList.size() > 0) {
                    for (GroupMemberInfo manager : group_managersList) {
                        UserInfo contact_t = TelegramManager.getTelegramManager().getTgData().contactInfo(manager.user_id);
                        if (contact_t != null) {
                            contactList.add(contact_t);
                        }
                    }
                }

                reloadContacts(contactList);
                break;
            }
            // A non-zero fromContactId is checked and locked. The current user is filtered out
            // only when fromContactId is 0; otherwise the contact list is added as it is.
            case ContactChooseType_CreateGroupSend:
            case ContactChooseType_CreateSuperGroup:
            case ContactChooseType_CreateSecreat: {
                if (fromContactId != 0) {
                    UserInfo contact_t = TelegramManager.getTelegramManager().getTgData().contactInfo(fromContactId);
                    if (contact_t != null) {
                        choosedDic.put(contact_t.id, contact_t);
                        disableChooseDic.put(contact_t.id, contact_t);
                    }
                }

                List<UserInfo> contacts_tt = TelegramManager.getTelegramManager().getTgData().getMyContacts();
                if (contacts_tt != null && contacts_tt.size() > 0) {
                    if (fromContactId == 0) {
                        for (UserInfo user : contacts_tt) {
                            if (user.id != UserInfo.getUserInfo().id) {
                                contactList.add(user);
                            }
                        }
                    } else {
                        contactList.addAll(contacts_tt);
                    }
                }
                reloadContacts(contactList);
                break;
            }
            // The mention modes take missing group ids from the cached chat, with a supergroup
            // taking priority over a basic group. They clear the dedupe set and both lists before
            // the async load, and show an empty list when the chat has neither id.
            case ContactChooseType_Group_At_Someone:
            case ContactChooseType_Group_Dm_At_Someone: {
                ChatInfo chat_t = TelegramManager.getTelegramManager().getTgData().chatInfo(chatId);
                if (chat_t != null) {
                    if (supergroup_id == 0) {
                        supergroup_id = chat_t.superGroupId();
                    }

                    if (basic_group_id == 0) {
                        basic_group_id = chat_t.groupId();
                    }
                }

                atLoadedUserIds.clear();
                group_membersList.clear();
                contactList.clear();

                if (supergroup_id != 0) {
                    loadAtMembersFromSupergroup(true);
                } else if (basic_group_id != 0) {
                    loadAtMembersFromBasicGroup();
                } else {
                    reloadContacts(contactList);
                }
                break;
            }
            default:
        }
    }

    /**
     * Ids already added in the mention modes. It stops a user who is found in the cache and also
     * arrives from a fetch from being listed twice. loadData clears it before each load.
     */
    private final Set<Long> atLoadedUserIds = new HashSet<>();

    /**
     * Requests the first 200 recent members from offset 0 and passes them to applyAtMembers. A
     * timeout is ignored, so the empty list from loadData stays.
     */
    private void loadAtMembersFromSupergroup(boolean reset) {
        TelegramManager.getTelegramManager().getSuperGroupMembers(ContactChooseActivity.this,chatId, supergroup_id,"supergroupMembersFilterRecent",null,0,200, new TgResultBlock<List<GroupMemberInfo>>() {
            @Override
            public void onResult(Map<String, Object> map, JsonObject jsonObject, List<GroupMemberInfo> objects) {
                applyAtMembers(objects);
            }

            @Override
            public void onTimeout(Map<String, Object> map) {

            }
        });
    }

    /**
     * A null full-info result passes null on, and applyAtMembers then shows an empty list.
     */
    private void loadAtMembersFromBasicGroup() {
        TelegramManager.getTelegramManager().getBasicGroupFullInfo(ContactChooseActivity.this,basic_group_id, new TgResultBlock<BasicGroupFullInfo>() {
            @Override
            public void onResult(Map<String, Object> map, JsonObject jsonObject, BasicGroupFullInfo basicGroupFullInfo) {
                applyAtMembers(basicGroupFullInfo == null ? null : basicGroupFullInfo.members);
            }

            @Override
            public void onTimeout(Map<String, Object> map) {

            }
        });
    }

    /**
     * Replaces the member and candidate lists with the fetched members and stores each member's
     * group nickname in the adapter. Cached users are added right away. Uncached users are fetched
     * one by one and appended later, and each late arrival triggers its own reload.
     */
    private void applyAtMembers(List<GroupMemberInfo> members) {
        group_membersList.clear();
        contactList.clear();
        if (members != null) {
            group_membersList.addAll(members);
        }
        if (!group_membersList.isEmpty()) {
            for (GroupMemberInfo member : group_membersList) {
                contactChooseAdapter.putGroupNickname(member.user_id, member.nickname);
                UserInfo contact_t = TelegramManager.getTelegramManager().getTgData().contactInfo(member.user_id);
                if (contact_t != null) {
                    addAtUserIfNeeded(contact_t);
                    continue;
                }
                // Not cached locally: fetch the user and add it once it arrives
                TelegramManager.getTelegramManager().getUserSimpleInfo(member.user_id, new TgResultBlock<UserInfo>() {
                    @Override
                    public void onResult(Map<String, Object> map, JsonObject jsonObject, UserInfo userInfo) {
                        // A failed lookup is dropped, and that member simply stays out of the
                        // list.
                        if (userInfo == null) { return; }
                        // The result can arrive off the main thread. contactList and the adapter
                        // are only touched on the UI thread, so list changes and redraws do not
                        // race.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (addAtUserIfNeeded(userInfo)) {
                                    reloadContacts(contactList);
                                }
                            }
                        });
                    }

                    @Override
                    public void onTimeout(Map<String, Object> map) {

                    }
                });
            }
        }
        // Shows the cached members at once, without waiting for the pending user lookups.
        reloadContacts(contactList);
    }

    /**
     * Returns true only when the user was newly added. Null, the current user and ids already seen
     * are rejected: for the same id arriving twice, the first call adds it and the second returns
     * false.
     */
    private boolean addAtUserIfNeeded(UserInfo userInfo) {
        if (userInfo == null || userInfo.id == UserInfo.getUserInfo().id) { return false; }
        if (atLoadedUserIds.contains(userInfo.id)) { return false; }
        atLoadedUserIds.add(userInfo.id);
        contactList.add(userInfo);
        return true;
    }

    /**
     * Non-empty text keeps the contacts whose isMatch accepts it, in a new list, so contactList
     * itself is never narrowed. Empty text shows contactList again.
     */
    private void doSearch(String text) {
        if (!StringUtils.isEmpty(text)) {
            List<UserInfo> searchList_t = new ArrayList<>();
            for (UserInfo contact : contactList) {
                if (contact.isMatch(text)) {
                    searchList_t.add(contact);
                }
            }

            reloadContacts(searchList_t);
        } else {
            reloadContacts(contactList);
        }
    }


    /**
     * Sorts the given list in place by displayName_full_py, with null treated as "". It then
     * buckets each user by the uppercased first letter of that field and rebuilds sectionList as a
     * header followed by its users, for each non-empty bucket in index order.
     */
    private void reloadContacts(List<UserInfo> contacts_t) {
        sectionList.clear();

        // Lists of zero or one entry need no sorting.
        if (contacts_t.size() > 1) {
            Collections.sort(contacts_t, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo userInfo, UserInfo t1) {
                    return StringUtils.defaultString(userInfo.displayName_full_py).compareTo(StringUtils.defaultString(t1.displayName_full_py));
                }
            });
        }

        // Every index key is seeded with an empty list, so a lookup for any index letter is
        // non-null and only unknown first characters fall through to "#". This relies on the index
        // list containing "#".
        Map<String, List<UserInfo>> groupDic_t = new HashMap<>();
        for (String index : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            groupDic_t.put(index, new ArrayList<>());
        }

        for (UserInfo contact : contacts_t) {
            if (!StringUtils.isEmpty(contact.displayName_full_py)) {
                // For example, a pinyin name "li" becomes "LI" and goes in the "L" bucket when "L"
                // is an index key. A first character that is not a key, or an empty name, goes to
                // "#".
                if (groupDic_t.get(String.valueOf(contact.displayName_full_py.toUpperCase().charAt(0))) != null) {
                    groupDic_t.get(String.valueOf(contact.displayName_full_py.toUpperCase().charAt(0))).add(contact);
                } else {
                    groupDic_t.get("#").add(contact);
                }
            } else {
                groupDic_t.get("#").add(contact);
            }
        }

        // Users are added in sorted order, so each bucket keeps pinyin order. Buckets with no
        // users get no header.
        for (String index : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            if (groupDic_t.get(index).size() > 0) {
                sectionList.add(new Section(true, new SectionInfo(index)));
                for (UserInfo name : groupDic_t.get(index)) {
                    sectionList.add(new Section(false, name));
                }
            }
        }

        contactChooseAdapter.notifyDataSetChanged();
    }

    /**
     * Needs at least two selected users, and that count includes a locked fromContactId entry. On
     * success the screen closes and opens the chat returned in response.data.
     */
    private void createGroup() {
        if (choosedDic.size() < 2) {
            showErrorTip(getString(R.string.create_group_condition));
            return;
        }

        List<UserInfo> members_t = new ArrayList<>(choosedDic.values());

        Collections.sort(members_t, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo userInfo, UserInfo t1) {
                // Boolean.compare puts false before true, so users with a name come before users
                // with an empty name, and two empty names compare equal.
                if (StringUtils.isEmpty(userInfo.displayName_full_py) || StringUtils.isEmpty(t1.displayName_full_py)) { return Boolean.compare(StringUtils.isEmpty(userInfo.displayName_full_py), StringUtils.isEmpty(t1.displayName_full_py)); }
                return userInfo.displayName_full_py.compareTo(t1.displayName_full_py);
            }
        });

        showProgress();
        TelegramManager.getTelegramManager().createSuperGroupChat(ContactChooseActivity.this, members_t, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> map, JsonObject jsonObject, TgResponse response) {
                hideProgress();
                if (response.ok) {
                    finish();
                    ChatActivity.startActivity(ContactChooseActivity.this, (ChatInfo) response.data);
                } else {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> map) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Needs at least two selected users. It starts a private chat with each user without waiting
     * for the result, then opens ChatActivity with their ids for request code 8888. The id order
     * follows HashMap iteration, not the display order.
     */
    private void createGroupSend() {
        if (choosedDic.size() < 2) {
            showErrorTip(getString(R.string.create_group_condition));
            return;
        }
        Set<Map.Entry<Long, UserInfo>> entrySet = choosedDic.entrySet();

        ArrayList<Long> users = new ArrayList<Long>();
        for (Map.Entry<Long, UserInfo> entry: entrySet) {
            TelegramManager.getTelegramManager().createPrivateChat(ContactChooseActivity.this,entry.getValue().id,null);
            users.add(entry.getValue().id);
        }

        ChatActivity.startActivity(ContactChooseActivity.this,new GroupSendInfo(users),8888);
    }

    /**
     * When the group-send chat returns under 8888, its data, if any, is passed back as RESULT_OK.
     * This screen closes either way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8888) {
            if (data != null) {
                setResult(RESULT_OK,data);
            }
            finish();
        }
    }

    /**
     * Returns the selected ids minus the locked ones. For example, with A and B locked as existing
     * members and C picked, the result is [C]. With nothing selected it returns an empty list.
     */
    private List<Long> filterChooseList(){
        List<UserInfo> members_t = new ArrayList<>(choosedDic.values());
        if (members_t.size() <= 0 ) {
            return new ArrayList<>();
        }
        List<Long> members_tt = new ArrayList<>();

        for (int i = 0; i < members_t.size(); i++) {
            UserInfo memberInfo = members_t.get(i);
            if (disableChooseDic.get(memberInfo.id) == null) {
                members_tt.add(memberInfo.id);
            }
        }
        return members_tt;
    }

    /**
     * Sends all the newly chosen ids in one request. The screen closes only on success, so it
     * stays open after a failure or timeout.
     */
    private void addSuperGroupMembers() {
        List<Long> members_tt = filterChooseList();
        if (members_tt.size() <= 0) {
            showErrorTip(getString(R.string.please_select_friend));
            return;
        }

        showProgress();
        TelegramManager.getTelegramManager().addMembers2SuperGroup(ContactChooseActivity.this, chatId, members_tt, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> map, JsonObject jsonObject, TgResponse response) {
                hideProgress();
                if (response.ok) {
                    showErrorTip(getString(R.string.members_have_added));
                    finish();
                } else {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> map) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Starts the per-user chain at index 0 with the progress shown.
     */
    private void addSuperGroupManager() {
        List<Long> members_t = filterChooseList();
        if (members_t.size() <= 0) {
            showErrorTip(getString(R.string.select_members));
            return;
        }

        showProgress();
        addSuperGroupManager(members_t,0);
    }

    /**
     * Promotes one id per request and moves on only after a success. For [5, 9]: 5 is sent, then
     * 9, then index 2 is past the end, so the screen reports success and closes. A failure or
     * timeout stops the chain, and earlier promotions stay in place.
     */
    private void addSuperGroupManager(final List<Long> members_tt,int index) {
        if (members_tt.size() <= 0 || members_tt.size() <= index) {
            hideProgress();
            showErrorTip(getString(R.string.admin_has_added));
            finish();
            return;
        }
        long member_t = members_tt.get(index);
        int new_index = index + 1;
        TelegramManager.getTelegramManager().addManager2Group(this,chatId,member_t, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> map, JsonObject jsonObject, TgResponse response) {
                hideProgress();
                if (response.ok) {
                    addSuperGroupManager(members_tt,new_index);
                } else {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> map) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }
    /**
     * Uses the same pattern as adding managers, since locked ids (the current user and the
     * managers) are already filtered out.
     */
    private void deleteGroupMember() {
        List<Long> members_t = filterChooseList();
        if (members_t.size() <= 0) {
            showErrorTip(getString(R.string.select_members));
            return;
        }
        showProgress();
        deleteGroupMember(members_t,0);
    }

    /**
     * Removes one member per request and moves on after each success. Reaching the end of the list
     * finishes the screen. The first failure or timeout stops the chain with an error.
     */
    private void deleteGroupMember(final List<Long> members_tt,int index) {
        if (members_tt.size() <= 0 || members_tt.size() <= index) {
            hideProgress();
            showErrorTip(getString(R.string.member_removed));
            finish();
            return;
        }
        long member_t = members_tt.get(index);
        int new_index = index + 1;
        TelegramManager.getTelegramManager().removeMemberFromGroup(this,chatId,member_t, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> map, JsonObject jsonObject, TgResponse response) {
                hideProgress();
                if (response.ok) {
                   deleteGroupMember(members_tt,new_index);
                } else {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> map) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Demotes the selected managers one at a time, each in two requests.
     */
    private void deleteGroupManager() {
        List<Long> members_t = filterChooseList();
        if (members_t.size() <= 0) {
            showErrorTip(getString(R.string.select_group_manager));
            return;
        }

        showProgress();

        deleteGroupManager(members_t,0);
    }

    /**
     * The first step for each id calls banMemberFromSuperGroup. On success it hands the same id,
     * with the index already advanced, to toSuperGroupMember.
     */
    private void deleteGroupManager(final List<Long> members_tt,int index) {
        if (members_tt.size() <= 0 || members_tt.size() <= index) {
            hideProgress();
            showErrorTip(getString(R.string.group_admin_removed));
            finish();
            return;
        }

        long member_t = members_tt.get(index);
        int new_index = index + 1;
        TelegramManager.getTelegramManager().banMemberFromSuperGroup(this,chatId, member_t, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> map, JsonObject jsonObject, TgResponse response) {
                hideProgress();
                if (response.ok) {
                    toSuperGroupMember(members_tt,new_index,member_t);
                } else {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> map) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * The second step removes the manager role for member_t. On success it goes back into
     * deleteGroupManager with the next index, so the two steps alternate until the list is done.
     */
    private void toSuperGroupMember(final List<Long> members_tt,int index,long member_t) {
        TelegramManager.getTelegramManager().removeManagerFromGroup(this,chatId,member_t, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> map, JsonObject jsonObject, TgResponse response) {
                hideProgress();
                if (response.ok) {
                    deleteGroupManager(members_tt,index);
                } else {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> map) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Sends each mode to its action. Dm-mention also goes to creatNewSecretChat, while the
     * at-mention mode falls to the empty default because picking a row already finishes it.
     */
    private void click_ok() {
        switch (chooseType) {
            case ContactChooseType_Group_Add_Member:
                addSuperGroupMembers();
                break;
            case ContactChooseType_Group_Delete_Member:
                deleteGroupMember();
                break;
            case ContactChooseType_Group_Add_Manager:
                addSuperGroupManager();
                break;
            case ContactChooseType_Group_Delete_Manager:
                deleteGroupManager();
                break;
            case ContactChooseType_CreateSuperGroup:
                createGroup();
                break;
            case ContactChooseType_CreateSecreat:
                creatNewSecretChat();
                break;
            case ContactChooseType_CreateGroupSend:
                createGroupSend();
                break;
            case ContactChooseType_Group_Dm_At_Someone:
                creatNewSecretChat();
                break;
            default:

        }
    }

    /**
     * Uses the user id of the first entry in choosedDic. In secret-chat mode a tap clears the map
     * first, so there is at most one entry. On success it opens the new chat and closes this
     * screen, and a null chat or a timeout shows an error.
     */
    private void creatNewSecretChat() {
        if (choosedDic.isEmpty()) {
            showWarnTip(getString(R.string.select_friend));
            return;
        }

        Iterator<Map.Entry<Long, UserInfo>> it = choosedDic.entrySet().iterator();

        Map.Entry<Long, UserInfo> entry = it.next();

        showProgress();
        TelegramManager.getTelegramManager().createNewSecretChat(this, entry.getKey(), new TgResultBlock<ChatInfo>() {
            @Override
            public void onResult(Map<String, Object> map, JsonObject jsonObject, ChatInfo chatInfo) {
                hideProgress();
                if (chatInfo != null) {
                    ChatActivity.startActivity(ContactChooseActivity.this, chatInfo);
                    finish();
                } else {
                    showErrorTip(getString(R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> map) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }
}
