package com.ja.openchat.ui.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.databinding.FragmentGroupListChildBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.viewmodels.GroupListChildViewModel;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.goldze.mvvmhabit.base.BaseFragment;

public class GroupListChildFragment extends BaseFragment<FragmentGroupListChildBinding, GroupListChildViewModel> {
    public GroupListAdapter groupListAdapter;

    /**
     * Read from the arguments; stays 0 when no bundle is set.
     */
    private int type;
    private List<Section> sectionList = new ArrayList<>();

    /**
     * type is stored in the arguments so it is still there when the system recreates the fragment.
     */
    public static GroupListChildFragment newInstance(int type) {
        GroupListChildFragment groupListChildFragment = new GroupListChildFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        groupListChildFragment.setArguments(bundle);

        return groupListChildFragment;
    }

    @Override
    public void initParam() {
        super.initParam();

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public void initView() {
        super.initView();

        viewModel.setFragment(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        groupListAdapter = new GroupListAdapter(com.ja.openchat.R.layout.adapter_contact_list,
                com.ja.openchat.R.layout.adapter_section_contact_list, sectionList);
        binding.recyclerView.setAdapter(groupListAdapter);

        reloadGroups();

        // Scrolls to the first header row whose title equals the first character of the tapped
        // letter, and does nothing if no header matches.
        binding.slide.setOnIndexChangedListener((letter, position) -> {
            if (sectionList == null || sectionList.size() <= 0) {
                return;
            }

            for (int i = 0; i < sectionList.size(); i++) {
                if (sectionList.get(i).isHeader()) {
                    SectionInfo sectionInfo = (SectionInfo) sectionList.get(i).getObject();
                    String first = sectionInfo.title;
                    if (first.equals(String.valueOf(letter.charAt(0)))) {
                        binding.recyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        });

        groupListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a group row opens that chat; header rows are skipped by the instanceof
                // check.
                if (sectionList != null && sectionList.size() > 0) {
                    if (position < 0 || position >= sectionList.size()) {
                        return;
                    }

                    Object object = sectionList.get(position).getObject();
                    if (object instanceof ChatInfo) {
                        ChatInfo chatInfo = (ChatInfo) object;

                        ChatActivity.startActivity(getContext(), chatInfo);
                    }
                }
            }
        });
    }

    public void reloadGroups() {
        // Disposing the earlier merge also disposes each inner d, so late replies from an earlier
        // reload return early instead of adding to the new list.
        if (handleDisposable != null && !handleDisposable.isDisposed()) {
            handleDisposable.dispose();
        }

        // The list is emptied and shown empty at once, before any reply comes back.
        sectionList.clear();
        groupListAdapter.notifyDataSetChanged();
        List<ChatInfo> myGroupChats = TelegramManager.getTelegramManager().getTgData().getMyGroups();

        List<Observable<Section>> list = new ArrayList<>();
        for (ChatInfo chatInfo : myGroupChats) {
            Observable<Section> observable = new Observable<Section>() {
                @Override
                protected void subscribeActual(Observer<? super Section> observer) {
                    // d is handed to the observer so merge can dispose it; every callback below
                    // checks it before emitting.
                    Disposable d = Disposables.empty();
                    observer.onSubscribe(d);
                    TelegramManager.getTelegramManager().getSuperGroupInfo(getContext(), chatInfo.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
                        @Override
                        public void onTimeout(Map<String, Object> jsonParams) {
                            if (d.isDisposed()) {
                                return;
                            }
                            observer.onComplete();
                        }

                        @Override
                        public void onResult(Map<String, Object> jsonParams, JsonObject jsonObject, SuperGroupInfo resultEntity) {
                            if (d.isDisposed()) {
                                return;
                            }
                            // A null result or status emits nothing but still reaches onComplete
                            // below.
                            if (resultEntity != null && resultEntity.status != null) {
                                if (type == 0) { // 我管理的
                                    if (resultEntity.status.isMyManageGroup()) {
                                        observer.onNext(new Section(false, chatInfo));
                                    }
                                } else {
                                    if (resultEntity.status.isMyJoinGroup()) {
                                        observer.onNext(new Section(false, chatInfo));
                                    }
                                }
                            }
                            observer.onComplete();
                        }
                    });
                }
            };

            list.add(observable);
        }

        // merge subscribes to all requests at once, so the final order depends on reply timing,
        // not on the order of myGroupChats.
        Observable<Section> mergeObservable = Observable.merge(list);
        mergeObservable.subscribe(new Observer<Section>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so the next reloadGroups can cancel this round.
                GroupListChildFragment.this.handleDisposable = d;
            }

            @Override
            public void onNext(Section section) {
                // Each match is appended and the whole list is redrawn.
                GroupListChildFragment.this.sectionList.add(section);

                groupListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private Timer timerRefreshTask = null;
    private Disposable handleDisposable = null;

    /**
     * A timer is only scheduled when none is pending, so calls within the 100 ms window lead to
     * one reload. The timer thread posts to the view's thread, and stopRefreshTimer clears the
     * field first so that a later call can schedule again.
     */
    public void startRefreshTimer() {
        if (timerRefreshTask == null) {
            timerRefreshTask = new Timer();
            timerRefreshTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    binding.recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            stopRefreshTimer();
                            reloadGroups();
                        }
                    });
                }
            }, 100);
        }
    }

    /**
     * Cancels a pending reload; calling it again or with nothing pending does nothing.
     */
    public void stopRefreshTimer() {
        if (timerRefreshTask != null) {
            timerRefreshTask.cancel();
            timerRefreshTask = null;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return com.ja.openchat.R.layout.fragment_group_list_child;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
