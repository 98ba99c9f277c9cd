/*
 * Screen for creating or editing a tag: a name field plus a five-column grid of members, with a
 * placeholder "add" entry kept at the end. The starting intent carries a type, plus either a list
 * of users or an existing tag whose member ids are turned into UserInfo objects. Save removes the
 * placeholder and creates or edits the tag through UserCircleManager. On success it finishes with
 * RESULT_OK, returning the tag and the type; on error it puts the placeholder back. Tapping the
 * placeholder opens the contact picker, and the picker's result replaces the member list.
 */
package com.ja.openchat.ui.found;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ja.openchat.R;
import com.ja.openchat.adapters.UserGridAdapter;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.chat.MobileContactHomeActivity;
import com.ja.openchat.ui.contact.ContactDetailActivity;
import com.ja.openchat.ui.me.PersonalDataFragment;
import com.zy.openchat.core.model.circle.UserTags;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.ArrayList;

public class UserTagsActivity extends JaBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_ok_right)
    TextView tv_ok_right;

    /**
     * Set only when editing; while it is null, Save creates a new tag instead.
     */
    private UserTags mUserTags;
    /**
     * The same list object backs the grid adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<UserInfo> membersList;
    private UserGridAdapter userGridAdapter;
    /**
     * Created once and reused, so remove(getAddUserInfo()) finds the very instance that was added
     * earlier.
     */
    private UserInfo addUserInfo;
    /**
     * Read from the intent and returned unchanged in the result.
     */
    private int tagType = 0;
    /**
     * Request code for the contact picker; onActivityResult applies only results carrying it.
     */
    private final int REQUEST_USER_CODE = 2222;

    /**
     * setMute is used as the request code for startActivityForResult. The "users" extra is left
     * out when members is null.
     */
    public static void createTag(Activity activity, int setMute, ArrayList<UserInfo> members, int type)
    {
        Intent intent = new Intent(activity, UserTagsActivity.class);
        if(members != null){
            intent.putExtra("users", members);
        }
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, setMute);
    }

    /**
     * A null tag starts nothing. The tag travels as "usertag", which initData reads back as a
     * parcelable.
     */
    public static void editTag(Activity activity, int setMute, UserTags userTags, int type){
        if(userTags == null){
            return ;
        }
        Intent intent = new Intent(activity, UserTagsActivity.class);
        intent.putExtra("usertag", userTags);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, setMute);
    }

    // Placeholder grid item that opens the contact picker
    private UserInfo getAddUserInfo(){
        // Given id -1 on first use.
        if(addUserInfo == null){
            addUserInfo = new UserInfo();
            addUserInfo.id = -1;
        }
        return addUserInfo;
    }

