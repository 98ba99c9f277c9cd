// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

/**
 * The base of the app's view models. It asks its view (a {@link BaseActivity} or {@link BaseFragment}) to show
 * progress and tips, to start screens and to close, through the events of {@link UIChangeLiveData}; it follows the
 * view's lifecycle, and when it has EventBus subscriber methods it is registered on EventBus while it lives.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleObserver {
    protected M model;
    /** True while the view is stopped (between its onStop and its next onStart). */
    protected boolean flagStop;
    private UIChangeLiveData uc;
    private CompositeDisposable mCompositeDisposable;

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
        mCompositeDisposable = new CompositeDisposable();
    }

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public UIChangeLiveData getUC() {
        if (uc == null) {
            uc = new UIChangeLiveData();
        }
        return uc;
    }

    public void showProgress() {
        send(getUC().showProgressEvent, null);
    }

    public void hideProgress() {
        send(getUC().hideProgressEvent, null);
    }

    /**
     * Shows the progress with a message; with an action label the progress offers a button that calls
     * onAuthProgressAction. Called again, it replaces the message and action. hideProgress closes it.
     */
    public void showAuthProgress(String message, String action) {
        send(getUC().showAuthProgressEvent, new String[]{message, action});
    }

    /** Called when the action button of showAuthProgress is clicked. */
    public void onAuthProgressAction() {
    }

    /** Shows an authentication step on the view model's own submit button; false when it has none. */
    public boolean applyAuthButton(String buttonText) {
        return false;
    }

    /** Puts the submit button of applyAuthButton back to its normal text. */
    public void clearAuthButton() {
    }

    public void showErrorTip(String msg) {
        send(getUC().showErrorTipEvent, msg);
    }

    public void showWarnTip(String msg) {
        send(getUC().showWarnTipEvent, msg);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParameterField.CLASS, clz);
        params.put(ParameterField.BUNDLE, bundle);
        send(getUC().startActivityEvent, params);
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        startContainerActivityForResult(canonicalName, -1, bundle);
    }

    public void startContainerActivityForResult(String canonicalName, int requestCode) {
        startContainerActivityForResult(canonicalName, requestCode, null);
    }

    /** requestCode -1 starts the screen without waiting for a result. */
    public void startContainerActivityForResult(String canonicalName, int requestCode, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParameterField.CANONICAL_NAME, canonicalName);
        params.put(ParameterField.REQUEST_CODE, requestCode);
        params.put(ParameterField.BUNDLE, bundle);
        send(getUC().startContainerActivityEvent, params);
    }

    public void finish() {
        send(getUC().finishEvent, null);
    }

    public void onBackPressed() {
        send(getUC().onBackPressedEvent, null);
    }

    private <T> void send(SingleLiveEvent<T> event, T value) {
        // MVVMHabit always posts these events. This stub sets the value at once on the main
        // thread, so active observers get it before send returns. From other threads, postValue
        // keeps only the last of several values sent before the main thread runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.setValue(value);
        } else {
            event.postValue(value);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onAny(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            flagStop = true;
        } else if (event == Lifecycle.Event.ON_START) {
            flagStop = false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    /** Registers this view model on EventBus when it has @Subscribe methods; its view calls this once it is set up. */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this) && hasSubscriberMethods()) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasSubscriberMethods() {
        for (Class<?> c = getClass(); c != BaseViewModel.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (model != null) {
            model.onCleared();
        }
        mCompositeDisposable.clear();
        // MVVMHabit's onCleared only clears the model and the disposables, and leaves leaving
        // Messenger to the view's onDestroy. Here the view model unregisters itself from Messenger
        // and EventBus.
        Messenger.getDefault().unregister(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The events through which the view model drives its view. */
    public static final class UIChangeLiveData {
        public final SingleLiveEvent<Void> showProgressEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> hideProgressEvent = new SingleLiveEvent<>();
        /** {message, action label or null} */
        public final SingleLiveEvent<String[]> showAuthProgressEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<String> showErrorTipEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<String> showWarnTipEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Map<String, Object>> startContainerActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> onBackPressedEvent = new SingleLiveEvent<>();
    }

    public static final class ParameterField {
        public static final String CLASS = "CLASS";
        public static final String CANONICAL_NAME = "CANONICAL_NAME";
        public static final String BUNDLE = "BUNDLE";
        public static final String REQUEST_CODE = "REQUEST_CODE";
    }
}
