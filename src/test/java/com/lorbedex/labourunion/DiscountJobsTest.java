package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorbedex.labourunion.activity.discounttab.CitySwitchActivity;
import com.lorbedex.labourunion.activity.discounttab.DisCountSearchActivity;
import com.lorbedex.labourunion.activity.discounttab.HotelDetailsListActivity;
import com.lorbedex.labourunion.activity.discounttab.NearbyMerchantsDetailNewActivity;
import com.lorbedex.labourunion.activity.discounttab.NotOpenActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.fragment.DiscountFragment;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 25-31: the discount tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DiscountJobsTest {

    private static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication());
    }

    private static boolean shows(Activity a, String text) {
        return Screens.texts(a).contains(text);
    }

    /** Job 25: the city chosen in CitySwitchActivity reaches the discount home's query. */
    @Test
    public void discountHomeShowsTheChosenCitysShops() {
        Screens.signIn("13900007001");
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity cities = Robolectric.buildActivity(CitySwitchActivity.class).setup().get();
        ListView list = cities.findViewById(R.id.city_switch_lv);
        Screens.waitUntil(() -> list.getAdapter().getCount() >= 2);
        list.performItemClick(null, 1, 1);
        assertTrue(cities.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView home = main.findViewById(R.id.new_discount_lv);
        Screens.waitUntil(() -> home.getAdapter() != null && home.getAdapter().getCount() > 0);
        assertEquals(2, home.getAdapter().getCount());
        List<String> texts = Screens.texts(home.getAdapter().getView(1, null, home));
        assertEquals("[图们江冷面, 已售120, 5.6km]", texts.toString());
        assertEquals("图们市", ((android.widget.TextView) home.getAdapter().getView(0, null, home)
                .findViewById(R.id.discount_city_name)).getText().toString());
        assertFalse(texts.contains("延吉烤肉城"));
    }

    /** Job 26: search from the home's search entry; an empty query shows its MessageDialog. */
    @Test
    public void searchListsMatchingShopsAndAsksForAWord() {
        Screens.server();
        prefs().setString("citycode", "22240100");
        Activity search = Robolectric.buildActivity(DisCountSearchActivity.class,
                new Intent().putExtra("classId", "0")).setup().get();
        search.findViewById(R.id.tvSearch).performClick();
        assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("请输入商家或商品名称！"));
        ((EditText) search.findViewById(R.id.etSearch)).setText("酒店");
        search.findViewById(R.id.tvSearch).performClick();
        ListView results = search.findViewById(R.id.lvSeach);
        Screens.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertTrue(Screens.texts(results.getAdapter().getView(0, null, results)).contains("布尔哈通酒店"));
    }

    /** Job 26: a list's search finds only its own kind of shop (hotels from the hotel list), and opens it as one. */
    @Test
    public void searchFromAListKeepsToItsKind() {
        Screens.server();
        prefs().setString("citycode", "22240100");
        ListView dumplings = searchResults("1", "饺子");
        assertTrue(Screens.texts(dumplings.getAdapter().getView(0, null, dumplings)).contains("河南街饺子馆"));
        prefs().setString("citycode", "22240200");
        ListView hotels = searchResults("3", "图们");
        assertEquals(1, hotels.getAdapter().getCount());
        hotels.performItemClick(null, 0, 0);
        HotelDetailsListActivity hotel = Screens.follow((Activity) hotels.getContext(), HotelDetailsListActivity.class);
        Screens.waitUntil(() -> shows(hotel, "图们市口岸大街8号"));
        assertTrue(shows(hotel, "图们口岸宾馆"));
    }

    private static ListView searchResults(String classId, String word) {
        Activity search = Robolectric.buildActivity(DisCountSearchActivity.class,
                new Intent().putExtra("classId", classId)).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText(word);
        search.findViewById(R.id.tvSearch).performClick();
        ListView results = search.findViewById(R.id.lvSeach);
        Screens.waitUntil(() -> results.getAdapter() != null);
        return results;
    }
}
