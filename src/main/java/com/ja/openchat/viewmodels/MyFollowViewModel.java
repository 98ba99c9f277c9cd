/*
 * Loads one user's follow list or fan list into the paged list and filters it by a keyword.
 * requestData picks the server call from mType. On each result, finishRefreshAndLoad fills
 * observableList, which is then copied into totalData as the unfiltered set. doSearch rebuilds
 * observableList from totalData using the search text held by the group view model, so setVm must
 * be called before any result arrives. setData reads the type and userId from the fragment
 * arguments.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogLikeInfo;
import com.zy.openchat.core.model.circle.BlogUserDateInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.Map;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.utils.KLog;

public class MyFollowViewModel extends PagedViewModel<MyFollowItemViewModel, BlogUserDateInfo> {

    /**
     * 0 selects the follows request in requestData; any other value selects the fans request.
     */
    public int mType;

    public long userId;
    /**
     * Unfiltered copy of the latest loaded list, so doSearch can narrow observableList and later
     * restore it when the keyword is cleared.
     */
    private ObservableList<MultiItemViewModel> totalData = new ObservableArrayList<>();

    public void setType(int type) {
        mType = type;
    }

    private MyFollowPagerGroupViewModel myFollowPagerGroupViewModel;

    public FragmentActivity activity;


    public MyFollowViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void requestData(int page) {
        TgResultBlock callback = new TgResultBlock<BlogLikeInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, BlogLikeInfo responseObject) {
                finishRefreshAndLoad(page, responseObject == null ? null : responseObject.user_dates, MyFollowItemViewModel.class);
                // Snapshot the freshly loaded rows before filtering them; a timeout skips this and
                // leaves the previous snapshot in place.
                totalData.clear();
                totalData.addAll(observableList);
                doSearch();
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                finishRefreshAndLoad(page, null, MyFollowItemViewModel.class);
            }
        };
        if (mType == 0) {
            // The offset is PAGE_COUNT() * (page - 1): page 1 starts at 0 and page 2 starts at
            // 1000.
            TelegramManager.getTelegramManager().getBlogFollows(getApplication(), userId, PAGE_COUNT(), PAGE_COUNT() * (page - 1), callback);
        } else {
            TelegramManager.getTelegramManager().getBlogFans(getApplication(), userId, PAGE_COUNT(), PAGE_COUNT() * (page - 1), callback);

        }
    }

    @Override
    public int initContentView() {
        return R.layout.item_my_follow;
    }

    public void doSearch() {
        String keyword = myFollowPagerGroupViewModel.search.get();
        KLog.d("keyword==" + keyword);
        observableList.clear();
        // An empty keyword restores the whole snapshot.
        if (TextUtils.isEmpty(keyword)) {
            if (!Common.isEmpty(totalData))
                observableList.addAll(totalData);
            return;
        }
        if (Common.isEmpty(totalData))
            return;
        for (MultiItemViewModel entity : totalData) {
            MyFollowItemViewModel viewModel = (MyFollowItemViewModel) entity;
            // Matching uses the cached UserInfo for the item's user_id. Items with no cached info
            // or a blank display name are dropped while a keyword is set, and the match is a
            // case-sensitive substring test.
            UserInfo temp = UserInfo.getUserInfo(viewModel.entity.get().user_id);
            if (temp == null || TextUtils.isEmpty(temp.displayName()) || !temp.displayName().contains(keyword))
                continue;
            observableList.add(entity);
        }
    }

    public void setData(Bundle bundle) {
        if (bundle != null) {
            mType = bundle.getInt("type");
            userId = bundle.getLong("userId");
        }
    }


    /**
     * Overrides the base page size of 20, so one request asks for up to 1000 entries and load more
     * is enabled only when a response holds at least 1000.
     */
    public int PAGE_COUNT() {
        return 1000;
    }

    public void setVm(MyFollowPagerGroupViewModel gViewModel) {
        myFollowPagerGroupViewModel = gViewModel;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }


}
