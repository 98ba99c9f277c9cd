/*
 * Lets the user pick a place and hands it back to the calling activity as a PoiItem result. After
 * the location permissions are granted, initData builds the list and starts AMap positioning. The
 * first location callback stops positioning and runs a nearby POI search, and its results replace
 * the shared poiItemList behind a placeholder item at index 0. Typing in the search box runs a
 * keyword POI search, limited to 10 km around the fix when there is one, and clearing the box
 * falls back to reverse geocoding around that fix. Tapping any row finishes with RESULT_OK and
 * that row's item.
 */
package com.ja.openchat.ui.found;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ja.openchat.R;
import com.ja.openchat.adapters.ChooseLocationAdapter;
import com.ja.openchat.data.NotShowPoiItem;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.views.CustomEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置
 */
public class ChooseLocationActivity extends JaBaseActivity {

    /**
     * Extra key under which the chosen PoiItem is put into the result intent.
     */
    public static final String BUNDLE_RESULT = "location";

    @BindView(R.id.et_search)
    CustomEditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * chooseLocation checks and requests both location permissions together as one set.
     */
    public static final String[] PERMISSIONS_BASIC = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    private ChooseLocationAdapter mAdapter;
    /**
     * Placeholder put at index 0 of poiItemList every time the list is rebuilt, ahead of the
     * search or geocode results.
     */
    private NotShowPoiItem notShowPoiItem = new NotShowPoiItem();
    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place, never replaced, so
     * the adapter always sees the same list object.
     */
    private List<PoiItem> poiItemList = new ArrayList<>();
    private AMapLocationClient locationClient = null;
    private GeocodeSearch.OnGeocodeSearchListener mOnGeocodeSearchListener;
    private onPoiSearchLintener mOnPoiSearchListener;
    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;
    /**
     * Page count from the last successful POI result, clamped to at least 1. Once searchNowPageNum
     * passes it, doSearchQuery stops paging.
     */
    private int searchAllPageNum = 1;// poi查询到的总页数
    private int searchNowPageNum = 1;// poi查询当前查到的页数
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * Set only from an error-free location fix. While it is null, searches have no bound and an
     * empty search box shows only the placeholder.
     */
    private LatLng currentLocation;
    private AMapLocationListener mAMapLocationListener;

