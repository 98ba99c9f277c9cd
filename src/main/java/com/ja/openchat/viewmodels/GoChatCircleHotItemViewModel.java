/*
 * Item view model for one entry of the hot circle feed, owned by GoChatCircleHotViewModel. It
 * holds the entry's text, the current user read once for the avatar, and five bundled image
 * resources that feed a banner. Click commands either show a toast or ask the parent view model to
 * open a fragment in a container activity. getPosition asks the parent where this item sits in its
 * list.
 */
package com.ja.openchat.viewmodels;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ja.openchat.R;
import com.ja.openchat.ui.found.DynamicDetailsFragment;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

public class GoChatCircleHotItemViewModel extends MultiItemViewModel<GoChatCircleHotViewModel> {
    public ObservableField<String> entity = new ObservableField<>();
    /**
     * Read once from UserInfo.getUserInfo() when the item is built; it changes only if something
     * sets the field again.
     */
    public ObservableField<UserInfo> userAvatar = new ObservableField<>(UserInfo.getUserInfo());
    /**
     * Drawable resource ids shown by the banner. The constructor fills them, and it runs before
     * data binding can invoke the banner command.
     */
    List<Integer> datas = new ArrayList<>();

    public BindingCommand itemMoreClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("itemMoreClick" + entity.get());
        }
    });
    /**
     * Navigates through the parent view model, so the owning screen starts the container activity;
     * no bundle is passed.
     */
    public BindingCommand itemheaderMoreClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            viewModel.startContainerActivity(MyAlbumFragment.class.getCanonicalName());
        }
    });
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            viewModel.startContainerActivity(DynamicDetailsFragment.class.getCanonicalName());
        }
    });
    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public GoChatCircleHotItemViewModel(@NonNull GoChatCircleHotViewModel viewModel, String entity) {
        super(viewModel);
        this.entity.set(entity);
        datas.add(R.mipmap.zdy_1);
        datas.add(R.mipmap.zdy_2);
        datas.add(R.mipmap.zdy_3);
        datas.add(R.mipmap.zdy_4);
        datas.add(R.mipmap.zdy_5);
        }

    /**
     * Data binding calls this with the Banner view. It installs an image adapter over datas and a
     * circle indicator built from the application context. Each page loads its resource id with
     * Glide, center-cropped, and shows its page position in a toast when tapped.
     */
    public BindingCommand<Banner> banner = new BindingCommand<>(new BindingConsumer<Banner>() {
        @Override
        public void call(Banner banner) {
            banner.setAdapter(new BannerImageAdapter<Integer>(datas) {
                        @Override
                        public void onBindView(BannerImageHolder holder, Integer integer, final int position, int i) {
                            //图片加载自己实现
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ToastUtils.showShort("点击图片" + position);
                                }
                            });
                            Glide.with(holder.itemView)
                                    .load(integer)
                                    .centerCrop()
                                    .into(holder.imageView);
                        }
                    }).setIndicator(new CircleIndicator(viewModel.getApplication()));
                }
    });

    /**
     * Delegates to the parent on every call instead of caching an index.
     */
    public int getPosition() {
        //条目的position
        return viewModel.getItemPosition(this);
    }
}
