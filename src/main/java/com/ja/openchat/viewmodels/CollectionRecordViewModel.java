/*
 * Builds a paged wallet order history grouped by month. requestData asks TelegramManager for 20
 * orders and passes the reply, or null on timeout, to finishRefreshAndLoad. That method adds a
 * month header before each month's first order and tags each order top, middle or bottom.
 * onMutilItemBind then picks the matching layout, so each month is drawn as one card. lastMonth
 * carries the previous page's last month, so a page that continues that month joins its group.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.wallet.WalletOrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class CollectionRecordViewModel extends PagedViewModel<MultiItemViewModel, WalletOrderInfo> {

    /**
     * Seeds 20 sample rows in the order: month, top, three middle, bottom, month, top, eleven
     * middle, bottom. They stay until the first page-1 result clears the list.
     */
    public CollectionRecordViewModel(@NonNull Application application) {
        super(application);

        for (int i = 0; i < 20; i++) {
            if (i == 0) {
                MultiItemViewModel itemViewModel = new CollectionRecordMonthViewModel(this, "2021年12月1日11:18:19");
                //这里是多布局的关键，在Item多类型的时候，给每个Item对象定义不同的itemType
                itemViewModel.multiItemType(MULTIRECYCLETYPE_MONTH);
                observableList.add(itemViewModel);
            } else {
                String text = "我是第" + (i) + "条";
                if (i < 6) {
                    if (i == 1) {
                        MultiItemViewModel multiItemViewModel = new CollectionRecordTopViewModel(this, text);
                        multiItemViewModel.multiItemType(MULTIRECYCLETYPE_TOP);
                        observableList.add(multiItemViewModel);
                    } else if (i == 5) {
                        MultiItemViewModel multiItemViewModel = new CollectionRecordBottomViewModel(this, text);
                        multiItemViewModel.multiItemType(MULTIRECYCLETYPE_BOTTOM);
                        observableList.add(multiItemViewModel);
                    } else {
                        MultiItemViewModel multiItemViewModel = new CollectionRecordMiddleViewModel(this, text);
                        multiItemViewModel.multiItemType(MULTIRECYCLETYPE_MIDDLE);
                        observableList.add(multiItemViewModel);
                    }
                } else {
                    if (i == 6) {
                        MultiItemViewModel itemViewModel = new CollectionRecordMonthViewModel(this, "2021年11月1日11:18:19");
                        itemViewModel.multiItemType(MULTIRECYCLETYPE_MONTH);
                        observableList.add(itemViewModel);
                    } else {
                        if (i == 7) {
                            MultiItemViewModel multiItemViewModel = new CollectionRecordTopViewModel(this, text);
                            multiItemViewModel.multiItemType(MULTIRECYCLETYPE_TOP);
                            observableList.add(multiItemViewModel);
                        } else {
                            if (i == 19) {
                                MultiItemViewModel multiItemViewModel = new CollectionRecordBottomViewModel(this, text);
                                multiItemViewModel.multiItemType(MULTIRECYCLETYPE_BOTTOM);
                                observableList.add(multiItemViewModel);
                            } else {
                                MultiItemViewModel multiItemViewModel = new CollectionRecordMiddleViewModel(this, text);
                                multiItemViewModel.multiItemType(MULTIRECYCLETYPE_MIDDLE);
                                observableList.add(multiItemViewModel);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Type keys are set with multiItemType and compared in onMutilItemBind, so both sides must use
     * these same constants.
     */
    private static final String MULTIRECYCLETYPE_MONTH = "month";
    private static final String MULTIRECYCLETYPE_TOP = "top";
    private static final String MULTIRECYCLETYPE_BOTTOM = "bottom";
    private static final String MULTIRECYCLETYPE_MIDDLE = "middle";

    @Override
    public int initContentView() {
        return 0;
    }

    @Override
    public void onMutilItemBind(ItemBinding itemBinding, int position, MultiItemViewModel item) {
        super.onMutilItemBind(itemBinding, position, item);
        //这里是多布局的关键，在Item多类型的时候，不同的条目绑定不同的布局文件
        String itemType = (String) item.getItemType();
        if (MULTIRECYCLETYPE_MONTH.equals(itemType)) {
            itemBinding.set(3, R.layout.item_multi_collection_record_month);
        } else if (MULTIRECYCLETYPE_TOP.equals(itemType)) {
            itemBinding.set(3, R.layout.item_multi_collection_record_top);
        } else if (MULTIRECYCLETYPE_BOTTOM.equals(itemType)) {
            itemBinding.set(3, R.layout.item_multi_collection_record_bottom);
        } else if (MULTIRECYCLETYPE_MIDDLE.equals(itemType)) {
            itemBinding.set(3, R.layout.item_multi_collection_record_middle);
        }
    }

    @Override
    public void requestData(int page) {
        // The request uses the currentPage field, which only finishRefreshAndLoad advances. page
        // decides whether the list is reset.
        TelegramManager.getTelegramManager().queryWalletOrderListCall(getApplication(), 20, currentPage, new TgResultBlock<List<WalletOrderInfo>>() {
            @Override
            public void onResult(Map<String, Object> args, JsonObject object, List<WalletOrderInfo> data) {
                finishRefreshAndLoad(page, data, MultiItemViewModel.class);
            }

            @Override
            public void onTimeout(Map<String, Object> args) {
                // A timeout is handled as an empty result, so the refresh or load-more indicator
                // still stops.
                finishRefreshAndLoad(page, null, MultiItemViewModel.class);
            }
        });
    }

    /** The month of the list's last row. */
    private String lastMonth;

    @Override
    public void finishRefreshAndLoad(int page, List<WalletOrderInfo> result, Class<MultiItemViewModel> modelClass) {
        // Page 1 clears everything, including the sample rows and rows from earlier pages.
        if (page == 1) {
            observableList.clear();
            uc.finishRefreshing.call();
        } else {
            uc.finishLoadmore.call();
        }
        if (result != null && result.size() > 0) {
            // currentPage only advances when a page returned orders, so an empty or timed-out page
            // is requested again next time.
            currentPage++;
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
            List<String> months = new ArrayList<>();
            for (WalletOrderInfo order : result) {
                // Month strings are computed once per order so neighbours can be compared below.
                months.add(monthFormat.format(new Date(order.createAt * 1000)));
            }
            // 下一页接着列表里的月份：不再列月份，上一页的末行也不再是这个月的最后一行
            boolean continued = page > 1 && months.get(0).equals(lastMonth);
            int end = observableList.size() - 1;
            // The old last row of the month is no longer last, so it is replaced by a middle row
            // with the same text.
            if (continued && observableList.get(end) instanceof CollectionRecordBottomViewModel) {
                MultiItemViewModel middle = new CollectionRecordMiddleViewModel(this, ((CollectionRecordBottomViewModel) observableList.get(end)).text.get());
                middle.multiItemType(MULTIRECYCLETYPE_MIDDLE);
                observableList.set(end, middle);
            }
            // Saved before the loop from the last order of this page, for comparison with the next
            // page.
            lastMonth = months.get(months.size() - 1);
            for (int i = 0; i < result.size(); i++) {
                WalletOrderInfo order = result.get(i);
                String month = months.get(i);
                // Example: months [11, 11, 10] on a fresh page give a header and top row, then a
                // bottom row (the next order differs), then a header and top row for month 10.
                // first is checked before last, so a one-order group is top.
                boolean first = i == 0 ? !continued : !month.equals(months.get(i - 1));
                boolean last = i == result.size() - 1 || !month.equals(months.get(i + 1));
                if (first) {
                    MultiItemViewModel itemViewModel = new CollectionRecordMonthViewModel(this, month);
                    itemViewModel.multiItemType(MULTIRECYCLETYPE_MONTH);
                    observableList.add(itemViewModel);
                }
                String text = order.getTypeContent() + " " + order.getAmount() + " " + order.getDate();
                MultiItemViewModel multiItemViewModel;
                if (first) {
                    multiItemViewModel = new CollectionRecordTopViewModel(this, text);
                    multiItemViewModel.multiItemType(MULTIRECYCLETYPE_TOP);
                } else if (last) {
                    multiItemViewModel = new CollectionRecordBottomViewModel(this, text);
                    multiItemViewModel.multiItemType(MULTIRECYCLETYPE_BOTTOM);
                } else {
                    multiItemViewModel = new CollectionRecordMiddleViewModel(this, text);
                    multiItemViewModel.multiItemType(MULTIRECYCLETYPE_MIDDLE);
                }
                observableList.add(multiItemViewModel);
            }
        }
        // Load-more stays enabled only when a page returned at least PAGE_COUNT() orders. A null
        // or short page ends paging.
        uc.enableFinishLoadmore.setValue(result != null && result.size() >= PAGE_COUNT());
    }
}
