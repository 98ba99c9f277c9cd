/*
 * Lets the user pick several group chats from an alphabetically sectioned list that can be
 * filtered by text, and returns the picked groups to the caller. chooseGroups starts the screen
 * for a result and passes any earlier selection under "choose". initData restores that selection,
 * builds the sectioned list and a horizontal strip of chosen groups, and the OK button returns the
 * selection under "users" with RESULT_OK. reloadGroups sorts the groups from TelegramManager and
 * keeps them in totalList, and doSearch filters totalList into localList. Both then go through
 * resetList, which rebuilds sectionList with headers and check marks taken from mChooseUserInfos,
 * the one list that the strip adapter, the check marks and the result all share.
 */
package com.ja.openchat.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.views.CustomEditText;
import com.ja.openchat.views.SideIndexBar;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.message.ChatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupContactHomeActivity extends JaBaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    CustomEditText etSearch;
    @BindView(R.id.userRecyclerView)
    RecyclerView userRecyclerView;
    @BindView(R.id.tv_ok_right)
    TextView tv_ok_right;

    private GroupHomeListAdapter groupListAdapter;
    private CircleGroupAdapter circleUserAdapter;
    /**
     * Backing list of groupListAdapter; resetList clears and refills this same object so the
     * adapter keeps seeing it.
     */
    private List<Section> sectionList = new ArrayList<>();
    /**
     * Reused buffer for search hits; cleared on every non-empty search.
     */
    private List<ChatInfo> localList = new ArrayList<>();
    /**
     * Full sorted set of groups from the last reload, and the source that doSearch filters.
     */
    private List<ChatInfo> totalList = new ArrayList<>();

    /**
     * Chosen groups, newest first; the same list object backs circleUserAdapter and is returned as
     * the "users" extra.
     */
    private ArrayList<ChatInfo> mChooseUserInfos;

    /**
     * With a null chooseUsers no extra is added, and initData then starts from an empty selection.
     */
    public static void chooseGroups(Activity activity, int requestCode, ArrayList<ChatInfo> chooseUsers) {
        Intent intent = new Intent(activity, GroupContactHomeActivity.class);
        if (chooseUsers != null) {
            intent.putExtra("choose", chooseUsers);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.group_chat));

        // The extra is cast to a ChatInfo list without a check; anything else stored under
        // "choose" would fail here.
        if (getIntent() != null && getIntent().getSerializableExtra("choose") != null) {
            mChooseUserInfos = (ArrayList<ChatInfo>) getIntent().getSerializableExtra("choose");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        groupListAdapter = new GroupHomeListAdapter(sectionList);
        recyclerView.setAdapter(groupListAdapter);

        // Runs before circleUserAdapter exists, which is fine because resetList touches only
        // groupListAdapter; mChooseUserInfos may still be null here, and resetList then marks
        // nothing checked.
        reloadGroups();

        groupListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes sectionList directly; header rows hold a SectionInfo, so the
                // instanceof check lets only group rows toggle.
                if (sectionList != null && sectionList.size() > 0) {
                    if (position < 0 || position >= sectionList.size()) {
                        return;
                    }

                    Section section = sectionList.get(position);
                    Object obect = section.getObject();
                    if (obect instanceof ChatInfo) {
                        ChatInfo chatInfo = (ChatInfo) obect;

                        // Toggles the row; a newly checked group is inserted at index 0 so it
                        // shows first in the strip.
                        section.setChecked(!section.isChecked());
                        if (section.isChecked()) {
                            mChooseUserInfos.add(0, chatInfo);
                        } else {
                            // If equals finds no match, the first entry with the same id is
                            // removed instead. The loop breaks right after removing, because going
                            // on with the for-each after a removal would throw
                            // ConcurrentModificationException.
                            if (!mChooseUserInfos.remove(chatInfo)) {
                                if (mChooseUserInfos != null && mChooseUserInfos.size() > 0) {
                                    for (ChatInfo item : mChooseUserInfos) {
                                        if (item.id == chatInfo.id) {
                                            mChooseUserInfos.remove(item);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The strip may have gained or lost an item anywhere, so it is fully
                        // refreshed; only the clicked row of the main list changes.
                        circleUserAdapter.notifyDataSetChanged();
                        groupListAdapter.notifyItemChanged(position);
                    }
                }
            }
        });

        etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-runs the search, so clearing the field restores the full list.
                doSearch(editable.toString());
            }
        });

        // Makes sure the list exists before the strip adapter takes it and before any click can
        // add to it.
        if (mChooseUserInfos == null) {
            mChooseUserInfos = new ArrayList<>();
        }
        circleUserAdapter = new CircleGroupAdapter(mChooseUserInfos);
        userRecyclerView.setLayoutManager(new LinearLayoutManager
                (this, LinearLayoutManager.HORIZONTAL, false));
        userRecyclerView.setAdapter(circleUserAdapter);

        userRecyclerView.setVisibility(View.VISIBLE);
        tv_ok_right.setVisibility(View.VISIBLE);
        tv_ok_right.setText(getString(R.string.ok_text));
        // The result carries the live selection list, including groups chosen earlier that are not
        // in the current groups.
        tv_ok_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("users", mChooseUserInfos);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * An empty query shows totalList again. Otherwise it keeps groups whose title contains the
     * query as a case-sensitive substring, and skips groups with empty titles. For example, "Team"
     * matches "My Team" but not "my team".
     */
    public void doSearch(String searchString) {
        if (TextUtils.isEmpty(searchString)) {
            resetList(totalList);
            return;
        }

        localList.clear();
        if (totalList != null && totalList.size() > 0) {
            for (ChatInfo chatInfo : totalList) {
                if (!TextUtils.isEmpty(chatInfo.title)) {
                    if (chatInfo.title.contains(searchString)) {
                        localList.add(chatInfo);
                    }
                }
            }
        }

        resetList(localList);
    }

    private void reloadGroups() {
        sectionList.clear();
        List<ChatInfo> myGroups = TelegramManager.getTelegramManager().getTgData().getMyGroups();
        // The list returned by getMyGroups is sorted in place; a list with 0 or 1 entries needs no
        // sort.
        if (myGroups.size() > 1) {
            Collections.sort(myGroups, new Comparator<ChatInfo>() {
                @Override
                public int compare(ChatInfo chatInfo, ChatInfo t1) {
                    // Groups without title_full_py sort after all others and count as equal among
                    // themselves; the rest sort by String.compareTo. For example, "beijing" <
                    // "shanghai" < (empty).
                    boolean emptyLeft = StringUtils.isEmpty(chatInfo.title_full_py);
                    boolean emptyRight = StringUtils.isEmpty(t1.title_full_py);
                    if (emptyLeft || emptyRight) {
                        return emptyLeft == emptyRight ? 0 : (emptyLeft ? 1 : -1);
                    }

                    return chatInfo.title_full_py.compareTo(t1.title_full_py);
                }
            });
        }

        totalList.clear();
        totalList.addAll(myGroups);

        // Sections are built from the freshly sorted list, so bucket contents keep this
        // alphabetical order.
        resetList(myGroups);
    }

    /**
     * Sorts the groups into buckets keyed by SideIndexBar.DEFAULT_INDEX_ITEMS_1, by the first
     * letter of the uppercased title_full_py. An empty value or a first character that is not a
     * key goes to "#", so "#" must be one of the keys or the get below returns null. Then it
     * writes a header plus rows for each non-empty bucket, in key order.
     */
    private void resetList(List<ChatInfo> chatList) {
        sectionList.clear();
        Map<String, List<ChatInfo>> group = new HashMap<>();
        for (String index : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            group.put(index, new ArrayList<ChatInfo>());
        }

        for (ChatInfo chatInfo : chatList) {
            if (!StringUtils.isEmpty(chatInfo.title_full_py)) {
                // For example, "shanghai" is uppercased to "SHANGHAI" and goes to bucket "S".
                String spellString = String.valueOf(chatInfo.title_full_py.toUpperCase().charAt(0));
                if (group.get(spellString) != null) {
                    group.get(spellString).add(chatInfo);
                } else {
                    group.get("#").add(chatInfo);
                }
            } else {
                group.get("#").add(chatInfo);
            }
        }

        // Buckets are emitted in index-item order, and empty buckets get no header.
        for (String index : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            if (group.get(index).size() > 0) {
                sectionList.add(new Section(true, new SectionInfo(index)));
                for (ChatInfo chatInfo : group.get(index)) {
                    boolean isChoose = false;
                    if (mChooseUserInfos != null && mChooseUserInfos.size() > 0) {
                        for (ChatInfo item : mChooseUserInfos) {
                            // Matching by id keeps check marks correct after reloads and searches
                            // build new rows.
                            if (item.id == chatInfo.id) {
                                isChoose = true;
                                break;
                            }
                        }
                    }
                    sectionList.add(new Section(false, chatInfo, isChoose));
                }
            }
        }

        groupListAdapter.notifyDataSetChanged();
    }

    /**
     * Here this reloads at once, with no delay.
     */
    public void startRefreshTimer() {
        reloadGroups();
    }

    /**
     * Delivered on the main thread. A changed chat list rebuilds the sections, while photo or chat
     * changes only redraw the existing rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_Td_Chat_List_Changed:
                startRefreshTimer();
                break;
            case EUser_Td_Contact_Photo_Ok:
            case EUser_Td_Chat_Changed:
                groupListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_group_contact;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }
}
