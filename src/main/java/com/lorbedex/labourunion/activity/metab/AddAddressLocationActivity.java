/*
 * Lists places from the map SDK's PoiSearch so the user can pick an address. Every query goes
 * through search. search gives the query a new searchSerial, then either bounds it to a radius
 * around the stored coordinates (empty keyword) or searches the keyword in the stored city code.
 * Results arrive asynchronously through SerialListener, which passes them to onSearched only if no
 * newer search has started. showResult then fills the adapter and switches between the list and
 * the no-result text. The page opens with the nearby list, and each text change, search-button tap
 * or keyboard search action starts a new query.
 */
package com.lorbedex.labourunion.activity.metab;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.MyNearbyAddressAdapter;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the place for a new delivery address. Places near the stored location are listed first;
 * typing in the search box searches places by keyword in the stored city. Tapping a place returns
 * it to AddAddressActivity as the PoiItem extra "data".
 */
public class AddAddressLocationActivity extends BaseActivity {

    /**
     * The rCode that onSearched treats as a successful search; any other code shows an empty
     * result.
     */
    private static final int SEARCH_OK = 1000;
    /**
     * Only the first page of up to 30 places is requested; no further pages are loaded.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Radius of the bound placed around the stored coordinates when the keyword is empty.
     */
    private static final int NEARBY_RADIUS = 1000;

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private EditText searchEt;
    private TextView searchBtn;
    private ListView addressLv;
    private TextView noResultTv;
    private MyNearbyAddressAdapter adapter;

    /**
     * Each search gets a new number; results of an older search that arrive late are dropped.
     */
    private int searchSerial = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_address_location);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        searchEt = (EditText) findViewById(R.id.address_search_et);
        searchBtn = (TextView) findViewById(R.id.address_search_btn);
        addressLv = (ListView) findViewById(R.id.address_location_lv);
        noResultTv = (TextView) findViewById(R.id.address_no_result_tv);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("选择地址");
    }

    @Override
    public void initData() {
        adapter = new MyNearbyAddressAdapter(this);
        addressLv.setAdapter(adapter);
        // The first search uses an empty keyword, so the page opens with places around the stored
        // location.
        search("");
    }

    @Override
    public void initEvent() {
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the keyboard's search action repeat the current keyword as a
                // fresh search. This drops any older result still pending.
                search(searchEt.getText().toString().trim());
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a search, so fast typing starts many, and only the last one's
                // result is shown. Clearing the box goes back to the nearby list.
                search(s.toString().trim());
            }
        });
        addressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem item = adapter.getItem(position);
                // AddAddressActivity reads the title, the coordinates and the ad code of this item.
                Intent intent = new Intent();
                intent.putExtra("data", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * An empty keyword lists places around the stored coordinates; otherwise the keyword is
     * searched in the stored city.
     */
    private void search(String keyword) {
        // The serial rises even when this call ends early or throws, so any result still pending
        // from an earlier search is dropped.
        searchSerial++;
        // The stored city code is set on the query in both modes.
        String city = SharedPreferencesUtil.getinstance(this).getString("citycode");
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(0);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            if (keyword.equals("")) {
                LatLonPoint point = getStoredPoint();
                if (point == null) {
                    // Without a stored location there is nothing to list until the user types.
                    showResult(new ArrayList<PoiItem>());
                    return;
                }
                poiSearch.setBound(new PoiSearch.SearchBound(point, NEARBY_RADIUS));
            }
            // The listener keeps this call's serial, which lets it tell later whether its search
            // is still the newest one.
            poiSearch.setOnPoiSearchListener(new SerialListener(searchSerial));
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to build or start the search only shows a toast. The list keeps whatever
            // it showed before.
            Toast.makeText(this, "地址搜索失败", Toast.LENGTH_SHORT).show();
        }
    }

    private LatLonPoint getStoredPoint() {
        // Latitude and longitude are stored as strings under "lat" and "long". A missing key reads
        // as the given "" default.
        String lat = SharedPreferencesUtil.getinstance(this).getString("lat", "");
        String lng = SharedPreferencesUtil.getinstance(this).getString("long", "");
        if (lat.equals("") || lng.equals("")) {
            return null;
        }
        // A value that does not parse as a number, e.g. "abc", also gives null, so the nearby list
        // is empty.
        try {
            return new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void showResult(List<PoiItem> items) {
        // The adapter's rows are replaced first. An empty list then hides the ListView and shows
        // the no-result text.
        adapter.setData(items);
        if (items.size() == 0) {
            noResultTv.setVisibility(View.VISIBLE);
            addressLv.setVisibility(View.GONE);
        } else {
            noResultTv.setVisibility(View.GONE);
            addressLv.setVisibility(View.VISIBLE);
        }
    }

    private void onSearched(PoiResult poiResult, int rCode) {
        // A non-success code, a null result or a null place list all show the no-result text
        // instead of keeping older rows. The places are copied into a new list before they reach
        // the adapter.
        if (rCode == SEARCH_OK && poiResult != null && poiResult.getPois() != null) {
            showResult(new ArrayList<PoiItem>(poiResult.getPois()));
        } else {
            showResult(new ArrayList<PoiItem>());
        }
    }

    /**
     * Hands a result to the activity only while its search is still the latest one.
     */
    private class SerialListener implements PoiSearch.OnPoiSearchListener {
        private final int serial;

        SerialListener(int serial) {
            this.serial = serial;
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            // isFinishing keeps a late result from updating the views of a page that is closing.
            if (serial == searchSerial && !isFinishing()) {
                onSearched(poiResult, rCode);
            }
        }

        /**
         * Single-item lookups are never started here, so this callback stays empty.
         */
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        }
    }
}
