// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel.ParameterField;
import me.goldze.mvvmhabit.widget.LoadingDialog;

/**
 * An activity bound to its layout through data binding, with a view model set as the layout's variable.
 * The order of set-up is: binding of initContentView with initViewModel under initVariableId, the view model's
 * events, setStatusBar, initView, initData.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    protected LoadingDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike MVVMHabit, whose onCreate runs initParam before the binding and
        // initViewObservable after initData, this stub's activity has neither hook and does not
        // call them.
        initViewDataBinding(savedInstanceState);
        registerUIChangeLiveDataCallBack();
        setStatusBar();
        initView();
        initData();
        viewModel.registerEventBus();
    }

    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this).get(ViewModelTypes.of(getClass()));
        }
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
    }

    private void registerUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.showProgressEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                showProgress();
            }
        });
        uc.hideProgressEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                hideProgress();
            }
        });
        uc.showAuthProgressEvent.observe(this, new Observer<String[]>() {
            @Override
            public void onChanged(String[] messageAndAction) {
                showLoading(messageAndAction[0], messageAndAction[1]);
            }
        });
        uc.showErrorTipEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                showErrorTip(msg);
            }
        });
        uc.showWarnTipEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                showWarnTip(msg);
            }
        });
        uc.startActivityEvent.observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> params) {
                startActivity((Class<?>) params.get(ParameterField.CLASS), (Bundle) params.get(ParameterField.BUNDLE));
            }
        });
        uc.startContainerActivityEvent.observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> params) {
                Intent intent = ContainerActivity.intent(BaseActivity.this,
                        (String) params.get(ParameterField.CANONICAL_NAME), (Bundle) params.get(ParameterField.BUNDLE));
                startActivityForResult(intent, (Integer) params.get(ParameterField.REQUEST_CODE));
            }
        });
        uc.finishEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                finish();
            }
        });
        uc.onBackPressedEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                onBackPressed();
            }
        });
    }

    public void showProgress() {
        showLoading(null, null);
    }

    private void showLoading(String message, String action) {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setAction(action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onAuthProgressAction();
            }
        });
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showErrorTip(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showWarnTip(String msg) {
        showErrorTip(msg);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        startActivity(ContainerActivity.intent(this, canonicalName, bundle));
    }

    @Override
    protected void onDestroy() {
        // Only the loading dialog is closed here. MVVMHabit's onDestroy also unregisters the view
        // model from Messenger and unbinds the binding, which this stub does not do; its view
        // model unregisters itself from Messenger in onCleared.
        hideProgress();
        super.onDestroy();
    }

    public VM getViewModel() {
        return viewModel;
    }

    /** The layout to bind. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** The layout variable id the view model is set to. */
    public abstract int initVariableId();

    /** The view model; null lets the base create the one named by the class's type argument. */
    public VM initViewModel() {
        return null;
    }

    public void setStatusBar() {
    }

    public void initView() {
    }

    public void initData() {
    }
}
