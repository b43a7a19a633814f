/*
 * Shows one product's details: the product id comes from the launching intent and is sent to the
 * product-details endpoint, and a successful reply fills the header's name and description, the
 * title bar, and a list of image entries. The header is a non-selectable ListView header, so it
 * scrolls together with the image rows. The loading dialog is created in initView and shown in
 * initData, so initView must run first. When the reply has no images, an empty-state view replaces
 * the list.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.FoodGoodsDetailsAdapter;
import com.lorbedex.labourunion.bean.FoodGoodsDetailsBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FoodGoodsDetailsActivity extends BaseActivity {
    private ListView foodListView;
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private FoodGoodsDetailsAdapter adapter;
    /**
     * The adapter holds this same list, so it is refilled in place and followed by
     * notifyDataSetChanged instead of creating a new adapter.
     */
    private List<String> foodList;
    private TextView foodDesc;
    private TextView foodName;
    private String id;
    private LoadingDialog ld;
    private RelativeLayout noMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_food_goods_details);
        foodListView = findViewById(R.id.food_goods_list);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        View header = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_food_goods_details_top, null);
        // Passing false makes the header non-selectable, so taps on the name and description area
        // are not treated as list item clicks.
        foodListView.addHeaderView(header, null, false);
        foodName = findViewById(R.id.food_goods_name);
        foodDesc = findViewById(R.id.food_goods_describe);
        noMessage = findViewById(R.id.rl_nomessage);

        ld = new LoadingDialog(this);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        // The dialog is dismissed in both onError and onResponse, so it closes whether the request
        // fails or returns any code.
        ld.show();
        Intent intent = getIntent();
        // Sent unchanged as the productid parameter; a missing extra gives null here.
        id = intent.getStringExtra("id");
        foodList = new ArrayList<>();
        String url = OkHttpManager.ip + "store/product/productdetails.php";
        adapter = new FoodGoodsDetailsAdapter(this, foodList);
        foodListView.setAdapter(adapter);
        OkHttpManager.getAsyn(this, url, new OkHttpManager.ResultCallback<Response<FoodGoodsDetailsBean>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<FoodGoodsDetailsBean> response) {
                // Only code 0 touches the views; any other code leaves them as they are and just
                // closes the dialog.
                if (response.getCode() == 0) {
                    foodName.setText(response.getResult().getName());
                    foodDesc.setText(response.getResult().getDesc());
                    titleCenterText.setText(response.getResult().getName());
                    // Clearing first means a repeated response replaces the image entries instead
                    // of appending to them.
                    foodList.clear();
                    foodList.addAll(response.getResult().getImages());
                    // With zero images the list is hidden and the empty-state layout is shown;
                    // otherwise the reverse happens.
                    if (foodList.size() != 0) {
                        noMessage.setVisibility(View.GONE);
                        foodListView.setVisibility(View.VISIBLE);
                    } else {
                        foodListView.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
                ld.dismiss();
            }
        }, new OkHttpManager.Param("productid", id));
    }

    @Override
    public void initEvent() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
