/*
 * Shows the hot circle list inside a refresh layout whose refresh and load-more state is driven by
 * the view model. Load more starts disabled in initView and comes back only when the view model
 * posts enableFinishLoadmore. initData starts a refresh at once, and the refreshing and load-more
 * spinners stop when the view model posts its finish events.
 */
package com.ja.openchat.ui.found;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentGoChatCircleHotBinding;
import com.ja.openchat.viewmodels.GoChatCircleHotViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.KLog;

public class GoChatCircleHotFragment extends BaseFragment<FragmentGoChatCircleHotBinding, GoChatCircleHotViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_go_chat_circle_hot;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        binding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        // The refresh is closed after one second on the main thread whatever the view model does,
        // so the spinner ends even if no finishRefreshing event is ever posted.
        binding.refreshLayout.autoRefresh();
        Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (binding.refreshLayout != null) {
                binding.refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.finishRefreshing.observe(this, o -> binding.refreshLayout.finishRefresh());

        viewModel.uc.finishLoadmore.observe(this, o -> binding.refreshLayout.finishLoadMore());

        viewModel.uc.enableFinishLoadmore.observe(this, aBoolean -> {
            KLog.d("enableFinishLoadmore==" + aBoolean);
            binding.refreshLayout.setEnableLoadMore(aBoolean);
        });
    }
}