    /**
     * Starts the picker for a result with requestCode, passing poiItem as the "choose" extra so it
     * can show as selected. If permissions are missing, it requests them first and starts the
     * picker from the grant callback; otherwise it starts the picker at once.
     */
    public static void chooseLocation(final Activity context, final int requestCode, final PoiItem poiItem){
        String[] permission = PERMISSIONS_BASIC;
        if(!XXPermissions.isGranted(context, permission)){
            XXPermissions.with(context).permission(permission).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    Intent intent = new Intent(context, ChooseLocationActivity.class);
                    if(poiItem != null){
                        intent.putExtra("choose", poiItem);
                    }
                    context.startActivityForResult(intent, requestCode);
                }
            });
        }else{
            Intent intent = new Intent(context, ChooseLocationActivity.class);
            if(poiItem != null){
                intent.putExtra("choose", poiItem);
            }
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_choose_location;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.choose_location));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseLocationAdapter(poiItemList);
        // If the caller passed a previously chosen item, the adapter marks it as selected.
        if(getIntent() != null && getIntent().getParcelableExtra("choose") != null){
            mAdapter.setSelectPoiItem(getIntent().getParcelableExtra("choose"));
        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent();
                // The result is whatever item sits at the tapped row, and that includes the
                // placeholder at row 0.
                intent.putExtra(BUNDLE_RESULT, mAdapter.getItem(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mOnPoiSearchListener = new onPoiSearchLintener();
        mOnGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Only code 1000 with a non-null result refreshes the list; any other outcome
                // leaves it as it is.
                if(i == 1000 && regeocodeResult != null){
                    // Rebuilds the list as the placeholder plus the nearby POIs from reverse
                    // geocoding, then scrolls back to the top.
                    poiItemList.clear();
                    poiItemList.add(notShowPoiItem);
                    List<PoiItem> poiItemList1 = new ArrayList<>();
                    poiItemList1.addAll(regeocodeResult.getRegeocodeAddress().getPois());
                    poiItemList.addAll(poiItemList1);
                    mAdapter.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        };
        mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    try {
                        // Positioning stops on the first callback, whether or not it succeeded, so
                        // the 2-second interval in getDefaultOption doesn't keep triggering new
                        // searches.
                        stopLocation();
                        // Only error code 0 records the fix. A failed fix still reaches
                        // doWhenLocationSucess, which then shows only the placeholder.
                        if (aMapLocation.getErrorCode() == 0) {
                            currentLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        }
                        doWhenLocationSucess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null){
                   // An empty box restores the nearby view: reverse geocoding around the fix, or
                   // just the placeholder when there is no fix.
                   if(s.length() == 0){
                       if(currentLocation != null){
                           getAddressInfoByLatLong(currentLocation.latitude, currentLocation.longitude);
                       }else{
                           poiItemList.clear();
                           poiItemList.add(notShowPoiItem);
                           mAdapter.notifyDataSetChanged();
                       }
                   }else{
                       // Any non-empty text starts a fresh keyword search from page 1, bounded
                       // around the fix when one is known.
                       if(currentLocation != null){
                           doSearchQuery(true, s.toString(), new LatLonPoint(currentLocation.latitude, currentLocation.longitude));
                       }else{
                           doSearchQuery(true, s.toString(), null);
                       }
                   }
                }
            }
        });
        // This runs last, after the listeners above exist, because initLocation registers
        // mAMapLocationListener on the client.
        startLocation();
    }

    /**
     * Runs after the first location callback. With a fix, an empty-keyword search bounded around
     * it lists nearby places; without one, the list holds only the placeholder.
     */
    private void doWhenLocationSucess() {
        if(currentLocation != null){
            doSearchQuery(true, "", new LatLonPoint(currentLocation.latitude, currentLocation.longitude));
        }else{
            poiItemList.clear();
            poiItemList.add(notShowPoiItem);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With isRefresh the search restarts at page 1. Otherwise the page number goes up, and nothing
     * is sent once it passes searchAllPageNum. Example: after a result reporting 3 pages,
     * non-refresh calls send pages 2 and 3, and the next call returns early. mQuery is replaced on
     * every call, and onPoiSearched ignores results whose query doesn't equal it.
     */
    protected void doSearchQuery(boolean isRefresh, String keyWord, LatLonPoint latLonPoint){
        //新建一个PoiSearch.Query对象，参数依次为查询关键字、查询所属分类、城市。
        mQuery = new PoiSearch.Query(keyWord, "", "");
        // Each page returns at most 30 items.
        mQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
        if(isRefresh){
            searchNowPageNum = 1;
        }else{
            searchNowPageNum++;
        }
        if (searchNowPageNum > searchAllPageNum) {
            return;
        }
        mQuery.setPageNum(searchNowPageNum);// 设置查询页码
        try {
            //创建PoiSearch对象，构造函数的上下文位置参数为当前Activity对象，PoiSearch.Query为传入的参数。
            mPoiSearch = new PoiSearch(this, mQuery);
            //通过setOnPoiSearchListener函数将PoiSearch对象与结果处理接口绑定
            mOnPoiSearchListener.IsReflsh(isRefresh);
            // The refresh flag is set on the listener before binding, so onPoiSearched knows
            // whether to scroll to the top.
            mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
            //有位置时限定在周围10公里内搜索
            if(latLonPoint != null){
                // The radius is in meters: 10 * 1000 = 10 km around the point.
                PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, 10 * 1000, true);
                mPoiSearch.setBound(searchBound);
            }
            //使用PoiSearch对象中的searchPOIAsyn方法就可以开始查询了
            mPoiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///////////////////////////////////POI相关

    /**
     * 开始定位
     */
    public void startLocation() {
        // initLocation creates the client only once and swallows any creation error, which leaves
        // locationClient null. In that case this returns without starting positioning.
        initLocation();
        if (locationClient == null) {
            return;
        }
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    private void initLocation() {
        try {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(getApplicationContext());
                locationClient.setLocationOption(getDefaultOption());
                //设置定位回调监听
                locationClient.setLocationListener(mAMapLocationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds options for continuous high-accuracy positioning: 2-second interval, 30-second
     * network timeout, address lookup, Wi-Fi scanning, and mock locations allowed.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new com.amap.api.location.AMapLocationClientOption();
        mOption.setLocationMode(com.amap.api.location.AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is a static call, so it applies across the whole process, not only
        // to mOption.
        com.amap.api.location.AMapLocationClientOption.setLocationProtocol(com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setMockEnable(true);//可选，设置是否允许模拟位置,默认为true，允许模拟位置
        return mOption;
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Exceptions are swallowed so that a failing stop doesn't abort the location callback that
        // calls this.
        try {
            if (locationClient != null) {
                locationClient.stopLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the client and sets it to null, so a later startLocation would build a new one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 通过经纬度获取地址
     *
     * @param latitude
     * @param longitude
     */
    private void getAddressInfoByLatLong(double latitude, double longitude) {
        try {
            GeocodeSearch search = new GeocodeSearch(this);
            // Looks up addresses within 3000 meters of the point, in AMap coordinates. Results
            // arrive in mOnGeocodeSearchListener.onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 3000, GeocodeSearch.AMAP);
            search.getFromLocationAsyn(query);
            search.setOnGeocodeSearchListener(mOnGeocodeSearchListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////POI STOP
    /**
     * 类描述：POI搜索结果回调接口实现类
     */
    class onPoiSearchLintener implements PoiSearch.OnPoiSearchListener {
        /**
         * Tells whether the current search started from page 1. doSearchQuery sets it before each
         * search.
         */
        private boolean isReflsh = false;

        /**
         * POI搜索列表页查询回调接口
         *
         * @param result
         * @param rcode
         */
        @Override
        public void onPoiSearched(PoiResult result, int rcode) {
            if (rcode == 1000 && result != null && result.getQuery() != null) {// 搜索poi的结果
                // Clamped to at least 1 so that an empty result still allows page 1 on the next
                // refresh.
                searchAllPageNum = Math.max(result.getPageCount(), 1);
                // Results for a query that is no longer mQuery, such as one from an earlier
                // keystroke, are ignored so a slow response can't overwrite newer results.
                if (result.getQuery().equals(mQuery)) {// 是否是同一条
                    // Each accepted page replaces the list instead of adding to it, and the
                    // placeholder stays first.
                    poiItemList.clear();
                    poiItemList.add(notShowPoiItem);
                    List<PoiItem> poiItemList1 = new ArrayList<>();
                    poiItemList1.addAll(result.getPois());
                    poiItemList.addAll(poiItemList1);
                    if(mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                        // Ends the adapter's load-more loading state for this page.
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    if(isReflsh) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            }
        }

        /**
         * POI条目查询回调接口
         * @param poiItem
         * @param rcode
         */
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rcode) {
        }

        public void IsReflsh(boolean isReflsh){
            this.isReflsh = isReflsh;
        }

    }
}
