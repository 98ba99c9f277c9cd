/*
 * Edits the user list of one circle privacy rule, chosen by the "privacyindex" extra; 1 selects
 * the do_not_see_my_cirlce title and other values the do_not_see_other_circle title. load fetches
 * every privacy rule, and resetCircleUI picks the matching rule and resolves its user ids to
 * UserInfo from the cache or the server. resetUserInfos then renders those users as lettered
 * sections, with the count in the title. Adding goes through a group or contact picker and
 * removing through RemoveCircleSettingUserActivity. Their results arrive in onActivityResult and
 * go to modifyPrivacyUsers, whose server answer triggers load again. mChooseUserInfos holds the
 * users currently shown and is handed to each picker.
 */
package com.ja.openchat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.chat.MobileContactHomeActivity;
import com.ja.openchat.ui.contact.ContactChooseAdapter;
import com.ja.openchat.ui.contact.GroupContactHomeActivity;
import com.ja.openchat.views.ChooseListDialog;
import com.ja.openchat.views.OnChooseListListener;
import com.ja.openchat.views.SideIndexBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogPrivacyInfo;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CircleSettingUserActivity extends JaBaseActivity {

    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.slide)
    SideIndexBar slideBar;

    private ContactChooseAdapter contactChooseAdapter;
    private List<Section> sectionList = new ArrayList<>();

    /**
     * Privacy rule key being edited; resetCircleUI matches it against BlogPrivacyInfo.key and
     * modifyPrivacyUsers sends it with every change.
     */
    private int mBlogPrivacyIndex = 1;

    /**
     * Source labels for the add dialog. Their order matters because onClick treats index 0 as
     * groups and any other index as contacts.
     */
    public List<String> chooseLables = new ArrayList<>();

    /**
     * Users currently in the rule, refilled by resetCircleUI and passed to the pickers and the
     * remove screen so they know the present choices.
     */
    private ArrayList<UserInfo> mChooseUserInfos = new ArrayList<>();

    /**
     * Distinct request codes let onActivityResult tell which picker answered and how to cast its
     * "users" extra.
     */
    private final int REQUEST_USERS = 111;
    private final int REQUEST_GROUPS = 112;
    private final int REQUEST_GROUPS_FOR_MEMBERS = 113;
    private final int REQUEST_REMOVE_USERS = 114;

    public static void start(Context ctx, int privacy_index) {
        Intent intent = new Intent(ctx, CircleSettingUserActivity.class);
        intent.putExtra("privacyindex", privacy_index);
        ctx.startActivity(intent);
    }

    @Override
    public void initData() {
        chooseLables.clear();
        chooseLables.add(getString(R.string.group_chat));
        chooseLables.add(getString(R.string.address_book));

        if (getIntent() != null) {
            // Without an intent or the extra, the index stays 1.
            mBlogPrivacyIndex = getIntent().getIntExtra("privacyindex", 1);
        }

        setTitle(getString(mBlogPrivacyIndex == 1 ? R.string.do_not_see_my_cirlce : R.string.do_not_see_other_circle));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        contactChooseAdapter = new ContactChooseAdapter(R.layout.adapter_contact_list, R.layout.adapter_section_contact_list, sectionList);
        recyclerView.setAdapter(contactChooseAdapter);
        contactChooseAdapter.setEmptyView(R.layout.status_center_empty_view_wrap);
        // Scrolls to the first header whose title matches the touched letter's first character;
        // letters with no section do nothing.
        slideBar.setOnIndexChangedListener((index, y) -> {
            for (int i = 0; i < sectionList.size(); i++) {
                if (sectionList.get(i).isHeader() && ((SectionInfo) sectionList.get(i).getObject()).title.equals(String.valueOf(index.charAt(0)))) {
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
        });

        load();
    }

    private void load() {
        TelegramManager.getTelegramManager().getCircleAllPrivacy(CircleSettingUserActivity.this, new TgResultBlock<List<BlogPrivacyInfo>>() {
            @Override
            public void onTimeout(Map<String, Object> extra) {

            }

            @Override
            public void onResult(Map<String, Object> extra, JsonObject clientJson, List<BlogPrivacyInfo> result) {
                resetCircleUI(result);
            }
        });
    }

    /**
     * Only the first rule whose key equals mBlogPrivacyIndex is used. A missing list, no matching
     * rule, or a rule with no rule object all show an empty list.
     */
    private void resetCircleUI(List<BlogPrivacyInfo> list) {
        mChooseUserInfos.clear();
        List<Long> uids = null;
        if (!Common.isEmpty(list)) {
            for (BlogPrivacyInfo blogPrivacyInfo : list) {
                if (blogPrivacyInfo.key == mBlogPrivacyIndex) {
                    if (blogPrivacyInfo.getRule() != null) {
                        uids = blogPrivacyInfo.getRule().users;
                    }
                    break;
                }
            }
        }

        if (uids == null) {
            resetUserInfos(mChooseUserInfos);
            return;
        }
        final int length = uids.size();
        // Counts the ids settled so far, kept in a one-element array so the callbacks can change
        // it. Cached users count at once; remote lookups count on a result or a timeout. Whichever
        // step brings the count to length renders the list. Example: three ids with two cached
        // leave it at 2 after the loop, so the list is drawn when the third lookup answers.
        final int[] answered = {0};

        for (int i = 0; i < length; i++) {
            Long uid = uids.get(i);
            UserInfo userInfo = UserInfo.getUserInfo(uid);
            if (userInfo != null) {
                mChooseUserInfos.add(userInfo);
                answered[0]++;
            } else {
                TelegramManager.getTelegramManager().getUserSimpleInfo(uid, new TgResultBlock<UserInfo>() {
                    @Override
                    public void onTimeout(Map<String, Object> extra) {
                        answered[0]++;
                        if (answered[0] == length) {
                            resetUserInfos(mChooseUserInfos);
                        }
                    }

                    @Override
                    public void onResult(Map<String, Object> extra, JsonObject clientJson, UserInfo result) {
                        // A lookup that returns null still counts as settled but adds no user, so
                        // the list can be shorter than the rule's id count.
                        if (result != null) {
                            mChooseUserInfos.add(result);
                        }
                        answered[0]++;
                        if (answered[0] == length) {
                            resetUserInfos(mChooseUserInfos);
                        }
                    }
                });
            }
        }
        // Covers the case where every id was cached, and an empty id list where length is 0; no
        // callback would render in either case.
        if (answered[0] == length) {
            resetUserInfos(mChooseUserInfos);
        }
    }

    /**
     * Clears and rebuilds sectionList the same way as BlockedUserListActivity.reloadContacts. It
     * sorts by displayName_full_py with named users first, buckets users by first uppercase
     * character into SideIndexBar.DEFAULT_INDEX_ITEMS_1, and sends unmatched or empty names to
     * "#". It then emits a header per non-empty bucket, in index order.
     */
    private void resetUserInfos(List<UserInfo> hisContacts) {

        sectionList.clear();
        if (Common.isEmpty(hisContacts)) {
            setTitle(String.format("%s(0)", mBlogPrivacyIndex == 1 ? getString(R.string.do_not_see_my_cirlce) : getString(R.string.do_not_see_other_circle)));
        } else {
            // The title shows the number of users; for example, five users give the base title
            // followed by "(5)".
            setTitle(String.format("%s(%d)", mBlogPrivacyIndex == 1 ? getString(R.string.do_not_see_my_cirlce) : getString(R.string.do_not_see_other_circle), hisContacts.size()));
            if (hisContacts.size() > 1) {
                Collections.sort(hisContacts, new Comparator<UserInfo>() {
                    @Override
                    public int compare(UserInfo o1, UserInfo o2) {
                        if (!StringUtils.isEmpty(o1.displayName_full_py)
                                && !StringUtils.isEmpty(o2.displayName_full_py)) {
                            return o1.displayName_full_py.compareTo(o2.displayName_full_py);
                        }
                        return Boolean.compare(StringUtils.isEmpty(o1.displayName_full_py), StringUtils.isEmpty(o2.displayName_full_py));
                    }
                });
            }
            Map<String, List<UserInfo>> tmpMap = new HashMap<>();
            for (String str : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
                tmpMap.put(str, new ArrayList<>());
            }

            for (UserInfo userInfo : hisContacts) {
                if (!StringUtils.isEmpty(userInfo.displayName_full_py)) {
                    String key = String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0));
                    if (tmpMap.get(key) != null) {
                        tmpMap.get(key).add(userInfo);
                    } else {
                        tmpMap.get("#").add(userInfo);
                    }
                } else {
                    tmpMap.get("#").add(userInfo);
                }
            }
            for (String key : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
                List<UserInfo> list = tmpMap.get(key);
                if (list.size() > 0) {
                    sectionList.add(new Section(true, new SectionInfo(key)));
                    for (UserInfo userInfo : list) {
                        sectionList.add(new Section(false, userInfo));
                    }
                }
            }
        }
        contactChooseAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.add_btn, R.id.remove_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn:        //新增设置
                // Index 0 of chooseLables opens the group picker; any other index opens the
                // contact picker, which receives the current users.
                ChooseListDialog.showChooseListDialog(CircleSettingUserActivity.this, chooseLables, -1, getString(R.string.choose_following_sources), new OnChooseListListener() {
                    @Override
                    public void onChoose(int index, String chooseItem) {
                        if (index == 0) {
                            GroupContactHomeActivity.chooseGroups(CircleSettingUserActivity.this, REQUEST_GROUPS, null);
                        } else {
                            startActivityForResult(MobileContactHomeActivity.getActivityForResult(CircleSettingUserActivity.this, 3, mChooseUserInfos), REQUEST_USERS);
                        }
                    }
                });
                break;
            case R.id.remove_btn:       //移除设置
                // The remove screen gets the current users and returns the ones to drop under
                // REQUEST_REMOVE_USERS.
                RemoveCircleSettingUserActivity.startForResult(CircleSettingUserActivity.this, mChooseUserInfos, REQUEST_REMOVE_USERS);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null "users" extra is handled; any other result changes
        // nothing.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null && data.getSerializableExtra("users") != null) {
                    Serializable serializable = data.getSerializableExtra("users");
                    switch (requestCode) {
                        case REQUEST_USERS:
                            modifyPrivacyUsers(true, (ArrayList<UserInfo>) serializable);
                            break;
                        case REQUEST_GROUPS:
                            // Group picks carry ChatInfo rather than UserInfo, so they are not
                            // sent to the server directly. They are expanded into members for a
                            // second choice, which returns under REQUEST_GROUPS_FOR_MEMBERS.
                            ArrayList<ChatInfo> chatInfos = (ArrayList<ChatInfo>) serializable;
                            if (!Common.isEmpty(chatInfos)) {
                                loadGroupsOfUsers(chatInfos);
                            }
                            break;
                        case REQUEST_GROUPS_FOR_MEMBERS:
                            modifyPrivacyUsers(true, (ArrayList<UserInfo>) serializable);
                            break;
                        case REQUEST_REMOVE_USERS:
                            modifyPrivacyUsers(false, (ArrayList<UserInfo>) serializable);
                            break;
                    }

                }
                break;
        }
    }

    /**
     * Null or empty selections send nothing. Otherwise only the ids are sent, and isAdd chooses
     * between adding and removing them for the rule at mBlogPrivacyIndex.
     */
    private void modifyPrivacyUsers(boolean isAdd, List<UserInfo> userInfos) {
        if (Common.isEmpty(userInfos)) {
            return;
        }
        List<Long> uids = new ArrayList<>();
        for (UserInfo userInfo : userInfos) {
            uids.add(userInfo.id);
        }
        TelegramManager.getTelegramManager().modifyPrivacyUsers(CircleSettingUserActivity.this, mBlogPrivacyIndex, isAdd, uids, new TgResultBlock<TgResponse>() {
            @Override
            public void onTimeout(Map<String, Object> extra) {

            }

            @Override
            public void onResult(Map<String, Object> extra, JsonObject clientJson, TgResponse result) {
                // Reloads on any answer, whether it succeeded or not, so the screen reflects the
                // server's rule; a timeout leaves the list as it was.
                load();
            }
        });
    }

    /**
     * Builds one stream per chosen group that emits that group's members as UserInfo, then merges
     * the streams. When all of them finish, it opens GroupsMembersChooseActivity with the current
     * users and the collected candidates.
     */
    private void loadGroupsOfUsers(List<ChatInfo> chatInfos) {
        List<Observable<UserInfo>> userObs = new ArrayList<>();
        for (ChatInfo chatInfo : chatInfos) {

            // Requests the group's members with the filter "supergroupMembersFilterContacts". The
            // stream completes after the answer or a timeout, so a group that yields nothing adds
            // no members but does not stall the merge.
            Observable<UserInfo> userObservable = Observable.create(new ObservableOnSubscribe<GroupMemberInfo>() {
                @Override
                public void subscribe(ObservableEmitter<GroupMemberInfo> emitter) throws Exception {
                    TelegramManager.getTelegramManager().getSuperGroupMembers(CircleSettingUserActivity.this, chatInfo.id, chatInfo.superGroupId(), "supergroupMembersFilterContacts", null, 0, 200, new TgResultBlock<List<GroupMemberInfo>>() {
                        @Override
                        public void onTimeout(Map<String, Object> extra) {
                            emitter.onComplete();
                        }

                        @Override
                        public void onResult(Map<String, Object> extra, JsonObject clientJson, List<GroupMemberInfo> result) {
                            if (!Common.isEmpty(result)) {
                                for (GroupMemberInfo userInfo : result) emitter.onNext(userInfo);
                            }
                            emitter.onComplete();
                        }
                    });
                }
            }).flatMap(new Function<GroupMemberInfo, ObservableSource<UserInfo>>() {
                // Each member id is resolved from the UserInfo cache or, if absent, from the
                // server. A null answer or a timeout completes without emitting, which drops that
                // member.
                @Override
                public ObservableSource<UserInfo> apply(GroupMemberInfo groupMemberInfo) throws Exception {
                    return Observable.create(new ObservableOnSubscribe<UserInfo>() {
                        @Override
                        public void subscribe(ObservableEmitter<UserInfo> emitter) throws Exception {
                            Long uid = groupMemberInfo.user_id;
                            UserInfo userInfo = UserInfo.getUserInfo(uid);
                            if (userInfo == null) {
                                TelegramManager.getTelegramManager().getUserSimpleInfo(uid, new TgResultBlock<UserInfo>() {
                                    @Override
                                    public void onTimeout(Map<String, Object> extra) {
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onResult(Map<String, Object> extra, JsonObject clientJson, UserInfo result) {
                                        if (result != null) {
                                            emitter.onNext(result);
                                        }
                                        emitter.onComplete();
                                    }
                                });
                            } else {
                                emitter.onNext(userInfo);
                                emitter.onComplete();
                            }
                        }
                    });
                }
            });
            userObs.add(userObservable);
        }
        // Keyed by user id so that a user found in several groups appears once; the values come
        // out in HashMap order, not group order.
        Map<Long, UserInfo> userInfoMap = new HashMap<>();
        Observable.merge(userObs).subscribe(new io.reactivex.Observer<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Progress shows on subscription and is hidden only in onComplete.
                showProgress();
            }

            @Override
            public void onNext(UserInfo userInfo) {
                userInfoMap.put(userInfo.id, userInfo);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                hideProgress();
                ArrayList<UserInfo> userInfos = new ArrayList<>(userInfoMap.values());
                GroupsMembersChooseActivity.startForResult(CircleSettingUserActivity.this, mChooseUserInfos, userInfos, REQUEST_GROUPS_FOR_MEMBERS);
            }
        });
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_circle_setting_user_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }
}
