/*
 * Binds the album fragment layout to a MyAlbumViewModel, keeping its views in step with the view
 * model's observable fields. The constructor maps the layout's views into a 19-slot array, keeps
 * direct references to the root frame and seven text views, and schedules a full bind. Field
 * changes arrive through onFieldChange, which turns each field's local id into one bit of
 * mDirtyFlags; setViewModel sets 0x400 and invalidateAll sets 0x800. executeBindings takes and
 * clears those bits, re-reads only the values whose bits are set, re-registers change listeners,
 * and then writes text, click commands, refresh callbacks, the list adapter and the toolbar icon
 * into the views. Every read and write of mDirtyFlags is done under this object's lock, so change
 * callbacks and a binding pass never see a half-updated flag set.
 */
package com.ja.openchat.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentMyAlbumBindingImpl extends FragmentMyAlbumBinding  {

    /**
     * No included layouts are bound here, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that are exposed as fields but carry no binding expression to their slot in
     * the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 12 to 18 are filled by id lookup; slots 0 to 11 are the layout's bound views,
        // which together give the 19 entries passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parallax, 12);
        sViewsWithIds.put(R.id.header, 13);
        sViewsWithIds.put(R.id.app_bar_layout, 14);
        sViewsWithIds.put(R.id.c_toolbar, 15);
        sViewsWithIds.put(R.id.sexTagIv, 16);
        sViewsWithIds.put(R.id.user_age_str, 17);
        sViewsWithIds.put(R.id.user_address_str, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * These text views have no id of their own; executeBindings writes view model text into 3 to
     * 9, and 5 to 9 also receive click commands.
     */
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

    /**
     * mapBindings walks the view tree under root once and returns every bound or id-listed view at
     * its fixed slot, which the private constructor then casts into typed fields.
     */
    public FragmentMyAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 10 passed to the base class is the number of observable slots, matching local ids 0 to 9
     * used by updateRegistration and onFieldChange. Each cast assumes the view at that slot has
     * the stated type, otherwise a ClassCastException is thrown here.
     */
    private FragmentMyAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[15]
            , (me.goldze.mvvmhabit.widget.WaterDropHeader) bindings[13]
            , (com.ja.openchat.views.UserAvatarView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (com.ja.openchat.views.TopNavigationBar) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            );
        // Clearing the tags that were used to locate these views during mapping frees the tag slot
        // of each view for other code.
        this.headerImageView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.topToolbar.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Sets bit 0x800 so the first pass applies every value and also runs the one-time
        // RecyclerView setup.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags: 0x800 alone is enough because every group mask in
     * executeBindings contains it, e.g. 0x800 & 0xc01 = 0x800, which is non-zero, so the likes
     * group runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit remains; there are no included bindings whose state
     * would also need checking.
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
     * Only variable id 3 is accepted and is passed on as the view model; any other id returns
     * false so the caller learns this binding has no such variable. A value of the wrong type
     * fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.MyAlbumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x400 is part of every group mask, so a new view model makes the next pass re-read all
     * fields and command references and move every listener registration to the new fields.
     * notifyPropertyChanged(3) tells observers of this binding that the viewModel property
     * changed, and requestRebind schedules executeBindings instead of running it here.
     */
    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.MyAlbumViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 likes, 1
     * userIntro, 2 buttonTitle, 3 userName, 4 follows, 5 fans, 6 userAvatar, 7 blogs, 8 isSelf, 9
     * observableList. Returning true means a dirty bit was set and a rebind is wanted; unknown ids
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLikes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserIntro((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelButtonTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelFollows((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelFans((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelUserAvatar((androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo>) object, fieldId);
            case 7 :
                return onChangeViewModelBlogs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelIsSelf((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * An observable reports a change of its whole value with field id 0; any other field id is
     * ignored and marks nothing dirty. Bit 0x1 selects the likes group, so only the likes text is
     * re-read and written.
     */
    private boolean onChangeViewModelLikes(androidx.databinding.ObservableField<java.lang.String> ViewModelLikes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserIntro(androidx.databinding.ObservableField<java.lang.String> ViewModelUserIntro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelButtonTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFollows(androidx.databinding.ObservableField<java.lang.String> ViewModelFollows, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFans(androidx.databinding.ObservableField<java.lang.String> ViewModelFans, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives only the avatar view, since userAvatar feeds nothing else.
     */
    private boolean onChangeViewModelUserAvatar(androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo> ViewModelUserAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBlogs(androidx.databinding.ObservableField<java.lang.String> ViewModelBlogs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives only the 0xd00 group, which recomputes the toolbar's right icon.
     */
    private boolean onChangeViewModelIsSelf(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsSelf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives only the 0xe00 group, so a list change rebinds the RecyclerView adapter and
     * touches no text.
     */
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> ViewModelObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and clearing the flags in one locked step means a change that arrives during this
     * pass sets a fresh bit and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false, so a null view model or a null field leads to null
        // text, null commands and false for isSelf instead of an exception.
        java.lang.String viewModelLikesGet = null;
        java.lang.String viewModelUserNameGet = null;
        java.lang.String viewModelUserIntroGet = null;
        java.lang.String viewModelButtonTitleGet = null;
        com.zy.openchat.core.model.user.UserInfo viewModelUserAvatarGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand flOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand fsOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand dtOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand zanOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand onLoadMoreCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand onRefreshCommand = null;
        java.lang.String viewModelBlogsGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand editOnClickCommand = null;
        Drawable isSelfRightIconDrawable = null;
        androidx.databinding.ObservableList viewModelObservableList = null;
        java.lang.String viewModelFansGet = null;
        com.ja.openchat.viewmodels.MyAlbumViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelLikes = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserIntro = null;
        boolean viewModelIsSelfSafeUnbox = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelButtonTitle = null;
        java.lang.String viewModelFollowsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFollows = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsSelf = null;
        java.lang.Boolean viewModelIsSelfGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFans = null;
        androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo> viewModelUserAvatar = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBlogs = null;

        // All later view-update checks use masks inside 0xfff, so when none of these bits is set
        // the pass neither reads nor writes anything.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each group mask is the field's own bit plus 0x400 and 0x800; e.g. only likes
            // changing gives 0x001 & 0xc01 = 0x1, so this group and the matching setText run while
            // the other groups are skipped.
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.likes
                        viewModelLikes = viewModel.likes;
                    }
                    // Re-registering on each pass moves the change listener for slot 0 to whatever
                    // likes field the current view model holds, or removes it when that field is
                    // null.
                    updateRegistration(0, viewModelLikes);


                    if (viewModelLikes != null) {
                        // read viewModel.likes.get()
                        viewModelLikesGet = viewModelLikes.get();
                    }
            }
            // The commands are plain references and are not observed, so they are re-read only
            // when the view model is replaced or everything is invalidated (0xc00).
            if ((dirtyFlags & 0xc00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.flOnClickCommand
                        flOnClickCommand = viewModel.flOnClickCommand;
                        // read viewModel.onRefreshCommand
                        onRefreshCommand = viewModel.onRefreshCommand;
                        // read viewModel.fsOnClickCommand
                        fsOnClickCommand = viewModel.fsOnClickCommand;
                        // read viewModel.onLoadMoreCommand
                        onLoadMoreCommand = viewModel.onLoadMoreCommand;
                        // read viewModel.zanOnClickCommand
                        zanOnClickCommand = viewModel.zanOnClickCommand;
                        // read viewModel.dtOnClickCommand
                        dtOnClickCommand = viewModel.dtOnClickCommand;
                        // read viewModel.editOnClickCommand
                        editOnClickCommand = viewModel.editOnClickCommand;
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userIntro
                        viewModelUserIntro = viewModel.userIntro;
                    }
                    updateRegistration(1, viewModelUserIntro);


                    if (viewModelUserIntro != null) {
                        // read viewModel.userIntro.get()
                        viewModelUserIntroGet = viewModelUserIntro.get();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonTitle
                        viewModelButtonTitle = viewModel.buttonTitle;
                    }
                    updateRegistration(2, viewModelButtonTitle);


                    if (viewModelButtonTitle != null) {
                        // read viewModel.buttonTitle.get()
                        viewModelButtonTitleGet = viewModelButtonTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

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
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.follows
                        viewModelFollows = viewModel.follows;
                    }
                    updateRegistration(4, viewModelFollows);


                    if (viewModelFollows != null) {
                        // read viewModel.follows.get()
                        viewModelFollowsGet = viewModelFollows.get();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fans
                        viewModelFans = viewModel.fans;
                    }
                    updateRegistration(5, viewModelFans);


                    if (viewModelFans != null) {
                        // read viewModel.fans.get()
                        viewModelFansGet = viewModelFans.get();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userAvatar
                        viewModelUserAvatar = viewModel.userAvatar;
                    }
                    updateRegistration(6, viewModelUserAvatar);


                    if (viewModelUserAvatar != null) {
                        // read viewModel.userAvatar.get()
                        viewModelUserAvatarGet = viewModelUserAvatar.get();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.blogs
                        viewModelBlogs = viewModel.blogs;
                    }
                    updateRegistration(7, viewModelBlogs);


                    if (viewModelBlogs != null) {
                        // read viewModel.blogs.get()
                        viewModelBlogsGet = viewModelBlogs.get();
                    }
            }
            // itemBinding is not observed, so it is re-read together with observableList whenever
            // the list, the view model or everything changes, and the adapter always gets both
            // current values.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.observableList
                        viewModelObservableList = viewModel.observableList;
                    }
                    updateRegistration(9, viewModelObservableList);
            }
            // safeUnbox turns a null Boolean into false, so a missing isSelf field or a null value
            // gives no icon; true loads white_returned_alert through the root view's context.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSelf
                        viewModelIsSelf = viewModel.isSelf;
                    }
                    updateRegistration(8, viewModelIsSelf);


                    if (viewModelIsSelf != null) {
                        // read viewModel.isSelf.get()
                        viewModelIsSelfGet = viewModelIsSelf.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelf.get())
                    viewModelIsSelfSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelfGet);
                if((dirtyFlags & 0xd00L) != 0) {
                    if(viewModelIsSelfSafeUnbox) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelf.get()) ? @mipmap/white_returned_alert : @null
                    isSelfRightIconDrawable = viewModelIsSelfSafeUnbox ? ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.white_returned_alert) : null;
            }
        }
        // View writes come after all reads and use the same masks as their read groups, so a view
        // is touched only when its source value was just re-read.
        if ((dirtyFlags & 0xc40L) != 0) {

            com.ja.openchat.views.viewadapters.UserAvatarViewAdapter.setUserAvatar(this.headerImageView, viewModelUserAvatarGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelUserNameGet);
            // The user name fills both mboundView3 and the top navigation bar title.
            com.ja.openchat.views.TopNavigationBar.setTopnavigationTitle(this.topToolbar, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelUserIntroGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelBlogsGet);
        }
        // Click targets pair with the text views above: mboundView5 blogs with dtOnClickCommand, 6
        // follows with fl, 7 fans with fs, 8 likes with zan, 9 button title with edit. The refresh
        // layout receives both the refresh and load-more commands.
        if ((dirtyFlags & 0xc00L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, dtOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, flOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, fsOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, zanOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, editOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.smartrefreshlayout.ViewAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, onRefreshCommand, onLoadMoreCommand);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelFollowsGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelFansGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelLikesGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelButtonTitleGet);
        }
        // Only bit 0x800 runs this block, so the item animator is set to null and the staggered
        // grid layout manager with arguments 3 and 1 is installed on construction and on each
        // invalidateAll, not on a view model change.
        if ((dirtyFlags & 0x800L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setItemAnimator(this.recyclerView, null);
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagers.staggeredGrid(3, 1));
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // The current item binding and list are handed to the adapter helper, with null for
            // the optional existing adapter, item ids, view holder factory and diff config.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
        // When isSelf is false or missing, a null drawable is passed for the right icon.
        if ((dirtyFlags & 0xd00L) != 0) {

            com.ja.openchat.views.TopNavigationBar.setTopnavigationIconRight(this.topToolbar, isSelfRightIconDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.likes
        flag 1 (0x2L): viewModel.userIntro
        flag 2 (0x4L): viewModel.buttonTitle
        flag 3 (0x8L): viewModel.userName
        flag 4 (0x10L): viewModel.follows
        flag 5 (0x20L): viewModel.fans
        flag 6 (0x40L): viewModel.userAvatar
        flag 7 (0x80L): viewModel.blogs
        flag 8 (0x100L): viewModel.isSelf
        flag 9 (0x200L): viewModel.observableList
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
        flag 12 (0x1000L): viewModel.isSelf.get() ? @mipmap/white_returned_alert : @null
        flag 13 (0x2000L): viewModel.isSelf.get() ? @mipmap/white_returned_alert : @null
    flag mapping end*/
}
