/*
 * Base class for list screens that load data in pages and show it through one multi-type
 * RecyclerView binding. Subclasses implement requestData to fetch a page and then call
 * finishRefreshAndLoad with the result. That method resets or extends observableList, builds one
 * item view model per entry by reflection, adds an empty placeholder when needed, and fires the uc
 * events that end the refresh or load-more spinner and switch further loading on or off.
 * itemBinding picks each row's layout from its type string. addData advances currentPage, and the
 * refresh and load-more commands rely on it to request the right page.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.ja.openchat.R;

import java.lang.reflect.Constructor;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public abstract class PagedViewModel<T extends ItemViewModel, K> extends BaseViewModel {

    //内容布局
    public final static String MULTIRECYCLETYPE_CONTENT = "multirecycletype_content";
    //空布局
    public final static String MULTIRECYCLETYPE_EMPTY_WRAP = "multirecycletype_empty_wrap";
    //空布局不包裹，占满父布局
    public final static String MULTIRECYCLETYPE_EMPTY = "multirecycletype_empty";

    /**
     * Next page to request. Refresh resets it to 1 and each non-empty addData adds 1: a refresh
     * loads page 1 and moves it to 2, so load more asks for page 2.
     */
    public int currentPage = 1;

    /**
     * Subclasses override this to change the page size, which is also used to decide whether more
     * pages may exist.
     */
    public int PAGE_COUNT() {
        return 20;
    }

    public PagedViewModel(@NonNull Application application) {
        super(application);
    }
    //封装一个界面发生改变的观察者
    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
        //刷新完成
        public SingleLiveEvent finishRefreshing = new SingleLiveEvent();
        //加载更多完成
        public SingleLiveEvent finishLoadmore = new SingleLiveEvent();
        //没有更多数据
        public SingleLiveEvent<Boolean> enableFinishLoadmore = new SingleLiveEvent<>();
    }

    //是否需要空页面
    public boolean showEmpty() {
        return true;
    }

    //当数据为空且显示空布局时，是否需要对空布局进行wrap
    public boolean showEmptyWrap() {
        return false;
    }


    public int getItemPosition(T item) {
        return observableList.indexOf(item);
    }

    /**
     * Rows bound to the list: content items plus, when there is no data, one empty placeholder.
     */
    public ObservableList<MultiItemViewModel> observableList = new ObservableArrayList<>();

    public abstract void requestData(int page);

    public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            currentPage = 1;
            requestData(1);
        }
    });

    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // currentPage is not changed here; addData advances it when the page returns data.
            requestData(currentPage);
        }
    });

    /**
     * 子类布局填充
     *
     * @return 返回布局id
     */
    public abstract int initContentView();

    //item 类型不是内容或空布局时回调
    public void onMutilItemBind(ItemBinding itemBinding, int position, MultiItemViewModel t) {

    }

    public void finishRefreshAndLoad(int page, List<K> data, Class<T> tClass) {
        // Page 1 replaces the list; any other page appends to it.
        if (page == 1) {
            observableList.clear();
            addData(data, tClass);
            // With showEmpty true and a null or empty result, one placeholder row is added so the
            // list shows its "no data" text.
            if (showEmpty() && (data == null || data.size() == 0)) {
                //添加一个空布局
                EmptyViewModel vm = new EmptyViewModel(this,"暂无数据");
                if (showEmptyWrap())
                    vm.multiItemType(MULTIRECYCLETYPE_EMPTY_WRAP);
                else
                    vm.multiItemType(MULTIRECYCLETYPE_EMPTY);
                observableList.add(vm);
            }
            uc.finishRefreshing.call();
        } else {
            // The load-more finish event fires before the new items are added.
            uc.finishLoadmore.call();
            addData(data, tClass);

        }
        // A full page suggests more data. With PAGE_COUNT 20, 20 items enable load more and 7
        // items disable it.
        if (data != null && data.size() >= PAGE_COUNT())
            uc.enableFinishLoadmore.setValue(true);
        else
            uc.enableFinishLoadmore.setValue(false);
    }

    public void addData(List<K> data, Class<T> kClass) {
        if (data != null && data.size() > 0) {
            // Incremented once per non-empty page, not once per item.
            currentPage++;
            for (K item : data) {
                try {
                    // Each entry is wrapped by calling the item class's constructor with this view
                    // model and the entry. For example, NearbyItemViewModel(NearbyViewModel,
                    // ChatNearbyInfo) is called for each nearby entry.
                    T i = newInstance(kClass.getName(), new Object[]{this, item});
                    if (i instanceof MultiItemViewModel)
                        ((MultiItemViewModel) i).multiItemType(MULTIRECYCLETYPE_CONTENT);
                    observableList.add((MultiItemViewModel) i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<MultiItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MultiItemViewModel item) {
            // Types are the MULTIRECYCLETYPE strings set by addData and finishRefreshAndLoad.
            String type = (String) item.getItemType();
            //3 为条目布局中绑定的变量id
            if (MULTIRECYCLETYPE_CONTENT.equals(type)) {
                itemBinding.set(3, initContentView());
            } else if (MULTIRECYCLETYPE_EMPTY_WRAP.equals(type)) {
                itemBinding.set(3, R.layout.item_multi_empty_wrap);
            } else if (MULTIRECYCLETYPE_EMPTY.equals(type)) {
                itemBinding.set(3, R.layout.item_multi_empty);
            } else {
                // Any other type is left to subclasses, which can bind their own layouts there.
                onMutilItemBind(itemBinding, position, item);
            }
        }
    });

    private T newInstance(String className, Object[] args) throws Exception {
        Class<?> newWidget = Class.forName(className);
        Class[] argsClass = new Class[args.length];
        for (int i = 0, j = args.length; i < j; i++) {
            // Exact runtime classes are used, so getConstructor finds only a public constructor
            // whose parameter types are exactly the concrete view model class and the entry class,
            // not a supertype or interface.
            argsClass[i] = args[i].getClass();
        }
        Constructor cons = newWidget.getConstructor(argsClass);
        return (T) cons.newInstance(args);
    }

}
