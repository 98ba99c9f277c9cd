/*
 * Keeps the views of the password login layout in sync with a LoginViewModel in both directions.
 * Changes arrive through setViewModel, invalidateAll or six observable fields routed through
 * onFieldChange. Each one sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits, reads only the view-model values whose bits are set, and pushes
 * them into text, visibility, background and the click, focus and text-change command adapters.
 * The two InverseBindingListener fields work the other way: they copy text typed into the two
 * EditTexts back into userName and password.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ja.openchat.BR;
import com.ja.openchat.R;
import com.ja.openchat.viewmodels.LoginViewModel;

public class FragmentLoginPasswordBindingImpl extends FragmentLoginPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the space_bottom id to slot 11 of the array that mapBindings returns, so the
        // private constructor can pass it to the base class as bindings[11].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_bottom, 11);
    }
    /**
     * Runs on each text change in etPassword once executeBindings installs it with setTextWatcher.
     * It reads mViewModel at that moment, so a view model set later is written to without
     * reattaching the listener.
     */
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.password
            String etPasswordandroidTextAttrChanged = TextViewBindingAdapter.getTextString(etPassword);
            // LoginViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // LoginViewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (mViewModel) != (null);
            // Both checks are needed: with no view model, or a view model without a password
            // field, the typed text is dropped instead of throwing.
            if (viewModelJavaLangObjectNull) {

                viewModelPasswordJavaLangObjectNull = (mViewModel.password) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    // Setting password notifies slot 5, which sets bit 0x20 and schedules
                    // etPassword to receive the same text on the next binding pass.
                    mViewModel.password.set(((String) (etPasswordandroidTextAttrChanged)));
                }
            }
        }
    };
    /**
     * Same write-back as the password listener, for the user-name EditText mboundView2 into
     * userName; its set() sets bit 0x8 through slot 3.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.userName
            String mboundView2androidTextAttrChanged = TextViewBindingAdapter.getTextString(mboundView2);
            // LoginViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // LoginViewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (mViewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelUserNameJavaLangObjectNull = (mViewModel.userName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {
                    mViewModel.userName.set(((String) (mboundView2androidTextAttrChanged)));
                }
            }
        }
    };

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * Bits: 0x1 pwdBtnVisibility, 0x2 isRead, 0x4 submitButtonText, 0x8 userName, 0x10
     * clearBtnVisibility, 0x20 password, 0x40 view model replaced, 0x80 full invalidation. The
     * initial -1 is replaced by 0x80 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the number of view slots, indices 0 to 11, which matches the highest index the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLoginPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, ids 0 to 5, that updateRegistration and
        // onFieldChange share. Slots 4, 6, 5 and 11 of the array become etPassword, imgSure,
        // ivSwichPasswrod and the bottom Space.
        super(bindingComponent, root, 6
            , (EditText) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (Space) bindings[11]
            );
        // Clears the tag that mapBindings used to find each view, for each bound view.
        this.etPassword.setTag(null);
        this.imgSure.setTag(null);
        this.ivSwichPasswrod.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; until it runs, the views show their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x80, so the next pass refreshes
                // every view. This is the only path that installs the two text watchers. Plain
                // assignment is enough because 0x80 already covers every other bit.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind was requested that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same id that setViewModel passes to notifyPropertyChanged. Any other id returns
        // false, which tells the caller the variable is not part of this layout.
        if (3 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. The next pass then unregisters all six observables and sets the views to
     * empty text, visibility 0 (VISIBLE) and the unselected agree drawable.
     */
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only 0x40 is set, not 0x80. The 0xc0-based branches reread every field and command
            // of the new model, but the text watchers already installed stay, because they read
            // mViewModel when they fire.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Each cast
        // holds because each slot is only registered with the field of that type.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPwdBtnVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsRead((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSubmitButtonText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelUserName((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelClearBtnVisibility((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelPwdBtnVisibility(ObservableInt ViewModelPwdBtnVisibility, int fieldId) {
        // Only a whole-object change counts; BR._all is what ObservableInt.set sends. A
        // notification for any other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRead(ObservableField<Boolean> ViewModelIsRead, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitButtonText(ObservableField<String> ViewModelSubmitButtonText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(ObservableField<String> ViewModelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClearBtnVisibility(ObservableInt ViewModelClearBtnVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(ObservableField<String> ViewModelPassword, int fieldId) {
        // Same rule for password, bit 0x20; this is how the etPassword write-back listener reaches
        // executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives while views
            // are being updated sets fresh bits and starts another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordGet = null;
        int viewModelClearBtnVisibilityGet = 0;
        android.graphics.drawable.Drawable viewModelIsReadImgSureDrawable = null;
        // mViewModel is read once into a local, so the whole pass uses one model even if
        // setViewModel runs during it.
        com.ja.openchat.viewmodels.LoginViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelPwdBtnVisibility = null;
        java.lang.String viewModelSubmitButtonTextGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFinishOnClickCommand = null;
        int viewModelPwdBtnVisibilityGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnPwdFocusChangeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoginOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToAgree1OnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnTextChangeCommand = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsRead = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToAgree2OnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPasswordShowSwitchOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnFocusChangeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRegisterUserOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClearUserNameOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelIsReadOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubmitButtonText = null;
        java.lang.Boolean viewModelIsReadGet = null;
        boolean viewModelIsReadSafeUnbox = false;
        androidx.databinding.ObservableInt viewModelClearBtnVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        java.lang.String viewModelUserNameGet = null;

        // 0xff covers every bit. The first half gathers values; the second half writes them to
        // views under the same masks.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 = 0x80 | 0x40 | 0x1: a full refresh, a new view model, or a change to
            // pwdBtnVisibility.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwdBtnVisibility
                        viewModelPwdBtnVisibility = viewModel.pwdBtnVisibility;
                    }
                    // Registers on each pass, even with a null field, so slot 0 follows the
                    // current model's observable. The previous model's observable then stops
                    // triggering rebinds.
                    updateRegistration(0, viewModelPwdBtnVisibility);


                    if (viewModelPwdBtnVisibility != null) {
                        // read viewModel.pwdBtnVisibility.get()
                        viewModelPwdBtnVisibilityGet = viewModelPwdBtnVisibility.get();
                    }
            }


            // Commands are plain fields with no observable slot, so they are reread only when the
            // model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.toAgree2OnClickCommand
                        viewModelToAgree2OnClickCommand = viewModel.toAgree2OnClickCommand;
                        // read viewModel.onFocusChangeCommand
                        viewModelOnFocusChangeCommand = viewModel.onFocusChangeCommand;
                        // read viewModel.passwordShowSwitchOnClickCommand
                        viewModelPasswordShowSwitchOnClickCommand = viewModel.passwordShowSwitchOnClickCommand;
                        // read viewModel.registerUserOnClickCommand
                        viewModelRegisterUserOnClickCommand = viewModel.registerUserOnClickCommand;
                        // read viewModel.clearUserNameOnClickCommand
                        viewModelClearUserNameOnClickCommand = viewModel.clearUserNameOnClickCommand;
                        // read viewModel.loginOnClickCommand
                        viewModelLoginOnClickCommand = viewModel.loginOnClickCommand;
                        // read viewModel.onPwdFocusChangeCommand
                        viewModelOnPwdFocusChangeCommand = viewModel.onPwdFocusChangeCommand;
                        // read viewModel.isReadOnClickCommand
                        viewModelIsReadOnClickCommand = viewModel.isReadOnClickCommand;
                        // read viewModel.toAgree1OnClickCommand
                        viewModelToAgree1OnClickCommand = viewModel.toAgree1OnClickCommand;
                        // read viewModel.finishOnClickCommand
                        viewModelFinishOnClickCommand = viewModel.finishOnClickCommand;
                        // read viewModel.onTextChangeCommand
                        viewModelOnTextChangeCommand = viewModel.onTextChangeCommand;
                    }
            }

            if ((dirtyFlags & 0xc2L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isRead
                        viewModelIsRead = viewModel.isRead;
                    }
                    updateRegistration(1, viewModelIsRead);


                    if (viewModelIsRead != null) {
                        // read viewModel.isRead.get()
                        viewModelIsReadGet = viewModelIsRead.get();
                    }
                    // safeUnbox turns a null Boolean into false, so an unset isRead shows the
                    // unselected drawable. Example: isRead.set(true) sets bit 0x2, mask 0xc2
                    // matches, and the selected drawable is loaded here and later applied as
                    // imgSure's background.
                    viewModelIsReadSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsReadGet);

                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelIsReadSafeUnbox) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.isRead.get() ? @drawable/ic_login_agree_selected : @drawable/ic_login_agree_unselected
                    viewModelIsReadImgSureDrawable = ((viewModelIsReadSafeUnbox) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(imgSure.getContext(), R.drawable.ic_login_agree_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(imgSure.getContext(), R.drawable.ic_login_agree_unselected)));
            }

            // 0xc4 = 0x80 | 0x40 | 0x4, for submitButtonText.
            if ((dirtyFlags & 0xc4L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.submitButtonText
                        viewModelSubmitButtonText = viewModel.submitButtonText;
                    }
                    updateRegistration(2, viewModelSubmitButtonText);


                    if (viewModelSubmitButtonText != null) {
                        // read viewModel.submitButtonText.get()
                        viewModelSubmitButtonTextGet = viewModelSubmitButtonText.get();
                    }
            }

            // 0xc8 matches bit 0x8, which the userName write-back listener sets on each keystroke
            // in mboundView2.
            if ((dirtyFlags & 0xc8L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    updateRegistration(3, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }

            // 0xd0 = 0x80 | 0x40 | 0x10, for clearBtnVisibility.
            if ((dirtyFlags & 0xd0L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.clearBtnVisibility
                        viewModelClearBtnVisibility = viewModel.clearBtnVisibility;
                    }
                    updateRegistration(4, viewModelClearBtnVisibility);


                    if (viewModelClearBtnVisibility != null) {
                        // read viewModel.clearBtnVisibility.get()
                        viewModelClearBtnVisibilityGet = viewModelClearBtnVisibility.get();
                    }
            }

            // 0xe0 = 0x80 | 0x40 | 0x20, for password. Text typed in etPassword comes back through
            // this branch by way of the write-back listener.
            if ((dirtyFlags & 0xe0L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    updateRegistration(5, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
        }

        if ((dirtyFlags & 0xe0L) != 0) {

            // The value is null when there is no model or no password field, which empties the
            // box.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGet);
        }
        // Rebinds every click, focus and text-change command together. A command field reassigned
        // on the same model is not picked up until setViewModel or invalidateAll runs again.
        if ((dirtyFlags & 0xc0L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onFocusChangeCommand(this.etPassword, viewModelOnPwdFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imgSure, viewModelIsReadOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivSwichPasswrod, viewModelPasswordShowSwitchOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelFinishOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, viewModelRegisterUserOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onFocusChangeCommand(this.mboundView2, viewModelOnFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView2, viewModelOnTextChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelClearUserNameOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelToAgree1OnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, viewModelToAgree2OnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelLoginOnClickCommand, false);
        }
        // Only a full invalidation reaches here, so the write-back watchers are installed on the
        // first pass and after each invalidateAll, but not after setViewModel.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , etPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imgSure, viewModelIsReadImgSureDrawable);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The raw int is passed as a View visibility constant. With no model it stays 0, which
            // is VISIBLE.
            this.ivSwichPasswrod.setVisibility(viewModelPwdBtnVisibilityGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Same handling for the clear-user-name button mboundView3, driven by
            // clearBtnVisibility.
            this.mboundView3.setVisibility(viewModelClearBtnVisibilityGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The label goes on mboundView9, the same view whose click runs loginOnClickCommand.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelSubmitButtonTextGet);
        }
    }
}
