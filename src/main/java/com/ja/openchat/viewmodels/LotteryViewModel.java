/*
 * Backs the prize wheel screen: it loads the wheel configuration and remaining draw count,
 * performs draws, and keeps drawTimes in step with the count each successful reply carries.
 * getLotteryConfig posts the prize list to prizesEvent, getLotteryCount also fills promptMsg, and
 * drawLottery reports the prize id through an optional OnDrawResultListener. The two user-facing
 * calls show and hide progress; the count query runs silently and ignores failure.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.zy.openchat.core.manager.LotteryManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.lottery.LotteryConfig;
import com.zy.openchat.core.model.lottery.LotteryCountResult;
import com.zy.openchat.core.model.lottery.LotteryPrize;
import com.zy.openchat.core.model.lottery.LotteryResult;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 转盘主页 ViewModel
 */
public class LotteryViewModel extends BaseViewModel {

    /** 剩余抽奖次数 */
    public final ObservableInt drawTimes = new ObservableInt(0);

    /** 抽奖文案 */
    public String promptMsg = "";

    /** 转盘奖品配置 */
    public final MutableLiveData<List<LotteryPrize>> prizesEvent = new MutableLiveData<>();

    public LotteryViewModel(@NonNull Application application) {
        super(application);
    }

    /** 获取抽奖次数信息 */
    public void getLotteryCount() {
        // No progress is shown here; null data or a timeout leaves drawTimes and promptMsg as they
        // were.
        LotteryManager.getInstance().getLotteryCount(getApplication(), new TgResultBlock<LotteryCountResult>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject result, LotteryCountResult data) {
                if (data != null) {
                    drawTimes.set(data.remainCount);
                    // A null prompt becomes an empty string, so promptMsg is never set to null
                    // here.
                    promptMsg = data.prompt != null ? data.prompt : "";
                }
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                // 静默失败，抽奖次数留空
            }
        });
    }

    /** 执行抽奖 */
    public void drawLottery(@Nullable OnDrawResultListener listener) {
        // The remaining count is updated before the listener runs, so the listener already sees
        // the new value. Each outcome shown calls at most one listener method, and a null listener
        // gets only the error tip.
        showProgress();
        LotteryManager.getInstance().drawLottery(getApplication(), new TgResultBlock<LotteryResult>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject result, LotteryResult data) {
                hideProgress();
                if (data != null) {
                    drawTimes.set(data.remainingTimes);
                    if (listener != null) {
                        listener.onDrawSuccess(data.prizeId);
                    }
                } else {
                    showErrorTip("抽奖失败，请重试");
                    if (listener != null) {
                        listener.onDrawFailed();
                    }
                }
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                hideProgress();
                showErrorTip("请求超时");
                if (listener != null) {
                    listener.onDrawFailed();
                }
            }
        });
    }

    /** 获取转盘配置 */
    public void getLotteryConfig() {
        showProgress();
        LotteryManager.getInstance().getLotteryConfig(getApplication(), new TgResultBlock<LotteryConfig>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject result, LotteryConfig data) {
                hideProgress();
                // drawTimes is updated even when prizes is null; in that case prizesEvent is not
                // posted and keeps its previous list.
                if (data != null) {
                    drawTimes.set(data.remainingTimes);
                    if (data.prizes != null) {
                        prizesEvent.postValue(data.prizes);
                    }
                } else {
                    showErrorTip("获取配置失败");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                hideProgress();
                showErrorTip("请求超时");
            }
        });
    }

    /**
     * onDrawSuccess receives the prize id from the server result; onDrawFailed follows a null
     * result or a timeout.
     */
    public interface OnDrawResultListener {
        void onDrawSuccess(int prizeId);
        void onDrawFailed();
    }
}
