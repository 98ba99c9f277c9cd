/*
 * Shows a sticker store detail list in a pull-to-refresh layout driven by
 * ExpressionStoreDetailViewModel. The type argument from newInstance or the container bundle is
 * handed to the view model before the first refresh. The title bar's right icon opens another
 * instance of this fragment with type 0. A one-second timer closes the refresh spinner, and view
 * model events also close it and toggle load-more.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentExpressionStoreDetailBinding;
import com.ja.openchat.viewmodels.ExpressionStoreDetailViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.KLog;

public class ExpressionStoreDetailFragment extends BaseFragment<FragmentExpressionStoreDetailBinding, ExpressionStoreDetailViewModel> {

    /**
     * 新建实例
     */
    public static ExpressionStoreDetailFragment newInstance(int type) {
        // Putting type in the arguments keeps it across recreation; initData reads it back.
        ExpressionStoreDetailFragment fragment = new ExpressionStoreDetailFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_expression_store_detail;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        // Load-more stays off until the view model's enableFinishLoadmore event enables it.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.titleBar.setOnIconRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                // Opens this same fragment in a container activity with type 0.
                startContainerActivity(ExpressionStoreDetailFragment.class.getCanonicalName(), bundle);
            }
        });
    }

    @Override
    public void initData() {
        // Without arguments the type defaults to 0, so the view model always receives a value
        // before loading.
        int type = 0;
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        viewModel.setType(type);

        // The type must be set first, because this refresh triggers the load that depends on it.
        binding.refreshLayout.autoRefresh();
        // Closes the refresh spinner after one second whether or not the view model has signalled,
        // so the indicator cannot stay up when no finish event arrives.
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (binding.refreshLayout != null) {
                        binding.refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void initViewObservable() {
        // Spinners end when the view model signals, which may come before or after the timer
        // above.
        viewModel.uc.finishRefreshing.observe(this, aVoid -> binding.refreshLayout.finishRefresh());
        viewModel.uc.finishLoadmore.observe(this, aVoid -> binding.refreshLayout.finishLoadMore());
        viewModel.uc.enableFinishLoadmore.observe(this, enable -> {
            KLog.d("enableFinishLoadmore==" + enable);
            binding.refreshLayout.setEnableLoadMore(enable);
        });
    }
}
