/*
 * Backs the add-contact screen. It searches by keyword through TelegramManager, merges chat ids
 * from a first search with ids from a public search, and loads each chat's info. The matching
 * users (tab 0) or supergroups (any other tab) go into a RecyclerView adapter. Control runs
 * doSearch → firstSearchResult → initSearchResult → reloadListUI, and each step compares a
 * captured searchSeq so replies from an older search are dropped. totalContactsList is the
 * adapter's backing list, and reloadListUI and onTgEvent use the adapter directly, so setActivity
 * and then initList must run before a search starts or events arrive.
 */
package com.ja.openchat.viewmodels;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.contact.MobileContactFragment;
import com.ja.openchat.ui.me.QrCodeFragment;
import com.ja.openchat.ui.message.SearchAvatarDiffCallBack;
import com.ja.openchat.ui.message.adapter.SearchContactAdapter;
import com.ja.openchat.views.ChatUserDialog;
import com.ja.openchat.views.ExLinearLayoutManager;
import com.lxj.xpopup.XPopup;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.KeyValueTriple;
import com.zy.openchat.core.model.user.OrgUserInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddContactFragmentViewModel extends BaseViewModel {
    /**
     * Built in initList over totalContactsList, so any change to that list shows after a notify
     * call on this adapter.
     */
    private SearchContactAdapter publicSearchSectionAdapter;
    /**
     * Context for the user popup, the add-friend dialog and the org-info request; supplied through
     * setActivity.
     */
    private FragmentActivity activity;
    /**
     * Computed once at construction: "@" plus the logged-in username, or "" when the username is
     * empty.
     */
    public ObservableField<String> userNameSub = new ObservableField<>(StringUtils.isEmpty(UserInfo.getUserInfo().username) ? "" : "@"+UserInfo.getUserInfo().username);
    public ObservableField<String> my_user_value = new ObservableField<>("我的用户名：");
    public ObservableField<Boolean> noData = new ObservableField<>(true);
    private View view;
    /**
     * Same list instance the adapter displays; it is cleared per search and appended to in
     * reloadListUI.
     */
    private List<ChatInfo> totalContactsList = new ArrayList<>();
    /**
     * Incremented by each doSearch; callbacks capture it and act only while it is unchanged.
     */
    private int searchSeq;

    public AddContactFragmentViewModel(@NonNull Application application, BaseModel model) {
        super(application);
        mApplication = application;
    }

    /**
     * positon selects the first search: 0 calls searchChatsList, any other value calls
     * searchMyChatsList. The list is cleared and redrawn at once so old rows vanish before results
     * arrive.
     */
    public void doSearch(String keyword, int positon) {
        totalContactsList.clear();
        if (publicSearchSectionAdapter != null) {
            publicSearchSectionAdapter.notifyDataSetChanged();
        }
        // Example: search A takes seq 1; typing again starts search B with seq 2, so A's late
        // callbacks see 1 != 2 and do nothing.
        final int seq = ++searchSeq;

        if (positon == 0) {
            TelegramManager.getTelegramManager().searchChatsList(getApplication(), keyword, new TgResultBlock<List<Long>>() {
                @Override
                public void onResult(Map<String, Object> cmd, JsonObject error, List<Long> tdobj) {
                    if (seq == searchSeq) {
                        firstSearchResult(keyword, tdobj, positon);
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> cmd) {
                    // A timeout passes null ids, so the chain still continues with public results
                    // alone.
                    if (seq == searchSeq) {
                        firstSearchResult(keyword, null, positon);
                    }
                }
            });
        } else {
            TelegramManager.getTelegramManager().searchMyChatsList(getApplication(), keyword, new TgResultBlock<List<Long>>() {
                @Override
                public void onResult(Map<String, Object> cmd, JsonObject error, List<Long> tdobj) {
                    if (seq == searchSeq) {
                        firstSearchResult(keyword, tdobj, positon);
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> cmd) {
                    if (seq == searchSeq) {
                        firstSearchResult(keyword, null, positon);
                    }
                }
            });
        }
    }

    /*
     * targetIds: 从群或联系人中获取到的chatId
     */
    private void firstSearchResult(String keyword, List<Long> targetIds, int positon) {
        // Reads searchSeq without incrementing it, so this step stays tied to the doSearch call
        // that reached it.
        final List<Long> comunityIds = targetIds;
        final int seq = searchSeq;

        TelegramManager.getTelegramManager().searchPublicChatsList(getApplication(), keyword, new TgResultBlock<List<Long>>() {
            @Override
            public void onResult(Map<String, Object> cmd, JsonObject error, List<Long> tdobj) {
                if (seq == searchSeq) {
                    initSearchResult(tdobj, comunityIds, positon);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> cmd) {
                if (seq == searchSeq) {
                    initSearchResult(null, comunityIds, positon);
                }
            }
        });
    }

    /**
     * tds holds the public-search ids and targetIds the first-search ids. Each map value holds:
     * first is true when the id came only from the public search, second is true until the chat is
     * added to the list, and third is the ChatInfo once loaded. Example: public [5,7] and first
     * [7,9] give 5:(true,true), 7:(false,true), 9:(false,true).
     */
    private void initSearchResult(List<Long> tds, List<Long> targetIds, int positon) {
        final int seq = searchSeq;
        if (Common.isEmpty(tds) && Common.isEmpty(targetIds)) {
            // With no ids from either search, this only redraws the list that doSearch already
            // emptied.
            reloadListUI(null, positon);
        } else {
            HashMap<Long, KeyValueTriple<Boolean, Boolean, ChatInfo>> hashMap = new HashMap<>();

            if (!Common.isEmpty(tds)) {
                for (Long s : tds) {
                    hashMap.put(s, new KeyValueTriple<>(true, true, null));
                }
            }

            if (!Common.isEmpty(targetIds)) {
                for (long s : targetIds) {
                    KeyValueTriple<Boolean, Boolean, ChatInfo> t2 = hashMap.get(s);
                    // An id found by both searches keeps its entry but is no longer public-only.
                    if (t2 != null) {
                        t2.first = false;
                        hashMap.put(s, t2);
                    } else {
                        hashMap.put(s, new KeyValueTriple<>(false, true, null));
                    }
                }
            }

            if (hashMap.size() > 0) {
                for (long s : hashMap.keySet()) {
                    // One request per id. Each reply fills its entry and rebuilds from the whole
                    // map, so rows appear as replies come in. A timed-out request leaves third
                    // null, so that chat is never listed.
                    TelegramManager.getTelegramManager().requestChatInfoByChatId(getApplication(), s, new TgResultBlock<ChatInfo>() {
                        @Override
                        public void onResult(Map<String, Object> cmd, JsonObject error, ChatInfo tdobj) {
                            // Drops replies that belong to a search superseded since
                            // initSearchResult ran.
                            if (seq != searchSeq) {
                                return;
                            }
                            KeyValueTriple<Boolean, Boolean, ChatInfo> t2 = hashMap.get(s);
                            if (t2 != null) {
                                t2.third = tdobj;
                            }
                            hashMap.put(s, t2);
                            reloadListUI(hashMap, positon);
                        }

                        @Override
                        public void onTimeout(Map<String, Object> cmd) {

                        }
                    });
                }
            }
        }

    }

    private final Application mApplication;

    /**
     * Sets a vertical layout and binds a new adapter to the shared list. It then wires the row and
     * child clicks and finally requests the logged-in user's org info, which needs the activity
     * already set.
     */
    public void initList(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new ExLinearLayoutManager(getApplication());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        publicSearchSectionAdapter = new SearchContactAdapter(totalContactsList);

        recyclerView.setAdapter(publicSearchSectionAdapter);
        publicSearchSectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ChatInfo info = publicSearchSectionAdapter.getItemOrNull(position);
                if (info != null) {
                    // Groups open the chat screen directly; users get a popup anchored to the
                    // tapped row, shown only when the UserInfo lookup returns non-null.
                    if (info.isGroup()) {
                        ChatActivity.startActivity(getApplication(), info);
                    } else {
                        UserInfo user = UserInfo.getUserInfo(info.type.user_id);
                        if (user != null) {
                            // True when the chat has no permissions object, otherwise the
                            // banWhisper flag.
                            boolean bOneSelf = (info.permissions == null ? true : info.permissions.banWhisper);
                            new XPopup.Builder(activity).hasShadowBg(true).isDestroyOnDismiss(true).dismissOnTouchOutside(true).borderRadius(10)
                                    .atView(view)
                                    .asCustom(new ChatUserDialog(activity,
                                            user,
                                            bOneSelf,
                                            new ChatUserDialog.OnItemClickListner() {
                                                @Override
                                                public void clickPostion(int position, ChatInfo info) {

                                                }
                                            }
                                    )).show();
                        }
                    }
                }
            }

        });

        // Child-view taps act only on group rows, opening the chat.
        publicSearchSectionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChatInfo info = publicSearchSectionAdapter.getItemOrNull(position);
                if (info != null) {
                    if (info.isGroup()) {
                        ChatActivity.startActivity(getApplication(), info);
                    }
                }
            }
        });

        // 获取登录用户的机构信息
        getLoginOrgUserInfo();
    }

    /**
     * 获取登录用户的机构信息
     */
    private void getLoginOrgUserInfo() {
        // The result is passed straight to the adapter, which needs publicSearchSectionAdapter to
        // exist, so this runs at the end of initList.
        TelegramManager.getTelegramManager().requestOrgContactInfo(
                activity,
                UserInfo.getUserInfo().id,
                new TgResultBlock<OrgUserInfo>() {
                    @Override
                    public void onResult(Map<String, Object> cmd, JsonObject error, OrgUserInfo tdobj) {
                        publicSearchSectionAdapter.setLoginOrgUserInfo(tdobj);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> cmd) {

                    }
                });
    }

    // 点击添加
    private void clickAdd(UserInfo user) {
        // Asks for confirmation with the user's display name; only the positive button goes on to
        // doAddContact.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_tip).setMessage(String.format(activity.getString(R.string.want_to_add_somebody_friend), user.displayName()));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doAddContact(user);
            }
        });

        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Shows progress until the add either answers or times out. On success it also sends a
     * be-friend message, whose result is ignored.
     */
    private void doAddContact(UserInfo user) {
        showProgress();
        TelegramManager.getTelegramManager().addContact(getApplication(), user, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> cmd, JsonObject error, TgResponse tdobj) {
                hideProgress();
                // tdobj.ok decides the outcome, and errString is appended to the failure tip.
                if (!tdobj.ok) {
                    showErrorTip("添加好友失败，请稍后重试, " + tdobj.errString);
                } else {
                    showWarnTip(String.format("[%s]已被添加到您的好友列表中", user.displayName()));
                    TelegramManager.getTelegramManager().sendBeFriendMessage(getApplication(), user.id, new TgResultBlock<TgResponse>() {
                        @Override
                        public void onResult(Map<String, Object> cmd, JsonObject error, TgResponse tdobj) {

                        }

                        @Override
                        public void onTimeout(Map<String, Object> cmd) {

                        }
                    });
                }
            }

            @Override
            public void onTimeout(Map<String, Object> cmd) {
                hideProgress();
                showErrorTip("添加好友失败，请稍后重试");
            }
        });
    }

    /**
     * Walks every map entry. Tab 0 keeps only non-group chats; other tabs keep only supergroups
     * and set isMine to !first, so an id also found by the first search (first false) becomes
     * isMine true. Entries without info yet are skipped and picked up on a later call. Row order
     * follows HashMap key order, not search order. With a null map this only redraws.
     */
    private void reloadListUI(HashMap<Long, KeyValueTriple<Boolean, Boolean, ChatInfo>> chatInfoTreeMap, int positon) {
        if (chatInfoTreeMap != null && chatInfoTreeMap.size() > 0) {
            for (Long ci2 : chatInfoTreeMap.keySet()) {
                KeyValueTriple<Boolean, Boolean, ChatInfo> t2 = chatInfoTreeMap.get(ci2);
                if (t2 != null) {
                    if (t2.third != null) {
                        ChatInfo chatInfo = t2.third;
                        if (positon == 0) {
                            if (chatInfo != null && !chatInfo.isGroup()) {
                                if (t2.second) {
                                    // Clearing second stops the next reload, which rescans the
                                    // whole map, from adding this chat a second time.
                                    t2.second = false;
                                    totalContactsList.add(chatInfo);
                                }
                            }
                        } else {
                            if (chatInfo != null && chatInfo.isSuperGroup()) {
                                if (t2.second) {
                                    t2.second = false;
                                    chatInfo.isMine = !t2.first;
                                    totalContactsList.add(chatInfo);
                                }
                            }
                        }
                    }
                }
            }
        }

        publicSearchSectionAdapter.notifyDataSetChanged();
    }

    /*
     * [来自TG] 事件处理函数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        if (tgEvent == null) {
            return;
        }

        switch (tgEvent.event) {
            case EUser_Td_Group_Photo_Ok:
            {
                // A group photo finished loading, so every row is redrawn to pick it up.
                publicSearchSectionAdapter.notifyDataSetChanged();
            }break;

            case EUser_Td_UpdateContactInfo:
            case EUser_Td_Contact_Photo_Ok:
            case EUser_Td_AddNewContactInfo:
                if (tgEvent.data instanceof UserInfo) {
                    UserInfo contactUser = (UserInfo) tgEvent.data;

                    // Computes a diff of the list against itself on the computation scheduler and
                    // dispatches it to the adapter on the main thread.
                    Observable.create(new ObservableOnSubscribe<DiffUtil.DiffResult>() {
                        @Override
                        public void subscribe(ObservableEmitter<DiffUtil.DiffResult> emitter) throws Exception {
                            final SearchAvatarDiffCallBack callBack = new SearchAvatarDiffCallBack(totalContactsList, totalContactsList);
                            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callBack, false);
                            emitter.onNext(diffResult);
                        }
                    })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<DiffUtil.DiffResult>() {
                                @Override
                                public void accept(DiffUtil.DiffResult diffResult) {
                                    diffResult.dispatchUpdatesTo(publicSearchSectionAdapter);
                                }
                            });

                    // Finds the first row whose userId equals the event user's id. It copies
                    // is_contact into isMine and refreshes only that row.
                    int count = publicSearchSectionAdapter.getData().size();
                    for (int i = 0; i < count; ++i) {
                        final ChatInfo info = publicSearchSectionAdapter.getItemOrNull(i);
                        if ((info != null) && (info.userId() == contactUser.id)) {
                            info.isMine = contactUser.is_contact;
                            publicSearchSectionAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
				break;

            default:
                break;
        }
    }

    /**
     * Must be called before initList, since the org-info request and dialogs use this activity.
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

   /**
    * Opens QrCodeFragment in a container activity.
    */
   public BindingCommand my_user_value_click = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(QrCodeFragment.class.getCanonicalName());
        }
    });
    /**
     * Opens MobileContactFragment in a container activity.
     */
    public BindingCommand add_phone_contact = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(MobileContactFragment.class.getCanonicalName());
        }
    });

}
