/*
 * Keeps the withdrawal screen in step with a WithdrawalViewModel. The money field fills etMoney,
 * and the balance field fills one text view. The enable field drives tvSubmit's background,
 * enabled state and text color, and a container view runs the withdrawal account command on click.
 * Bits in mDirtyFlags record what changed: 0x1 money, 0x2 balance, 0x4 enable, 0x8 a new view
 * model and 0x10 a full refresh. executeBindings takes and clears them, then tests each group of
 * views against its own mask, so a change to one field redraws only the views that depend on it.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentWithdrawalBindingImpl extends FragmentWithdrawalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id title_bar goes to slot 5; the other slots hold etMoney, tvSubmit and
        // the views kept in fields below.
        sViewsWithIds.put(R.id.title_bar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;
    @NonNull
    private final android.widget.LinearLayout boundView1;
    @NonNull
    private final android.widget.TextView boundView3;

    public FragmentWithdrawalBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Six slots: etMoney at 2, tvSubmit at 4, title bar at 5, and the remaining bound views at
        // 0, 1 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentWithdrawalBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Three local observable slots, for money, balance and enable.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[2]
            , (com.ja.openchat.views.TopNavigationBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.etMoney.setTag(null);
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.LinearLayout) bindings[1];
        this.boundView1.setTag(null);
        this.boundView3 = (android.widget.TextView) bindings[3];
        this.boundView3.setTag(null);
        this.tvSubmit.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 alone passes every mask in executeBindings (0x19, 0x1a, 0x18, 0x1c), so the
            // first pass sets every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any changed field, new model or refresh bit is still waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; other ids return false, and a wrong type for id 3 fails
        // the cast.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.WithdrawalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.WithdrawalViewModel Model) {
        this.mViewModel = Model;
        synchronized(this) {
            // Bit 0x8 makes every group reread its values from the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 for money, 1 for balance, 2 for enable. Any
        // other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMoney((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelBalance((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMoney(androidx.databinding.ObservableField<java.lang.String> viewModelMoney, int fieldId) {
        // Only field id 0 counts. Each of the three handlers sets its own bit (0x1, 0x2 or 0x4)
        // and returns false for any other id.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBalance(androidx.databinding.ObservableField<java.lang.String> viewModelBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnable(androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a field change during the pass sets a fresh
            // bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelMoney = null;
        java.lang.String viewModelMoneyGet = null;
        java.lang.String viewModelBalanceGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnable = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelWithdrawalAccountOnClickCommand = null;
        int viewModelEnableViewAndroidColorGrayViewAndroidColorWhite = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelBalance = null;
        com.ja.openchat.viewmodels.WithdrawalViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelEnableViewDrawableLoginBtnBgViewDrawableWithdrawalBtnBgGray = null;
        boolean viewModelEnableGet = false;

        // Mask 0x1f matches any bit, and the inner tests choose what to reread. Example: only
        // balance changed gives 0x2, which passes 0x1a but fails 0x19, 0x18 and 0x1c, so only the
        // balance text is read and set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.money
                    viewModelMoney = viewModel.money;
                }
                // Moves the observer in slot 0 to the current money field, so its later changes
                // reach onFieldChange as local id 0.
                updateRegistration(0, viewModelMoney);


                if (viewModelMoney != null) {
                    // read viewModel.money.get()
                    viewModelMoneyGet = viewModelMoney.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.balance
                    viewModelBalance = viewModel.balance;
                }
                // Moves the observer in slot 1 to the current balance field.
                updateRegistration(1, viewModelBalance);


                if (viewModelBalance != null) {
                    // read viewModel.balance.get()
                    viewModelBalanceGet = viewModelBalance.get();
                }
            }
            // The command is not observable, so it is reread only on a new model or full refresh
            // (0x18).
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.withdrawalAccountOnClickCommand
                    viewModelWithdrawalAccountOnClickCommand = viewModel.withdrawalAccountOnClickCommand;
                }
            }
            if((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.enable
                    viewModelEnable = viewModel.enable;
                }
                // Moves the observer in slot 2 to the current enable field.
                updateRegistration(2, viewModelEnable);


                // read viewModel.enable.get()
                viewModelEnableGet = ViewDataBinding.safeUnbox(viewModelEnable != null ? viewModelEnable.get() : null);
                if(viewModelEnableGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }


                // read viewModel.enable.get() ? @color/white : @color/gray
                viewModelEnableViewAndroidColorGrayViewAndroidColorWhite = ContextCompat.getColor(getRoot().getContext(), (viewModelEnableGet) ? R.color.white : R.color.gray);
                // read viewModel.enable.get() ? @drawable/login_btn_bg : @drawable/withdrawal_btn_bg_gray
                viewModelEnableViewDrawableLoginBtnBgViewDrawableWithdrawalBtnBgGray = ((viewModelEnableGet) ? (ContextCompat.getDrawable(getRoot().getContext(), R.drawable.login_btn_bg)) : (ContextCompat.getDrawable(getRoot().getContext(), R.drawable.withdrawal_btn_bg_gray)));
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs on money, new model or refresh (0x19); a null model writes null text into
            // etMoney.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMoney, viewModelMoneyGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Attaches the withdrawal account command to the clicks of container view 1; a null
            // model passes null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.boundView1, viewModelWithdrawalAccountOnClickCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs on balance, new model or refresh (0x1a).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView3, viewModelBalanceGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // All three button properties share mask 0x1c, so background, enabled state and text
            // color always change together.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvSubmit, viewModelEnableViewDrawableLoginBtnBgViewDrawableWithdrawalBtnBgGray);
            this.tvSubmit.setEnabled(viewModelEnableGet);
            this.tvSubmit.setTextColor(viewModelEnableViewAndroidColorGrayViewAndroidColorWhite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
