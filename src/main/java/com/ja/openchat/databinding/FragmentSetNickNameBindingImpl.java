/*
 * Binds the nickname screen to a SetNickNameViewModel in both directions. Changes to the model,
 * its userNick text and its isFill flag set bits in a dirty mask. executeBindings clears the mask
 * and, for the set bits, writes the nickname into the EditText, sets whether the confirm button is
 * clickable, and attaches focus, text-change and click commands. In the other direction, a text
 * watcher installed on a full refresh copies every edit back into userNick, which marks the text
 * bit for a later pass. Bit 0x8 marks a full refresh and is part of every mask.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentSetNickNameBindingImpl extends FragmentSetNickNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-bearing views take slots 4 to 10. Slots 0 to 3 are the root, the left navigation
        // text, the nickname EditText and the confirm text, found by their binding tags.
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.tv_navigation_right, 6);
        sViewsWithIds.put(R.id.iv_right, 7);
        sViewsWithIds.put(R.id.set_avatar_view, 8);
        sViewsWithIds.put(R.id.set_avatar, 9);
        sViewsWithIds.put(R.id.ll_avatar_top, 10);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView2;
    /**
     * Fires when the EditText's text changes, through the watcher set in executeBindings, and
     * pushes the current text into viewModel.userNick.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userNick.str
            //         is viewModel.userNick.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel
            com.ja.openchat.viewmodels.SetNickNameViewModel viewModel = mViewModel;
            // viewModel.userNick
            androidx.databinding.ObservableField<java.lang.String> viewModelUserNick = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userNick != null
            boolean viewModelUserNickJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no model or no userNick field, the edit is dropped and nothing is stored.
            if (viewModelJavaLangObjectNull) {


                viewModelUserNick = viewModel.userNick;

                viewModelUserNickJavaLangObjectNull = (viewModelUserNick) != (null);
                if (viewModelUserNickJavaLangObjectNull) {




                    // set marks bit 0x1 through onChangeViewModelUserNick, so the next pass writes
                    // the same string back. setText leaves the EditText alone when the text
                    // already matches, so the round trip does not loop.
                    viewModelUserNick.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentSetNickNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, indices 0 to 10, one per bound or id-bearing view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSetNickNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for userNick and 1 for isFill, as used by updateRegistration in
        // executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        // tvConfirm and tvNavigationLeft have no layout ids but are bound, so their marker tags
        // are cleared like those of the private views.
        this.tvConfirm.setTag(null);
        this.tvNavigationLeft.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 is enough because every mask in executeBindings includes it; it
                // also makes the first pass install the text watcher.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            // Ids other than 3 are not variables of this layout and yield false.
            setViewModel((com.ja.openchat.viewmodels.SetNickNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.SetNickNameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks the model; together with the 0x8 bit it re-reads the four commands, the
            // userNick text and isFill. A null model is accepted and binds null commands, null
            // text and a non-clickable confirm button.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds a String field and slot 1 a Boolean field, so each case casts to the type
        // registered there; a true result asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserNick((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsFill((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelUserNick(androidx.databinding.ObservableField<java.lang.String> ViewModelUserNick, int fieldId) {
        // Field id 0 is the whole-value change that ObservableField.set reports; it marks 0x1 here
        // and 0x2 for isFill below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFill(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsFill, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps bits that arrive during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserNickGet = null;
        com.ja.openchat.viewmodels.SetNickNameViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsFill = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Boolean> viewModelOnFocusChangeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFinishNameOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnTextChangeCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserNick = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsFillGet = false;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoginOnClickCommand = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc is the model bit plus full refresh. The commands are plain fields, read again
            // only when the model is replaced or all is invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onFocusChangeCommand
                        viewModelOnFocusChangeCommand = viewModel.onFocusChangeCommand;
                        // read viewModel.finishNameOnClickCommand
                        viewModelFinishNameOnClickCommand = viewModel.finishNameOnClickCommand;
                        // read viewModel.onTextChangeCommand
                        viewModelOnTextChangeCommand = viewModel.onTextChangeCommand;
                        // read viewModel.loginOnClickCommand
                        viewModelLoginOnClickCommand = viewModel.loginOnClickCommand;
                    }
            }
            // 0xd adds the userNick bit. Example: typing in the field calls userNick.set, giving
            // dirty 0x1; this test passes while 0xc and 0xe fail, so only the EditText text is
            // rewritten.
            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.userNick
                        viewModelUserNick = viewModel.userNick;
                    }
                    updateRegistration(0, viewModelUserNick);


                    if (viewModelUserNick != null) {
                        // read viewModel.userNick.get()
                        viewModelUserNickGet = viewModelUserNick.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isFill
                        viewModelIsFill = viewModel.isFill;
                    }
                    // Slot 1 now follows the current isFill field; a null field drops the old
                    // registration.
                    updateRegistration(1, viewModelIsFill);


                    // safeUnbox turns a null Boolean into false, so an unset isFill keeps the
                    // confirm button unclickable.
                    if (viewModelIsFill != null) {
                        // read viewModel.isFill.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsFillGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFill.get());
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelUserNickGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onFocusChangeCommand(this.mboundView2, viewModelOnFocusChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView2, viewModelOnTextChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvConfirm, viewModelLoginOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvNavigationLeft, viewModelFinishNameOnClickCommand, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the full-refresh bit installs the inverse watcher, since the listener object is
            // fixed and reads mViewModel each time it fires. The three null callbacks leave only
            // the change listener active.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Clickability follows isFill under 0xe, so it changes only when isFill fires, the
            // model changes or all is invalidated.
            this.tvConfirm.setClickable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsFillGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userNick
        flag 1 (0x2L): viewModel.isFill
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
