// Stand-in for the AMap search SDK (com.amap.api.services): only the members that OpenChat calls. Searches the
// places in Places by keyword (in name or address), city and distance, page by page.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    private static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to look for: a keyword, a category (places here carry none) and a city ("" for everywhere). */
    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1 (0 is taken as 1). */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** Only places within radius metres of center; nearest first if isDistanceSort. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context goes unused here, since places come from Places; AMap's search needs it to reach
     * its web service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        handler.post(() -> {
            PoiResult result = search();
            if (listener != null) {
                // The code is always 1000 here, even for an empty result; AMap's search reports
                // other codes when a request fails.
                listener.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    private PoiResult search() {
        String keyword = query.keyword == null ? "" : query.keyword.toLowerCase(Locale.ROOT);
        List<PoiItem> found = new ArrayList<>();
        // The query's category is never matched here, so a category alone narrows nothing; AMap's
        // search filters places by it as a place type.
        for (PoiItem place : Places.all()) {
            boolean keywordMatches = keyword.isEmpty()
                    || (place.getTitle() != null && place.getTitle().toLowerCase(Locale.ROOT).contains(keyword))
                    || (place.getSnippet() != null && place.getSnippet().toLowerCase(Locale.ROOT).contains(keyword));
            boolean cityMatches = query.city == null || query.city.isEmpty() || query.city.equals(place.getCityName());
            if (keywordMatches && cityMatches) {
                found.add(place);
            }
        }
        if (bound != null) {
            found = Places.near(found, bound.center, bound.radius, bound.isDistanceSort);
        }
        int pageSize = Math.max(1, query.pageSize);
        int from = (Math.max(1, query.pageNum) - 1) * pageSize;
        List<PoiItem> page = from >= found.size() ? new ArrayList<>()
                : new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize)));
        return new PoiResult(query, page, (found.size() + pageSize - 1) / pageSize);
    }
}
