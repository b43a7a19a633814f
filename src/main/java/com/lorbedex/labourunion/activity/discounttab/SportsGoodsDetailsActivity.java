/*
 * Shows one product's details and starts the payment flow for it. initData reads the product id,
 * price and shop id from the launching intent and fetches the product's name, description and
 * image list. The images go into a list shared with the adapter, and a header row holds the name,
 * description and price. The pay button forwards these values, plus several extras passed straight
 * through from the launching intent, to SportsPaySubmitActivity.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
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

public class SportsGoodsDetailsActivity extends BaseActivity {
    private ListView goodsListView;
    private HotelGoodsDetailsAdapter adapter;
    /**
     * Image entries from the response; the adapter is given this same list, so it is refilled in
     * place rather than replaced.
     */
    private List<String> beanList;
    private ImageView titleLeftButton;
    private LoadingDialog ld;
    private TextView titleCenterText;
    private Button surePay;
    private TextView hotelName;
    private TextView hotelDesc;
    private TextView hotelGoodPrice;
    private int id;
    private double price;
    /**
     * Set only by a successful response, so it stays null if the button is pressed before then or
     * after a failed request.
     */
    private String roomName;
    private int shopid;
    private RelativeLayout noMessage;
    /**
     * Must run before the other init methods, since they use the views and dialog assigned here.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_hotel_goods_details);
        goodsListView = (ListView)findViewById(R.id.hotel_goods_list);
        titleLeftButton = (ImageView)findViewById(R.id.title_left_button);
        titleCenterText = (TextView)findViewById(R.id.title_center_text);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_hotel_goods_details_top, null);
        // The false argument makes the header row unselectable, so it does not respond as a list
        // item.
        goodsListView.addHeaderView(view,null,false);

        hotelName = (TextView)findViewById(R.id.hotel_goods_name);
        hotelDesc = (TextView)findViewById(R.id.hotel_goods_describe);
        hotelGoodPrice = (TextView)findViewById(R.id.hotel_goods_price);
        surePay = (Button)findViewById(R.id.hotel_sure_pay);
        noMessage = (RelativeLayout)findViewById(R.id.rl_nomessage);
        ld = new LoadingDialog(this);
    }

    @Override
    public void initTitle() {
        titleCenterText.setText("产品详情");

    }

    @Override
    public void initData() {
        ld.show();
        // A missing extra falls back to 0 or 0.0, so the request is then sent with productid "0".
        id = getIntent().getIntExtra("id", 0);
        price = getIntent().getDoubleExtra("price", 0.0);
        shopid = getIntent().getIntExtra("shopid",0);
        beanList = new ArrayList<>();
        String url = OkHttpManager.ip+"store/product/productdetails.php";
        adapter = new HotelGoodsDetailsAdapter(this,beanList);
        goodsListView.setAdapter(adapter);
        // Every branch of both callbacks dismisses the loading dialog shown above.
        OkHttpManager.getAsyn(this, url, new OkHttpManager.ResultCallback<Response<HotelGoodsDetailsBean>>() {
            @Override
            public void onError(Request request) {

                ld.dismiss();

            }

            @Override
            public void onResponse(Response<HotelGoodsDetailsBean> response) {
                if (response.getCode()==0){
                    hotelName.setText(response.getResult().getName());
                    hotelDesc.setText(response.getResult().getDesc());
                    // The price comes from the intent, not the response; double concatenation
                    // gives "¥12.5" for 12.5 and "¥12.0" for 12.
                    hotelGoodPrice.setText("¥"+price);
                    roomName = response.getResult().getName();
                    beanList.clear();
                    // Clearing first keeps a repeated response from duplicating images.
                    beanList.addAll(response.getResult().getImages());
                    if (beanList.size()!=0){
                        noMessage.setVisibility(View.GONE);
                        goodsListView.setVisibility(View.VISIBLE);
                    }else {
                        // Hiding the list also hides its header row with the name and price,
                        // leaving only the no-message layout.
                        goodsListView.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }

                    // Needed because the list was changed in place; without it the adapter would
                    // keep showing stale rows.
                    adapter.notifyDataSetChanged();

                    ld.dismiss();

                }else {
                    ld.dismiss();

                }

            }
        },new OkHttpManager.Param("productid",""+id));
    }

    @Override
    public void initEvent() {
        surePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SportsGoodsDetailsActivity.this,SportsPaySubmitActivity.class);
                // The single-item price is sent as the total; no quantity is applied here.
                intent.putExtra("totalprice",price);
                intent.putExtra("roomname",roomName);
                intent.putExtra("id",id);
                intent.putExtra("shopid",shopid);
                // These four extras are copied from the launching intent, using the same defaults
                // when absent.
                intent.putExtra("suppicbc",getIntent().getBooleanExtra("suppicbc",false));
                intent.putExtra("degree",getIntent().getIntExtra("degree",0));
                intent.putExtra("rate",getIntent().getDoubleExtra("rate",0));
                intent.putExtra("wcoin", getIntent().getDoubleExtra("wcoin", 0));
                startActivity(intent);

            }
        });
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }
}
