/*
 * Loads the user's prize records from LotteryManager and publishes them through recordsEvent, with
 * a progress indicator and error tips around the request.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.zy.openchat.core.manager.LotteryManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.lottery.LotteryRecord;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 中奖记录 ViewModel
 */
public class LotteryHistoryViewModel extends BaseViewModel {

    /** 中奖记录列表 */
    public final MutableLiveData<List<LotteryRecord>> recordsEvent = new MutableLiveData<>();

    public LotteryHistoryViewModel(@NonNull Application application) {
        super(application);
    }

    /** 获取中奖记录 */
    public void getLotteryHistory() {
        // Progress is hidden on both the result and the timeout path. A null list shows an error
        // tip and leaves recordsEvent unchanged, and postValue lets the callback deliver from any
        // thread.
        showProgress();
        LotteryManager.getInstance().getLotteryHistory(getApplication(),
                new TgResultBlock<List<LotteryRecord>>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject result,
                                 List<LotteryRecord> records) {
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
