/*
 * Supplies sample content for a post-detail screen. It holds a fixed source text, the current user
 * for the avatar, five bundled images for a banner, and a generated tree of grouped nodes. The
 * banner command receives the Banner view from data binding and installs an adapter that loads
 * each image with Glide and shows a toast with its position on tap. getEntityData builds eight
 * root nodes of item nodes. Root 0 keeps two children and its default expansion, while roots 1 to
 * 7 are collapsed.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ja.openchat.R;
import com.ja.openchat.adapters.node.section.ItemNode;
import com.ja.openchat.adapters.node.section.RootNode;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

public class DynamicDetailsViewModel extends BaseViewModel {

    public ObservableField<String> entity = new ObservableField<>();//动态来源
    /**
     * Set once from UserInfo.getUserInfo() when the view model is created.
     */
    public ObservableField<UserInfo> userAvatar = new ObservableField<>(UserInfo.getUserInfo());//用户头像
    /**
     * Drawable resource ids shown by the banner, in the order the constructor adds them.
     */
    List<Integer> datas = new ArrayList<>();

    public DynamicDetailsViewModel(@NonNull Application application) {
        super(application);
        entity.set("数据1");
        datas.add(R.mipmap.zdy_1);
        datas.add(R.mipmap.zdy_2);
        datas.add(R.mipmap.zdy_3);
        datas.add(R.mipmap.zdy_4);
        datas.add(R.mipmap.zdy_5);
    }
    //点击事件的绑定
    public BindingCommand btnOnClickCommand = new BindingCommand<>(()-> {
    });
    //点击头像
    public BindingCommand headerOnClickCommand = new BindingCommand<>(()-> {
        //单击头像事件
        startContainerActivity(MyAlbumFragment.class.getCanonicalName());
    });
    //点击评论
    public BindingCommand commentOnClickCommand = new BindingCommand<>(()-> {
        // The toast text ends with the current source string, for example "点击评论数据1" with the value
        // set in the constructor.
        ToastUtils.showShort("点击评论" + entity.get());
    });

    //点击更多
    public BindingCommand itemMoreClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Shows the source text after "itemMoreClick"; no other action is taken.
            ToastUtils.showShort("itemMoreClick" + entity.get());
        }
    });

    //Banner轮播图
    public BindingCommand<Banner> banner = new BindingCommand(new BindingConsumer<Banner>() {
        @Override
        public void call(Banner banner) {
            // Runs each time the Banner view is bound. It replaces the banner's adapter with one
            // over datas and attaches a circle indicator.
            banner.setAdapter(new BannerImageAdapter<Integer>(datas) {
                @Override
                public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shows the position that the banner adapter passed for the tapped
                            // image.
                            ToastUtils.showShort("点击图片" + position);
                        }
                    });
                    // Glide loads the resource id, center-crops it into the holder's image view,
                    // and ties the request to the item view.
                    Glide.with(holder.itemView)
                            .load(data)
                            .centerCrop()
                            .into(holder.imageView);
                }

            }).setIndicator(new CircleIndicator(getApplication()));
        }
    });

    /**
     * 生成示例用的分组节点数据
     */
    public List<BaseNode> getEntityData() {
        List<BaseNode> list = new ArrayList<>();
        // Eight root nodes, titled "Root Node 0" to "Root Node 7".
        for (int i = 0; i < 8; i++) {
            ItemNode itemNode0 = new ItemNode(R.mipmap.zdy_bg, "Root " + i + " - SecondNode 0");
            ItemNode itemNode1 = new ItemNode(R.mipmap.zdy_bg, "Root " + i + " - SecondNode 1");
            ItemNode itemNode2 = new ItemNode(R.mipmap.zdy_bg, "Root " + i + " - SecondNode 2");
            ItemNode itemNode3 = new ItemNode(R.mipmap.zdy_bg, "Root " + i + " - SecondNode 3");
            ItemNode itemNode4 = new ItemNode(R.mipmap.zdy_bg, "Root " + i + " - SecondNode 4");
            List secondNodeChildList = new ArrayList<>();

            secondNodeChildList.add(itemNode0);
            secondNodeChildList.add(itemNode1);

            // For root 0 the list holds itemNode0 and itemNode1, and the node keeps its default
            // expansion. For roots 1 to 7 the branch below collapses the node and appends all five
            // items. That list then has seven entries, with itemNode0 and itemNode1 each appearing
            // twice.
            RootNode secondNode = new RootNode(secondNodeChildList, "Root Node " + i);
            if (i > 0) {
                //不展开这个节点
                secondNode.setExpanded(false);
                secondNodeChildList.add(itemNode0);
                secondNodeChildList.add(itemNode1);
                secondNodeChildList.add(itemNode2);
                secondNodeChildList.add(itemNode3);
                secondNodeChildList.add(itemNode4);
            }
            list.add(secondNode);
        }
        return list;
    }

}
