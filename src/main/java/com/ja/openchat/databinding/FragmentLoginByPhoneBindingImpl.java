/*
 * Binds the phone-login layout's views to a LoginByPhoneViewModel: the country code text, the
 * phone and code inputs, a clear button whose visibility follows an int, an agreement image that
 * swaps drawables, a login button whose background and clickability follow a boolean, and a set of
 * click, focus and text commands. Setting the view model, or a change in any of its six observable
 * fields, sets a bit in the shared dirty mask and requests a rebind. executeBindings then takes
 * that mask under the lock and updates only the views whose bits are set. Text typed into the two
 * EditTexts flows back into userPhone and userCode through two inverse listeners, which are
 * attached during a full rebind.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.ja.openchat.R;

/**
 * Keeps private references only to views that have no field in the base class; imgSure and tvCode
 * are passed to the super constructor instead.
 */
public class FragmentLoginByPhoneBindingImpl extends FragmentLoginByPhoneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Most views are located in the bindings array by their layout tags, but space_bottom is
        // found by id and placed in slot 10 through this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.space_bottom, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Phone input: written from userPhone during a rebind and read back into it by
     * phoneTextAttrChanged.
     */
    @NonNull
    private final android.widget.EditText mboundView2;
    /**
     * Clear button; its visibility is set directly from the clearBtnVisibility int.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Code input, bound both ways to userCode in the same way that mboundView2 is bound to
     * userPhone.
     */
    @NonNull
    private final android.widget.EditText mboundView4;
    /**
     * Login button; its background drawable and its clickable state both follow isPhone.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // Inverse Binding Event Handlers
    private InverseBindingListener phoneTextAttrChanged = new InverseBindingListener() {
        // Copies the EditText's current text into viewModel.userPhone. If the view model or its
        // userPhone field is null, the edit is dropped without error.
        @Override
        public void onChange() {
            // Inverse of viewModel.userPhone.get()
            //         is viewModel.userPhone.set((java.lang.String) callbackArg_0)
            java.lang.String phoneTextAttrChanged = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel
            com.ja.openchat.viewmodels.LoginByPhoneViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userPhone
            androidx.databinding.ObservableField<java.lang.String> viewModelUserPhone = null;
            // viewModel.userPhone != null
            boolean viewModelUserPhoneJavaLangObjectNull1 = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelUserPhone = viewModel.userPhone;

                viewModelUserPhoneJavaLangObjectNull1 = (viewModelUserPhone) != (null);
                if (viewModelUserPhoneJavaLangObjectNull1) {




                    // set() notifies this binding's own slot-3 registration, which marks 0x8
                    // dirty, so the next pass writes the same text back.
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, so the echo does not disturb typing.
                    viewModelUserPhone.set(((java.lang.String) (phoneTextAttrChanged)));
                }
            }
        }
    };
    private InverseBindingListener codeTextAttrChanged = new InverseBindingListener() {
        // Same round trip as the phone listener, but from mboundView4 into viewModel.userCode. A
        // null view model or a null userCode field discards the typed text.
        @Override
        public void onChange() {
            // Inverse of viewModel.userCode.get()
            //         is viewModel.userCode.set((java.lang.String) callbackArg_0)
            java.lang.String codeTextAttrChanged = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.userCode != null
            boolean viewModelUserCodeJavaLangObjectNull = false;
            // viewModel.userCode
            androidx.databinding.ObservableField<java.lang.String> viewModelUserCode = null;
            // viewModel
            com.ja.openchat.viewmodels.LoginByPhoneViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserCode = viewModel.userCode;

                viewModelUserCodeJavaLangObjectNull = (viewModelUserCode) != (null);
                if (viewModelUserCodeJavaLangObjectNull) {




                    viewModelUserCode.set(((java.lang.String) (codeTextAttrChanged)));
                }
            }
        }
    };
    // 每次当我们在Binding类中更改变量时，将使用一个掩码对其进行描述。 0x1 = clearBtnVisibility，0x2 = isRead，0x4 = country，0x8 = userPhone，0x10 = isPhone，0x20 = userCode，0x40 = viewModel，0x80 = 全部重新绑定
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills an 11-entry array (indices 0 to 10). The
     * private constructor reads every entry of that array by index.
     */
    public FragmentLoginByPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLoginByPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots this binding registers (0 to 5), which matches the
        // cases in onFieldChange. bindings[9] and bindings[5] become the base fields used below as
        // imgSure and tvCode.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Space) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        this.imgSure.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvCode.setTag(null);
        // setRootTag links the root view back to this binding. invalidateAll then schedules the
        // first full bind, so the views show the view model's state, or defaults while it is still
        // null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x80 is the full-rebind bit, and every mask tested in executeBindings contains it. The
        // next pass therefore refreshes every view and attaches the text watchers, so overwriting
        // the other bits loses nothing.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own mask is checked. It stays true from construction until the
            // first executeBindings, because invalidateAll leaves 0x80 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is accepted; it is the same id that setViewModel passes to
     * notifyPropertyChanged. Any other id returns false to tell the caller that this layout has no
     * such variable. A non-null value of the wrong type for id 3 fails the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.LoginByPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.LoginByPhoneViewModel ViewModel) {
        // The new reference is stored before the bit is set. 0x40 is part of every mask from 0xc0
        // to 0xe0, so the next pass re-reads all commands and re-registers all six observable
        // fields against the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0
        // clearBtnVisibility, 1 isRead, 2 country, 3 userPhone, 4 isPhone, 5 userCode. Any other
        // slot marks nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelClearBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsRead((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCountry((androidx.databinding.ObservableField<com.sahooz.library.Country>) object, fieldId);
            case 3 :
                return onChangeViewModelUserPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsPhone((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelUserCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each change handler reacts only to fieldId 0, the whole-value change reported by an
     * ObservableInt or ObservableField, and ORs in its field's single bit. Returning true tells
     * the base class that a rebind is needed.
     */
    private boolean onChangeViewModelClearBtnVisibility(androidx.databinding.ObservableInt ViewModelClearBtnVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelIsRead(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsRead, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelCountry(androidx.databinding.ObservableField<com.sahooz.library.Country> ViewModelCountry, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelUserPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelUserPhone, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
    }
    /**
     * The bit set here, 0x10, drives both the login button's background and its clickable state.
     */
    private boolean onChangeViewModelIsPhone(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPhone, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeViewModelUserCode(androidx.databinding.ObservableField<java.lang.String> ViewModelUserCode, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x20L;
        }
        return true;
    }

    /**
     * The pending bits are copied and the shared mask is cleared in one locked step. A change that
     * arrives during this pass sets fresh bits and triggers another pass instead of being lost.
     * All values are read into locals first and the views are written afterwards. Each local keeps
     * its default (null, 0 or false) when the view model or a field is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserPhoneGet = null;
        androidx.databinding.ObservableField<com.sahooz.library.Country> viewModelCountry = null;
        int viewModelClearBtnVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPhone = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRegisterUserOnClickCommand = null;
        androidx.databinding.ObservableInt viewModelClearBtnVisibility = null;
        java.lang.String viewModelUserCodeGet = null;
        android.graphics.drawable.Drawable viewModelIsPhoneInt0DrawableViewModelIsPhoneInt1Drawable = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserCode = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoginByPwdOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoginOnClickCommand = null;
        boolean viewModelIsPhoneGet = false;
        java.lang.String viewModelCountryGetCodeJavaLangString = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCountryOnClickCommand = null;
        android.graphics.drawable.Drawable viewModelIsReadGetBoolean0DrawableViewModelIsReadGetBoolean1Drawable = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsRead = null;
        int viewModelCountryGetCode = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelIsReadOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClearUserNameOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Boolean> viewModelOnFocusChangeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPhoneCodeClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserPhone = null;
        com.sahooz.library.Country viewModelCountryGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnTextChangeCommand = null;
        boolean viewModelIsReadGetBoolean = false;
        com.ja.openchat.viewmodels.LoginByPhoneViewModel viewModel = mViewModel;

        // 0xff covers all eight known bits. When none is set, nothing is read, and every view
        // block below is skipped as well, because each of their masks lies within 0xff.
        if ((dirtyFlags & 0xffL) != 0) {


            // Commands are plain fields rather than observables. They are re-read only on a full
            // rebind or a new view model, which are the two bits in 0xc0.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel commands
                        viewModelCountryOnClickCommand = viewModel.countryOnClickCommand;
                        viewModelRegisterUserOnClickCommand = viewModel.registerUserOnClickCommand;
                        viewModelIsReadOnClickCommand = viewModel.isReadOnClickCommand;
                        viewModelOnTextChangeCommand = viewModel.onTextChangeCommand;
                        viewModelPhoneCodeClickCommand = viewModel.phoneCodeClickCommand;
                        viewModelOnFocusChangeCommand = viewModel.onFocusChangeCommand;
                        viewModelClearUserNameOnClickCommand = viewModel.clearUserNameOnClickCommand;
                        viewModelLoginOnClickCommand = viewModel.loginOnClickCommand;
                        viewModelLoginByPwdOnClickCommand = viewModel.loginByPwdOnClickCommand;
                    }
            }
            // Example: if only clearBtnVisibility changes, dirtyFlags is 0x1. Since 0x1 & 0xc1 is
            // nonzero, this read and the setVisibility write are the only field-specific work done
            // in the pass.
            if ((dirtyFlags & 0xc1L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.clearBtnVisibility
                        viewModelClearBtnVisibility = viewModel.clearBtnVisibility;
                    }
                    // The registration runs even when the value is null. Slot 0 then follows the
                    // current ObservableInt or is dropped, so a replaced field no longer triggers
                    // rebinds.
                    updateRegistration(0, viewModelClearBtnVisibility);


                    if (viewModelClearBtnVisibility != null) {
                        // read viewModel.clearBtnVisibility.get()
                        viewModelClearBtnVisibilityGet = viewModelClearBtnVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isRead
                        viewModelIsRead = viewModel.isRead;
                    }
                    updateRegistration(1, viewModelIsRead);


                    // safeUnbox turns a null Boolean into false, so an unset isRead shows
                    // btn_unchecked.
                    if (viewModelIsRead != null) {
                        // read viewModel.isRead.get()
                        viewModelIsReadGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRead.get());
                    }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelIsReadGetBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.isRead.get() ? @drawable/btn_select : @drawable/btn_unchecked
                    if(viewModelIsReadGetBoolean) {
                        viewModelIsReadGetBoolean0DrawableViewModelIsReadGetBoolean1Drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(imgSure.getContext(), R.drawable.btn_select);
                    }
                    else {
                        viewModelIsReadGetBoolean0DrawableViewModelIsReadGetBoolean1Drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(imgSure.getContext(), R.drawable.btn_unchecked);
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.country
                        viewModelCountry = viewModel.country;
                    }
                    updateRegistration(2, viewModelCountry);


                    if (viewModelCountry != null) {
                        // read viewModel.country.get()
                        viewModelCountryGet = viewModelCountry.get();
                    }


                    // If country or its value is null, the code stays 0 and the label reads "+0".
                    // A code of 86 gives "+86".
                    if (viewModelCountryGet != null) {
                        // read viewModel.country.get().code
                        viewModelCountryGetCode = viewModelCountryGet.code;
                    }


                    // read ("+") + (viewModel.country.get().code)
                    viewModelCountryGetCodeJavaLangString = ("+") + (viewModelCountryGetCode);
            }
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.userPhone
                        viewModelUserPhone = viewModel.userPhone;
                    }
                    // Because this registration exists, the inverse listener's own set() on
                    // userPhone comes back here as bit 0x8.
                    updateRegistration(3, viewModelUserPhone);


                    if (viewModelUserPhone != null) {
                        // read viewModel.userPhone.get()
                        viewModelUserPhoneGet = viewModelUserPhone.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isPhone
                        viewModelIsPhone = viewModel.isPhone;
                    }
                    updateRegistration(4, viewModelIsPhone);


                    // A null isPhone value unboxes to false. That gives the unselected background
                    // and a login button that cannot be clicked.
                    if (viewModelIsPhone != null) {
                        // read viewModel.isPhone.get()
                        viewModelIsPhoneGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPhone.get());
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelIsPhoneGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.isPhone.get() ? @drawable/login_btn_bg_green_90 : @drawable/login_btn_bg_green_90_unselect
                    if(viewModelIsPhoneGet) {
                        viewModelIsPhoneInt0DrawableViewModelIsPhoneInt1Drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.login_btn_bg_green_90);
                    }
                    else {
                        viewModelIsPhoneInt0DrawableViewModelIsPhoneInt1Drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.login_btn_bg_green_90_unselect);
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.userCode
                        viewModelUserCode = viewModel.userCode;
                    }
                    updateRegistration(5, viewModelUserCode);


                    if (viewModelUserCode != null) {
                        // read viewModel.userCode.get()
                        viewModelUserCodeGet = viewModelUserCode.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {

            // Each write below re-tests the same mask that guarded its read, so a view is touched
            // only when its value was computed in this pass.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imgSure, viewModelIsReadGetBoolean0DrawableViewModelIsReadGetBoolean1Drawable);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // All command bindings are re-applied together whenever 0x80 or 0x40 is set. With a
            // null view model, each one receives a null command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imgSure, viewModelIsReadOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelCountryOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onFocusChangeCommand(this.mboundView2, viewModelOnFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView2, viewModelOnTextChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelClearUserNameOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelLoginOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelLoginByPwdOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, viewModelRegisterUserOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvCode, viewModelPhoneCodeClickCommand, false);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelCountryGetCodeJavaLangString);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelUserPhoneGet);
        }
        // The inverse watchers are attached only on a full rebind. Those listeners are fixed
        // fields that read mViewModel at the moment of each edit, so replacing the view model does
        // not require reattaching them.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeTextAttrChanged);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The int is passed straight to setVisibility. With a null view model or field it
            // stays 0, which is View.VISIBLE.
            this.mboundView3.setVisibility(viewModelClearBtnVisibilityGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelUserCodeGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, viewModelIsPhoneInt0DrawableViewModelIsPhoneInt1Drawable);
            // This runs after the onClickCommand calls above in the same pass. Attaching a click
            // listener makes a view clickable, so setting clickable afterwards keeps the false
            // case when isPhone is false.
            this.mboundView6.setClickable(viewModelIsPhoneGet);
        }
    }
}
