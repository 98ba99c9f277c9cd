// Stand-in for the AMap search SDK (com.amap.api.services): only the members that OpenChat calls. Finds the
// address of a point with Android's Geocoder (or, when it knows none, from the nearest place in Places) and
// the places around it from Places.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    private static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // Reports code 1000 even when the Geocoder throws or finds nothing and no place lies near;
        // AMap's own search reports other codes when a lookup fails.
        handler.post(() -> {
            List<PoiItem> pois = Places.near(Places.all(), query.point, query.radius, true);
            RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(formatAddress(query, pois), pois));
            if (listener != null) {
                listener.onRegeocodeSearched(result, CODE_SUCCESS);
            }
        });
    }

    private String formatAddress(RegeocodeQuery query, List<PoiItem> pois) {
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(
                        query.point.getLatitude(), query.point.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        text.append(address.getAddressLine(i));
                    }
                    return text.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pois.isEmpty()) {
            return "";
        }
        PoiItem nearest = pois.get(0);
        return nearest.getProvinceName() + nearest.getCityName() + nearest.getAdName() + nearest.getSnippet();
    }
}
