/*
 * Shows the details of one order. initData reads the order id from the launching intent and
 * fetches the order from the server while a loading dialog is shown. When the reply has code 0,
 * the callback fills the shop image and name, the delivery mode, the formatted total, the order
 * code, the creation time, the payment label, the product list and the address. getStatus then
 * picks the status text and the action buttons for the order's status code. Those buttons can dial
 * the shop or the service phone after a confirmation, post a refund request, or open the rating
 * screen. The loading dialog field ld is shared by the detail request and the refund request.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.OrderDetailAdapter;
import com.lorbedex.labourunion.bean.OrderDetailGoodsBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.view.CircleImageView;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.text.DecimalFormat;

import okhttp3.Request;

public class OrderDetailActivity extends BaseActivity {

    private ImageView ivTop;
    private TextView tvStatus;
    private TextView tvStatusDown;
    private TextView tvLeft;
    private TextView tvRight;
    private CircleImageView civ;
    private TextView tvName;
    private RelativeLayout rlStatus;
    private TextView tvSendStatus;
    /**
     * Caption above the address; it reads as a delivery-address or a pickup-address label,
     * depending on the delivery flag.
     */
    private TextView tvtvAdd;
    private ListView lv;

    private TextView tvTotal;
    private TextView tvAddress;
    private TextView tvService;
    private TextView tvCode;
    private TextView tvTime;
    private TextView tvPay;

    private OrderDetailAdapter orderDetailAdapter;
    private String orderId;
    /**
     * Created in initData and replaced by a fresh dialog when a refund is requested; whichever
     * dialog the field holds is the one dismissed.
     */
    private LoadingDialog ld;
    private ImageView titleLeftButton;
    private TextView titleCenterText;

    private StringBuilder mStringBuilder;
    /**
     * sPrice and ePrice wrap the formatted total so that Html.fromHtml shows the amount in red
     * after the fixed prefix.
     */
    private String sPrice = "小计<font color='red'>￥";
    private String ePrice = "</font>";

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_detail);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        ivTop = (ImageView) findViewById(R.id.ivTop);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvStatusDown = (TextView) findViewById(R.id.tvStatusDown);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        civ = (CircleImageView) findViewById(R.id.civ);
        tvName = (TextView) findViewById(R.id.tvName);
        rlStatus = (RelativeLayout) findViewById(R.id.rlStatus);
        tvSendStatus = (TextView) findViewById(R.id.tvSendStatus);
        lv = (ListView) findViewById(R.id.lv);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvService = (TextView) findViewById(R.id.tvService);
        tvCode = (TextView) findViewById(R.id.tvCode);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvtvAdd = (TextView) findViewById(R.id.tvtvAdd);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.this.finish();
            }
        });
        titleCenterText.setText("订单详情");
    }

    @Override
    public void initData() {
        // Must exist before getOrderDetail runs, because that method calls ld.show() straight
        // away.
        ld = new LoadingDialog(this);
        // Read from the extra "orderId" but sent to the server as the parameter "orderid".
        orderId = getIntent().getStringExtra("orderId");
        getOrderDetail(orderId);
    }

    @Override
    public void initEvent() {

    }

    private void getOrderDetail(String orderId) {
        ld.show();
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "store/order/orderdetail.php", new OkHttpManager.ResultCallback<Response<OrderDetailGoodsBean>>() {
            @Override
            public void onError(Request request) {
                // A failed request only closes the dialog, so the screen keeps its layout
                // defaults.
                ld.dismiss();
            }

            @Override
            public void onResponse(final Response<OrderDetailGoodsBean> response) {
                ld.dismiss();
                // Only code 0 fills the views; any other code just leaves the dialog closed.
                if (response.getCode() == 0) {//返回成功
                    // Any exception stops the filling at that statement, for example a missing
                    // nested object or a total that Double.valueOf cannot parse. Views after that
                    // point keep their defaults, and the stack trace is printed.
                    try {
                        // The same shop image goes into both the header image and the round
                        // avatar.
                        Glide.with(OrderDetailActivity.this).load(response.getResult().getShop().getShopimg()).dontAnimate().into(ivTop);
                        Glide.with(OrderDetailActivity.this).load(response.getResult().getShop().getShopimg()).dontAnimate().into(civ);
                        tvName.setText(response.getResult().getShop().getShopname());

                        // Both branches give the badge the same colour and background; only the
                        // badge, service and caption texts differ.
                        if (response.getResult().isSuptdelivery()) {
                            tvSendStatus.setText("商家配送");
                            tvSendStatus.setTextColor(getResources().getColor(R.color.white));
                            tvSendStatus.setBackgroundResource(R.drawable.sp_blue_cor_20);
                            tvService.setText("商家配送");
                            tvtvAdd.setText("配送地址");
                        } else {
                            tvSendStatus.setText("到店自提");
                            tvSendStatus.setTextColor(getResources().getColor(R.color.white));
                            tvSendStatus.setBackgroundResource(R.drawable.sp_blue_cor_20);
                            tvService.setText("到店自提");
                            tvtvAdd.setText("自提地址");
                        }

                        mStringBuilder=new StringBuilder();
                        // The total string is parsed as a double and formatted with exactly two
                        // decimals. For example, "12.5" becomes "12.50" and "3" becomes "3.00", so
                        // the markup ends in ￥12.50</font>.
                        mStringBuilder.append(sPrice).append(new DecimalFormat("0.00").format(Double.valueOf(response.getResult().getTotal()))).append(ePrice);
                        tvTotal.setText(Html.fromHtml(mStringBuilder.toString()));

                        tvCode.setText(response.getResult().getOrdercode());
                        tvTime.setText(response.getResult().getCreatetime());
                        tvPay.setText(getPay(response.getResult().getPay()));
                        orderDetailAdapter = new OrderDetailAdapter(OrderDetailActivity.this, response.getResult().getProducts());
                        // The adapter must be set before the height is computed, because
                        // setListViewHeightBasedOnChildren reads listView.getAdapter() and returns
                        // early if it is null.
                        lv.setAdapter(orderDetailAdapter);
                        setListViewHeightBasedOnChildren(lv);
                        // The whole response is passed so that click handlers can read phone
                        // numbers and the order id when they are clicked.
                        getStatus(response.getResult().getStatus(), response);
                        // The address text is built only when the address is non-empty; otherwise
                        // it is cleared.
                        if (!PublicUtil.isNullOrEmpty(response.getResult().getAddr().getAddress())) {
                            if(response.getResult().isSuptdelivery()){
                                // For delivery, the text is the linker name, the bracketed title
                                // from getSex, two spaces and the phone, then the address and its
                                // detail on a new line.
                                tvAddress.setText(response.getResult().getAddr().getLinker() + getSex(response.getResult().getAddr().getSex()) + "  " + response.getResult().getAddr().getLinkphone() + "\n" + response.getResult().getAddr().getAddress() + getAddressDetail(response.getResult().getAddr().getAddrdetail().toString()));
                            }else{
                                tvAddress.setText(response.getResult().getAddr().getAddress() + getAddressDetail(response.getResult().getAddr().getAddrdetail().toString()));
                            }

                        } else {
                            tvAddress.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new OkHttpManager.Param("orderid", orderId));
    }

    /**
     * Each known status code sets the two status lines, the visibility of both buttons and their
     * click handlers. A code not listed leaves these views as they were.
     */
    private void getStatus(int status, final Response<OrderDetailGoodsBean> response) {
        switch (status) {
            // Status 17 shows only the right button, which calls the shop.
            case 17:
                tvStatus.setText("商家备货中");
                tvStatusDown.setText("");
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("联系商家");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callToShop(response);
                    }
                });
                break;
            case 13:
                // Statuses 13 and 4 hide both buttons, so no action is offered.
                tvStatus.setText("已拒绝");
                tvStatusDown.setText("感谢您对工惠家优惠的支持,欢迎再次光临");
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                break;
            // Status 14 shows both buttons: the left one dials the service phone and the right one
            // calls the shop.
            case 14:
                tvStatus.setText("待自提");
                tvStatusDown.setText("感谢您对工惠家优惠的支持,欢迎再次光临");
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setText("我要投诉");
                tvRight.setText("联系商家");
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the service phone is empty, an information dialog is shown instead of
                        // the call prompt.
                        if (!PublicUtil.isNullOrEmpty(response.getResult().getServicephone())) {
                            final MessageDialog messageDialog = new MessageDialog(OrderDetailActivity.this,"呼叫"+response.getResult().getServicephone()+"？",true);
                            messageDialog.show();
                            messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                                @Override
                                public void doEnsure() {
                                    // ACTION_CALL places the call directly without opening the
                                    // dialer, which needs the CALL_PHONE permission.
                                    OrderDetailActivity.this.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + response.getResult().getServicephone())));

                                }

                                @Override
                                public void doCancel() {

                                }
                            });
                        } else {
                            new MessageDialog(OrderDetailActivity.this, "暂无投诉电话信息!", false).show();
                        }
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callToShop(response);
                    }
                });
                break;
            case 6:
                tvStatus.setText("已评价");
                tvStatusDown.setText("感谢您对工惠家优惠的支持,欢迎再次光临");
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("联系商家");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callToShop(response);
                    }
                });
                break;
            // Status 11 is the only case whose left button posts a refund request for the order.
            case 11:
                tvStatus.setText("等待商家接单");
                tvStatusDown.setText("若五分钟内商家未接单,我们将通知商家备货");
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setText("我要退款");
                tvRight.setText("联系商家");
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With an empty order id the click does nothing, and no dialog is shown.
                        if (!PublicUtil.isNullOrEmpty(response.getResult().getOrderid())) {
                            ld = new LoadingDialog(OrderDetailActivity.this);
                            ld.show();
                            OkHttpManager.postAsyn(OrderDetailActivity.this, OkHttpManager.ip + "store/order/refund.php", new OkHttpManager.ResultCallback<Response>() {
                                @Override
                                public void onError(Request request) {
                                    ld.dismiss();
                                }

                                @Override
                                public void onResponse(Response refundResponse) {
                                    // On success, confirming the dialog closes this screen; on
                                    // failure the server's message is shown and the screen stays
                                    // open.
                                    if (refundResponse.getCode() == 0) {
                                        final MessageDialog messageDialog = new MessageDialog(OrderDetailActivity.this, "申请退款成功！", false);
                                        messageDialog.show();
                                        messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                                            @Override
                                            public void doEnsure() {
                                                OrderDetailActivity.this.finish();
                                            }

                                            @Override
                                            public void doCancel() {

                                            }
                                        });
                                    } else {
                                        new MessageDialog(OrderDetailActivity.this, refundResponse.getMessage(), false).show();
                                    }
                                    // The dialog is dismissed after the result dialog is shown, in
                                    // both branches.
                                    ld.dismiss();
                                }
                            }, new OkHttpManager.Param("orderid", response.getResult().getOrderid()));
                        }
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callToShop(response);
                    }
                });
                break;
            // Status 3 is the only case that opens the rating screen. It passes the order id, the
            // shop image as imgPath and the shop name as goodsName.
            case 3:
                tvStatus.setText("待评价");
                tvStatusDown.setText("感谢您对工惠家优惠的支持,欢迎再次光临");
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("我要评价");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailActivity.this, UserRatingActivity.class);
                        intent.putExtra("orderid", response.getResult().getOrderid());
                        intent.putExtra("imgPath", response.getResult().getShop().getShopimg());
                        intent.putExtra("goodsName", response.getResult().getShop().getShopname());
                        startActivity(intent);
                    }
                });
                break;
            // Status 16 offers only the call-the-shop button.
            case 16:
                tvStatus.setText("派送中,请保持电话畅通");
                tvStatusDown.setText("");
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("联系商家");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callToShop(response);
                    }
                });
                break;
            case 4:
                tvStatus.setText("已退款");
                tvStatusDown.setText("感谢您对工惠家优惠的支持,欢迎再次光临");
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Shared by statuses 17, 14, 6, 11 and 16. The shop phone is read from the response at click
     * time and offered in a confirmation dialog before dialing; an empty phone shows a notice
     * instead.
     */
    private void callToShop(final Response<OrderDetailGoodsBean> response) {
        if (!PublicUtil.isNullOrEmpty(response.getResult().getShop().getShoplinkphone())) {
            final MessageDialog messageDialog = new MessageDialog(OrderDetailActivity.this,"呼叫"+response.getResult().getShop().getShoplinkphone()+"？",true);
            messageDialog.show();
            messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                @Override
                public void doEnsure() {
                    OrderDetailActivity.this.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + response.getResult().getShop().getShoplinkphone())));

                }

                @Override
                public void doCancel() {

                }
            });
        } else {
            new MessageDialog(OrderDetailActivity.this, "暂无商家电话信息!", false).show();
        }

    }

    /**
     * Sets the list's fixed height to the sum of all item heights plus the dividers, so that every
     * row is shown without the list scrolling itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // A null convertView makes the adapter build a fresh view for each item instead of
            // reusing one.
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each item reports its
            // natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, three items of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px, since
        // there is one divider fewer than items.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Returns the detail unchanged unless PublicUtil.isNullOrEmpty flags it, in which case it
     * returns an empty string so that nothing is appended.
     */
    private String getAddressDetail(String addrdetail) {
        if (!PublicUtil.isNullOrEmpty(addrdetail)) {
            return addrdetail;
        } else {
            return "";
        }
    }

    /**
     * Maps payment codes 1 to 3 to fixed labels; any other code returns null.
     */
    private String getPay(int pay) {
        switch (pay) {
            case 1:
                return "支付宝支付";
            case 2:
                return "微信支付";
            case 3:
                return "中国工商银行信用卡";
        }
        return null;
    }

    /**
     * Maps 0 and 1 to the bracketed titles appended after the linker name; any other value returns
     * null.
     */
    private String getSex(int sex) {
        switch (sex) {
            case 0:
                return "(先生)";
            case 1:
                return "(女士)";
        }
        return null;
    }
}
