/*
 * Loads the user's sign-in records from LotteryManager and publishes them through recordsEvent,
 * showing progress while the request runs and error tips when it fails.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.zy.openchat.core.manager.LotteryManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.lottery.SignInHistoryRecord;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 签到记录 ViewModel
 */
public class LotterySignInHistoryViewModel extends BaseViewModel {

    /** 签到记录列表 */
    public final MutableLiveData<List<SignInHistoryRecord>> recordsEvent = new MutableLiveData<>();

    public LotterySignInHistoryViewModel(@NonNull Application application) {
        super(application);
    }

    /** 获取签到记录 */
    public void getSignInHistory() {
        // Progress is hidden on both the result and the timeout path. A null list shows an error
        // tip and leaves recordsEvent unchanged, and postValue lets the callback deliver from any
        // thread.
        showProgress();
        LotteryManager.getInstance().getSignInHistory(getApplication(),
                new TgResultBlock<List<SignInHistoryRecord>>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject result,
                                 List<SignInHistoryRecord> records) {
                hideProgress();
                if (records != null) {
                    recordsEvent.postValue(records);
                } else {
                    showErrorTip("获取数据失败");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                hideProgress();
                showErrorTip("请求超时");
            }
        });
    }
}
