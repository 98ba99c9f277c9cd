/*
 * Keeps the fragment_me views in step with a MeViewModel. It shows the user's name and phone, sets
 * the visibility of seven entries from the AppConfigInfo flags, and attaches one click or
 * long-click command per entry. Each change marks bits in mDirtyFlags: setViewModel,
 * invalidateAll, and onFieldChange for the three observed fields. requestRebind then leads to
 * executeBindings. That method takes and clears the flags under the lock and refreshes only the
 * views whose masks match. updateRegistration moves the listener to the current observable
 * whenever its group is re-read.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentMeBindingImpl extends FragmentMeBinding  {

    /**
     * There are no included layouts. sViewsWithIds lists the views that are looked up only by id,
     * and the number after each is its slot in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 15 to 17 sit after the expression-bound views 0 to 14, so all 18 slots are
        // distinct. Changing these numbers means changing the casts in the private constructor to
        // match.
        sViewsWithIds.put(R.id.qrcodeBtn, 15);
        sViewsWithIds.put(R.id.qrcodeBtnLine, 16);
        sViewsWithIds.put(R.id.myQrcodeBtn, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an 18-element array, indexes 0 to
        // 17, with the tagged views and with the id views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 for userName, 1 for userPhone and 2 for
        // config. That matches the cases in onFieldChange. Slots 1 and 2 are tvNick and tvPhone,
        // and slots 15 to 17 are the id-only buttons.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The view tags were only used to find slots during mapBindings, so each bound view's tag
        // is reset to null.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvNick.setTag(null);
        this.tvPhone.setTag(null);
        // Stores this binding on the root. invalidateAll then schedules a first full bind, so the
        // views are filled even if no field ever changes.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10 rather than OR-ing them in. Every mask in executeBindings
     * includes 0x10, so the next pass refreshes every group.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any flag is still set, which means executeBindings has not yet consumed the
     * latest changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false and changes nothing. A value that
     * is not a MeViewModel fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.ja.openchat.BR.viewModel == variableId) {
            setViewModel((com.ja.openchat.viewmodels.MeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x8 is part of all four group masks, so a new view model, including null, re-reads the
     * commands, the name, the phone and the config. The listeners on the old model's fields are
     * dropped by the updateRegistration calls in that pass.
     */
    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.MeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.ja.openchat.BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration. An unknown slot returns false, and no
     * refresh is requested for it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelConfig((androidx.databinding.ObservableField<com.zy.openchat.core.model.config.AppConfigInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        // Field id 0 is the whole-value notification that ObservableField sends on set. Only then
        // is the name group marked dirty. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelUserPhone, int fieldId) {
        // Same rule as userName, but it sets bit 0x2, which only the phone mask 0x1a and the
        // overall mask 0x1f contain.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConfig(androidx.databinding.ObservableField<com.zy.openchat.core.model.config.AppConfigInfo> ViewModelConfig, int fieldId) {
        // Sets bit 0x4, which is contained in 0x1c. A new config value therefore updates the seven
        // visibility calls but does not re-set the commands or the texts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags inside the lock, so changes that arrive during the pass set new
     * bits for the next pass instead of being lost. Example: only userPhone changed, so dirtyFlags
     * is 0x2. 0x2 & 0x1a is nonzero, so tvPhone is re-read and set. 0x2 & 0x19, 0x2 & 0x18 and 0x2
     * & 0x1c are all 0, so nothing else is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ja.openchat.viewmodels.MeViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        java.lang.String viewModelUserNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserPhone = null;
        java.lang.String viewModelUserPhoneGet = null;
        androidx.databinding.ObservableField<com.zy.openchat.core.model.config.AppConfigInfo> viewModelConfig = null;
        com.zy.openchat.core.model.config.AppConfigInfo viewModelConfigGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelNickOnLongClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPhoneOnLongClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelWalletOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPaymentCodeOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRedPacketRecordOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLotteryOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelAlbumOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelNearbyOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPublicGroupOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLatestCallOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelGroupSendOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelNewsOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRealNameOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSetOnClickCommand = null;
        boolean viewModelConfigCanSeeWallet = false;
        boolean viewModelConfigCanSeeWalletRecords = false;
        boolean viewModelConfigCanSeeBlog = false;
        boolean viewModelConfigCanSeeNearby = false;
        boolean viewModelConfigCanSeePublicGroup = false;
        boolean viewModelConfigCanSeeSystemAnnouncement = false;

        // 0x1f covers all five flags. The reads below run only if at least one is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The commands are plain fields of the view model, not observables, so they are
            // re-read only when the view model is replaced (0x8) or everything is invalidated
            // (0x10). While viewModel is null they all stay null.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nickOnLongClickCommand
                        viewModelNickOnLongClickCommand = viewModel.nickOnLongClickCommand;
                        // read viewModel.phoneOnLongClickCommand
                        viewModelPhoneOnLongClickCommand = viewModel.phoneOnLongClickCommand;
                        // read viewModel.walletOnClickCommand
                        viewModelWalletOnClickCommand = viewModel.walletOnClickCommand;
                        // read viewModel.paymentCodeOnClickCommand
                        viewModelPaymentCodeOnClickCommand = viewModel.paymentCodeOnClickCommand;
                        // read viewModel.redPacketRecordOnClickCommand
                        viewModelRedPacketRecordOnClickCommand = viewModel.redPacketRecordOnClickCommand;
                        // read viewModel.lotteryOnClickCommand
                        viewModelLotteryOnClickCommand = viewModel.lotteryOnClickCommand;
                        // read viewModel.albumOnClickCommand
                        viewModelAlbumOnClickCommand = viewModel.albumOnClickCommand;
                        // read viewModel.nearbyOnClickCommand
                        viewModelNearbyOnClickCommand = viewModel.nearbyOnClickCommand;
                        // read viewModel.publicGroupOnClickCommand
                        viewModelPublicGroupOnClickCommand = viewModel.publicGroupOnClickCommand;
                        // read viewModel.latestCallOnClickCommand
                        viewModelLatestCallOnClickCommand = viewModel.latestCallOnClickCommand;
                        // read viewModel.groupSendOnClickCommand
                        viewModelGroupSendOnClickCommand = viewModel.groupSendOnClickCommand;
                        // read viewModel.newsOnClickCommand
                        viewModelNewsOnClickCommand = viewModel.newsOnClickCommand;
                        // read viewModel.realNameOnClickCommand
                        viewModelRealNameOnClickCommand = viewModel.realNameOnClickCommand;
                        // read viewModel.setOnClickCommand
                        viewModelSetOnClickCommand = viewModel.setOnClickCommand;
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    // Registers slot 0 on the current userName field, or clears the slot when it
                    // is null. This way a later set() on that field reaches onFieldChange with
                    // localFieldId 0.
                    updateRegistration(0, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            // 0x1a is userPhone (0x2), viewModel (0x8) and invalidateAll (0x10). The same
            // registration rule applies to slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userPhone
                        viewModelUserPhone = viewModel.userPhone;
                    }
                    updateRegistration(1, viewModelUserPhone);


                    if (viewModelUserPhone != null) {
                        // read viewModel.userPhone.get()
                        viewModelUserPhoneGet = viewModelUserPhone.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.config
                        viewModelConfig = viewModel.config;
                    }
                    // Slot 2 follows the current config field. Replacing the ObservableField
                    // itself on the view model is noticed only when the view model changes or
                    // everything is invalidated.
                    updateRegistration(2, viewModelConfig);


                    if (viewModelConfig != null) {
                        // read viewModel.config.get()
                        viewModelConfigGet = viewModelConfig.get();
                    }
                    // If there is no view model, no config field or no value in it, all six flags
                    // keep their default false. All seven config-driven entries then end up GONE.
                    if (viewModelConfigGet != null) {
                        // read viewModel.config.get().can_see_wallet
                        viewModelConfigCanSeeWallet = viewModelConfigGet.can_see_wallet;
                        // read viewModel.config.get().can_see_wallet_records
                        viewModelConfigCanSeeWalletRecords = viewModelConfigGet.can_see_wallet_records;
                        // read viewModel.config.get().can_see_blog
                        viewModelConfigCanSeeBlog = viewModelConfigGet.can_see_blog;
                        // read viewModel.config.get().can_see_nearby
                        viewModelConfigCanSeeNearby = viewModelConfigGet.can_see_nearby;
                        // read viewModel.config.get().can_see_public_group
                        viewModelConfigCanSeePublicGroup = viewModelConfigGet.can_see_public_group;
                        // read viewModel.config.get().can_see_system_announcement
                        viewModelConfigCanSeeSystemAnnouncement = viewModelConfigGet.can_see_system_announcement;
                    }
            }
        }
        // Every command is pushed, even a null one, because the group as a whole is dirty. The
        // false argument is the same for each click command.
        if ((dirtyFlags & 0x18L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.tvNick, viewModelNickOnLongClickCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.tvPhone, viewModelPhoneOnLongClickCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelWalletOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelPaymentCodeOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelRedPacketRecordOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelLotteryOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelAlbumOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, viewModelNearbyOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelPublicGroupOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, viewModelLatestCallOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView11, viewModelGroupSendOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView12, viewModelNewsOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView13, viewModelRealNameOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView14, viewModelSetOnClickCommand, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // can_see_wallet drives both mboundView3 and mboundView4. can_see_wallet_records
            // drives mboundView5. Entries 6, 10, 11, 13 and 14 have no visibility binding and keep
            // the state they had in the layout.
            this.mboundView3.setVisibility(viewModelConfigCanSeeWallet ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView4.setVisibility(viewModelConfigCanSeeWallet ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView5.setVisibility(viewModelConfigCanSeeWalletRecords ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView7.setVisibility(viewModelConfigCanSeeBlog ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView8.setVisibility(viewModelConfigCanSeeNearby ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView9.setVisibility(viewModelConfigCanSeePublicGroup ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView12.setVisibility(viewModelConfigCanSeeSystemAnnouncement ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Example: setViewModel alone gives 0x8, and 0x8 & 0x19 is 0x8, so tvNick gets
        // userName.get(). That value is null when the view model or its field is null.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNick, viewModelUserNameGet);
        }
        // Sets tvPhone from the value read under the 0x1a group, which may be null.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, viewModelUserPhoneGet);
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.userPhone
        flag 2 (0x4L): viewModel.config
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
