/*
 * Shows a contact list grouped under letter headers for picking users to add, with users passed in
 * as already chosen shown checked and locked. initData reads the two user lists from the intent
 * and wires up the adapter, side index bar, row clicks and OK button. It then calls
 * resetUserInfos, which sorts the candidates by full pinyin and flattens them into header and
 * member sections. Picks made here live in choosedDic, kept apart from firstChoosedDic, and the
 * adapter reads both through the choose listener to draw each row. Only choosedDic's users are
 * returned in the "users" extra, so locked users never come back in the result.
 */
package com.ja.openchat.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.contact.ContactChooseAdapter;
import com.ja.openchat.views.SideIndexBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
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

public class GroupsMembersChooseActivity extends JaBaseActivity {

   @BindView(R.id.all_check_box)
   CheckBox all_check_box;
   @BindView(R.id.recyclerView)
   SwipeRecyclerView recyclerView;
   @BindView(R.id.slide)
   SideIndexBar slideBar;
   @BindView(R.id.tv_ok_right)
   TextView tv_ok_right;

   /**
    * Flat list the adapter renders: each header Section holds a SectionInfo and is followed by
    * Sections holding the UserInfo entries for that letter.
    */
   private List<Section> sectionList = new ArrayList<>();
   /**
    * Users picked on this screen, keyed by id; row clicks toggle entries, the select-all box fills
    * or clears it, and OK returns its values.
    */
   private Map<Long,UserInfo> choosedDic = new HashMap<>();
   /**
    * Users passed in as already chosen, keyed by id; their rows render checked and masked, and
    * clicks on them are ignored.
    */
   private Map<Long,UserInfo> firstChoosedDic = new HashMap<>();
   private ContactChooseAdapter contactChooseAdapter;

   private ArrayList<UserInfo> chooseUsers;
   private ArrayList<UserInfo> chatUsers;

   /**
    * Both lists travel as serializable extras; the picks come back in onActivityResult under the
    * "users" key for the given request code.
    */
   public static void startForResult(Activity activity, ArrayList<UserInfo> chooseUsers,
         ArrayList<UserInfo> chatUsers, int request) {
      Intent intent = new Intent(activity, GroupsMembersChooseActivity.class);
      intent.putExtra("chooseUsers",chooseUsers);
      intent.putExtra("chatUsers",chatUsers);
      activity.startActivityForResult(intent,request);
   }

   @Override
   public int initContentView(Bundle savedInstanceState) {
      return R.layout.activity_groups_members_choose;
   }

   @Override
   public int initVariableId() {
      return 3;
   }

