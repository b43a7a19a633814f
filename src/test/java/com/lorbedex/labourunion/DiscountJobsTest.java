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

/** The discount tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DiscountJobsTest {

    private static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication());
    }

    private static boolean shows(Activity a, String text) {
        return Screens.texts(a).contains(text);
    }

    /**
     * The discount home asks for the location fix's shops and, once a city is picked from
     * its header, for that city's: distances are from the fix (Tumen here), not the seeded Yanji.
     */
    @Test
    public void discountHomeFollowsTheLocationFixAndTheChosenCity() {
        Screens.signIn("13900007001");
        System.setProperty("amap.latitude", "42.9660");
        System.setProperty("amap.longitude", "129.8420");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView home = main.findViewById(R.id.new_discount_lv);
            // the list asked with the seeded position, then again with the fix
            Screens.waitUntil(() -> "42.966".equals(prefs().getString("lat")) && rows(home).contains("延吉烤肉城"));
            Screens.waitForCalls();
            main.findViewById(R.id.discount_city_container).performClick();
            Activity cities = Screens.follow(main, CitySwitchActivity.class);
            ListView list = cities.findViewById(R.id.city_switch_lv);
            Screens.waitUntil(() -> list.getAdapter().getCount() >= 2);
            list.performItemClick(null, 1, 1);
            assertTrue(cities.isFinishing());
            // The picker closes with no result set: the fragment's request 11 comes back cancelled.
            shadowOf(main).receiveResult(new Intent(main, CitySwitchActivity.class), Activity.RESULT_CANCELED, null);
            Screens.waitUntil(() -> rows(home).contains("图们江冷面"));
            List<String> texts = rows(home);
            assertEquals("one header and the one shop", 2, home.getAdapter().getCount());
            assertEquals("Tumen's banners alone", "1", ((android.widget.TextView) main.findViewById(R.id.discount_recommend_size)).getText().toString());
            assertTrue(texts.toString(), texts.contains("0.2km"));
            assertFalse(texts.contains("延吉烤肉城"));
        } finally {
            System.clearProperty("amap.latitude");
            System.clearProperty("amap.longitude");
        }
    }

    /** The texts of every row the list's adapter holds, its header first. */
    private static List<String> rows(ListView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.addAll(Screens.texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** Search from the home's search entry; an empty query shows its MessageDialog. */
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

    /** A list's search finds only its own kind of shop (hotels from the hotel list), and opens it as one. */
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

    /** A search opened with no kind finds every kind and opens each result as its own kind. */
    @Test
    public void searchWithoutAKindOpensEachResultAsItsKind() {
        Screens.server();
        prefs().setString("citycode", "22240100");
        ListView results = searchResults(null, "酒店");
        Screens.waitUntil(() -> results.getAdapter().getCount() == 1);
        results.performItemClick(null, 0, 0);
        HotelDetailsListActivity hotel = Screens.follow((Activity) results.getContext(), HotelDetailsListActivity.class);
        Screens.waitUntil(() -> shows(hotel, "布尔哈通酒店"));
    }

    /** The older discount page, which no tab shows: a recommended web item opens its own page. */
    @Test
    public void olderDiscountPageOpensARecommendedWebItemsOwnPage() {
        Screens.signIn("13900007006");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscountFragment()).commitNow();
        ListView picks = host.findViewById(R.id.discount_youxuan_listView);
        Screens.waitUntil(() -> rows(picks).contains("会员优惠专区"));
        picks.performItemClick(null, 1, 1);
        Activity page = Screens.follow(host, com.lorbedex.labourunion.activity.labouruniontab.IntroductionActivity.class);
        assertEquals("https://shop.example/member-offers.html", page.getIntent().getStringExtra("weburl"));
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
