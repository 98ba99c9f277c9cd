/*
 * Binds a PersonalInformationViewModel to a profile screen. It keeps the layout's views, listens
 * to eight observables on the view model, and pushes their values into texts, visibilities, a left
 * drawable, click commands, an avatar view and a RecyclerView adapter. All shared state is the
 * long bitmask mDirtyFlags: setViewModel, invalidateAll and the change callbacks set bits while
 * holding this object's lock. executeBindings takes and clears the whole mask, then touches only
 * the views whose bits are set. Bit 8 (view model replaced) and bit 9 (full refresh) are part of
 * every mask test, so either one refreshes every view.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ja.openchat.R;

/**
 * The inherited headerImageView, recyclerView and title bar are filled through the super
 * constructor; the remaining bound views are kept in private fields here.
 */
public class FragmentPersonalInformationBindingImpl extends FragmentPersonalInformationBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression; the title bar lands in slot 9 of the bindings
        // array, after slots 0–8 used by bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 9);
    }
    /**
     * Views touched only by expressions get private fields; each one's index in the bindings array
     * is fixed by the constructor below, e.g. mboundView2 is slot 2.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public FragmentPersonalInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 10 entries, slots 0–9,
        // which the private constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, 0–7, used by updateRegistration and onFieldChange;
        // slots 1, 5 and 9 of the array go to the superclass as the avatar view, the list and the
        // title bar.
        super(bindingComponent, root, 8
            , (com.ja.openchat.views.UserAvatarView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.ja.openchat.views.TopNavigationBar) bindings[9]
            );
        // Clears the tag mapBindings used to locate this view, now that the view is stored in a
        // field.
        this.headerImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first pass, which is also the only kind of pass that sets up the
        // RecyclerView's layout manager and item animator.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 9 alone is enough because every view's mask
                // includes 0x200, so any bits overwritten here are rebound anyway.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value of mDirtyFlags
            // before the constructor replaces it with 0x200.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            // A value of another type fails this cast with ClassCastException; null is accepted
            // and binds the null-view-model defaults.
            setViewModel((com.ja.openchat.viewmodels.PersonalInformationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.PersonalInformationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 8 is part of every property mask, so a new view model makes the next pass
            // re-read and re-register all eight observables and re-read the three click commands.
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that its viewModel property (id 3) changed, then
        // schedules the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, from 0 for
        // userIntro to 7 for observableList; true means a dirty bit was set and a rebind is
        // needed, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserIntro((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDistance((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUserAvatar((androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo>) object, fieldId);
            case 4 :
                return onChangeViewModelIsShowSayHello((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsSelf((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelPosition((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.ja.openchat.viewmodels.PersonalInformationItemViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the field dirty; any other id is ignored and returns false. The
     * handlers below repeat this with one bit per slot, 0x1 through 0x80.
     */
    private boolean onChangeViewModelUserIntro(androidx.databinding.ObservableField<java.lang.String> ViewModelUserIntro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistance(androidx.databinding.ObservableField<java.lang.String> ViewModelDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserAvatar(androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo> ViewModelUserAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowSayHello(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowSayHello, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSelf(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsSelf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPosition(androidx.databinding.ObservableField<java.lang.Integer> ViewModelPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The list slot follows the same rule, so a change reported with fieldId 0 sets bit 7 and the
     * next pass re-runs setAdapter with the list.
     */
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.ja.openchat.viewmodels.PersonalInformationItemViewModel> ViewModelObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask in one locked step means a change arriving during this
            // pass sets bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach views only when a branch runs with a null view model or null field:
        // texts become null, mboundView7 is GONE, mboundView8 is VISIBLE and the drawable is
        // nearby_man.
        java.lang.String viewModelUserIntro = null;
        com.ja.openchat.viewmodels.PersonalInformationViewModel viewModel = mViewModel;
        java.lang.String viewModelDistance = null;
        int viewModelIsSelfViewGONEViewVISIBLE = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand complaintOnClickCommandViewModel = null;
        com.zy.openchat.core.model.user.UserInfo viewModelUserAvatarGet = null;
        java.lang.Integer viewModelPositionGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand hiOnClickCommandViewModel = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand albumOnClickCommandViewModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserIntro1 = null;
        java.lang.Boolean viewModelIsSelfGet = null;
        int viewModelPositionGetInt1Drawable = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        android.graphics.drawable.Drawable viewModelPositionGetInt1Drawable2 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDistance1 = null;
        java.lang.String viewModelUserName1 = null;
        androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo> viewModelUserAvatar = null;
        androidx.databinding.ObservableList<com.ja.openchat.viewmodels.PersonalInformationItemViewModel> viewModelObservableList = null;
        int booleanViewModelIsShowSayHelloGetViewVISIBLEViewGONE = 0;
        boolean booleanViewModelIsShowSayHelloGet = false;
        int viewModelPositionGetInt1 = 0;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.ja.openchat.viewmodels.PersonalInformationItemViewModel> viewModelItemBinding = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShowSayHello1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsSelf = null;
        boolean booleanViewModelIsSelfGet = false;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPosition = null;
        java.lang.Boolean viewModelIsShowSayHelloGet = null;

        // 0x3ff covers bits 0–9, the only bits that can be set on entry; bits 10–15 are added only
        // inside this block.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 is userIntro (bit 0) plus view model replaced (bit 8) plus full refresh (bit
            // 9); each later mask follows the same pattern with one property bit.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userIntro
                        viewModelUserIntro1 = viewModel.userIntro;
                    }
                    // Points listener slot 0 at the current field, dropping any listener on a
                    // field from an earlier view model; passing null just removes it.
                    updateRegistration(0, viewModelUserIntro1);


                    if (viewModelUserIntro1 != null) {
                        // read viewModel.userIntro.get()
                        viewModelUserIntro = viewModelUserIntro1.get();
                    }
            }
            // The three commands have no observable of their own, so they are re-read only when
            // the view model is replaced or on a full refresh.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.complaintOnClickCommand
                        complaintOnClickCommandViewModel = viewModel.complaintOnClickCommand;
                        // read viewModel.hiOnClickCommand
                        hiOnClickCommandViewModel = viewModel.hiOnClickCommand;
                        // read viewModel.albumOnClickCommand
                        albumOnClickCommandViewModel = viewModel.albumOnClickCommand;
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distance
                        viewModelDistance1 = viewModel.distance;
                    }
                    updateRegistration(1, viewModelDistance1);


                    if (viewModelDistance1 != null) {
                        // read viewModel.distance.get()
                        viewModelDistance = viewModelDistance1.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    updateRegistration(2, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserName1 = viewModelUserName.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userAvatar
                        viewModelUserAvatar = viewModel.userAvatar;
                    }
                    updateRegistration(3, viewModelUserAvatar);


                    if (viewModelUserAvatar != null) {
                        // read viewModel.userAvatar.get()
                        viewModelUserAvatarGet = viewModelUserAvatar.get();
                    }
            }
            // A missing or null isShowSayHello unboxes to false, which hides mboundView7 with
            // GONE; true shows it.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowSayHello
                        viewModelIsShowSayHello1 = viewModel.isShowSayHello;
                    }
                    updateRegistration(4, viewModelIsShowSayHello1);


                    if (viewModelIsShowSayHello1 != null) {
                        // read viewModel.isShowSayHello.get()
                        viewModelIsShowSayHelloGet = viewModelIsShowSayHello1.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowSayHello.get())
                    booleanViewModelIsShowSayHelloGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowSayHelloGet);
                if((dirtyFlags & 0x310L) != 0) {
                    if(booleanViewModelIsShowSayHelloGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowSayHello.get()) ? View.VISIBLE : View.GONE
                    booleanViewModelIsShowSayHelloGetViewVISIBLEViewGONE = ((booleanViewModelIsShowSayHelloGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // itemBinding is read alongside the list but has no listener, so a change to it shows
            // up only after a view model swap, a full refresh or a list change.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.observableList
                        viewModelObservableList = viewModel.observableList;
                    }
                    // Registers slot 7 on the list so content changes set bit 7 and re-run
                    // setAdapter.
                    updateRegistration(7, viewModelObservableList);
            }
            // isSelf is inverted: true gives GONE for mboundView8, while false or null gives
            // VISIBLE.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSelf
                        viewModelIsSelf = viewModel.isSelf;
                    }
                    updateRegistration(5, viewModelIsSelf);


                    if (viewModelIsSelf != null) {
                        // read viewModel.isSelf.get()
                        viewModelIsSelfGet = viewModelIsSelf.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelf.get())
                    booleanViewModelIsSelfGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelfGet);
                if((dirtyFlags & 0x320L) != 0) {
                    if(booleanViewModelIsSelfGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelf.get()) ? View.GONE : View.VISIBLE
                    viewModelIsSelfViewGONEViewVISIBLE = ((booleanViewModelIsSelfGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // position 1 selects R.mipmap.nearby_women; any other value, including a null field or
            // view model (unboxed to 0), selects nearby_man. The drawable is loaded from the root
            // view's context each time bit 6 or a higher bit is set.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.position
                        viewModelPosition = viewModel.position;
                    }
                    updateRegistration(6, viewModelPosition);


                    if (viewModelPosition != null) {
                        // read viewModel.position.get()
                        viewModelPositionGet = viewModelPosition.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.position.get())
                    viewModelPositionGetInt1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPositionGet);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.position.get()) == 1
                    boolean viewModelPositionGetInt1Int1 = (viewModelPositionGetInt1) == (1);
                if((dirtyFlags & 0x340L) != 0) {
                    if(viewModelPositionGetInt1Int1) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.position.get()) == 1 ? R.mipmap.nearby_women : R.mipmap.nearby_man
                    viewModelPositionGetInt1Drawable = ((viewModelPositionGetInt1Int1) ? (R.mipmap.nearby_women) : (R.mipmap.nearby_man));


                    // read androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), androidx.databinding.ViewDataBinding.safeUnbox(viewModel.position.get()) == 1 ? R.mipmap.nearby_women : R.mipmap.nearby_man)
                    viewModelPositionGetInt1Drawable2 = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), viewModelPositionGetInt1Drawable);
            }
        }
        // mboundView2 takes its text and its left drawable from different bits, so a new user name
        // does not reload the drawable and a new position does not reset the text.
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelUserName1);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.mboundView2, viewModelPositionGetInt1Drawable2);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.mboundView8.setVisibility(viewModelIsSelfViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.mboundView7.setVisibility(booleanViewModelIsShowSayHelloGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDistance);
        }
        // Click commands are bound only on a view model swap or full refresh: mboundView4 gets the
        // album command, mboundView7 the hi command and mboundView8 the complaint command.
        if ((dirtyFlags & 0x300L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, albumOnClickCommandViewModel, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, hiOnClickCommandViewModel, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, complaintOnClickCommandViewModel, false);
        }
        // Bit 9 alone triggers this, so it runs on the first pass and after invalidateAll but not
        // on setViewModel: no item animator and a vertical staggered grid with 3 spans.
        if ((dirtyFlags & 0x200L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setItemAnimator(this.recyclerView, (androidx.recyclerview.widget.RecyclerView.ItemAnimator) null);
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagers.staggeredGrid(3, androidx.recyclerview.widget.StaggeredGridLayoutManager.VERTICAL));
        }
        // The avatar adapter receives the UserInfo value itself, which may be null.
        if ((dirtyFlags & 0x308L) != 0) {

            com.ja.openchat.views.viewadapters.UserAvatarViewAdapter.setUserAvatar(this.headerImageView, viewModelUserAvatarGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelUserIntro);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Binds the list and its item layout mapping to recyclerView, passing no custom
            // adapter, item ids, view-holder factory or diff config.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userIntro
        flag 1 (0x2L): viewModel.distance
        flag 2 (0x4L): viewModel.userName
        flag 3 (0x8L): viewModel.userAvatar
        flag 4 (0x10L): viewModel.isShowSayHello
        flag 5 (0x20L): viewModel.isSelf
        flag 6 (0x40L): viewModel.position
        flag 7 (0x80L): viewModel.observableList
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowSayHello.get()) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowSayHello.get()) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.position.get()) == 1 ? R.mipmap.nearby_women : R.mipmap.nearby_man
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.position.get()) == 1 ? R.mipmap.nearby_women : R.mipmap.nearby_man
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelf.get()) ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelf.get()) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
