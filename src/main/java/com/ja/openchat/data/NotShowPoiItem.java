/*
 * Supplies a PoiItem that carries no real place data: its three text arguments are blank and its
 * coordinate is (0, 0).
 */
package com.ja.openchat.data;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * description ：地址信息实体类
 */
public class NotShowPoiItem extends PoiItem {
    public NotShowPoiItem() {
        super("", new LatLonPoint(0,0), "", "");
    }
}
