/*
 * Shows the place from a location message on a map. The camera centres on its coordinates at zoom
 * 17 with a marker, and the name and address appear below. The static starter copies the fields
 * out of the message into intent extras, and initView reads them back. The map view receives the
 * activity's lifecycle calls.
 */
package com.ja.openchat.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityShowLocationBinding;
import com.zy.openchat.core.model.location.MsgLocationInfo;
import com.zy.openchat.core.model.message.MessageInfo;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 位置消息的地图查看：地图定位到消息里的经纬度并打上标记，下方显示地点名和地址
 */
public class ShowLocationActivity extends BaseActivity<ActivityShowLocationBinding, BaseViewModel> {

    public static void startActivity(Context context, MessageInfo message) {
        // Messages without location content open nothing.
        if (message == null || message.content == null || message.content.location == null) {
            return;
        }
        MsgLocationInfo location = message.content.location;
        Intent intent = new Intent(context, ShowLocationActivity.class);
        intent.putExtra("latitude", location.latitude);
        intent.putExtra("longitude", location.longitude);
        intent.putExtra("title", location.title);
        intent.putExtra("address", location.formatAddress);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_show_location;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.tvBarTitle.setText(getString(R.string.location_text));
        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called with null before getMap, so no saved map state is restored. onResume, onPause,
        // onSaveInstanceState and onDestroy below pass on the rest.
        binding.mapView.onCreate(null);

        // Missing extras default to 0, which puts the camera at latitude 0, longitude 0.
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        String title = getIntent().getStringExtra("title");
        String address = getIntent().getStringExtra("address");
        if (TextUtils.isEmpty(address)) {
            // Without an address, the raw coordinates are shown with six decimals. For example,
            // 31.5 and 120.25 give "31.500000, 120.250000".
            address = String.format("%f, %f", latitude, longitude);
        }
        binding.locationTitle.setText(title);
        // The name row is hidden when the message has no title, leaving only the address.
        binding.locationTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.locationContent.setText(address);

        LatLng latLng = new LatLng(latitude, longitude);
        AMap aMap = binding.mapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        // The title and address are also set on the marker itself.
        aMap.addMarker(new MarkerOptions().position(latLng).title(title).snippet(address));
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
        binding.mapView.onDestroy();
        super.onDestroy();
    }
}