//============================Override===================================================================================================

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_user_tags;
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
    public void setStatusBar() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.BG));
        BarUtils.setStatusBarLightMode(this,true);
        // Pushes the root view down by the status bar height so the content sits below the light
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.getRoot());
    }

    @Override
    public void initData() {
        toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_shape));

        if(getIntent() != null){
            // Defaults to 0 when the intent has no type.
            tagType = getIntent().getIntExtra("type", 0);
            if(getIntent().getSerializableExtra("users") != null){
                membersList = (ArrayList<UserInfo>) getIntent().getSerializableExtra("users");
            }
            // When the intent has both "users" and a tag with members, the tag's members replace
            // the passed list.
            if(getIntent().getParcelableExtra("usertag") != null){
                mUserTags = getIntent().getParcelableExtra("usertag");
                if(!Common.isEmpty(mUserTags.users)){
                    membersList = new ArrayList<>();
                    // Each stored id is looked up. An id with no known UserInfo still gets a bare
                    // object holding just that id, so no member is dropped from the grid or the
                    // save.
                    for(long userId : mUserTags.users){
                        UserInfo userInfo = UserInfo.getUserInfo(userId);
                        if(userInfo != null){
                            membersList.add(userInfo);
                        }else{
                            userInfo = new UserInfo();
                            userInfo.id = userId;
                            membersList.add(userInfo);
                        }
                    }
                }
            }
        }
        if(mUserTags != null){
            et_name.setText(mUserTags.name);
        }
        // Neither extra supplied a list, so the screen starts with only the placeholder.
        if(membersList == null){
            membersList = new ArrayList<UserInfo>();
        }
        // Added last so it shows as the final grid cell.
        membersList.add(getAddUserInfo());

        setTitle(getString(R.string.save_as_label));
        tv_ok_right.setVisibility(View.VISIBLE);
        tv_ok_right.setText(getString(R.string.save_text));
        tv_ok_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder counts as one entry, so a size of 1 means no real members. For
                // example, a grid holding only the add cell has size 1 and shows please_add_user.
                if(membersList == null || membersList.size() <= 1){
                    ToastUtils.showShort(getString(R.string.please_add_user));
                    return ;
                }else if(TextUtils.isEmpty(et_name.getText())){
                    ToastUtils.showShort(getString(R.string.please_fill_name));
                    return ;
                }
                // Removed before the request so that only real users are sent. The manager and the
                // UserTags constructor receive this same list object.
                membersList.remove(getAddUserInfo());

                showProgress();
                if(mUserTags == null){
                    UserCircleManager.getIntance()
                            .createTag(et_name.getText().toString(), membersList, new UserTagCallback() {
                                @Override
                                public void onBack(UserTags userTags) {
                                    hideProgress();
                                    Intent data = new Intent();
                                    data.putExtra("usertag", userTags);
                                    data.putExtra("type", tagType);
                                    setResult(RESULT_OK, data);
                                    finish();
                                }

                                @Override
                                public void onError() {
                                    hideProgress();
                                    // The grid showed no add cell while the request ran; it is
                                    // re-added here so the user can keep editing and try again.
                                    membersList.add(getAddUserInfo());
                                    userGridAdapter.notifyDataSetChanged();
                                }
                            });
                }else{
                    // A fresh tag with the typed name, the current members and the edited tag's
                    // id; the original is sent alongside it.
                    UserTags userTags = new UserTags(et_name.getText().toString(), membersList);
                    userTags.id = mUserTags.id;
                    UserCircleManager.getIntance()
                            .editUserTags(mUserTags, userTags, new UserTagCallback() {
                                @Override
                                public void onBack(UserTags userTags) {
                                    hideProgress();
                                    Intent data = new Intent();
                                    data.putExtra("usertag", userTags);
                                    data.putExtra("type", tagType);
                                    setResult(RESULT_OK, data);
                                    finish();
                                }

                                @Override
                                public void onError() {
                                    hideProgress();
                                    membersList.add(getAddUserInfo());
                                    userGridAdapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        userGridAdapter = new UserGridAdapter(membersList);
        recyclerView.setAdapter(userGridAdapter);
        // The position indexes membersList directly, because the adapter was built on that same
        // list.
        userGridAdapter.setOnItemClickListener((adapter, view, position) -> clickMember(membersList.get(position)));
        userGridAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo userInfo = userGridAdapter.getItem(position);
                int id = view.getId();
                if (id == R.id.delete_button)
                {
                    // Only clicks on the delete_button child remove the member; other child views
                    // are ignored.
                    membersList.remove(userInfo);
                    userGridAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The placeholder opens the picker, passing the current real members without the add cell. A
     * real member opens the personal data page when it is the current user and the contact detail
     * screen otherwise.
     */
    private void clickMember(UserInfo userInfo){
        if(userInfo.isOptAdd()){
            final ArrayList<UserInfo> users = new ArrayList<>();
            if(membersList != null && membersList.size() > 0){
                users.addAll(membersList);
                users.remove(getAddUserInfo());
            }
            startActivityForResult(MobileContactHomeActivity.getActivityForResult(UserTagsActivity.this, 3, users), REQUEST_USER_CODE);
        }else{
            // Compared by id against the user returned by the no-argument UserInfo.getUserInfo().
            if(userInfo.id == UserInfo.getUserInfo().id){
                viewModel.startContainerActivity(PersonalDataFragment.class.getCanonicalName());
            }else{
                ContactDetailActivity.start(UserTagsActivity.this, userInfo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's "users" list replaces all members, then the placeholder goes back at the
        // end.
        if(requestCode == REQUEST_USER_CODE && data != null && data.getSerializableExtra("users") != null){
            final ArrayList<UserInfo> users = (ArrayList<UserInfo>) data.getSerializableExtra("users");
            membersList.clear();
            membersList.addAll(users);
            membersList.add(getAddUserInfo());
            userGridAdapter.notifyDataSetChanged();
        }
    }
}
