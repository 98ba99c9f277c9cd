// Stand-in for the AMap search SDK (com.amap.api.services): only the members that OpenChat calls.
package com.amap.api.services.geocoder;

/** The answer to an address-to-position search (which OpenChat does not make). */
public class GeocodeResult {
}
