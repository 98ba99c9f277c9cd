/*
 * Storage usage screen with three jobs. It shows how full the device's internal memory is as a
 * progress bar and a text line. It restores and saves two cache settings through
 * SharedPreferences-backed seek bars. It clears the app cache on demand. The view fields are
 * injected by ButterKnife, which isHaveButterKnife turns on, so they are usable inside initData. A
 * clear first shows a progress indicator, then waits one second. After that it hides the
 * indicator, deletes the cache and recomputes the display. The pending timer is held in disposable
 * so it can be cancelled in onDestroy.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.views.rangeseekbar.OnRangeChangedListener;
import com.ja.openchat.views.rangeseekbar.RangeSeekBar;
import com.zy.openchat.util.CacheDataManager;
import com.zy.openchat.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Storage usage screen.
 */
public class MemoryDosageActivity extends JaBaseActivity {
    @BindView(R.id.cacheTimeSeekBar)
    RangeSeekBar cacheTimeSeekBar;
    @BindView(R.id.maxCacheSeekBar)
    RangeSeekBar maxCacheSeekBar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.appMemoryText)
    TextView appMemoryText;
    /**
     * Holds the pending one-second clear timer. It is null until the first clearCache call and is
     * replaced on each later call.
     */
    private Disposable disposable;

    public MemoryDosageActivity() {
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.storage_usage));
        calcuMemory();
        // Falls back to 3 when no value has been saved yet. The restored value then sets the seek
        // bar position.
        int cacheSaveTime = SPUtils.getInt(this, "spu_cache_save_time", 3);
        cacheTimeSeekBar.setProgress(cacheSaveTime);
        cacheTimeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (!isFromUser) {
                    SPUtils.putInt(MemoryDosageActivity.this, "spu_cache_save_time", ((int) leftValue));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Uses the same fallback of 3 as the cache-time setting, but stored under its own key.
        int maxCacheOccupy = SPUtils.getInt(this, "spu_max_cache_occupy", 3);
        maxCacheSeekBar.setProgress(maxCacheOccupy);
        maxCacheSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (!isFromUser) {
                    SPUtils.putInt(MemoryDosageActivity.this, "spu_max_cache_occupy", ((int) leftValue));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }


    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_memory_dosage;
    }

    /**
     * Fills the progress bar with the percentage of internal memory in use. It also writes a
     * summary line with the app's cache size and the free space.
     */
    private void calcuMemory() {
        long total = CacheDataManager.getInternalMemorySize();
        long used = total - CacheDataManager.getAvailableInternalMemorySizeValue();

        // Converting total to float makes this a floating-point division. For example, used 48 and
        // total 64 give 0.75, so the bar is set to 75. With integer division the ratio would be 0
        // for every used value below total.
        float ratio = used / Float.parseFloat(String.valueOf(total));
        progressBar.setProgress((int) (ratio * 100));

        appMemoryText.setText(String.format("%s %s\uff1a%s      %s\uff1a%s"
                , getString(R.string.app_name)
                , getString(R.string.cache_text)
                , CacheDataManager.getTotalCacheSize(MemoryDosageActivity.this)
                , getString(R.string.phone_free_space)
                , CacheDataManager.getAvailableInternalMemorySize()));
    }

    //region Click handling
    @OnClick({R.id.cleanMemoryBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.cleanMemoryBtn:
                clearCache();
                break;
        }
    }
    //endregion

    public void clearCache() {
        // The progress indicator stays visible for a fixed one second before any deletion happens.
        showProgress();

        // Observable.timer emits on a background scheduler. observeOn moves the callback to the
        // main thread so that hideProgress and calcuMemory can touch views.
        disposable = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        hideProgress();
                        CacheDataManager.clearAllCache(MemoryDosageActivity.this.getApplication());
                        // Recomputes the figures so the bar and text reflect the space freed by
                        // the clear.
                        calcuMemory();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a clear that is still waiting, so the callback does not touch views or the cache
        // after the activity is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }
}
