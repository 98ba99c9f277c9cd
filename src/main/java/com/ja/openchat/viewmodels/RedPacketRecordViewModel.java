/*
 * Paged list of red-packet records: one header row, then one row per packet. Each page is fetched
 * through the Telegram manager, and the result goes through the paging base class into addData,
 * which builds the header and appends packet rows. The row type string picks the layout during
 * binding. setRecordType must be called before loading, because requests, totals and rows all read
 * recordType.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class RedPacketRecordViewModel extends PagedViewModel<MultiItemViewModel, RedPacketInfo> {

    private static final String MULTIRECYCLETYPE_TOP = "top";
    private static final String MULTIRECYCLETYPE_MIDDLE = "middle";
    private int recordType;

    public void setRecordType(int type) {
        recordType = type;
    }

    public RedPacketRecordViewModel(Application application) {
        super(application);

        if (observableList.size() == 0) {
            // Runs while recordType still holds its default 0, so this placeholder header starts
            // at "0" packets and "0.0" total.
            MultiItemViewModel itemViewModel = new RedPacketRecordTopViewModel(this, "0", "0.0", recordType);
            itemViewModel.multiItemType(MULTIRECYCLETYPE_TOP);
            observableList.add(itemViewModel);
        }

    }

    @Override
    public void onMutilItemBind(ItemBinding itemBinding, int position, MultiItemViewModel item) {
        super.onMutilItemBind(itemBinding, position, item);

        // 3 is the generated binding variable id of the item view model
        String itemType = (String) item.getItemType();
        if (MULTIRECYCLETYPE_TOP.equals(itemType)) {
            itemBinding.set(3, R.layout.item_multi_redpacket_record_top);
        } else if (MULTIRECYCLETYPE_MIDDLE.equals(itemType)) {
            itemBinding.set(3, R.layout.item_multi_redpacket_record_middle);
        }

    }

    @Override
    public boolean showEmptyWrap() {
        return true;
    }

    @Override
    public void requestData(int tag) {
        final int page = tag;

        // Record type 1 asks the server for type 2, and any other value asks for type 1; 20
        // records are requested per page.
        int type = recordType == 1 ? 2 : 1;
        TelegramManager.getTelegramManager().queryRedHistoryCall(getApplication(), type, 20, currentPage, new TgResultBlock<List<RedPacketInfo>>() {
            @Override
            public void onResult(Map<String, Object> customParams, JsonObject resultObj, List<RedPacketInfo> object) {
                finishRefreshAndLoad(page, object, MultiItemViewModel.class);

            }

            @Override
            public void onTimeout(Map<String, Object> customParams) {
                // A timeout hands null down the same path as a result, so the refresh or load is
                // finished either way.
                finishRefreshAndLoad(page, null, MultiItemViewModel.class);
            }
        });

    }

    @Override
    public void addData(List<RedPacketInfo> items,Class<MultiItemViewModel> clazz) {

        // The header is built only when the list holds no rows at this call. For example,
        // recordType 2 with packets of 1.5 and 2.0 shows "2" and "3.5"; a recordType other than 1
        // or 2 adds nothing and leaves "0.0".
        if (observableList.size() == 0) {
            float totalPrice = 0.0f;
            for (RedPacketInfo count : items) {
                if(recordType == 1){
                    totalPrice += count.curUserRpPrice();
                }else if(recordType == 2){
                    totalPrice += count.total_price;
                }
            }
            MultiItemViewModel itemViewModel = new RedPacketRecordTopViewModel(this, Integer.toString(items.size()), Float.toString(totalPrice),recordType);
            itemViewModel.multiItemType(MULTIRECYCLETYPE_TOP);
            observableList.add(itemViewModel);
        }

        if (items != null && items.size() > 0) {
            addDatas(items);
        }

    }

    /**
     * Each packet becomes its own middle row, appended after the header in the order received.
     */
    private void addDatas(List<RedPacketInfo> items) {

        for (RedPacketInfo item : items) {
            MultiItemViewModel itemViewModel = new RedPacketRecordMiddleViewModel(this, item, recordType);
            itemViewModel.multiItemType(MULTIRECYCLETYPE_MIDDLE);
            observableList.add(itemViewModel);
        }

    }

    @Override
    public int initContentView() {
        return 0;
    }

}
