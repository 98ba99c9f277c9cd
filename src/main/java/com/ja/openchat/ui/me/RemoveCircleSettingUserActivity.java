/*
 * Lets the user pick members to remove from a list passed in by the caller, and returns the picks
 * as a result. resetUserInfos sorts users by full pinyin and refills sectionList as letter
 * headers, each followed by its users, which the adapter draws. The search box and the side index
 * bar both work on that same list. Selections live in choosedDic keyed by user id, so they survive
 * searches that rebuild the list, and the OK button hands them back.
 */
package com.ja.openchat.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.contact.ContactChooseAdapter;
import com.ja.openchat.views.CustomEditText;
import com.ja.openchat.views.SideIndexBar;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Description ：移出圈子 选成员
 */
public class RemoveCircleSettingUserActivity extends JaBaseActivity {
    @BindView(R.id.et_search)
    CustomEditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.slide)
    SideIndexBar slideBar;
    @BindView(R.id.tv_ok_right)
    TextView tv_ok_right;

    /**
     * Flat list shared with the adapter: a header Section holding a SectionInfo, then one Section
     * per UserInfo under it. It is cleared and refilled in place, so the adapter keeps the same
     * reference.
     */
    private List<Section> sectionList = new ArrayList<>();
    /**
     * Full candidate list from the launching intent; searches filter it and an empty keyword
     * restores it.
     */
    private ArrayList<UserInfo> chooseUsers;

    ContactChooseAdapter contactChooseAdapter;

    /**
     * Selected users by id; the item click handler toggles entries and isChoose reads them to draw
     * checks.
     */
    private Map<Long, UserInfo> choosedDic = new HashMap<>();

    /**
     * The caller reads the chosen users from the "users" extra of the result for this request
     * code.
     */
    public static void startForResult(Activity act, ArrayList<UserInfo> chooseUsers, int requestCode) {
        Intent intent = new Intent(act, RemoveCircleSettingUserActivity.class);
        intent.putExtra("chooseUsers", chooseUsers);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.select_members_remove));
        if (getIntent() != null && getIntent().getSerializableExtra("chooseUsers") != null) {
            chooseUsers = (ArrayList<UserInfo>) getIntent().getSerializableExtra("chooseUsers");
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        contactChooseAdapter = new ContactChooseAdapter(R.layout.adapter_choose_contact_list, R.layout.adapter_section_contact_list, sectionList);
        recyclerView.setAdapter(contactChooseAdapter);

        contactChooseAdapter.setEmptyView(R.layout.status_center_empty_view_wrap);


        // Scrolls to the first header whose title equals the first character of the tapped index,
        // so tapping "B" jumps to the "B" header; a letter with no header leaves the list where it
        // is.
        slideBar.setOnIndexChangedListener((s, position) -> {
            for (int i = 0; i < sectionList.size(); i++) {
                if (sectionList.get(i).isHeader()) {
                    if (((SectionInfo) sectionList.get(i).getObject()).title.equals(String.valueOf(s.charAt(0)))) {
                        recyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        });

        contactChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Positions can fall outside the list because its size changes after a search.
                if (sectionList == null || sectionList.size() <= 0 || position < 0 || position >= sectionList.size()) {
                    return;
                }

                Object obj = sectionList.get(position).getObject();
                // Header rows hold SectionInfo, so only user rows toggle; a second tap on the same
                // id removes it. The full redraw makes the adapter ask isChoose again for each
                // visible row.
                if (obj instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) obj;
                    if (choosedDic.get(userInfo.id) != null) {
                        choosedDic.remove(userInfo.id);
                    } else {
                        choosedDic.put(userInfo.id, userInfo);
                    }
                    contactChooseAdapter.notifyDataSetChanged();
                }
            }
        });
        contactChooseAdapter.setOnChooseListener(new ContactChooseAdapter.OnChooseListener() {
            @Override
            public boolean isChoose(UserInfo info) {
                return choosedDic.containsKey(info.id);

            }

            @Override
            public boolean isSignalMode() {
                return false;
            }

            @Override
            public boolean showMask(UserInfo info) {
                return false;
            }
        });


        tv_ok_right.setVisibility(View.VISIBLE);
        tv_ok_right.setText(getString(R.string.ok_text));
        tv_ok_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen the activity finishes without setting a result, so the
                // caller gets RESULT_CANCELED and no data.
                if (!choosedDic.isEmpty()) {
                    ArrayList<UserInfo> users = new ArrayList<>(choosedDic.values());
                    Intent intent = new Intent();
                    intent.putExtra("users", users);
                    setResult(RESULT_OK, intent);
                }

                finish();
            }
        });

        etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                doSearch(s.toString());
            }
        });

        resetUserInfos(chooseUsers);
    }

    /**
     * Matching is left to UserInfo.isMatch; chooseUsers is never replaced, so clearing the box
     * brings back every user.
     */
    private void doSearch(String keyWord) {
        if (Common.isEmpty(chooseUsers)) {
            return;
        }

        if (StringUtils.isEmpty(keyWord)) {
            resetUserInfos(chooseUsers);
        } else {
            List<UserInfo> searchResults = new ArrayList<>();
            for (UserInfo userInfo : chooseUsers) {
                if (userInfo.isMatch(keyWord)) {
                    searchResults.add(userInfo);
                }
            }

            resetUserInfos(searchResults);
        }
    }

    /**
     * Rebuilds sectionList from list and refreshes the adapter; when Common.isEmpty(list) holds,
     * the list is just left cleared. It sorts the given list in place, so passing chooseUsers
     * reorders it.
     */
    private void resetUserInfos(List<UserInfo> list) {
        sectionList.clear();
        if (!Common.isEmpty(list)) {
            if (list.size() > 1) {
                Collections.sort(list, new Comparator<UserInfo>() {
                    @Override
                    public int compare(UserInfo u1, UserInfo u2) {
                        // Users without pinyin sort after those with it: Boolean.compare(false,
                        // true) is -1, so "li" comes before an empty name; two empty names compare
                        // equal.
                        if (StringUtils.isEmpty(u1.displayName_full_py) || StringUtils.isEmpty(u2.displayName_full_py)) {
                            return Boolean.compare(StringUtils.isEmpty(u1.displayName_full_py), StringUtils.isEmpty(u2.displayName_full_py));
                        } else {
                            return u1.displayName_full_py.compareTo(u2.displayName_full_py);  // 从小到大排序
                        }
                    }
                });
            }

            Map<String, List<UserInfo>> dic = new HashMap<>();
            // One bucket per index letter, so the output below follows the index bar order rather
            // than map order.
            for (String s : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
                dic.put(s, new ArrayList<>());
            }

            for (UserInfo userInfo : list) {
                if (!StringUtils.isEmpty(userInfo.displayName_full_py)) {
                    // A user is bucketed by the upper-cased first pinyin letter, so "zhang" goes
                    // under "Z". A first character that is not an index key, or no pinyin at all,
                    // goes under "#", which must therefore be one of DEFAULT_INDEX_ITEMS_1.
                    if (dic.get(String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0))) != null) {
                        dic.get(String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0))).add(userInfo);
                    } else {
                        dic.get("#").add(userInfo);
                    }
                } else {
                    dic.get("#").add(userInfo);
                }
            }

            // A header is emitted only for non-empty buckets, and its users are already in order
            // because list was sorted first.
            for (String s : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
                if (dic.get(s).size() > 0) {
                    sectionList.add(new Section(true, new SectionInfo(s)));
                    List<UserInfo> ulist = dic.get(s);
                    for (UserInfo userInfo : ulist) {
                        sectionList.add(new Section(false, userInfo));
                    }
                }
            }
        }

        contactChooseAdapter.notifyDataSetChanged();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_remove_circle_setting_users;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
