// Stand-in for the AMap search SDK (com.amap.api.services): only the members that OpenChat calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final String formatAddress;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    /** The places around the point, nearest first. */
    public List<PoiItem> getPois() {
        return pois;
    }
}
