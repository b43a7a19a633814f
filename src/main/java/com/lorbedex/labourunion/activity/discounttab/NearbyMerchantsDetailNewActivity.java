/*
 * Shows one merchant's page: a header with image banner, name, sales count, address, distance and
 * phone; a menu browsed by category; a reviews tab; and a shopping cart. The merchant id arrives
 * as the "shopid" intent extra, and a single asynchronous request fills the header, categories and
 * reviews. The lists product, products, evaluationBeanList and choose are created once and then
 * refilled in place, because each adapter holds the same list instance. The cart popup and the
 * checkout button both work from the shared choose list and the allPrice total, and checkout hands
 * both to PaySubmitActivity together with fee and user data from the response.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.EvaluateDetailsAdapter;
import com.lorbedex.labourunion.adapter.NearbyMerchantsGoodsCategoryAdapter;
import com.lorbedex.labourunion.adapter.NearbyMerchantsGoodsCategoryDetailsAdapter;
import com.lorbedex.labourunion.adapter.NearbyMerchantsMyShoppingCartAdapter;
import com.lorbedex.labourunion.bean.GoodsChooseBean;
import com.lorbedex.labourunion.bean.MenuAndEvaluateDeatilsBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.MyListView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The setup methods depend on each other's state: views from initView, the loading dialog and
 * shopId from initData, and the adapters from initEvent. Each one must therefore run after the one
 * it draws on.
 */
public class NearbyMerchantsDetailNewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private Banner topExhibitionImg;
    private TextView nearbyMerchantsNameTv;
    private TextView nearbyMerchantsNumTv;
    private ImageView nearbyMerchantsPhoneIv;
    private TextView addressTv;
    private TextView nearbyMerchantsDistanceTv;
    private LinearLayout nearbyMerchantsGoodsLl;
    private TextView nearbyMerchantsGoodsTv;
    private View nearbyMerchantsGoodsLineV;
    private LinearLayout nearbyMerchantsCommentLl;
    private TextView nearbyMerchantsCommentTv;
    private View nearbyMerchantsCommentLineV;
    private LinearLayout exhibitionLl;
    private MyListView categoryMlv;
    private MyListView categoryDetailsMlv;
    private LinearLayout commentLl;
    private MyListView commentMlv;
    private LinearLayout merchantsLlBottom;
    /**
     * Index of the selected category in product. It starts at 0 to match the first category, which
     * the response handler loads by default.
     */
    private int pos = 0;
    /**
     * Categories from the response, each holding its own item list. The category adapter reads
     * this instance, so it is refilled rather than replaced.
     */
    private List<MenuAndEvaluateDeatilsBean.ProductBean> product;
    /**
     * Items of the selected category only, shown by the details adapter. A category click copies
     * that category's items into it.
     */
    private List<MenuAndEvaluateDeatilsBean.ProductBean.ProductsBean> products;
    private NearbyMerchantsGoodsCategoryAdapter goodsCategoryAdapter;
    private NearbyMerchantsGoodsCategoryDetailsAdapter goodsCategoryDetailsAdapter;
    private EvaluateDetailsAdapter commentAdapter;
    /**
     * Reviews from the response, read by commentAdapter.
     */
    private List<MenuAndEvaluateDeatilsBean.EvaluationBean.EvaluationsBean> evaluationBeanList;
    private boolean isAppointment;
    /**
     * Public, so code outside this class can change the cart icon and total text. Inside this
     * class, only the clear-all action sets the icon, to the empty-cart image.
     */
    public ImageView myShoppingCartIv;
    public TextView menuDetailAllPrice;
    private Button menuSurePay;
    public PopupWindow popupWindow;
    private NearbyMerchantsMyShoppingCartAdapter cartAdapter;
    private ListView myShoppingCartLv;
    /**
     * Cart lines, shared by the details adapter and the cart adapter, and serialized to JSON at
     * checkout.
     */
    public List<GoodsChooseBean> choose ;
    private String shopName;
    private int shopId;
    /**
     * Cart total. It is shown with two decimals and checked against zero before checkout. In this
     * class it is only reset, to 0.0 by clear-all.
     */
    public Double allPrice = 0.0;
    /**
     * Meal fee from the shop section of the response, passed unchanged to the payment screen.
     */
    private double mealfee = 0;
    private LinearLayout haveCommentLl;
    private View coverV;
    private String phone;
    private String shopImage;
    private String lat;
    private String lng;
    /**
     * rate, wcoin and degree come from the response's user section and are only forwarded to the
     * payment screen.
     */
    private double rate;
    private double wcoin;
    private int degree;
    private LoadingDialog ld;
    private boolean suppicbc;

    @Override
    public void initView() {
        // Inflates the layout and looks up every view, then builds the cart popup before any
        // adapters exist.
        setContentView(R.layout.activity_nearby_merchants_detail_new);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        topExhibitionImg = findViewById(R.id.top_exhibition_img);
        nearbyMerchantsNameTv = findViewById(R.id.nearby_merchants_name_tv);
        nearbyMerchantsNumTv = findViewById(R.id.nearby_merchants_num_tv);
        nearbyMerchantsPhoneIv = findViewById(R.id.nearby_merchants_phone_iv);
        addressTv = findViewById(R.id.nearby_merchants_address_tv);
        nearbyMerchantsDistanceTv = findViewById(R.id.nearby_merchants_distance_tv);
        nearbyMerchantsGoodsLl = findViewById(R.id.nearby_merchants_goods_ll);
        nearbyMerchantsGoodsTv = findViewById(R.id.nearby_merchants_goods_tv);
        nearbyMerchantsGoodsLineV = findViewById(R.id.nearby_merchants_goods_line_v);
        nearbyMerchantsCommentLl = findViewById(R.id.nearby_merchants_comment_ll);
        nearbyMerchantsCommentTv = findViewById(R.id.nearby_merchants_comment_tv);
        nearbyMerchantsCommentLineV = findViewById(R.id.nearby_merchants_comment_line_v);
        exhibitionLl = findViewById(R.id.nearby_merchants_goods_exhibition_ll);
        categoryMlv = findViewById(R.id.nearby_merchants_goods_category_mlv);
        categoryDetailsMlv = findViewById(R.id.nearby_merchants_goods_category_details_mlv);
        commentLl = findViewById(R.id.nearby_merchants_goods_comment_ll);
        commentMlv = findViewById(R.id.nearby_merchants_goods_comment_mlv);
        merchantsLlBottom = findViewById(R.id.nearby_merchants_ll_bottom);
        myShoppingCartIv = findViewById(R.id.nearby_merchants_my_shopping_cart_iv);
        menuDetailAllPrice = findViewById(R.id.nearby_merchants_menu_detail_all_price);
        menuSurePay = findViewById(R.id.nearby_merchants_menu_sure_pay);
        haveCommentLl = findViewById(R.id.nearby_merchants_is_have_comment_ll);
        coverV = findViewById(R.id.nearby_mearby_cover_v);

        // Inflated with a null parent, so no layout params are taken from a container. The popup
        // sets its own width and height on the next line.
        View view = LayoutInflater.from(this).inflate(R.layout.my_shopping_cart_pop, null);
        // Full width and as tall as its content. Focusability is set to false here and switched to
        // true further down.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                , false);
        TextView onekeyDelTv = (TextView) view.findViewById(R.id.onekey_del);
        myShoppingCartLv = (ListView) view.findViewById(R.id.my_shopping_cart_lv);
        choose = new ArrayList<>();
        // This adapter instance is the one attached to the popup's list.
        cartAdapter = new NearbyMerchantsMyShoppingCartAdapter(this, choose);
        myShoppingCartLv.setAdapter(cartAdapter);
        // The popup needs a background drawable, together with setOutsideTouchable, for a tap
        // outside it to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Every dismissal hides the dim cover and redraws the menu items. Those rows are built
        // from the same choose list the popup may have changed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                coverV.setVisibility(View.GONE);
                goodsCategoryDetailsAdapter.notifyDataSetChanged();
            }
        });
        // Clear-all empties the cart and refreshes all three list adapters. It then resets the
        // total, hides the cover, shows the empty-cart icon and closes the popup.
        onekeyDelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose.clear();
                cartAdapter.notifyDataSetChanged();
                goodsCategoryAdapter.notifyDataSetChanged();
                goodsCategoryDetailsAdapter.notifyDataSetChanged();
                allPrice = 0.0;
                coverV.setVisibility(View.GONE);
                myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                // DecimalFormat "0.00" always prints two decimals, so 0.0 shows as ￥0.00 and 12.5
                // shows as ￥12.50.
                menuDetailAllPrice.setText("￥" + new DecimalFormat("0.00").format(allPrice));
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popmenu_animation);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("餐饮美食");
    }

    @Override
    public void initData() {
        // Opens on the menu tab: that tab is blue with a visible underline, the review tab is
        // gray, and only the menu and the bottom cart bar are shown.
        nearbyMerchantsGoodsTv.setTextColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.blue));
        nearbyMerchantsGoodsLineV.setBackgroundColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.blue));
        nearbyMerchantsCommentTv.setTextColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.text_gray));
        nearbyMerchantsCommentLineV.setBackgroundColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.text_gray));
        nearbyMerchantsGoodsLineV.setVisibility(View.VISIBLE);
        nearbyMerchantsCommentLineV.setVisibility(View.INVISIBLE);
        exhibitionLl.setVisibility(View.VISIBLE);
        merchantsLlBottom.setVisibility(View.VISIBLE);
        commentLl.setVisibility(View.GONE);
        menuDetailAllPrice.setText("￥" + new DecimalFormat("0.00").format(allPrice));
        ld = new LoadingDialog(this);
        // Falls back to 0 when the extra is absent. The value is sent as the shopid request
        // parameter.
        shopId = getIntent().getIntExtra("shopid", 0);
    }

    @Override
    public void initEvent() {
        nearbyMerchantsPhoneIv.setOnClickListener(this);
        nearbyMerchantsGoodsLl.setOnClickListener(this);
        nearbyMerchantsCommentLl.setOnClickListener(this);
        menuSurePay.setOnClickListener(this);
        myShoppingCartIv.setOnClickListener(this);

        // The lists are created before the adapters so that each adapter gets the instance the
        // rest of the class later clears and refills.
        product = new ArrayList<>();
        products = new ArrayList<>();
        evaluationBeanList = new ArrayList<>();
        goodsCategoryAdapter = new NearbyMerchantsGoodsCategoryAdapter(this, product);
        categoryMlv.setAdapter(goodsCategoryAdapter);
        // Receives choose as well as products, so item rows can reflect what is already in the
        // cart.
        goodsCategoryDetailsAdapter = new NearbyMerchantsGoodsCategoryDetailsAdapter(this, products, choose);
        categoryDetailsMlv.setAdapter(goodsCategoryDetailsAdapter);
        commentAdapter = new EvaluateDetailsAdapter(this, evaluationBeanList);
        commentMlv.setAdapter(commentAdapter);
        cartAdapter = new NearbyMerchantsMyShoppingCartAdapter(this, choose);

        categoryMlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the selected category does nothing. For example, with pos at 0, tapping
                // category 0 is ignored, while tapping category 2 sets pos to 2 and swaps in that
                // category's items.
                if (pos != i){
                    pos = i;
                    products.clear();
                    products.addAll(product.get(i).getProducts());
                    // The category adapter is told which row to highlight before both lists
                    // redraw.
                    goodsCategoryAdapter.setSelectedPosition(i);
                    goodsCategoryAdapter.notifyDataSetChanged();
                    goodsCategoryDetailsAdapter.notifyDataSetChanged();
                }
            }
        });
        categoryDetailsMlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item id is passed as a String under "id", not as an int.
                Intent intent = new Intent(NearbyMerchantsDetailNewActivity.this, FoodGoodsDetailsActivity.class);
                intent.putExtra("id", String.valueOf(products.get(i).getId()));
                startActivity(intent);
            }
        });
        // Needs ld and shopId, which initData sets, so initData must run before this method.
        getTopData();
    }

    @Override
    public void onClick(View view) {
        // Handles both tab switches, the phone icon, checkout and the cart icon. The two tab cases
        // are mirror images of each other in colors and visibility.
        switch (view.getId()) {
            case R.id.nearby_merchants_goods_ll:
                nearbyMerchantsGoodsTv.setTextColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.blue));
                nearbyMerchantsGoodsLineV.setBackgroundColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.blue));
                nearbyMerchantsCommentTv.setTextColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.text_gray));
                nearbyMerchantsCommentLineV.setBackgroundColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.text_gray));
                nearbyMerchantsGoodsLineV.setVisibility(View.VISIBLE);
                nearbyMerchantsCommentLineV.setVisibility(View.INVISIBLE);
                exhibitionLl.setVisibility(View.VISIBLE);
                merchantsLlBottom.setVisibility(View.VISIBLE);
                commentLl.setVisibility(View.GONE);
                break;
            case R.id.nearby_merchants_comment_ll:
                nearbyMerchantsGoodsTv.setTextColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.text_gray));
                nearbyMerchantsGoodsLineV.setBackgroundColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.text_gray));
                nearbyMerchantsCommentTv.setTextColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.blue));
                nearbyMerchantsCommentLineV.setBackgroundColor(ContextCompat.getColor(NearbyMerchantsDetailNewActivity.this, R.color.blue));
                nearbyMerchantsGoodsLineV.setVisibility(View.INVISIBLE);
                nearbyMerchantsCommentLineV.setVisibility(View.VISIBLE);
                exhibitionLl.setVisibility(View.GONE);
                // The bottom cart bar is hidden on the review tab, so checkout and the cart popup
                // anchor are reachable only from the menu tab.
                merchantsLlBottom.setVisibility(View.GONE);
                commentLl.setVisibility(View.VISIBLE);
                break;
            case R.id.nearby_merchants_phone_iv:
                // phone is null before the response arrives and "" when the response has no phone.
                // Both cases show a notice instead of the call prompt.
                if (phone == null || phone.isEmpty()) {
                    new MessageDialog(this, "暂无商家电话信息!", false).show();
                } else {
                    MessageDialog dialog = new MessageDialog(this, "呼叫" + phone + "？", true);
                    dialog.show();
                    dialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doEnsure() {
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // and only after the user confirms the dialog.
                            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone)));
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                }
                break;
            case R.id.nearby_merchants_menu_sure_pay:
                // allPrice is unboxed and compared with 0, so checkout is refused only when the
                // total is exactly zero.
                if (allPrice == 0) {
                    new MessageDialog(this, "请选择所需消费的商品！", false).show();
                } else {
                    Intent intent1 = new Intent();
                    // shopId is sent as a String, and allPrice, rate, wcoin and mealfee are sent
                    // as doubles.
                    intent1.putExtra("shopId", shopId + "");
                    intent1.putExtra("shopName", shopName);
                    intent1.putExtra("shopImage", shopImage);
                    // The cart goes over as Gson JSON of the choose list, not as an object.
                    intent1.putExtra("chooseJson", new Gson().toJson(choose));
                    intent1.putExtra("allPrice", allPrice);
                    intent1.putExtra("isappointment", isAppointment);
                    intent1.putExtra("suppicbc", suppicbc);
                    intent1.putExtra("degree", degree);
                    intent1.putExtra("rate", rate);
                    intent1.putExtra("wcoin", wcoin);
                    intent1.putExtra("mealfee", mealfee);
                    intent1.setClass(NearbyMerchantsDetailNewActivity.this, PaySubmitActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.nearby_merchants_my_shopping_cart_iv:
                cartAdapter.notifyDataSetChanged();
                // An empty cart gets a toast and never opens the popup.
                if (choose.size() > 0) {
                    // Cap the cart list height when it holds more than three items
                    if (choose.size() > 3) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myShoppingCartLv.getLayoutParams();
                        // Fixed height of 500 pixels. For example, 4 cart lines give a 500-pixel
                        // list that scrolls, while 2 lines get wrap-content height.
                        params.height = 500;
                        myShoppingCartLv.setLayoutParams(params);
                    } else {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myShoppingCartLv.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        myShoppingCartLv.setLayoutParams(params);
                    }
                    // The cart icon toggles the popup: it opens it with the dim cover, or closes
                    // it and hides the cover.
                    if(!popupWindow.isShowing()) {
                        coverV.setVisibility(View.VISIBLE);
                        // With bottom gravity, the y offset is the bottom bar's height, so the
                        // popup sits just above the bar instead of covering it.
                        popupWindow.showAtLocation(merchantsLlBottom, Gravity.BOTTOM, 0, merchantsLlBottom.getHeight());
                    }else {
                        coverV.setVisibility(View.GONE);
                        popupWindow.dismiss();
                    }
                } else {
                    Toast.makeText(NearbyMerchantsDetailNewActivity.this, "请选购商品", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void getTopData() {
        // Shown before the request and dismissed in both the error and the response callback.
        ld.show();
        // Location comes from shared preferences under "lat" and "long", defaulting to empty
        // strings. It is sent as the lat and long parameters.
        lat = SharedPreferencesUtil.getinstance(this).getString("lat", "");
        lng = SharedPreferencesUtil.getinstance(this).getString("long", "");
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "store/shop/cateringdesc.php?", new OkHttpManager.ResultCallback<Response<MenuAndEvaluateDeatilsBean>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<MenuAndEvaluateDeatilsBean> response) {
                ld.dismiss();
                // The three lists are emptied on each response before any check, so a repeated
                // call replaces data instead of appending.
                product.clear();
                products.clear();
                evaluationBeanList.clear();
                // The user values are read before the code check.
                degree = response.getResult().getUser().getDegree();
                rate = response.getResult().getUser().getRate();
                wcoin = response.getResult().getUser().getWcoin();
                // The header, menu and reviews are filled only when the code is 0.
                if (response.getCode() == 0) {
                    // The first shop image becomes shopImage for checkout, and Glide loads each
                    // image path into the banner.
                    if (response.getResult().getShop().getShopimage().size() != 0) {
                        shopImage = response.getResult().getShop().getShopimage().get(0);
                        topExhibitionImg.setImages(response.getResult().getShop().getShopimage()).setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                Glide.with(context).load(path).into(imageView);

                            }
                        }).start();
                    } else {
                        // With no images, shopImage is empty and the banner gets a single
                        // placeholder entry. The loader ignores that path and always shows the
                        // default image, so the banner still has one page.
                        shopImage = "";
                        List<String> list = new ArrayList<>();
                        list.add("");
                        topExhibitionImg.setImages(list).setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                imageView.setImageResource(R.mipmap.menu_class_default);
                            }
                        }).start();
                    }
                    shopName = response.getResult().getShop().getShopname();
                    isAppointment = response.getResult().getShop().isappointment();
                    suppicbc = response.getResult().getShop().isSuppicbc();
                    nearbyMerchantsNameTv.setText(response.getResult().getShop().getShopname());
                    nearbyMerchantsNumTv.setText("已售" + response.getResult().getShop().getMonths());
                    mealfee = response.getResult().getShop().getMealfee();
                    // Address and distance keep their previous text when the fields are null.
                    // Distance is shown with a "km" suffix, for example 1.2 becomes 1.2km.
                    if (response.getResult().getShop().getShopaddr() != null) {
                        addressTv.setText(response.getResult().getShop().getShopaddr());
                    }
                    if (response.getResult().getShop().getDistance() != null) {
                        nearbyMerchantsDistanceTv.setText(response.getResult().getShop().getDistance() + "km");
                    }
                    // A null phone becomes "", which the phone handler treats the same as no
                    // phone.
                    if (response.getResult().getShop().getShopphone() != null) {
                        phone = response.getResult().getShop().getShopphone();
                    } else {
                        phone = "";
                    }
                    product.addAll(response.getResult().getProduct());
                    goodsCategoryAdapter.notifyDataSetChanged();
                    // The first category's items are shown by default, which matches pos being 0.
                    // When there are no categories, the item list stays empty.
                    if (!product.isEmpty()) {
                        products.addAll(product.get(0).getProducts());
                    }
                    goodsCategoryDetailsAdapter.notifyDataSetChanged();
                    // A positive review count goes into the tab label and shows the list. For
                    // example, 12 reviews show the count 12 in parentheses. A count of 0 hides the
                    // list and shows the no-reviews layout.
                    if (response.getResult().getEvaluation().getAmount() > 0) {
                        nearbyMerchantsCommentTv.setText("评 价（" + response.getResult().getEvaluation().getAmount() + "）");
                        evaluationBeanList.addAll(response.getResult().getEvaluation().getEvaluations());
                        commentMlv.setVisibility(View.VISIBLE);
                        haveCommentLl.setVisibility(View.GONE);
                    } else {
                        nearbyMerchantsCommentTv.setText("评 价");
                        commentMlv.setVisibility(View.GONE);
                        haveCommentLl.setVisibility(View.VISIBLE);
                    }
                    commentAdapter.notifyDataSetChanged();
                }
            }
        },
                new OkHttpManager.Param("shopid", shopId + ""),
                new OkHttpManager.Param("lat", lat),
                new OkHttpManager.Param("long", lng));
    }
}
