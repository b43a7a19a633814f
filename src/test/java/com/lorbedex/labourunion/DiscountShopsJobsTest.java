/*
 * Robolectric tests that walk the discount tab's merchant and hotel flows. fromMenu signs in,
 * builds MainActivity, finds a menu entry by its text and follows the screen it starts; the tests
 * then read rows through list adapters, drive the nearby merchant's cart and check the totals and
 * extras of the pay intents. The evaluation fragment is hosted in a bare FragmentActivity.
 * Pull-to-refresh lists are read through getRefreshableView, where shop positions start at 2. page
 * switches a ViewPager and returns the fragment view at a position.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.activity.discounttab.FoodGoodsDetailsActivity;
import com.lorbedex.labourunion.activity.discounttab.HotelDetailsListActivity;
import com.lorbedex.labourunion.activity.discounttab.HotelGoodsDetailsActivity;
import com.lorbedex.labourunion.activity.discounttab.HotelListActivity;
import com.lorbedex.labourunion.activity.discounttab.HotelPaySubmitActivity;
import com.lorbedex.labourunion.activity.discounttab.NearbyMerchantsActivity;
import com.lorbedex.labourunion.activity.discounttab.NearbyMerchantsDetailNewActivity;
import com.lorbedex.labourunion.activity.discounttab.PaySubmitActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.fragment.FoodEvaluateDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Nearby merchants and hotels, reached from the discount tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class DiscountShopsJobsTest {

    /** Taps the discount home's menu entry of that name (DiscountSectionAdapter) and opens what it starts. */
    private static <T extends Activity> T fromMenu(String phone, String entry, Class<T> expected) {
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView home = main.findViewById(R.id.new_discount_lv);
        // Waits until the home list has at least its first row before reading the menu from it.
        Screens.waitUntil(() -> home.getAdapter() != null && home.getAdapter().getCount() > 0);
        // The menu RecyclerView lives in the row the adapter builds for position 0, made fresh
        // with getView rather than taken from the screen.
        RecyclerView menu = home.getAdapter().getView(0, null, home).findViewById(R.id.discount_section);
        // The unchecked cast lets holders be created and bound below without knowing their type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) menu.getAdapter();
        // Only the first six menu positions are tried; holders are created and bound by hand
        // because this row is not on screen for the recycler to fill.
        for (int p = 0; p < 6; p++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(menu, 0);
            adapter.bindViewHolder(holder, p);
            if (entry.equals(((TextView) holder.itemView.findViewById(R.id.discount_section_item_name)).getText().toString())) {
                // the screens the sign-in and the union tab opened are passed over
                shadowOf(main).clearNextStartedActivities();
                // The click goes to the entry's icon, not its name.
                holder.itemView.findViewById(R.id.discount_section_item_icon).performClick();
                return Screens.follow(main, expected);
            }
        }
        // Reached when none of the six names equals entry.
        throw new AssertionError("no menu entry " + entry);
    }

    private static List<String> row(ListView list, int position) {
        return Screens.texts(list.getAdapter().getView(position, null, list));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Merchants list, a shop's menu and cart (running total, pay refused while empty), a dish, evaluations. */
    @Test
    public void nearbyMerchantsMenuCartAndPay() {
        NearbyMerchantsActivity list = fromMenu("13900007101", "美食", NearbyMerchantsActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.nearby_list)).getRefreshableView();
        // Six adapter rows are awaited, and the wait also needs nearby_merchant_txt_04 to have
        // text.
        Screens.waitUntil(() -> rows.getAdapter().getCount() == 6 && !text(list, R.id.nearby_merchant_txt_04).isEmpty());
        assertEquals("[延吉烤肉城, 已售312, 2.0km, 评分]", row(rows, 2).toString());
        assertEquals("[河南街饺子馆, 已售406, 1.2km, 评分]", row(rows, 4).toString());
        // a row reused for another shop shows that shop's stars alone, after its label: five of five lit
        ViewGroup stars = rows.getAdapter().getView(4, rows.getAdapter().getView(2, null, rows), rows).findViewById(R.id.iv_star);
        // Index 0 is skipped by the loop below; each of the other five must come from
        // nearby_business_star.
        assertEquals(6, stars.getChildCount());
        for (int i = 1; i < stars.getChildCount(); i++) {
            assertEquals(R.mipmap.nearby_business_star, shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("海兰江酒楼", text(list, R.id.nearby_merchant_txt_02));
        // The Tumen shop must not appear anywhere on this screen.
        assertFalse(Screens.texts(list).contains("图们江冷面"));
        // as the pull-to-refresh list counts them: its loading row, the header, then the first shop
        rows.performItemClick(null, 2, 0);
        NearbyMerchantsDetailNewActivity shop = Screens.follow(list, NearbyMerchantsDetailNewActivity.class);
        Screens.waitUntil(() -> Screens.texts(shop).contains("延吉烤肉城"));
        List<String> shown = Screens.texts(shop);
        assertTrue(shown.toString(), shown.containsAll(List.of("已售312", "延吉市光明街18号", "2.0km", "评 价（1）", "￥0.00")));

        // nothing chosen: pay is refused
        while (shadowOf(shop).getNextStartedActivity() != null) {
            // screens the sign-in and main screen started
        }
        // The loop above empties the queue of started screens, so assertNull below sees only what
        // this pay tap started; with an empty cart it must start nothing.
        shop.findViewById(R.id.nearby_merchants_menu_sure_pay).performClick();
        assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("请选择所需消费的商品！"));
        assertNull(shadowOf(shop).getNextStartedActivity());
        shop.findViewById(R.id.nearby_merchants_my_shopping_cart_iv).performClick();
        // The cart icon with nothing chosen shows a toast and leaves the popup closed.
        assertEquals("请选购商品", ShadowToast.getTextOfLatestToast());
        assertFalse(shop.popupWindow.isShowing());

        ListView dishes = shop.findViewById(R.id.nearby_merchants_goods_category_details_mlv);
        // Rows are taken from the adapter and clicked directly; their add and delete buttons
        // change the shop's total.
        View steak = dishes.getAdapter().getView(0, null, dishes);
        View rice = dishes.getAdapter().getView(1, null, dishes);
        assertEquals("[牛排套餐, 已售 61, ¥88, 原价108]", Screens.texts(steak).toString());
        assertEquals("[石锅拌饭, 已售 140, ¥22.5]", Screens.texts(rice).toString());
        steak.findViewById(R.id.menuclass_detail_add).performClick();
        steak.findViewById(R.id.menuclass_detail_add).performClick();
        rice.findViewById(R.id.menuclass_detail_add).performClick();
        // 88 times 2 plus 22.5 gives 198.50.
        assertEquals("￥198.50", text(shop, R.id.nearby_merchants_menu_detail_all_price));
        assertEquals("2", ((TextView) steak.findViewById(R.id.menuclass_detail_goodsnum)).getText().toString());
        rice.findViewById(R.id.menuclass_detail_del).performClick();
        // Removing the rice leaves 176.00, which is 88 times 2, and its delete button goes back to
        // GONE at count zero.
        assertEquals("￥176.00", text(shop, R.id.nearby_merchants_menu_detail_all_price));
        assertEquals(View.GONE, rice.findViewById(R.id.menuclass_detail_del).getVisibility());

        // the cart popup lists the chosen dish and adds to the same total
        shop.findViewById(R.id.nearby_merchants_my_shopping_cart_iv).performClick();
        assertTrue(shop.popupWindow.isShowing());
        ListView cart = shop.popupWindow.getContentView().findViewById(R.id.my_shopping_cart_lv);
        // The cart holds one line, the steak, since the rice count went back to zero.
        Screens.waitUntil(() -> cart.getAdapter().getCount() == 1);
        View cartRow = cart.getAdapter().getView(0, null, cart);
        assertEquals("[牛排套餐, 88.00, 2]", Screens.texts(cartRow).toString());
        cartRow.findViewById(R.id.goods_category_add).performClick();
        // Adding from the cart row raises the steak to 3, and 3 times 88 is 264.00; only the end
        // of the text is matched, so the sign before it is not checked.
        assertTrue(text(shop, R.id.nearby_merchants_menu_detail_all_price).endsWith("264.00"));
        shop.popupWindow.dismiss();

        shop.findViewById(R.id.nearby_merchants_menu_sure_pay).performClick();
        // The pay intent carries the shop id as the string 701, the total as a double and the
        // choices as JSON.
        Intent pay = shadowOf(shop).getNextStartedActivity();
        assertEquals(PaySubmitActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("701", pay.getStringExtra("shopId"));
        assertEquals("延吉烤肉城", pay.getStringExtra("shopName"));
        assertEquals(264.0, pay.getDoubleExtra("allPrice", 0), 0.001);
        // The JSON must hold id 7011 with count 3 and must not mention 7012.
        assertTrue(pay.getStringExtra("chooseJson").contains("\"id\":7011") && pay.getStringExtra("chooseJson").contains("\"count\":3"));
        assertFalse(pay.getStringExtra("chooseJson").contains("7012"));
        assertTrue(pay.getBooleanExtra("suppicbc", false));
        assertEquals(0.9, pay.getDoubleExtra("rate", 0), 0.001);

        // the evaluation tab, a dish's own page, and the evaluations fragment
        shop.findViewById(R.id.nearby_merchants_comment_ll).performClick();
        ListView comments = shop.findViewById(R.id.nearby_merchants_goods_comment_mlv);
        assertEquals("[会员8001, 2024-05-01, 肉很新鲜, 评分]", row(comments, 0).toString());
        assertTrue(comments.isShown());
        // After switching tabs the dishes list is hidden and the checkout label is gone from the
        // screen.
        assertFalse(dishes.isShown() || Screens.texts(shop).contains("去结算"));
        // The hidden dishes list still takes an item click, which opens that dish's own page.
        dishes.performItemClick(null, 0, 0);
        FoodGoodsDetailsActivity dish = Screens.follow(shop, FoodGoodsDetailsActivity.class);
        Screens.waitUntil(() -> Screens.texts(dish).contains("双人份牛排加冷面"));
        assertEquals("牛排套餐", text(dish, R.id.title_center_text));

        // A plain FragmentActivity hosts the fragment, so it is tested apart from the shop screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoodEvaluateDetailsFragment evaluations = FoodEvaluateDetailsFragment.getInstance("评价", 701);
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, evaluations).commitNow();
        ListView evalList = evaluations.getView().findViewById(R.id.evaluate_list);
        // Shop 701 must give the same evaluation row the shop's own tab showed.
        Screens.waitUntil(() -> evalList.getAdapter().getCount() == 1);
        assertEquals("[会员8001, 2024-05-01, 肉很新鲜, 评分]", row(evalList, 0).toString());
    }

    /** Hotel list, a hotel's rooms and evaluations, a room's page and its pay screen's extras. */
    @Test
    public void hotelsRoomsEvaluationsAndPay() {
        HotelListActivity list = fromMenu("13900007102", "酒店", HotelListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.hotel_list)).getRefreshableView();
        // Three adapter rows: two leading rows and the single hotel at position 2.
        Screens.waitUntil(() -> rows.getAdapter().getCount() == 3);
        assertEquals("[布尔哈通酒店, 已售88, 1.5km]", row(rows, 2).toString());
        rows.performItemClick(null, 2, 0);
        HotelDetailsListActivity hotel = Screens.follow(list, HotelDetailsListActivity.class);
        Screens.waitUntil(() -> Screens.texts(hotel).contains("布尔哈通酒店"));
        assertTrue(Screens.texts(hotel).containsAll(List.of("已售88", "延吉市人民路5号", "1.5km")));
        hotel.findViewById(R.id.top_hotel_phone).performClick();
        // The phone tap opens a dialog asking whether to call the hotel's number.
        assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("呼叫0433-2822222？"));

        ViewPager pages = hotel.findViewById(R.id.viewpage);
        // Page 1 is the evaluation tab; its title carries the count of one.
        assertEquals("评价(1)", pages.getAdapter().getPageTitle(1).toString());
        View reviews = page(pages, 1);
        ListView reviewList = reviews.findViewById(R.id.hotel_evaluate_list);
        Screens.waitUntil(() -> reviewList.getAdapter().getCount() == 1);
        assertEquals("[会员8002, 2024-05-02, 房间干净]", row(reviewList, 0).toString());
        // Page 0 is read after page 1; page switches back to it before returning its view.
        ListView rooms = page(pages, 0).findViewById(R.id.hotel_detail_list);
        Screens.waitUntil(() -> rooms.getAdapter().getCount() == 1);
        assertEquals("[标准间, ¥218]", row(rooms, 0).toString());

        rooms.performItemClick(null, 0, 0);
        HotelGoodsDetailsActivity room = Screens.follow(hotel, HotelGoodsDetailsActivity.class);
        // The room's description is loaded, so the checks wait for it; the price reads ¥218.0 here
        // but ¥218 in the room list.
        Screens.waitUntil(() -> Screens.texts(room).contains("含双早，可免费停车"));
        assertTrue(Screens.texts(room).containsAll(List.of("标准间", "¥218.0")));
        room.findViewById(R.id.hotel_sure_pay).performClick();
        // The extras mix types: shopid is an int, productid a string, totalprice and wcoin
        // doubles; a getter of the wrong type would return its default.
        Intent pay = shadowOf(room).getNextStartedActivity();
        assertEquals(HotelPaySubmitActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(218.0, pay.getDoubleExtra("totalprice", 0), 0.001);
        assertEquals("标准间", pay.getStringExtra("roomname"));
        assertEquals("7111", pay.getStringExtra("productid"));
        assertEquals(711, pay.getIntExtra("shopid", 0));
        assertTrue(pay.getBooleanExtra("suppicbc", false));
        assertEquals(5.0, pay.getDoubleExtra("wcoin", 0), 0.001);
    }

    /** Errors: a hotel the server does not hold shows no tabs and no phone; a merchant without evaluations says so. */
    @Test
    public void unknownHotelAndShopWithoutEvaluations() {
        Screens.server();
        HotelDetailsListActivity hotel = Robolectric.buildActivity(HotelDetailsListActivity.class,
                new Intent().putExtra("shopid", 799)).setup().get();
        // its loading dialog closes when the answer (code 5) comes
        Screens.waitUntil(() -> !Screens.latestDialog().isShowing());
        // No adapter is set on the pager for a hotel the server does not hold, so no tabs exist.
        assertNull(((ViewPager) hotel.findViewById(R.id.viewpage)).getAdapter());
        hotel.findViewById(R.id.top_hotel_phone).performClick();
        assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("暂无商家电话信息!"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoodEvaluateDetailsFragment none = FoodEvaluateDetailsFragment.getInstance("评价", 731);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, none).commitNow();
        View noMessage = none.getView().findViewById(R.id.rl_evaluate_nomessage);
        // The list turning GONE marks that the answer came; only then is the no-message view
        // checked.
        Screens.waitUntil(() -> none.getView().findViewById(R.id.evaluate_list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noMessage.getVisibility());
    }

    /** A listed shop without pictures or evaluations opens its own detail; so does its dish without pictures. */
    @Test
    public void listedShopWithoutPicturesOrEvaluations() {
        NearbyMerchantsActivity list = fromMenu("13900007104", "美食", NearbyMerchantsActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.nearby_list)).getRefreshableView();
        Screens.waitUntil(() -> rows.getAdapter().getCount() == 6);
        // Adapter position 4 is the dumpling shop, as the first test's row check shows.
        rows.performItemClick(null, 4, 0);
        NearbyMerchantsDetailNewActivity shop = Screens.follow(list, NearbyMerchantsDetailNewActivity.class);
        Screens.waitUntil(() -> Screens.texts(shop).contains("延吉市河南街20号"));
        assertTrue(Screens.texts(shop).containsAll(List.of("河南街饺子馆", "已售406", "评 价")));
        // The no-comment block is visible for a shop without evaluations.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.nearby_merchants_is_have_comment_ll).getVisibility());
        ListView dishes = shop.findViewById(R.id.nearby_merchants_goods_category_details_mlv);
        dishes.performItemClick(null, 0, 0);
        FoodGoodsDetailsActivity dish = Screens.follow(shop, FoodGoodsDetailsActivity.class);
        Screens.waitUntil(() -> Screens.texts(dish).contains("一份二十个"));
        // Checked only after the dish's description has loaded.
        assertEquals(View.VISIBLE, dish.findViewById(R.id.rl_nomessage).getVisibility());
    }

    private static View page(ViewPager pages, int i) {
        // false switches without smooth scrolling, so no animation has to finish.
        pages.setCurrentItem(i, false);
        // A waitUntil whose condition holds at once runs between the switch and reading the page.
        Screens.waitUntil(() -> true);
        // instantiateItem is cast to Fragment, so the pager's adapter must supply fragments; the
        // returned view is that fragment's, and is null until it has created one.
        return ((Fragment) pages.getAdapter().instantiateItem(pages, i)).getView();
    }
}
