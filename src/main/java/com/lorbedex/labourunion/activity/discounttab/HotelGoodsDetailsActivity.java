/*
 * Shows a hotel room's details and leads to payment. The room id, price and shop id come from the
 * launching intent; the id is sent to the product-details endpoint, and a successful reply fills
 * the name, description and image list, with an empty-state view when there are no images. The
 * price shown comes from the intent, not from the reply. The pay button starts
 * HotelPaySubmitActivity with the room data plus several extras copied unchanged from this
 * screen's own intent. The loading dialog is created in initView and used in initData, so initView
 * must run first.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.HotelGoodsDetailsAdapter;
import com.lorbedex.labourunion.bean.HotelGoodsDetailsBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HotelGoodsDetailsActivity extends BaseActivity {
    private ListView goodsListView;
    private int id;
    private int shopid;
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView hotelName;
    private TextView hotelDesc;
    private TextView hotelGoodPrice;
    private Button surePay;
    /**
     * The adapter holds this same list, so it is refilled in place and then notifyDataSetChanged
     * is called.
     */
    private List<String> beanList;
    private HotelGoodsDetailsAdapter adapter;
    private TextView goodsDesc;
    private TextView goodsName;
    /**
     * Taken from the launching intent with a default of 0; it is both displayed and forwarded to
     * payment.
     */
    private double price;
    /**
     * Set only by a successful response, so a pay tap before that forwards null as the room name.
     */
    private String roomName;
    private LoadingDialog ld;
    private RelativeLayout noMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_hotel_goods_details);
        goodsListView = (ListView) findViewById(R.id.hotel_goods_list);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        View header = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_hotel_goods_details_top, null);
        goodsListView.addHeaderView(header, null, false);
        hotelName = findViewById(R.id.hotel_goods_name);
        hotelDesc = findViewById(R.id.hotel_goods_describe);
        hotelGoodPrice = findViewById(R.id.hotel_goods_price);
        surePay = findViewById(R.id.hotel_sure_pay);
        noMessage = findViewById(R.id.rl_nomessage);
        ld = new LoadingDialog(this);
    }

    @Override
    public void initTitle() {
        titleCenterText.setText("客房详情");
    }

    @Override
    public void initData() {
        ld.show();
        Intent intent = getIntent();
        // Missing extras default to 0 for the id, price and shop id.
        id = intent.getIntExtra("id", 0);
        price = intent.getDoubleExtra("price", 0);
        shopid = intent.getIntExtra("shopid", 0);
        beanList = new ArrayList<>();
        String url = OkHttpManager.ip + "store/product/productdetails.php";
        adapter = new HotelGoodsDetailsAdapter(this, beanList);
        goodsListView.setAdapter(adapter);
        OkHttpManager.getAsyn(this, url, new OkHttpManager.ResultCallback<Response<HotelGoodsDetailsBean>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<HotelGoodsDetailsBean> response) {
                if (response.getCode() == 0) {
                    hotelName.setText(response.getResult().getName());
                    hotelDesc.setText(response.getResult().getDesc());
                    // The price is a double concatenated as-is, so a price of 128 shows as
                    // "¥128.0".
                    hotelGoodPrice.setText("¥" + price);
                    roomName = response.getResult().getName();
                    beanList.clear();
                    // Clearing first means a repeated response replaces the image entries instead
                    // of appending to them.
                    beanList.addAll(response.getResult().getImages());
                    if (beanList.size() != 0) {
                        noMessage.setVisibility(View.GONE);
                        goodsListView.setVisibility(View.VISIBLE);
                    } else {
                        goodsListView.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs for every reply code, so the dialog also closes when code is not 0 and the
                // views stay unchanged.
                ld.dismiss();
            }
        }, new OkHttpManager.Param("productid", id + ""));
    }

    @Override
    public void initEvent() {
        surePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HotelGoodsDetailsActivity.this, HotelPaySubmitActivity.class);
                intent.putExtra("totalprice", price);
                intent.putExtra("roomname", roomName);
                // The id is forwarded twice, as the int "id" and as the string "productid", e.g.
                // 42 and "42".
                intent.putExtra("id", id);
                intent.putExtra("shopid", shopid);
                // These four extras are copied from this screen's intent with defaults false, 0, 0
                // and 0, so missing values arrive downstream as those defaults.
                intent.putExtra("suppicbc", getIntent().getBooleanExtra("suppicbc", false));
                intent.putExtra("degree", getIntent().getIntExtra("degree", 0));
                intent.putExtra("rate", getIntent().getDoubleExtra("rate", 0));
                intent.putExtra("wcoin", getIntent().getDoubleExtra("wcoin", 0));
                intent.putExtra("productid", id + "");
                startActivity(intent);
            }
        });
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
