/*
 * Connects the seven bound views of a payment-account screen to a SetAliWeChatPayAccountViewModel
 * through Android Data Binding. Changes to the view model's observables, and calls to
 * setViewModel, set bits in mDirtyFlags. requestRebind then schedules executeBindings, which
 * clears the flags and refreshes only the views whose bits were set. The two text fields are
 * two-way: the inverse listeners copy typed text back into userName and userAccount. tipsInfo
 * drives the label and both hints, two visibility ints drive the clear icons, and the view model's
 * commands become focus, text-change and click handlers.
 */
package com.ja.openchat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.ja.openchat.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Bits of mDirtyFlags are 0x1 clearAccountBtnVisibility, 0x2 userName, 0x4 clearBtnVisibility, 0x8
 * tipsInfo, 0x10 userAccount, 0x20 the view model reference and 0x40 a full refresh requested by
 * invalidateAll.
 */
public class FragmentSetAliWechatPayAccountBindingImpl extends FragmentSetAliWechatPayAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title bar is the only view registered by id, at slot 7, so mapBindings can pass it
        // to the base class; slots 0 to 6 hold the bound views.
        sViewsWithIds.put(R.id.title_bar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final EditText mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final TextView mboundView6;
    /**
     * Runs when the user edits the name field (slot 1) and writes its current text into
     * viewModel.userName. That change sets bit 0x2 and the text is reapplied on the next pass.
     * Nothing is stored if the view model or its userName field is null.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.get()
            //         is viewModel.userName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            com.ja.openchat.viewmodels.SetAliWeChatPayAccountViewModel viewModel = mViewModel;
            // viewModel.userName
            androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserName = viewModel.userName;

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {




                    viewModelUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the name listener, but for the account field (slot 4) and viewModel.userAccount,
     * whose change sets bit 0x10.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userAccount.get()
            //         is viewModel.userAccount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.userAccount
            androidx.databinding.ObservableField<java.lang.String> viewModelUserAccount = null;
            // viewModel.userAccount != null
            boolean viewModelUserAccountJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.ja.openchat.viewmodels.SetAliWeChatPayAccountViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserAccount = viewModel.userAccount;

                viewModelUserAccountJavaLangObjectNull = (viewModelUserAccount) != (null);
                if (viewModelUserAccountJavaLangObjectNull) {




                    viewModelUserAccount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, so a binding is pending from the moment of construction; the
     * constructor then replaces the value through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentSetAliWechatPayAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 8 views: the seven bound ones at slots 0 to 6 and the title bar at
        // slot 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSetAliWechatPayAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching the localFieldId values 0 to 4 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (com.ja.openchat.views.TopNavigationBar) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so that the first executeBindings fills every view and
        // installs the two text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 instead of OR-ing is enough, because every refresh mask in
                // executeBindings includes 0x40, so all sections run.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits that a scheduled rebind has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted, and it is routed to setViewModel. Any other id returns
        // false, telling the caller that the variable does not belong to this layout.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.SetAliWeChatPayAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.SetAliWeChatPayAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every refresh mask. Swapping the view model therefore rereads all
            // observables and moves the listener registrations to the new ones.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each case maps its slot to one
        // dirty bit from 0x1 to 0x10. Returning true tells the base class that a rebind is needed;
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelClearAccountBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelClearBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelTipsInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelUserAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelClearAccountBtnVisibility(androidx.databinding.ObservableInt ViewModelClearAccountBtnVisibility, int fieldId) {
        // Only fieldId 0 is treated as a change of the whole observable; any other id leaves the
        // flags untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClearBtnVisibility(androidx.databinding.ObservableInt ViewModelClearBtnVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTipsInfo(androidx.databinding.ObservableField<java.lang.String> ViewModelTipsInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserAccount(androidx.databinding.ObservableField<java.lang.String> ViewModelUserAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock. A change that arrives during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserNameGet = null;
        java.lang.String viewModelTipsInfoValueUserAccountHint = null;
        int viewModelClearAccountBtnVisibilityGet = 0;
        com.ja.openchat.viewmodels.SetAliWeChatPayAccountViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserAccount = null;
        BindingCommand<Boolean> viewModelOnFocusChangeCommand = null;
        java.lang.String viewModelTipsInfoValue = null;
        int viewModelClearBtnVisibilityGet = 0;
        BindingCommand viewModelConfirmOnClickCommand = null;
        BindingCommand viewModelClearUserAccountOnClickCommand = null;
        java.lang.String viewModelUserAccountGet = null;
        androidx.databinding.ObservableInt viewModelClearAccountBtnVisibility = null;
        BindingCommand viewModelClearUserNameOnClickCommand = null;
        BindingCommand viewModelOnAccountTextChangeCommand = null;
        BindingCommand viewModelOnTextChangeCommand = null;
        BindingCommand<Boolean> viewModelOnAccountFocusChangeCommand = null;
        java.lang.String viewModelTipsInfoValueUserNameHint = null;
        java.lang.String viewModelTipsInfoValueUserName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTipsInfo = null;
        androidx.databinding.ObservableInt viewModelClearBtnVisibility = null;

        // 0x7f covers all seven bits; when none is set, no view model value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 means the view model changed (0x20), a full refresh is due (0x40), or
            // clearAccountBtnVisibility fired (0x1).
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.clearAccountBtnVisibility
                        viewModelClearAccountBtnVisibility = viewModel.clearAccountBtnVisibility;
                    }
                    // updateRegistration moves the slot 0 listener to the current observable, or
                    // drops it when null. With a null view model the visibility stays 0, which is
                    // View.VISIBLE.
                    updateRegistration(0, viewModelClearAccountBtnVisibility);


                    if (viewModelClearAccountBtnVisibility != null) {
                        // read viewModel.clearAccountBtnVisibility.get()
                        viewModelClearAccountBtnVisibilityGet = viewModelClearAccountBtnVisibility.get();
                    }
            }
            // The commands are plain fields rather than observables. They are reread only when the
            // view model changes or on a full refresh (0x60).
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onFocusChangeCommand
                        viewModelOnFocusChangeCommand = viewModel.onFocusChangeCommand;
                        // read viewModel.confirmOnClickCommand
                        viewModelConfirmOnClickCommand = viewModel.confirmOnClickCommand;
                        // read viewModel.clearUserAccountOnClickCommand
                        viewModelClearUserAccountOnClickCommand = viewModel.clearUserAccountOnClickCommand;
                        // read viewModel.clearUserNameOnClickCommand
                        viewModelClearUserNameOnClickCommand = viewModel.clearUserNameOnClickCommand;
                        // read viewModel.onAccountFocusChangeCommand
                        viewModelOnAccountFocusChangeCommand = viewModel.onAccountFocusChangeCommand;
                        // read viewModel.onTextChangeCommand
                        viewModelOnTextChangeCommand = viewModel.onTextChangeCommand;
                        // read viewModel.onAccountTextChangeCommand
                        viewModelOnAccountTextChangeCommand = viewModel.onAccountTextChangeCommand;
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    // Slot 1 listens to userName; a null view model leaves the text null.
                    updateRegistration(1, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clearBtnVisibility
                        viewModelClearBtnVisibility = viewModel.clearBtnVisibility;
                    }
                    // Slot 2 listens to clearBtnVisibility; as with slot 0, a missing observable
                    // leaves the value 0.
                    updateRegistration(2, viewModelClearBtnVisibility);


                    if (viewModelClearBtnVisibility != null) {
                        // read viewModel.clearBtnVisibility.get()
                        viewModelClearBtnVisibilityGet = viewModelClearBtnVisibility.get();
                    }
            }
            // Slot 3 listens to tipsInfo. The label and both hints are built by wrapping tipsInfo
            // in fixed text, so a null tipsInfo is concatenated as the text null. The name hint is
            // assembled in two steps into the same variable.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tipsInfo
                        viewModelTipsInfo = viewModel.tipsInfo;
                    }
                    updateRegistration(3, viewModelTipsInfo);


                    if (viewModelTipsInfo != null) {
                        // read viewModel.tipsInfo.get()
                        viewModelTipsInfoValue = viewModelTipsInfo.get();
                    }


                    // read (viewModel.tipsInfo.get()) + ("账户")
                    viewModelTipsInfoValueUserName = (viewModelTipsInfoValue) + ("账户");
                    // read ("请输入绑定") + (viewModel.tipsInfo.get())
                    viewModelTipsInfoValueUserNameHint = ("请输入绑定") + (viewModelTipsInfoValue);


                    // read (("请输入要绑定的") + (viewModel.tipsInfo.get())) + ("账户")
                    viewModelTipsInfoValueUserAccountHint = (("请输入要绑定的") + (viewModelTipsInfoValue)) + ("账户");
                    // read (("请输入绑定") + (viewModel.tipsInfo.get())) + ("的真实姓名")
                    viewModelTipsInfoValueUserNameHint = ((viewModelTipsInfoValueUserNameHint) + ("的真实姓名"));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userAccount
                        viewModelUserAccount = viewModel.userAccount;
                    }
                    // Slot 4 listens to userAccount, feeding the account field.
                    updateRegistration(4, viewModelUserAccount);


                    if (viewModelUserAccount != null) {
                        // read viewModel.userAccount.get()
                        viewModelUserAccountGet = viewModelUserAccount.get();
                    }
            }
        }
        // The label and both hints depend only on tipsInfo, so they refresh under 0x68 (view
        // model, full refresh or tipsInfo).
        if ((dirtyFlags & 0x68L) != 0) {

            this.mboundView1.setHint(viewModelTipsInfoValueUserNameHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTipsInfoValueUserName);
            this.mboundView4.setHint(viewModelTipsInfoValueUserAccountHint);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Together with mboundView1androidTextAttrChanged, this forms the two-way binding of
            // the name field: the view model's value flows in here and the user's edits flow back
            // through the listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUserNameGet);
        }
        // The view model's commands are attached as handlers: focus and text changes for both
        // fields, and clicks for the two clear icons and the confirm button.
        if ((dirtyFlags & 0x60L) != 0) {

            ViewAdapter.onFocusChangeCommand(this.mboundView1, viewModelOnFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView1, viewModelOnTextChangeCommand);
            ViewAdapter.onClickCommand(this.mboundView2, viewModelClearUserNameOnClickCommand, false);
            ViewAdapter.onFocusChangeCommand(this.mboundView4, viewModelOnAccountFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView4, viewModelOnAccountTextChangeCommand);
            ViewAdapter.onClickCommand(this.mboundView5, viewModelClearUserAccountOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView6, viewModelConfirmOnClickCommand, false);
        }
        // The inverse text watchers are installed only on a full refresh, not on every view model
        // swap. That works because the listeners read mViewModel each time they fire.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The raw int from clearBtnVisibility goes straight to setVisibility, so it must hold
            // a View visibility constant.
            this.mboundView2.setVisibility(viewModelClearBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Account field text comes from userAccount, refreshed under 0x70 (view model, full
            // refresh or userAccount).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelUserAccountGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The account clear icon (slot 5) takes its visibility from clearAccountBtnVisibility
            // in the same way.
            this.mboundView5.setVisibility(viewModelClearAccountBtnVisibilityGet);
        }
    }
}
