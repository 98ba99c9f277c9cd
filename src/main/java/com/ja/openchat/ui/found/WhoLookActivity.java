/*
 * Lets the user pick who may see a post: one of five visibility types, plus, for the bufen and
 * bukan types, chosen users, chosen groups and checked tags. A caller starts it through
 * chooseWhoLook and reads back a result intent holding the "type", "users", "groups" and "tags"
 * extras. initData restores the incoming selection, wires two tag lists to the same
 * swipe-to-delete menu, and asks UserCircleManager to load tags of type 0 and 1. choose keeps the
 * check boxes and the two extra sections in step with choosePosition. onActivityResult merges
 * results from the contact, group and tag-editing screens into the per-type lists before the
 * finish button packages them.
 */
package com.ja.openchat.ui.found;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ja.openchat.R;
import com.ja.openchat.adapters.UserTagGroupsAdapter;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.chat.MobileContactHomeActivity;
import com.ja.openchat.ui.contact.GroupContactHomeActivity;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.circle.UserTags;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WhoLookActivity extends JaBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_ok_right)
    TextView tv_ok_right;
    /**
     * The index of each check box in checkBoxes equals its WHO_LOOK_TYPE constant, and choose
     * relies on that match.
     */
    @BindView(R.id.check_box)
    CheckBox check_box; //公开，仅好友
    @BindView(R.id.simi_check_box)
    CheckBox simi_check_box; //私密
    @BindView(R.id.bufen_check_box)
    CheckBox bufen_check_box; //部分可见
    @BindView(R.id.bukan_check_box)
    CheckBox bukan_check_box;//不给谁看
    @BindView(R.id.all_check_box)
    CheckBox all_check_box;//公开，所有人


    @BindView(R.id.contact_select_content)
    TextView contact_select_content;
    @BindView(R.id.group_select_content)
    TextView group_select_content;
    @BindView(R.id.group_select_1_content)
    TextView group_select_1_content;
    @BindView(R.id.contact_select_1_content)
    TextView contact_select_1_content;

    /**
     * Gives every row of both tag lists one right-side delete action, full row height and 65dp
     * wide; the menu click listeners in initData act on it.
     */
    private final SwipeMenuCreator creator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        swipeRightMenu.addMenuItem(new SwipeMenuItem(this)
                .setBackgroundColorResource(R.color.CG2)
                .setImage(R.drawable.image_delete)
                .setText(getString(R.string.delete_text))
                .setTextColor(Color.WHITE)
                .setTextSize(14)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(DensityUtil.dp2px(65))
        );
    };
    @BindView(R.id.ex_bufen_layout)
    View ex_bufen_layout;
    @BindView(R.id.ex_bukan_layout)
    View ex_bukan_layout;

    @BindView(R.id.bufen_contact_recyclerview)
    SwipeRecyclerView bufen_contact_recyclerview;
    /**
     * Adapter over bufenUserTags, the tag list shown in the bufen section.
     */
    private UserTagGroupsAdapter bufenTagsAdapter;

    @BindView(R.id.bukan_contact_recyclerview)
    SwipeRecyclerView bukan_contact_recyclerview;

    private UserTagGroupsAdapter bukanTagsAdapter;
    /**
     * Ordered so that checkBoxes[i] belongs to type i: all, friends, private, bufen, bukan.
     */
    private CheckBox[] checkBoxes;

    /**
     * Backing lists for the two tag adapters; they are only ever changed in place, so reassigning
     * them would detach them from the adapters and the manager load calls.
     */
    private ArrayList<UserTags> bufenUserTags = new ArrayList<>();
    private ArrayList<UserTags> bukanUserTags = new ArrayList<>();

    /**
     * Type values are exchanged under the "type" extra in both directions and also index
     * checkBoxes, so they must stay 0 to 4 in this order.
     */
    public static final int WHO_LOOK_TYPE_PUBLIC_ALL = 0;
    public static final int WHO_LOOK_TYPE_PUBLIC_FRIENDS = 1;
    public static final int WHO_LOOK_TYPE_PRIVTE = 2;
    public static final int WHO_LOOK_TYPE_ALLOW_VISIBLE = 3;
    public static final int WHO_LOOK_TYPE_DISALLOW_VISIBLE = 4;

    /**
     * The selected visibility type; it starts at 0 (public to all) until initData reads the
     * caller's value.
     */
    public int choosePosition = 0;


    /**
     * Selections for the bufen section; they stay null until the caller passes them in or a picker
     * returns a result.
     */
    private ArrayList<ChatInfo> chooseGroupBufenList;
    /**
     * Each request code routes one child screen's result to its list in onActivityResult, so the
     * five codes must stay distinct.
     */
    private final int REQUEST_GROUP_CODE = 1111;
    private ArrayList<UserInfo> chooseUserBufenList;

    /**
     * Selections for the bukan section, filled the same way as the bufen ones.
     */
    private ArrayList<ChatInfo> chooseGroupBukanList;
    private final int REQUEST_GROUP_CODE_1 = 1112;
    private ArrayList<UserInfo> chooseUserBukanList;
    private final int REQUEST_USER_CODE = 1113;
    private final int REQUEST_USER_CODE_1 = 1114;
    private final int REQUEST_EDIT_TAG_CODE = 1115;


    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_who_look;
    }

    /**
     * Starts the screen for a result with the current choice; null lists are left out of the
     * intent, so initData leaves the matching fields null.
     */
    public static void chooseWhoLook(Activity activity, int chooseRequestCode, int choosePosition, ArrayList<UserInfo> chooseUserList, ArrayList<ChatInfo> chooseGroupList, ArrayList<UserTags> tags) {
        Intent intent = new Intent(activity, WhoLookActivity.class);
        intent.putExtra("type", choosePosition);
        if(chooseUserList != null)
            intent.putExtra("users", chooseUserList);
        if(chooseGroupList != null)
            intent.putExtra("groups", chooseGroupList);
        if(tags != null)
            intent.putExtra("tags", tags);
        activity.startActivityForResult(intent, chooseRequestCode);
    }

    @Override
    public void initData() {
        // Tags from the caller are held in editContain and passed only to the tag load whose type
        // matches choosePosition.
        setTitle(getString(R.string.who_look_text));
        ArrayList<UserTags> editContain = null;
        if(getIntent() != null){
            choosePosition = getIntent().getIntExtra("type", 0);
            // Incoming users and groups go to the bufen or the bukan fields depending on the type;
            // for types 0 to 2 they are dropped.
            if(getIntent().getSerializableExtra("users") != null)
                if(choosePosition == WHO_LOOK_TYPE_ALLOW_VISIBLE) {
                    chooseUserBufenList = (ArrayList<UserInfo>) getIntent().getSerializableExtra("users");
                } else if (choosePosition == WHO_LOOK_TYPE_DISALLOW_VISIBLE) {
                    chooseUserBukanList = (ArrayList<UserInfo>) getIntent().getSerializableExtra("users");
                }
            if(getIntent().getSerializableExtra("groups") != null)
                if(choosePosition == WHO_LOOK_TYPE_ALLOW_VISIBLE) {
                    chooseGroupBufenList = (ArrayList<ChatInfo>) getIntent().getSerializableExtra("groups");
                } else if (choosePosition == WHO_LOOK_TYPE_DISALLOW_VISIBLE) {
                    chooseGroupBukanList = (ArrayList<ChatInfo>) getIntent().getSerializableExtra("groups");
                }
            if(getIntent().getSerializableExtra("tags") != null)
                editContain = (ArrayList<UserTags>) getIntent().getSerializableExtra("tags");
        }

        tv_ok_right.setVisibility(View.VISIBLE);
        tv_ok_right.setText(getString(R.string.finish_text));
        // The finish button always returns the type, but for the bufen and bukan types it refuses
        // to close unless a user list, a group list or at least one checked tag is present. For
        // example, type 3 with no users, no groups and no checked bufen tags only shows the toast.
        tv_ok_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type", choosePosition);
                if(choosePosition == WHO_LOOK_TYPE_ALLOW_VISIBLE){
                    // Only tags the user has toggled on in this section go back to the caller.
                    ArrayList<UserTags> checkedUserTags = findCheckedUserTags(bufenUserTags);
                    if(chooseUserBufenList != null || chooseGroupBufenList != null || !Common.isEmpty(checkedUserTags)){
                        if(chooseUserBufenList != null)
                            intent.putExtra("users", chooseUserBufenList);
                        if(chooseGroupBufenList != null)
                            intent.putExtra("groups", chooseGroupBufenList);
                        if(!Common.isEmpty(checkedUserTags))
                            intent.putExtra("tags", checkedUserTags);
                    }else{
                        ToastUtils.showShort(getString(R.string.select_min_one_lable));
                        return;
                    }

                }
                // Mirrors the bufen check above, but for the bukan lists and tags.
                if(choosePosition == WHO_LOOK_TYPE_DISALLOW_VISIBLE){
                    ArrayList<UserTags> checkedUserTags = findCheckedUserTags(bukanUserTags);

                    if(chooseUserBukanList != null || chooseGroupBukanList != null || !Common.isEmpty(checkedUserTags)){
                        if(chooseUserBukanList != null)
                            intent.putExtra("users", chooseUserBukanList);
                        if(chooseGroupBukanList != null)
                            intent.putExtra("groups", chooseGroupBukanList);
                        if(!Common.isEmpty(checkedUserTags))
                            intent.putExtra("tags", checkedUserTags);
                    }else{
                        ToastUtils.showShort(getString(R.string.select_min_one_lable));
                        return;
                    }
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Must be built before choose runs, because choose indexes this array.
        checkBoxes = new CheckBox[]{all_check_box, check_box, simi_check_box, bufen_check_box, bukan_check_box};
        // Applies the incoming type so the right box is checked and the matching section is
        // visible from the start.
        choose(choosePosition);


        bufen_contact_recyclerview.setSwipeMenuCreator(creator);
        // Closing the menu before deleting keeps a swiped row from staying open while the list
        // changes under it.
        bufen_contact_recyclerview.setOnItemMenuClickListener((menuBridge, position) -> {
            menuBridge.closeMenu();
            UserTags userTag = bufenTagsAdapter.getItem(position);
            clickDelete(userTag);
        });

        bukan_contact_recyclerview.setSwipeMenuCreator(creator);
        bukan_contact_recyclerview.setOnItemMenuClickListener((menuBridge, position) -> {
            menuBridge.closeMenu();
            UserTags userTag = bukanTagsAdapter.getItem(position);
            clickDelete(userTag);
        });

        bufen_contact_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Passing bufenUserTags and then notifying the adapter on callback means whatever the load
        // puts into that list shows up without swapping the adapter's data.
        bufenTagsAdapter = new UserTagGroupsAdapter(bufenUserTags);
        bufen_contact_recyclerview.setAdapter(bufenTagsAdapter);

        // Loads tags of type 0 into bufenUserTags; the caller's tags are passed along only when
        // the screen opened on the bufen type.
        UserCircleManager.getIntance().getUserTagsByType(bufenUserTags, 0, choosePosition == WHO_LOOK_TYPE_ALLOW_VISIBLE? editContain : null, new UserTagsCallback() {
            @Override
            public void onBack(ArrayList<UserTags> userTags) {
                bufenTagsAdapter.notifyDataSetChanged();
            }
        });
        // Tapping a row flips its checked state in place; findCheckedUserTags reads that flag when
        // the finish button is pressed.
        bufenTagsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UserTags userTags = bufenTagsAdapter.getItem(position);
                userTags.isChecked = !userTags.isChecked;
                bufenTagsAdapter.notifyItemChanged(position);
            }
        });
        bufenTagsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserTags userTag = bufenTagsAdapter.getItem(position);
                // A child view of the row opens the tag editor; 0 marks the bufen list, the same
                // value the type 0 load uses.
                UserTagsActivity.editTag(WhoLookActivity.this, REQUEST_EDIT_TAG_CODE, userTag, 0);
            }
        });

        bukan_contact_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        bukanTagsAdapter = new UserTagGroupsAdapter(bukanUserTags);
        bukan_contact_recyclerview.setAdapter(bukanTagsAdapter);

        // Same load as above but for type 1 into bukanUserTags, with the caller's tags only when
        // the screen opened on the bukan type.
        UserCircleManager.getIntance().getUserTagsByType(bukanUserTags, 1, choosePosition == WHO_LOOK_TYPE_DISALLOW_VISIBLE? editContain : null, new UserTagsCallback() {
            @Override
            public void onBack(ArrayList<UserTags> userTags) {
                bukanTagsAdapter.notifyDataSetChanged();
            }
        });
        bukanTagsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UserTags userTags = bukanTagsAdapter.getItem(position);
                userTags.isChecked = !userTags.isChecked;
                bukanTagsAdapter.notifyItemChanged(position);
            }
        });

        bukanTagsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserTags userTag = bukanTagsAdapter.getItem(position);
                // Opens the editor with 1, the type used for the bukan list.
                UserTagsActivity.editTag(WhoLookActivity.this, REQUEST_EDIT_TAG_CODE, userTag, 1);
            }
        });

    }

    /**
     * Deletes the tag through the manager, with progress shown while the call is running. On
     * success every entry with the same id is removed from both lists, because a tag can sit in
     * both. On error only the progress indicator is hidden and both lists stay as they were.
     */
    private void clickDelete(UserTags userTags) {
        showProgress();
        UserCircleManager.getIntance().deleteUserTags(userTags, new UserTagCallback() {
            @Override
            public void onBack(UserTags userTag) {
                hideProgress();
                bufenUserTags.removeIf(tag -> {
                    return tag.id == userTag.id;
                });
                bukanUserTags.removeIf(tag -> {
                    return tag.id == userTag.id;
                });

                bufenTagsAdapter.notifyDataSetChanged();
                bukanTagsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                hideProgress();
            }
        });
    }

    /**
     * Returns null for a null or empty input, otherwise a new list, possibly empty, of the entries
     * whose isChecked is set. For example, three tags with only the second checked give a
     * one-element list.
     */
    private ArrayList<UserTags> findCheckedUserTags(ArrayList<UserTags> userTags) {
        if(userTags == null || userTags.size() == 0){
            return null;
        }
        ArrayList<UserTags> list = new ArrayList<>();
        for(UserTags tag : userTags){
            if(tag.isChecked){
                list.add(tag);
            }
        }
        return list;
    }

    @OnClick({R.id.public_all_btn, R.id.public_btn, R.id.simi_btn, R.id.bufen_btn, R.id.bukan_btn,
            R.id.contact_select, R.id.group_select, R.id.group_select_1, R.id.contact_select_1})
    void onClick(View v){
        switch (v.getId()){
            case R.id.public_all_btn:
                choose(WHO_LOOK_TYPE_PUBLIC_ALL);
                break;
            case R.id.public_btn:
                choose(WHO_LOOK_TYPE_PUBLIC_FRIENDS);
                break;
            case R.id.simi_btn:
                choose(WHO_LOOK_TYPE_PRIVTE);
                break;
            case R.id.bufen_btn:
                choose(WHO_LOOK_TYPE_ALLOW_VISIBLE);
                break;
            case R.id.bukan_btn:
                choose(WHO_LOOK_TYPE_DISALLOW_VISIBLE);
                break;
            case R.id.contact_select:
                startActivityForResult(MobileContactHomeActivity.getActivityForResult(WhoLookActivity.this, 2, chooseUserBufenList), REQUEST_USER_CODE);

                break;
            case R.id.contact_select_1:
                startActivityForResult(MobileContactHomeActivity.getActivityForResult(WhoLookActivity.this, -2, chooseUserBukanList), REQUEST_USER_CODE_1);

                break;
            case R.id.group_select:
                GroupContactHomeActivity.chooseGroups(this, REQUEST_GROUP_CODE, chooseGroupBufenList);
                break;
            case R.id.group_select_1:
                GroupContactHomeActivity.chooseGroups(this, REQUEST_GROUP_CODE_1, chooseGroupBukanList);
                break;

        }
    }
    /**
     * Checks only the box whose index equals the type and unchecks the rest. It shows the bufen
     * section for type 3 and the bukan section for type 4, refreshing that section's user and
     * group summaries. For example, choose(4) checks bukan_check_box, hides ex_bufen_layout and
     * shows ex_bukan_layout. A value outside 0 to 4 leaves every box unchecked and both sections
     * hidden.
     */
    public void choose(int choosePosition){
        this.choosePosition = choosePosition;
        for(int i= 0;i < checkBoxes.length; i++){
            checkBoxes[i].setChecked(i == this.choosePosition);
        }
        if(choosePosition == WHO_LOOK_TYPE_ALLOW_VISIBLE){
            ex_bufen_layout.setVisibility(View.VISIBLE);
            showTextByUserList(chooseUserBufenList, contact_select_content);
            showTextByChatList(chooseGroupBufenList, group_select_content);
        }else {
            ex_bufen_layout.setVisibility(View.GONE);
        }

        if(choosePosition == WHO_LOOK_TYPE_DISALLOW_VISIBLE){
            showTextByUserList(chooseUserBukanList, contact_select_1_content);
            showTextByChatList(chooseGroupBukanList, group_select_1_content);
            ex_bukan_layout.setVisibility(View.VISIBLE);
        } else {
            ex_bukan_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){

            if(data != null){
                // A "users" extra replaces the list picked by the request code, for the group
                // codes as well as the user codes, and then refreshes that summary text.
                if(data.getSerializableExtra("users") != null){
                    ArrayList selectList = (ArrayList) data.getSerializableExtra("users");
                    switch (requestCode) {
                        case REQUEST_GROUP_CODE:
                            chooseGroupBufenList = selectList;
                            showTextByChatList(chooseGroupBufenList, group_select_content);
                            break;
                        case REQUEST_GROUP_CODE_1:
                            chooseGroupBukanList = selectList;
                            showTextByChatList(chooseGroupBukanList, group_select_1_content);
                            break;
                        case REQUEST_USER_CODE:
                            chooseUserBufenList = selectList;
                            showTextByUserList(chooseUserBufenList, contact_select_content);
                            break;
                        case REQUEST_USER_CODE_1:
                            chooseUserBukanList = selectList;
                            showTextByUserList(chooseUserBukanList, contact_select_1_content);
                            break;
                    }
                } else {
                    // Without "users", a result may instead carry one tag under "usertag", always
                    // marked checked before it is placed in a list.
                    if(data.getParcelableExtra("usertag") != null){
                        UserTags selectTag = data.getParcelableExtra("usertag");
                        int fromType = data.getIntExtra("type", 0);
                        selectTag.isChecked = true;
                        // A tag made from the bufen contact picker is added checked to the bufen
                        // list, and the result of selectTag.copy() is added to the bukan list, so
                        // the tag shows in both sections.
                        if(requestCode == REQUEST_USER_CODE){ //用户选择部分可见，选择的就是部分可见标签;添加一个不可见标签
                            bufenUserTags.add(selectTag);
                            bufenTagsAdapter.notifyDataSetChanged();
                            bukanUserTags.add(selectTag.copy());
                            bukanTagsAdapter.notifyDataSetChanged();
                        }else if (requestCode == REQUEST_USER_CODE_1){ //用户选择不可见，选择的就是不可见标签;添加一个可见标签
                            bukanUserTags.add(selectTag);
                            bukanTagsAdapter.notifyDataSetChanged();
                            bufenUserTags.add(selectTag.copy());
                            bufenTagsAdapter.notifyDataSetChanged();
                        }else if(requestCode == REQUEST_EDIT_TAG_CODE){
                            ArrayList<UserTags> selectGroups1 = fromType == 0 ? bufenUserTags : bukanUserTags;
                            ArrayList<UserTags> selectGroups2 = fromType == 0 ? bukanUserTags : bufenUserTags;
                            // In the first list, the entry with the same id is set checked and
                            // updated from the edited tag. Only the first match is changed.
                            if(selectGroups1 != null && selectGroups1.size() > 0){
                                for(UserTags userTags: selectGroups1){
                                    if(userTags.id == selectTag.id){
                                        userTags.isChecked = true;
                                        userTags.copy(selectTag);
                                        break;
                                    }
                                }
                            }

                            // In the other list, the entry with the same id is only updated
                            // through copy(selectTag), with no explicit isChecked = true.
                            if(selectGroups2 != null && selectGroups2.size() > 0){
                                for(UserTags userTags: selectGroups2){
                                    if(userTags.id == selectTag.id){
                                        userTags.copy(selectTag);
                                        break;
                                    }
                                }
                            }
                            bufenTagsAdapter.notifyDataSetChanged();
                            bukanTagsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
    /**
     * Prefers the full UserInfo list. Failing that, it builds names from the ids, using
     * UserInfo.getUserInfo for each. An id with no info is left out of the text, and
     * getUserSimpleInfo is called for it. When both inputs are empty, the view is cleared and
     * hidden. For example, ids 5 and 9, both known, give their two display names joined by "，".
     */
    public static void showTextByUserList(List<UserInfo> list , List<Long> userIds, TextView view) {
        if(!Common.isEmpty(list)){
            showTextByUserList(list, view);
        }else if(!Common.isEmpty(userIds)){
            StringBuilder builer = new StringBuilder();
            int size = userIds.size();
            for(int i = 0; i<size ;i++){
                long userId = userIds.get(i);
                UserInfo info = UserInfo.getUserInfo(userId);
                if(info != null){
                    builer.append(info.displayName());
                    if(i != size-1){
                        builer.append("，");
                    }
                }else {
                TelegramManager.getTelegramManager().getUserSimpleInfo(userId);
                }
            }
            view.setText(builer.toString());
            view.setVisibility(View.VISIBLE);
        }else {
            view.setText("");
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Joins the display names with "，" and shows the view. With a null or empty list, it clears
     * the text and hides the view, so an empty selection takes no space.
     */
    public static void showTextByUserList(List<UserInfo> list , TextView view) {
        if(list != null && list.size() > 0){
            StringBuilder builer = new StringBuilder();
            int size = list.size();
            for(int i = 0; i<size ;i++){
                builer.append(list.get(i).displayName());
                if(i != size-1){
                    builer.append("，");
                }
            }
            view.setText(builer.toString());
            view.setVisibility(View.VISIBLE);
        }else {
            view.setText("");
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Same join-or-hide rule as showTextByUserList, using each chat's title.
     */
    private void showTextByChatList(List<ChatInfo> list , TextView view) {
        if(list != null && list.size() > 0){
            StringBuilder builer = new StringBuilder();
            int size = list.size();
            for(int i = 0; i<size ;i++){
                builer.append(list.get(i).title);
                if(i != size-1){
                    builer.append("，");
                }
            }
            view.setText(builer.toString());
            view.setVisibility(View.VISIBLE);
        }else {
            view.setText("");
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTgEvent(TgEvent event) {
        if(event == null )return;
        switch (event.event){
            case EUser_Td_UpdateContactInfo:
                bufenTagsAdapter.notifyDataSetChanged();
                bukanTagsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }
}
