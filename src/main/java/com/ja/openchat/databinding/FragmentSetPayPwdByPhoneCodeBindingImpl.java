/*
 * Binds fragment_set_pay_pwd_by_phone_code to its view model in both directions. The four
 * observables country, userPhone, clearBtnVisibility and userCode are registered in slots 0 to 3;
 * a change in any of them sets its own dirty bit and requests a rebind. executeBindings then
 * pushes the current values into the country texts, the phone and code fields and the clear
 * button's visibility. Two inverse listeners write user edits in the phone and code EditTexts back
 * into userPhone and userCode. The view model's commands are attached to clicks, focus and text
 * changes, and are re-read only when the view model is replaced or everything is invalidated.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentSetPayPwdByPhoneCodeBindingImpl extends FragmentSetPayPwdByPhoneCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title bar is found by id; slots 0 to 7, tvCode at 6 among them, are located
        // through their layout tags.
        sViewsWithIds.put(R.id.title_bar, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Copies the phone field's current text into viewModel.userPhone; if the view model or
        // userPhone is null the edit is silently dropped. The set fires the observable, which
        // marks bit 0x2 and rebinds setText, and TextViewBindingAdapter.setText skips text that
        // has not changed, so this does not loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.userPhone.get()
            //         is viewModel.userPhone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.ja.openchat.viewmodels.SetPayPwdByPhoneCodeViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel.userPhone != null
            boolean viewModelUserPhoneJavaLangObjectNull = false;
            // viewModel.userPhone
            androidx.databinding.ObservableField<java.lang.String> viewModelUserPhone = null;
            if (viewModelJavaLangObjectNull) {


                viewModelUserPhone = viewModel.userPhone;

                viewModelUserPhoneJavaLangObjectNull = (viewModelUserPhone) != (null);
                if (viewModelUserPhoneJavaLangObjectNull) {




                    viewModelUserPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        // Same write-back for the code field into viewModel.userCode; a null view model or a null
        // userCode drops the edit.
        @Override
        public void onChange() {
            // Inverse of viewModel.userCode.get()
            //         is viewModel.userCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // viewModel.userCode != null
            boolean viewModelUserCodeJavaLangObjectNull = false;
            // viewModel
            com.ja.openchat.viewmodels.SetPayPwdByPhoneCodeViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userCode
            androidx.databinding.ObservableField<java.lang.String> viewModelUserCode = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserCode = viewModel.userCode;

                viewModelUserCodeJavaLangObjectNull = (viewModelUserCode) != (null);
                if (viewModelUserCodeJavaLangObjectNull) {




                    viewModelUserCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentSetPayPwdByPhoneCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array size, covering indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSetPayPwdByPhoneCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields match the updateRegistration slots 0 to 3 and the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (com.ja.openchat.views.TopNavigationBar) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // tvCode lives in the base class, but its mapping tag is cleared here like those of the
        // other tagged views.
        this.tvCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet every block in executeBindings masks with a value that
                // includes 0x20, so a full pass refreshes all views. The 0x20-only block that
                // installs the text watchers also runs.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.SetPayPwdByPhoneCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.SetPayPwdByPhoneCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is included in every sub-mask (0x31, 0x30, 0x32, 0x34, 0x38), so a new view
            // model rereads everything. It does not reinstall the text watchers, which read
            // mViewModel when called anyway.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so the order 0 country, 1
        // userPhone, 2 clearBtnVisibility, 3 userCode must stay in step with executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCountry((androidx.databinding.ObservableField<com.sahooz.library.Country>) object, fieldId);
            case 1 :
                return onChangeViewModelUserPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelClearBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelUserCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountry(androidx.databinding.ObservableField<com.sahooz.library.Country> ViewModelCountry, int fieldId) {
        // Field id 0 means the whole observable changed; notifications for other property ids
        // return false and leave the mask untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelUserPhone, int fieldId) {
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
    private boolean onChangeViewModelUserCode(androidx.databinding.ObservableField<java.lang.String> ViewModelUserCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask under the lock lets changes raised while views are updated
        // schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCountryGetCodeStr = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Boolean> onFocusChangeCommand = null;
        java.lang.String viewModelUserPhoneGet = null;
        com.ja.openchat.viewmodels.SetPayPwdByPhoneCodeViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand countryOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand nextOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand clearUserNameOnClickCommand = null;
        java.lang.String viewModelUserCodeGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand phoneCodeClickCommand = null;
        com.sahooz.library.Country viewModelCountryGet = null;
        java.lang.String viewModelCountryGetName = null;
        int viewModelClearBtnVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserPhone = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserCode = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand onTextChangeCommand = null;
        androidx.databinding.ObservableField<com.sahooz.library.Country> viewModelCountry = null;
        androidx.databinding.ObservableInt viewModelClearBtnVisibility = null;

        // 0x3f is the union of all six bits, so the reads below are skipped entirely when nothing
        // is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.country
                        viewModelCountry = viewModel.country;
                    }
                    // Re-registering slot 0 on each pass follows a replaced country field; passing
                    // null drops the previous listener, so an absent view model stops country
                    // changes from marking this binding.
                    updateRegistration(0, viewModelCountry);

                    if (viewModelCountry != null) {
                        // read viewModel.country.get()
                        viewModelCountryGet = viewModelCountry.get();
                    }
                    // A null Country leaves name and codeStr null, and both country text views are
                    // then set to null.
                    if (viewModelCountryGet != null) {
                        // read viewModel.country.get().name
                        viewModelCountryGetName = viewModelCountryGet.name;
                        // read viewModel.country.get().codeStr
                        viewModelCountryGetCodeStr = viewModelCountryGet.codeStr;
                    }
            }
            // The commands are plain fields rather than observables, so they are read only when
            // the view model is replaced (0x10) or everything is invalidated (0x20).
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countryOnClickCommand
                        countryOnClickCommand = viewModel.countryOnClickCommand;
                        // read viewModel.onFocusChangeCommand
                        onFocusChangeCommand = viewModel.onFocusChangeCommand;
                        // read viewModel.clearUserNameOnClickCommand
                        clearUserNameOnClickCommand = viewModel.clearUserNameOnClickCommand;
                        // read viewModel.nextOnClickCommand
                        nextOnClickCommand = viewModel.nextOnClickCommand;
                        // read viewModel.onTextChangeCommand
                        onTextChangeCommand = viewModel.onTextChangeCommand;
                        // read viewModel.phoneCodeClickCommand
                        phoneCodeClickCommand = viewModel.phoneCodeClickCommand;
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.userPhone
                        viewModelUserPhone = viewModel.userPhone;
                    }
                    // Slot 1 follows userPhone, so a set on it, including one from the inverse
                    // listener, marks 0x2.
                    updateRegistration(1, viewModelUserPhone);

                    if (viewModelUserPhone != null) {
                        // read viewModel.userPhone.get()
                        viewModelUserPhoneGet = viewModelUserPhone.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clearBtnVisibility
                        viewModelClearBtnVisibility = viewModel.clearBtnVisibility;
                    }
                    updateRegistration(2, viewModelClearBtnVisibility);

                    // If the view model or its clearBtnVisibility is null the value stays 0, which
                    // equals View.VISIBLE, so the clear button is shown.
                    if (viewModelClearBtnVisibility != null) {
                        // read viewModel.clearBtnVisibility.get()
                        viewModelClearBtnVisibilityGet = viewModelClearBtnVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.userCode
                        viewModelUserCode = viewModel.userCode;
                    }
                    // Slot 3 follows userCode and marks 0x8 on change.
                    updateRegistration(3, viewModelUserCode);

                    if (viewModelUserCode != null) {
                        // read viewModel.userCode.get()
                        viewModelUserCodeGet = viewModelUserCode.get();
                    }
            }
        }
        // Example: an edit to the phone field sets only 0x2; 0x2 & 0x31 is 0, so the country texts
        // are not touched, and only the 0x32 block below rewrites the phone field.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelCountryGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCountryGetCodeStr);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The country name and the dial code views share one command, so tapping either one
            // runs countryOnClickCommand.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, countryOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, countryOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onFocusChangeCommand(this.mboundView3, onFocusChangeCommand);
            // The focus and text-change commands are attached only on view model replacement or
            // full invalidation, matching when they are read above.
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView3, onTextChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, clearUserNameOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, nextOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvCode, phoneCodeClickCommand, false);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // setText here is the forward half of the two-way phone binding whose reverse path is
            // mboundView3androidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelUserPhoneGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The watchers are installed only on full invalidation, at construction or through
            // invalidateAll, so they are set up once rather than on every observable change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The int from the ObservableInt is passed straight to setVisibility, so it should
            // hold one of the View visibility constants.
            this.mboundView4.setVisibility(viewModelClearBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Forward half of the two-way code binding; user edits return through
            // mboundView5androidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelUserCodeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.country
        flag 1 (0x2L): viewModel.userPhone
        flag 2 (0x4L): viewModel.clearBtnVisibility
        flag 3 (0x8L): viewModel.userCode
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
