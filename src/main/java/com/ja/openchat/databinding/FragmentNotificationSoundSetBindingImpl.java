/*
 * Binds the notification sound settings layout to a NotificationSoundViewModel. Three switches
 * show three observable Boolean fields, and five of the views send their clicks to BindingCommands
 * taken from the view model. Setting the view model, or a change in one of its observed fields,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock, then reads and applies only the values whose bits were set. The fields are
 * watched in slots 0, 1 and 2 through updateRegistration, and onFieldChange sends their change
 * callbacks to the handler that sets the matching flag.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.ja.openchat.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FragmentNotificationSoundSetBindingImpl extends FragmentNotificationSoundSetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title bar is found by its id, not by a binding tag, and mapBindings puts it in slot
        // 6 of the bindings array.
        sViewsWithIds.put(R.id.title_bar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The switch for notifyShowChecked; its click runs toggleNotifyShow.
     */
    @NonNull
    private final android.widget.Switch mboundView1;
    /**
     * A text view whose click runs btnOnClickCommand.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * The switch for notifyVoiceChecked; its click runs toggleNotifyVoice.
     */
    @NonNull
    private final android.widget.Switch mboundView3;
    /**
     * The switch for notifyViberateChecked; its click runs toggleNotifyViberate.
     */
    @NonNull
    private final android.widget.Switch mboundView4;
    /**
     * A second text view that shares btnOnClickCommand with mboundView2.
     */
    @NonNull
    private final android.widget.TextView mboundView5;

    public FragmentNotificationSoundSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 7 slots. Indexes 0 to 5 hold the tagged
        // views and index 6 holds the title bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationSoundSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable field slots (0 to 2), which matches the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.ja.openchat.views.TopNavigationBar) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view. Each bound view below
        // gets the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Switch) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Switch) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Switch) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Ensures the first executeBindings pass fills every view, since no bits would otherwise
        // select anything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x10. Every mask in executeBindings (0x19, 0x18,
                // 0x1a, 0x1c) includes 0x10, so this forces a full rebind.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set dirty bit means a pass is still owed; this layout has no child bindings to
            // check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted, and it is the same id that setViewModel
        // notifies. Any other id returns false and changes nothing. A value of the wrong type
        // fails on the cast.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.NotificationSoundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. The next pass then passes null to each updateRegistration, leaves all switches
     * unchecked and sets null click commands.
     */
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.NotificationSoundViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a handler marked something dirty; false means the change is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNotifyVoiceChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelNotifyShowChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelNotifyViberateChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNotifyVoiceChecked(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelNotifyVoiceChecked, int fieldId) {
        // Reacts only to fieldId 0, the id these callbacks carry for a change to the field's whole
        // value. Flag 0x1 selects the voice switch blocks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotifyShowChecked(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelNotifyShowChecked, int fieldId) {
        // Flag 0x2 selects the blocks for the show switch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotifyViberateChecked(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelNotifyViberateChecked, int fieldId) {
        // Flag 0x4 selects the blocks for the vibrate switch.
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
        // Takes and clears the flags in one step under the lock. A change that arrives while this
        // pass runs sets new bits and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults of false and null mean a missing view model or field leaves a switch unchecked,
        // not broken.
        java.lang.Boolean viewModelNotifyVoiceCheckedGet = false;
        boolean viewModelNotifyVoiceCheckedInt0 = false;
        com.ja.openchat.viewmodels.NotificationSoundViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelNotifyShowCheckedGet = false;
        java.lang.Boolean viewModelNotifyViberateCheckedGet = false;
        boolean viewModelNotifyViberateCheckedInt0 = false;
        BindingCommand viewModelToggleNotifyVoice = null;
        BindingCommand viewModelToggleNotifyViberate = null;
        BindingCommand viewModelBtnOnClickCommand = null;
        BindingCommand viewModelToggleNotifyShow = null;
        boolean viewModelNotifyShowCheckedInt1 = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelNotifyVoiceChecked = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelNotifyShowChecked = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelNotifyViberateChecked = null;

        // 0x1f is the union of all five flags.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is voice field (0x1), view model (0x8) and full invalidate (0x10). If only
            // notifyShowChecked changes, dirtyFlags is 0x2, so only the 0x1a blocks run and the
            // other switches and the commands are left alone.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notifyVoiceChecked
                        viewModelNotifyVoiceChecked = viewModel.notifyVoiceChecked;
                    }
                    // This runs again each time the block runs, so a new view model or field
                    // object takes over slot 0 from the old one.
                    updateRegistration(0, viewModelNotifyVoiceChecked);


                    if (viewModelNotifyVoiceChecked != null) {
                        // read viewModel.notifyVoiceChecked.get()
                        viewModelNotifyVoiceCheckedGet = viewModelNotifyVoiceChecked.get();
                    }
                    // safeUnbox turns a null Boolean into false instead of throwing a
                    // NullPointerException.
                    viewModelNotifyVoiceCheckedInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotifyVoiceCheckedGet);
            }
            // The commands depend only on the view model and have no field slot. They are
            // refreshed only on a new view model (0x8) or a full invalidate (0x10).
            if ((dirtyFlags & 0x18L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.toggleNotifyVoice
                        viewModelToggleNotifyVoice = viewModel.toggleNotifyVoice;
                        // read viewModel.toggleNotifyViberate
                        viewModelToggleNotifyViberate = viewModel.toggleNotifyViberate;
                        // read viewModel.toggleNotifyShow
                        viewModelToggleNotifyShow = viewModel.toggleNotifyShow;
                        // read viewModel.btnOnClickCommand
                        viewModelBtnOnClickCommand = viewModel.btnOnClickCommand;
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notifyShowChecked
                        viewModelNotifyShowChecked = viewModel.notifyShowChecked;
                    }
                    updateRegistration(1, viewModelNotifyShowChecked);


                    if (viewModelNotifyShowChecked != null) {
                        // read viewModel.notifyShowChecked.get()
                        viewModelNotifyShowCheckedGet = viewModelNotifyShowChecked.get();
                    }
                    viewModelNotifyShowCheckedInt1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotifyShowCheckedGet);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notifyViberateChecked
                        viewModelNotifyViberateChecked = viewModel.notifyViberateChecked;
                    }
                    updateRegistration(2, viewModelNotifyViberateChecked);


                    if (viewModelNotifyViberateChecked != null) {
                        // read viewModel.notifyViberateChecked.get()
                        viewModelNotifyViberateCheckedGet = viewModelNotifyViberateChecked.get();
                    }
                    viewModelNotifyViberateCheckedInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotifyViberateCheckedGet);
            }
        }
        // The apply phase reuses the masks of the read phase, so a widget is set only when its
        // value was just read in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelNotifyShowCheckedInt1);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            ViewAdapter.onClickCommand(this.mboundView1, viewModelToggleNotifyShow, false);
            // mboundView2 and mboundView5 both get the same btnOnClickCommand.
            ViewAdapter.onClickCommand(this.mboundView2, viewModelBtnOnClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, viewModelToggleNotifyVoice, false);
            ViewAdapter.onClickCommand(this.mboundView4, viewModelToggleNotifyViberate, false);
            ViewAdapter.onClickCommand(this.mboundView5, viewModelBtnOnClickCommand, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelNotifyVoiceCheckedInt0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelNotifyViberateCheckedInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.notifyVoiceChecked
        flag 1 (0x2L): viewModel.notifyShowChecked
        flag 2 (0x4L): viewModel.notifyViberateChecked
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
