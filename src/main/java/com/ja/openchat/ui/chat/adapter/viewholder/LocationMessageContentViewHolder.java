/*
 * Binds a location message row. It loads a static map image for the coordinates through Glide and
 * fills the title and address texts. These come from values already stored on the MsgLocationInfo,
 * or from asynchronous POI and reverse-geocode searches whose results are written back onto that
 * object. Callbacks check showsLocation before touching views, since by then the holder may show
 * another message. The POI query and cell size are static, shared by all holders, and tapping the
 * map opens ShowLocationActivity.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.ShowLocationActivity;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.ja.openchat.views.BubbleImageView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.location.MsgLocationInfo;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.util.DensityUtil;
import com.zy.openchat.util.glide.GlideApp;

import java.util.List;
import java.util.Locale;

@EnableContextMenu
@MessageContentType(TelegramManager.MessageType.MessageType_Location)
public class LocationMessageContentViewHolder extends NormalMessageContentViewHolder {

    @BindView(R.id.imageView)
    BubbleImageView imageView;
    @BindView(R.id.location_title)
    TextView location_title;
    @BindView(R.id.location_content)
    TextView location_content;
    /**
     * One query object shared by every holder's PoiSearch; the static block limits it to one
     * result on the first page.
     */
    private static PoiSearch.Query query = new PoiSearch.Query("", "", "");// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
    static {
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
    }
    /**
     * Map size in pixels, computed on the first bind from 200dp by 120dp and then reused; a
     * non-positive value is computed again.
     */
    public static int MESSAGE_CELL_LOCATION_WIDTH = 0;
    public static int MESSAGE_CELL_LOCATION_HEIGHT = 0;

    public LocationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        if(message.message!=null && message.message.content!=null && message.message.content.location!=null) {
            if (MESSAGE_CELL_LOCATION_WIDTH <= 0) {
                MESSAGE_CELL_LOCATION_WIDTH = DensityUtil.dp2px(200);
            }
            if (MESSAGE_CELL_LOCATION_HEIGHT <= 0) {
                MESSAGE_CELL_LOCATION_HEIGHT = DensityUtil.dp2px(120);
            }
            MsgLocationInfo locationInfo = message.message.content.location;
            // Longitude comes before latitude in both the location and marker parts. Locale.US
            // keeps a dot as the decimal mark. At density 3 the size part reads 600*360.
            String url = String.format(Locale.US, "https://restapi.amap.com/v3/staticmap?location=%f,%f&zoom=17&size=%d*%d&markers=mid,,A:%f,%f&key=%s",
                    locationInfo.longitude, locationInfo.latitude,
                    MESSAGE_CELL_LOCATION_WIDTH, MESSAGE_CELL_LOCATION_HEIGHT,
                    locationInfo.longitude, locationInfo.latitude,
                    "000000000000000000000");

            // Both lookups start before the image load, and each returns at once if its text is
            // already stored.
            encodeLonLat(locationInfo);

            // 加载地理描述
            doSearchQuery(locationInfo);

            // 加载地理预览图片
            GlideApp.with(fragment)
                    .load(url)
                    .into(imageView);
        }
    }

    // 经纬度 转 地理位置描述
    private void encodeLonLat(MsgLocationInfo locationInfo){
        // A stored address from the message or an earlier search skips the network lookup.
        if(!TextUtils.isEmpty(locationInfo.formatAddress)){
            location_content.setText(locationInfo.formatAddress);
            return;
        }
        try {
            GeocodeSearch geocoderSearch = new GeocodeSearch(fragment.getContext());
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // Any code other than 1000, or a missing address, leaves the text unchanged.
                    if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
                        return;
                    }
                    // The result is stored on the location object before the row check, so later
                    // binds of that message reuse it even if this row has moved on.
                    locationInfo.formatAddress = result.getRegeocodeAddress().getFormatAddress();
                    if (showsLocation(locationInfo)) {
                        location_content.setText(locationInfo.formatAddress);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
            // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            LatLonPoint latLonPoint = new LatLonPoint(locationInfo.latitude, locationInfo.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, "autonavi");
            geocoderSearch.getFromLocationAsyn(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 行是否仍显示这个位置（复用后异步结果不写到别的消息上）
    private boolean showsLocation(MsgLocationInfo locationInfo) {
        // Reference equality: true only while the current message still holds this same
        // MsgLocationInfo instance.
        return message != null && message.message != null && message.message.content != null
                && message.message.content.location == locationInfo;
    }

    // 搜索地理标题
    private void doSearchQuery(MsgLocationInfo locationInfo) {
        // A stored title skips the POI search.
        if(!TextUtils.isEmpty(locationInfo.title)) {
            location_title.setText(locationInfo.title);
            return;
        }
        try {
            PoiSearch poiSearch = new PoiSearch(fragment.getContext(), query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int resultCode) {
                    if (resultCode == 1000) {// 搜索POI的结果
                        // Only the first POI's title is used; the shared query asks for a single
                        // result anyway.
                        if (poiResult != null && poiResult.getPois().size() > 0) {
                            List<PoiItem> result = poiResult.getPois();
                            locationInfo.title = result.get(0).getTitle();
                            if (showsLocation(locationInfo)) {
                                location_title.setText(locationInfo.title);
                            }
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {   // poi返回的结果
                }
            });
            // Searches within 500 metres of the message's point.
            PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(locationInfo.latitude, locationInfo.longitude), 500, true);
            poiSearch.setBound(bound);
            poiSearch.searchPOIAsyn();// 异步搜索
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.imageView)
    public void onClick(View view) {
        // Opens the location screen only if the bound message has location data.
        if(message.message!=null && message.message.content!=null && message.message.content.location!=null) {
            ShowLocationActivity.startActivity(fragment.getContext(), message.message);
        }
    }
}
