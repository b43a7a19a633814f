package com.lorbedex.labourunion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.lorbedex.labourunion.activity.maintab.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Issue 14: the Me and discount tabs lay out their content on a 1080x1920 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TabScreensLayoutTest {

    private static MainActivity tab(String phone, int tab) {
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(tab, false);
        return main;
    }

    /** Visible, with height, and within the screen or inside a scroll view. */
    private static boolean shown(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        boolean scrolls = false;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            scrolls |= v instanceof ScrollView;
        }
        int screen = view.getRootView().getHeight();
        return view.getHeight() > 0 && (scrolls || at[1] >= 0 && at[1] + view.getHeight() <= screen);
    }

    @Test
    public void meTabShowsTheMemberItsRowsAndLogout() {
        MainActivity main = tab("13900014001", 3);
        Screens.waitUntil(() -> Screens.texts(main).contains("139-****-4001"));
        for (int id : new int[]{R.id.me_name, R.id.me_union, R.id.me_user_phone, R.id.me_change_phone,
                R.id.me_setting, R.id.me_my_order, R.id.me_labour, R.id.me_labour_money, R.id.me_clean_cache,
                R.id.me_wallet, R.id.ys, R.id.me_logout}) {
            assertTrue(main.getResources().getResourceEntryName(id), shown(main.findViewById(id)));
        }
        List<String> texts = Screens.texts(main.findViewById(R.id.me_logout).getRootView());
        assertTrue(texts.containsAll(List.of("会员4001", "暂未加入工会", "更换手机号", "设置", "我的订单", "我的工会",
                "0个工币", "隐私政策", "退出登录")));
        // degree 1 hides the examine container, and with it the row it holds
        assertFalse(shown(main.findViewById(R.id.me_examine)));
        assertFalse(texts.contains("入会申请审核"));
    }

    @Test
    public void discountTabShowsItsShopList() {
        MainActivity main = tab("13900014002", 2);
        ListView shops = main.findViewById(R.id.new_discount_lv);
        Screens.waitUntil(() -> shops.getChildCount() > 1);
        assertTrue(shown(shops));
        assertTrue(shown(shops.getChildAt(1)));
        assertTrue(Screens.texts(shops).containsAll(List.of("搜索商家", "延吉烤肉城", "已售312")));
    }
}
