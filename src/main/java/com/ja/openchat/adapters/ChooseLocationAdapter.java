/*
 * Renders a list of map points of interest, each row with a check box that is ticked for the row
 * matching the point given to setSelectPoiItem, plus a title and address line. A NotShowPoiItem
 * row shows a fixed "do not show location" label and hides the address. The adapter also builds a
 * load-more module so further results can be paged in.
 */
package com.ja.openchat.adapters;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.data.NotShowPoiItem;

import java.util.List;

public class ChooseLocationAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> implements LoadMoreModule {
    /**
     * Null means no row is checked; it is read only during binding, so rows must be rebound after
     * it changes.
     */
    private PoiItem choosePoiItem = null;

    public void setSelectPoiItem(PoiItem poiItem) {
        choosePoiItem = poiItem;
    }

    public ChooseLocationAdapter(List<PoiItem> data) {
        super(R.layout.item_choose_location_info, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiItem item) {
        CheckBox checkBox = holder.getView(R.id.check_box);
        boolean selected = false;
        // A row matches only when its coordinates equal the chosen point's and either the chosen
        // point sits at latitude 0 and longitude 0 or its non-empty title equals the row's title,
        // so two places with the same coordinates are told apart by title.
        if(choosePoiItem != null && choosePoiItem.getLatLonPoint().equals(item.getLatLonPoint())){
            if((choosePoiItem.getLatLonPoint().getLatitude() == 0 && choosePoiItem.getLatLonPoint().getLongitude() == 0) ||
                    (!TextUtils.isEmpty(choosePoiItem.getTitle()) && choosePoiItem.getTitle().equals(item.getTitle()))) {
                selected = true;
            }
        }
        checkBox.setChecked(selected);
        if(item instanceof NotShowPoiItem){
            holder.setGone(R.id.tv_message,true);
            holder.setText(R.id.tv_title, getContext().getString(R.string.do_not_show_location));
        } else {
            holder.setGone(R.id.tv_message,false);
            holder.setText(R.id.tv_title,item.getTitle());
            // Province, city, district and snippet are joined with no separator.
            holder.setText(R.id.tv_message,item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
        }
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
