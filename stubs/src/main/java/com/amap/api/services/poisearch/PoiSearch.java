// Stand-in for the AMap search SDK (its remote place search can't be had here): the answer is
// computed from the query: one place whose title is the keyword and whose city is the query's city,
// standing at DEFAULT_CENTRE (the app sets no search bound). It is posted on the main looper with
// code 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    // The fixed default centre of the answers: Tian'anmen Square, Beijing.
    public static final double[] DEFAULT_CENTRE = {39.908823, 116.397470};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> pois = new ArrayList<>();
        pois.add(new PoiItem(query.query, query.city, new LatLonPoint(DEFAULT_CENTRE[0], DEFAULT_CENTRE[1])));
        handler.post(() -> listener.onPoiSearched(new PoiResult(query, pois), 1000));
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        /**
         * Category, page size, page number and city limit are kept but never read, so the answer
         * is always one place. The real search uses them to filter and page its results.
         */
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