   @Override
   public void initData() {
      setTitle(getString(R.string.select_members_to_add));
      if (getIntent() != null) {
         if (getIntent().getSerializableExtra("chooseUsers") != null) {
            chooseUsers = (ArrayList<UserInfo>) getIntent().getSerializableExtra("chooseUsers");
         }
         if (getIntent().getSerializableExtra("chatUsers") != null) {
            chatUsers = (ArrayList<UserInfo>) getIntent().getSerializableExtra("chatUsers");
         }
      }

      // Users are keyed by id, so a user listed twice in chooseUsers stays a single entry.
      if (!Common.isEmpty(chooseUsers)) {
         for (UserInfo userInfo : chooseUsers) {
            firstChoosedDic.put(userInfo.id, userInfo);
         }
      }

      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      recyclerView.setLayoutManager(linearLayoutManager);
      contactChooseAdapter = new ContactChooseAdapter(R.layout.adapter_choose_contact_list,
            R.layout.adapter_section_contact_list,sectionList);
      recyclerView.setAdapter(contactChooseAdapter);
      contactChooseAdapter.setEmptyView(R.layout.status_center_empty_view_wrap);

      // Scrolls to the first header whose title equals the first character of the tapped index,
      // e.g. tapping "C" scrolls to header "C"; if no such header exists, nothing scrolls.
      slideBar.setOnIndexChangedListener((index, position) -> {
         for (int indexInner = 0; indexInner < sectionList.size(); indexInner++) {
            if (sectionList.get(indexInner).isHeader()) {
               SectionInfo sectionInfo = (SectionInfo) sectionList.get(indexInner).getObject();
               if (sectionInfo.title.equals(String.valueOf(index.charAt(0)))) {
                  recyclerView.scrollToPosition(indexInner);
                  return;
               }
            }
         }
      });

      contactChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
         @Override public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Ignores positions outside the flat list, so a stale click after a rebuild cannot
            // index past its end.
            if (sectionList == null || sectionList.size() <= 0 || position < 0 || position >= sectionList.size())
               return;
            Object obj = sectionList.get(position).getObject(); // 判断 Object的是组对应的数据 还是 组成员的数据
            if (obj instanceof UserInfo) {
               UserInfo info = (UserInfo) obj;
               if (firstChoosedDic.containsKey(info.id)) return;//群成员不能再去选择了
               if (choosedDic.get(info.id) != null)//已经包括了，重复点击移除
               {
                  choosedDic.remove(info.id);
               } else {
                  choosedDic.put(info.id, info);
               }

               // Refreshes every row so the adapter asks isChoose again for the toggled user.
               contactChooseAdapter.notifyDataSetChanged();
            }
         }
      });

      contactChooseAdapter.setOnChooseListener(new ContactChooseAdapter.OnChooseListener() {
         @Override
         public boolean isChoose(UserInfo userInfo) {
            // Already-chosen users render checked even though they never enter choosedDic.
            return firstChoosedDic.containsKey(userInfo.id)||choosedDic.containsKey(userInfo.id);
         }

         @Override
         public boolean showMask(UserInfo userInfo) {
            return firstChoosedDic.containsKey(userInfo.id);
         }

         @Override
         public boolean isSignalMode() {
            return false;
         }
      });

      tv_ok_right.setVisibility(View.VISIBLE);
      tv_ok_right.setText(getString(R.string.ok_text));
      tv_ok_right.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // With nothing picked no result is set, so the caller receives the platform default
            // RESULT_CANCELED.
            if (!choosedDic.isEmpty()) {
               ArrayList<UserInfo> users = new ArrayList<UserInfo>(choosedDic.values());
               Intent intent = new Intent();
               intent.putExtra("users", users);
               setResult(Activity.RESULT_OK, intent);
            }
            finish();
         }
      });

      // Sections are built only from chatUsers; when it is null or empty, resetUserInfos returns
      // at once and the empty view stays visible.
      resetUserInfos(chatUsers);
   }

   @Override
   protected boolean isHaveEventBus() {
      return true;
   }

   @Override
   protected boolean isHaveButterKnife() {
      return true;
   }

   /**
    * Rebuilds sectionList from the given users: sorts the passed list in place, buckets users by
    * the uppercase first letter of displayName_full_py under the side bar's index items, and
    * decides whether select-all may be used.
    */
   private void resetUserInfos(List<UserInfo> list) {
      if(Common.isEmpty(list)){
         return;
      }

      sectionList.clear();

      if(list.size() > 1){
         Collections.sort(list, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo o1, UserInfo o2) {
               boolean empty1 = StringUtils.isEmpty(o1.displayName_full_py);
               boolean empty2 = StringUtils.isEmpty(o2.displayName_full_py);
               // Users without pinyin sort first: with o1 empty and o2 not, Boolean.compare(false,
               // true) is -1, so o1 comes first; two empty names compare as equal.
               if(empty1||empty2)return Boolean.compare(empty2, empty1);
               return o1.displayName_full_py.compareTo(o2.displayName_full_py);
            }
         });
      }

      // One bucket is created per side-bar index item, so every letter key exists before any user
      // is added.
      Map<String,List<UserInfo>> dics = new HashMap<>();
      for(String a : SideIndexBar.DEFAULT_INDEX_ITEMS_1)
      {
         dics.put(a,new ArrayList<UserInfo>());
      }

      boolean isAlreadyChecked = false;
      for(UserInfo userInfo : list)
      {
         // A single already-chosen user among the candidates is enough to lock select-all.
         if (firstChoosedDic.containsKey(userInfo.id)) {
            isAlreadyChecked = true;
         }

         if(StringUtils.isEmpty(userInfo.displayName_full_py)){
            List<UserInfo> sectionTmpList = dics.get("#");
            sectionTmpList.add(userInfo);
         }else {
            // E.g. "zhang" goes to bucket "Z"; a first character without its own bucket falls back
            // to "#".
            if (dics.get(String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0))) != null) {
               List<UserInfo> sectionTmpList =
                     dics.get(String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0)));
               sectionTmpList.add(userInfo);
            } else {
               List<UserInfo> sectionTmpList = dics.get("#");
               sectionTmpList.add(userInfo);
            }
         }
      }
      // Select-all is enabled only when no candidate is already chosen, so checking it can add all
      // of list at once; unchecking clears every pick, including those made by row clicks.
      if (isAlreadyChecked == true) {
         all_check_box.setClickable(false);
         all_check_box.setEnabled(false);
      }
      else{
         all_check_box.setClickable(true);
         all_check_box.setEnabled(true);
         all_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if(isChecked)
               {
                  if(!Common.isEmpty(list))
                  {
                     for(UserInfo userInfo : list)
                     {
                        choosedDic.put(userInfo.id,userInfo);
                     }
                  }
               }
               else
               {
                  choosedDic.clear();
               }
               contactChooseAdapter.notifyDataSetChanged();
            }
         });
      }

      // Headers follow the side bar's order and empty buckets get no header, so header titles line
      // up with the index items used for scrolling.
      for(String s : SideIndexBar.DEFAULT_INDEX_ITEMS_1)
      {
         List<UserInfo> sectionTmpList = dics.get(s);
         if(sectionTmpList.size()>0){
            SectionInfo sectionInfo = new SectionInfo(s);
            sectionList.add(new Section(true, sectionInfo));
            for(UserInfo info : sectionTmpList){
               sectionList.add(new Section(false, info));
            }
         }
      }

      contactChooseAdapter.notifyDataSetChanged();
   }
}
