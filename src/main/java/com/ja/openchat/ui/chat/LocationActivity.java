/*
 * Lets the user pick a place on a map and returns it to the caller as a PoiItem result. Once
 * location permission is held, one high-accuracy fix is requested. Its coordinates, and later any
 * map tap, go through moveTo, which centres the camera, places the one marker and starts a nearby
 * search. Each search reply replaces the shared poiItemList behind the adapter, with the chosen
 * point itself as the first row. Tapping a row sets RESULT_OK with that row's item under
 * "location" and closes the screen.
 */
package com.ja.openchat.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.adapters.ChooseLocationAdapter;
import com.ja.openchat.databinding.ActivityLocationBinding;
import com.ja.openchat.viewmodels.LocationActivityViewModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 在地图上选位置：先定位到当前位置，列出周边地点；点地图换中心点，点列表里的地点返回结果（"location"，PoiItem）
 */
public class LocationActivity extends BaseActivity<ActivityLocationBinding, LocationActivityViewModel> {

    /**
     * Both fine and coarse location must be granted before the location client is started.
     */
    private static final String[] PERMISSIONS = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    /**
     * Owned by this activity and handed to the adapter, so it is cleared and refilled in place and
     * the adapter is notified, instead of a new adapter being built.
     */
    private final List<PoiItem> poiItemList = new ArrayList<>();
    private ChooseLocationAdapter mAdapter;
    private AMap aMap;
    /**
     * The single marker on the map. It is created on the first moveTo and only moved after that,
     * so taps never pile up markers.
     */
    private Marker marker;
    private AMapLocationClient locationClient;
    /**
     * The latest search query. Replies are matched against it by reference, so results from older
     * searches are dropped.
     */
    private PoiSearch.Query mQuery;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_location;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public LocationActivityViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(LocationActivityViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        viewModel.setContext(this);
        binding.toolbar.tvBarTitle.setText(getString(R.string.choose_location));
        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The map view needs the activity's lifecycle passed on to it. It gets null here, so no
        // saved map state is restored; onResume, onPause, onSaveInstanceState and onDestroy pass
        // on the rest.
        binding.mapView.onCreate(null);
        aMap = binding.mapView.getMap();
        // Tapping anywhere on the map makes that point the new centre and reruns the nearby
        // search.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                moveTo(latLng);
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseLocationAdapter(poiItemList);
        binding.recyclerView.setAdapter(mAdapter);
        // The clicked item is returned to the caller, and that includes the first row built from
        // the bare point.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("location", mAdapter.getItem(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void initData() {
        super.initData();
        // If permission is denied, only onGranted is handled, so no fix is requested and the list
        // stays empty until the user taps the map.
        if (XXPermissions.isGranted(this, PERMISSIONS)) {
            startLocation();
        } else {
            XXPermissions.with(this).permission(PERMISSIONS).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    startLocation();
                }
            });
        }
    }

    /**
     * Builds a one-shot client with address lookup. The fix arrives on the listener, which passes
     * it to moveTo.
     */
    private void startLocation() {
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Stops the client as soon as a result arrives, whether or not it succeeded.
                    locationClient.stopLocation();
                    // A null result or a non-zero error code shows the request_error tip and
                    // leaves the map where it was.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        moveTo(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                    } else {
                        showErrorTip(getString(R.string.request_error));
                    }
                }
            });
            locationClient.startLocation();
        } catch (Exception e) {
            // If building or starting the client fails, the error is only printed and the map gets
            // no fix.
            e.printStackTrace();
        }
    }

    /** 地图移到 latLng 并标记，再搜周边地点 */
    private void moveTo(LatLng latLng) {
        // Zoom level 17 is applied on every move, so a tap also resets any zoom the user chose.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions().position(latLng));
        } else {
            marker.setPosition(latLng);
        }
        searchNearby(new LatLonPoint(latLng.latitude, latLng.longitude));
    }

    /**
     * Asks, asynchronously, for the first page of up to 30 places within a 1000 metre radius of
     * point.
     */
    private void searchNearby(LatLonPoint point) {
        // A new query object on each call is what lets the reference check in the callback tell
        // searches apart.
        mQuery = new PoiSearch.Query("", "", "");
        mQuery.setPageSize(30);
        mQuery.setPageNum(1);
        try {
            PoiSearch poiSearch = new PoiSearch(this, mQuery);
            poiSearch.setBound(new PoiSearch.SearchBound(point, 1000, true));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // For example, two quick taps start two searches. If the first reply arrives
                    // last, its query is no longer mQuery and it is ignored.
                    if (rCode == 1000 && result != null && result.getQuery() == mQuery) {
                        poiItemList.clear();
                        // A built first row for the exact point, labelled with location_text, lets
                        // the user send the tapped spot even when no listed place matches it.
                        poiItemList.add(new PoiItem("", point, getString(R.string.location_text), ""));
                        poiItemList.addAll(result.getPois());
                        mAdapter.notifyDataSetChanged();
                        // Scrolls back to the top so the new first row is visible after the list
                        // is replaced.
                        binding.recyclerView.scrollToPosition(0);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops any pending location request before the map is torn down.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        binding.mapView.onDestroy();
        super.onDestroy();
    }
}
