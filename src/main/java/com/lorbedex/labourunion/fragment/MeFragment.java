/*
 * Drives the personal profile tab. When its view is created it binds the layout's views and shows
 * the cache size. It then fetches the user's profile from the server and fills in the name, the
 * masked phone and ID number, the gender icon, the union name and the coin count, and it shows or
 * hides menu sections by the returned degree. Most clicks start other activities, some with
 * extras; other clicks share a web page to WeChat, launch a mini program, clear the cache, or
 * confirm and then log out. Tapping the avatar opens a bottom sheet that hands off to the
 * TakePhoto library; the picked image returns through takeSuccess, is Base64-encoded and posted,
 * and the server's returned address is stored and loaded into the avatar. The TakePhoto instance
 * is created in onCreate, and activity results, saved state and permission results are all
 * forwarded to it so the capture flow can finish.
 */
package com.lorbedex.labourunion.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.CheapWatchMovieNewActivity;
import com.lorbedex.labourunion.activity.discounttab.PublicWebViewActivity;
import com.lorbedex.labourunion.activity.labouruniontab.CustomerServiceNewActivity;
import com.lorbedex.labourunion.activity.labouruniontab.LabourLevelActivity;
import com.lorbedex.labourunion.activity.labouruniontab.MeInvitationActivity;
import com.lorbedex.labourunion.activity.labouruniontab.MotionActivity;
import com.lorbedex.labourunion.activity.labouruniontab.OperationManuaWebActivity;
import com.lorbedex.labourunion.activity.labouruniontab.WalletActivity;
import com.lorbedex.labourunion.activity.login.ApplyActivity;
import com.lorbedex.labourunion.activity.login.LoginNewActivity;
import com.lorbedex.labourunion.activity.metab.AboutUsActivity;
import com.lorbedex.labourunion.activity.metab.KunActivity;
import com.lorbedex.labourunion.activity.metab.MeMessageActivity;
import com.lorbedex.labourunion.activity.metab.MyActivity;
import com.lorbedex.labourunion.activity.metab.MyAddressActivity;
import com.lorbedex.labourunion.activity.metab.MyExamineActivity;
import com.lorbedex.labourunion.activity.metab.MyInvitationActivity;
import com.lorbedex.labourunion.activity.metab.MyLabourActivity;
import com.lorbedex.labourunion.activity.metab.MyOrdersActivity;
import com.lorbedex.labourunion.activity.metab.MyTenWatchMovieActivity;
import com.lorbedex.labourunion.activity.metab.RecruitInformationActivity;
import com.lorbedex.labourunion.activity.metab.SettingActivity;
import com.lorbedex.labourunion.activity.metab.ValidatePhoneActivity;
import com.lorbedex.labourunion.bean.MeMessageBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.CacheCleanManager;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.utils.TakePictureUtil;
import com.lorbedex.labourunion.utils.WXUtil;
import com.lorbedex.labourunion.view.CircleImageView;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Request;

/**
 * Serves as both the TakePhoto result listener (takeSuccess, takeFail, takeCancel) and the
 * permission InvokeListener, so the library calls back into this fragment for capture outcomes and
 * runtime permission checks.
 */
public class MeFragment extends Fragment implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Proxy built lazily by getTakePhoto; onCreate creates it, which is why it is already non-null
     * when the avatar menu passes the field to TakePictureUtil.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the call that invoke found waiting on a permission, so onRequestPermissionsResult can
     * hand it back to PermissionManager once the user answers.
     */
    private InvokeParam invokeParam;

    private CircleImageView meIcon;
    private TextView meName;
    private LinearLayout meSetting;
    private LinearLayout settingBelongLabourUnion;
    private LinearLayout settingNoDisturbTime;
    private ImageView meSexImg;
    private Button meLogout;
    private RelativeLayout meCleanCache;
    private RelativeLayout meVersionMessage;
    private RelativeLayout meInvitationD;
    private RelativeLayout meMyOrder;
    private RelativeLayout meMyActivity;
    private RelativeLayout meMessage;
    private TextView tvUnion;
    private TextView tvUserPhone;
    private TextView tvCacheNum;
    private TextView tvChangePhone;
    private TextView tvCardNo;
    /**
     * Spinner used by the avatar upload and logout requests; ld below is a separate instance used
     * only by the profile fetch, so one flow closing its spinner does not hide the other's.
     */
    private LoadingDialog dialog;
    private LoadingDialog ld;

    /**
     * Base64 text of the most recently picked avatar, written in takeSuccess and sent by
     * perfectInfoToNet as the "value" parameter.
     */
    private String iconBase64;

    private RelativeLayout meKunnan;
    private RelativeLayout meAddress;
    private RelativeLayout meLabour;
    private RelativeLayout meInvitation;
    private RelativeLayout meExamine;
    private RelativeLayout meLabourMoney;
    private RelativeLayout meAddLabour;
    private TextView meMoneyNum;

    private LinearLayout meLabourContainer;
    private LinearLayout meInvitationContainer;
    private LinearLayout meExamineContainer;
    private LinearLayout meLabourMoneyContainer;
    private LinearLayout meAddLabourContainer;
    /**
     * Unmasked phone number from the last profile response; it stays empty when the server reports
     * none, and it is what the change-phone screen receives.
     */
    private String phoneAll = "";

    private LinearLayout tenWatchMovie;
    private LinearLayout myWatchMovie;
    private LinearLayout meLabourLevel;

    private RelativeLayout customerService;

    private TextView addLabourButton;

    private RelativeLayout operationManual;

    private RelativeLayout recruitInformation;//招聘信息

    private RelativeLayout shareToFriend;
    /**
     * Last degree taken from a profile response (1 to 4); it is 0 until a response with code 0
     * arrives, and the activity and hardship rows send degree 4 to the apply screen.
     */
    private int degree;
    private int sex;

    private View meStateIv;

    private RelativeLayout openWxMini;

    private RelativeLayout huodong;//会员活动

    private RelativeLayout meWallet;

    private RelativeLayout xy;//协议

    private RelativeLayout ys;//隐私政策

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * App id used both to create the shared WeChat API instance and to register it in onCreate, so
     * shared web pages go out under this id.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before the fragment's own onCreate, so a
        // capture that was in progress when the fragment was recreated can be restored.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
// 将应用的appId注册到微信
        api.registerApp(APP_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Order matters: initView fills the view fields that every later step uses, and initData
        // creates ld before getData shows it.
        initView(view);
        initTitle();
        initData();
        initEvent();
        return view;
    }

    /**
     * Fetches the profile with the stored session id as the "sid" parameter. On code 0 it fills
     * the header and toggles the sections; any other code leaves the views as they were, and a
     * network error only closes the spinner.
     */
    private void getData() {
        ld.show();
        OkHttpManager.getAsyn(getActivity(), OkHttpManager.ip + "my/myinfo.php?", new OkHttpManager.ResultCallback<com.lorbedex.labourunion.bean.Response<MeMessageBean>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(com.lorbedex.labourunion.bean.Response<MeMessageBean> response) {
                ld.dismiss();
                if (response.getCode() == 0) {
                    // The image is loaded only when the address is non-null, not the literal text
                    // "null" and not empty. The timestamp signature gives every call a new cache
                    // key, so Glide fetches the picture again instead of reusing an earlier copy.
                    if (response.getResult().getImg() != null && !response.getResult().getImg().equals("null") && !response.getResult().getImg().equals(""))
                        Glide.with(getContext()).load(response.getResult().getImg()).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(meIcon);

                    SharedPreferencesUtil.getinstance(getContext()).setString("user_name_wa", response.getResult().getName());
                    meName.setText(response.getResult().getName());

                    // The placeholder "暂无信息", an empty string and "null" all count as no phone.
                    // Masking keeps the first three characters and the characters at indices 7 to
                    // 10, so the value needs at least 11 characters; for example "12345678901"
                    // becomes "123-****-8901".
                    if (response.getResult().getMobilephone() != null && !response.getResult().getMobilephone().equals("暂无信息") && !response.getResult().getMobilephone().equals("") && !response.getResult().getMobilephone().equals("null")) {
                        //获取到最初的手机号
                        phoneAll = response.getResult().getMobilephone();
                        StringBuilder builder = new StringBuilder();
                        String substring = response.getResult().getMobilephone().substring(0, 3);
                        String substring1 = response.getResult().getMobilephone().substring(7, 11);
                        builder.append(substring).append("-****-").append(substring1);
                        tvUserPhone.setText(builder.toString());
                    } else {
                        tvUserPhone.setText("暂 无 信 息");
                    }

                    // Sex 0 shows the male icon and 1 the female icon; any other value leaves the
                    // previous icon in place.
                    if (response.getResult().getSex() == 0)
                        meSexImg.setImageResource(R.mipmap.gender_man);
                    else if (response.getResult().getSex() == 1)
                        meSexImg.setImageResource(R.mipmap.gender_woman);


                    // Uses the same no-data checks as the phone. The ID is shown as its first
                    // three characters, eight asterisks and characters 14 to 17, so it needs at
                    // least 18 characters; for example "ABCDEFGHIJKLMNOPQR" becomes
                    // "ABC********OPQR".
                    if (response.getResult().getIdcard() != null && !response.getResult().getIdcard().equals("暂无信息") && !response.getResult().getIdcard().equals("") && !response.getResult().getIdcard().equals("null")) {
                        StringBuilder maskedIdCard = new StringBuilder();
                        String substring = response.getResult().getIdcard().substring(0, 3);
                        String substring1 = response.getResult().getIdcard().substring(14, 18);
                        maskedIdCard.append(substring).append("********").append(substring1);
                        tvCardNo.setText(maskedIdCard.toString());
                    } else {
                        tvCardNo.setText("暂 无 信 息");
                    }


                    // Any union name other than "暂未加入工会", empty or "null" counts as joined and
                    // hides the join button. Otherwise the button is shown and the fixed
                    // not-joined text is written.
                    if (response.getResult().getUnionname() != null && !response.getResult().getUnionname().equals("暂未加入工会") && !response.getResult().getUnionname().equals("") && !response.getResult().getUnionname().equals("null")) {

                        /*已加入*/
                        addLabourButton.setVisibility(View.GONE);
                        tvUnion.setText(response.getResult().getUnionname());
                    } else {

                        /*未加入*/
                        addLabourButton.setVisibility(View.VISIBLE);
                        tvUnion.setText("暂未加入工会");
                    }


                    // Degree decides which sections are visible: 1 shows the labour, coin and
                    // level entries; 2 drops the level entry; 3 keeps only the labour entry; 4
                    // hides all three. The invitation, examine and add-labour containers are
                    // hidden in all four cases, and an unlisted degree leaves both the views and
                    // the degree field unchanged.
                    switch (response.getResult().getDegree()) {
                        case 1:
                            degree = 1;
                            meLabourContainer.setVisibility(View.VISIBLE);
                            meInvitationContainer.setVisibility(View.GONE);
                            meExamineContainer.setVisibility(View.GONE);
                            meLabourMoneyContainer.setVisibility(View.VISIBLE);
                            meAddLabourContainer.setVisibility(View.GONE);
                            meLabourLevel.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            degree = 2;
                            meLabourContainer.setVisibility(View.VISIBLE);
                            meInvitationContainer.setVisibility(View.GONE);
                            meExamineContainer.setVisibility(View.GONE);
                            meLabourMoneyContainer.setVisibility(View.VISIBLE);
                            meAddLabourContainer.setVisibility(View.GONE);
                            meLabourLevel.setVisibility(View.GONE);
                            break;
                        case 3:
                            degree = 3;
                            meLabourContainer.setVisibility(View.VISIBLE);
                            meInvitationContainer.setVisibility(View.GONE);
                            meExamineContainer.setVisibility(View.GONE);
                            meLabourMoneyContainer.setVisibility(View.GONE);
                            meAddLabourContainer.setVisibility(View.GONE);
                            meLabourLevel.setVisibility(View.GONE);
                            break;
                        case 4:
                            degree = 4;
                            meLabourContainer.setVisibility(View.GONE);
                            meInvitationContainer.setVisibility(View.GONE);
                            meExamineContainer.setVisibility(View.GONE);
                            meLabourMoneyContainer.setVisibility(View.GONE);
                            meAddLabourContainer.setVisibility(View.GONE);
                            meLabourLevel.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    // Appends a fixed unit suffix after the raw coin count from the response.
                    meMoneyNum.setText(response.getResult().getCoin() + "个工币");
                }
            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(getActivity()).getString(SharedPreferencesUtil.SID)));
    }

    /**
     * Looks up every view field in the inflated layout; it must run before initTitle, initData and
     * initEvent, which all use these fields.
     */
    private void initView(View view) {
        meInvitationD = view.findViewById(R.id.me_invitation_d);
        meStateIv = view.findViewById(R.id.me_state_iv);
        meIcon = view.findViewById(R.id.me_icon);
        meName = view.findViewById(R.id.me_name);
        meSetting = view.findViewById(R.id.me_setting);
        settingBelongLabourUnion = view.findViewById(R.id.setting_belong_labour_union);
        meSexImg = view.findViewById(R.id.me_seximg);
        meLogout = view.findViewById(R.id.me_logout);
        meCleanCache = view.findViewById(R.id.me_clean_cache);
        meVersionMessage = view.findViewById(R.id.me_version_message);
        meMyOrder = view.findViewById(R.id.me_my_order);
        meMyActivity = view.findViewById(R.id.me_my_activity);
        tvUnion = view.findViewById(R.id.me_union);
        tvUserPhone = view.findViewById(R.id.me_user_phone);
        tvCardNo = view.findViewById(R.id.me_cardno);
        tvCacheNum = view.findViewById(R.id.me_cache_size);
        tvChangePhone = view.findViewById(R.id.me_change_phone);
        meKunnan = view.findViewById(R.id.me_kunnan);
        meAddress = view.findViewById(R.id.me_address);
        meLabour = view.findViewById(R.id.me_labour);
        meInvitation = view.findViewById(R.id.me_invitation);
        meExamine = view.findViewById(R.id.me_examine);
        meLabourMoney = view.findViewById(R.id.me_labour_money);
        meAddLabour = view.findViewById(R.id.me_add_labour);
        meMoneyNum = view.findViewById(R.id.me_money_num);

        meLabourContainer = view.findViewById(R.id.me_labour_container);
        meInvitationContainer = view.findViewById(R.id.me_invitation_container);
        meExamineContainer = view.findViewById(R.id.me_examine_container);
        meLabourMoneyContainer = view.findViewById(R.id.me_labour_money_container);
        meAddLabourContainer = view.findViewById(R.id.me_add_labour_container);
        meMessage = view.findViewById(R.id.me_message);
        tenWatchMovie = view.findViewById(R.id.ten_watch_movie);
        myWatchMovie = view.findViewById(R.id.my_watch_movie);
        meLabourLevel = view.findViewById(R.id.me_labour_level);

        customerService = view.findViewById(R.id.customer_service);

        addLabourButton = view.findViewById(R.id.add_labour_button);

        operationManual = view.findViewById(R.id.operation_manual);
        recruitInformation = view.findViewById(R.id.recruit_information);
        shareToFriend = view.findViewById(R.id.share_to_friend);
        openWxMini = view.findViewById(R.id.open_wx_mini);
        huodong = view.findViewById(R.id.huodong);
        meWallet = view.findViewById(R.id.me_wallet);

        xy = view.findViewById(R.id.xy);
        ys = view.findViewById(R.id.ys);
    }

    private void initTitle() {
        // On API levels below 19 the meStateIv view is removed from the layout; on later levels it
        // keeps its XML visibility.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            meStateIv.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // If reading the cache size fails, the error is only logged, so dialog creation and the
        // profile fetch below still run.
        try {
            tvCacheNum.setText(CacheCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both spinners are built here, before getData needs ld.
        dialog = new LoadingDialog(getContext());
        ld = new LoadingDialog(getActivity());
        getData();
    }

    /**
     * Wires every clickable row. Most rows simply start an activity; the logout, cache, share and
     * mini-program rows do their work in place, and the activity and hardship rows branch on
     * degree.
     */
    private void initEvent() {
        meSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });

        meIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectMenu();
            }
        });

        meLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout runs only after the user confirms in the dialog; cancelling does nothing.
                MessageDialog messageDialog = new MessageDialog(getActivity(), "退出登录？", true);
                messageDialog.show();
                messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        logout();
                    }

                    @Override
                    public void doCancel() {

                    }
                });

            }
        });

        meCleanCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After confirmation the cache is cleared and the size label is recomputed; if
                // either step throws, the error is logged and the label keeps its old text.
                final MessageDialog messageDialog = new MessageDialog(getActivity(), "用户数据图片将被清除，\n访问时需重新加载，\n是否确认清除缓存？", true);
                messageDialog.show();
                messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        try {
                            CacheCleanManager.clearAllCache(getActivity());
                            tvCacheNum.setText(CacheCleanManager.getTotalCacheSize(getActivity()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doCancel() {

                    }
                });

            }
        });

        meVersionMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AboutUsActivity.class);
                startActivity(intent);
            }
        });

        tvChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ValidatePhoneActivity.class);
                // Passes the unmasked number, not the masked text on screen; it is empty if the
                // profile has not loaded or had no phone.
                intent.putExtra("userphone", phoneAll);
                startActivity(intent);
            }
        });

        meMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyOrdersActivity.class);
                startActivity(intent);
            }
        });

        meMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MeMessageActivity.class);
                startActivity(intent);
            }
        });

        meInvitationD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MeInvitationActivity.class);
                startActivity(intent);
            }
        });

        meMyActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Degree 4 users go to the apply screen instead. Before the profile loads, degree
                // is 0, so the activity list opens.
                if (degree != 4) {
                    Intent intent = new Intent(getActivity(), MyActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ApplyActivity.class);
                    startActivity(intent);
                }
            }
        });

        recruitInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RecruitInformationActivity.class);
                startActivity(intent);
            }
        });

        meKunnan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the same degree rule as the activity row.
                if (degree != 4) {
                    Intent intent = new Intent(getActivity(), KunActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ApplyActivity.class);
                    startActivity(intent);
                }
            }
        });

        meAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyAddressActivity.class);
                startActivity(intent);
            }
        });

        meLabour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyLabourActivity.class);
                startActivity(intent);
            }
        });

        meInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyInvitationActivity.class);
                startActivity(intent);
            }
        });

        meExamine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyExamineActivity.class);
                startActivity(intent);
            }
        });

        meLabourMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        meAddLabour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ApplyActivity.class);
                startActivity(intent);
            }
        });

        tenWatchMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), CheapWatchMovieNewActivity.class);
                startActivity(intent);
            }
        });
        myWatchMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyTenWatchMovieActivity.class);
                startActivity(intent);
            }
        });

        customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), CustomerServiceNewActivity.class);
                startActivity(intent);
            }
        });

        meLabourLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), LabourLevelActivity.class);
                startActivity(intent);
            }
        });

        addLabourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), ApplyActivity.class);
                startActivity(intent);
            }
        });


        operationManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OperationManuaWebActivity.class);
                // The manual page address and its title reach the web activity as the "newsUrl"
                // and "title" extras.
                intent.putExtra("newsUrl", "https://manual.example/p/operation-manual.html");
                intent.putExtra("title", "操作手册");
                startActivity(intent);
            }
        });

        shareToFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the WeChat app; without it only a toast is shown.
                if (api.isWXAppInstalled()) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = "https://download.example/app";
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "工惠家";
                    msg.description = "工会会员真正的福利获得平台";
                    // Decodes the launcher icon and has WXUtil turn it into the message's
                    // thumbnail bytes.
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    msg.thumbData = WXUtil.bmpToByteArray(thumb, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // A type-prefixed, time-based id gives each share request its own tag.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneSession sends the page to a single chat.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                } else {
                    Toast.makeText(getActivity(), "您的手机未安装微信！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        openWxMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds its own local API instance under a separate app id instead of using the
                // registered field, then asks WeChat to open the release build of the mini program
                // named by userName.
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_MINI_PROGRAM_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });

        huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MotionActivity.class);
                startActivity(intent);
            }
        });

        meWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), WalletActivity.class);
                startActivity(intent);
            }
        });

        xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PublicWebViewActivity.class);
                intent.putExtra("title", "用户协议");
                // The agreement and privacy rows open the same web activity and differ only in
                // their "title" and "url" extras.
                intent.putExtra("url", "http://agreement.example/html/Personal/index1");
                startActivity(intent);
            }
        });

        ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PublicWebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://agreement.example/html/Personal/index2");
                startActivity(intent);
            }
        });
    }

    /**
     * Appends the current millisecond count to type, or returns the count alone when type is null;
     * for example "webpage" gives "webpage" followed by those digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shows a sheet with camera, gallery and cancel options. Each option dismisses the sheet
     * first, and both picture options hand takePhoto to TakePictureUtil, whose outcome later
     * arrives in takeSuccess or takeFail.
     */
    private void showSelectMenu() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.photo_menu, null);
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity, full width, content height, the bottom_dialog_anim animation and a
        // transparent background together make the dialog appear as a sheet along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view1 = window.getDecorView();
        view1.getWindowVisibleDisplayFrame(rect);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.bottom_dialog_anim);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        dialog.show();


        TextView textView = view.findViewById(R.id.photo_menu_take_photo);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses the takePhoto field directly; it is non-null here only because onCreate
                // already called getTakePhoto.
                TakePictureUtil takePictureUtil = new TakePictureUtil(takePhoto);
                takePictureUtil.takePicture();
            }
        });


        TextView textView1 = view.findViewById(R.id.photo_menu_browser_gallery);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TakePictureUtil takePictureUtil = new TakePictureUtil(takePhoto);
                takePictureUtil.selectPicture();
            }
        });

        TextView textView2 = view.findViewById(R.id.photo_menu_cancel);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    @Override
    public void takeSuccess(TResult result) {
        // Decodes the compressed copy that TakePhoto wrote, encodes it as Base64 and uploads it at
        // once, with no preview or confirm step.
        Bitmap bm = BitmapFactory.decodeFile(result.getImage().getCompressPath());
        iconBase64 = PublicUtil.bitmapToBase64(bm);
        perfectInfoToNet();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Every capture or selection failure shows the same fixed message; the library's msg text
        // is not displayed.
        new MessageDialog(getContext(), "您选择的图片存在异常，请选择其他图片！", false).show();
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type, then lets PermissionManager resume or
        // drop the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The proxy built in getTakePhoto calls this to check the permission a TakePhoto method
        // needs. When the check must wait for the user, the call is saved for
        // onRequestPermissionsResult, and the returned type tells the proxy whether to proceed.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Forwarding lets TakePhoto save its own state alongside the fragment's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Camera and gallery results arrive here; forwarding them lets TakePhoto finish and call
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The TakePhotoImpl receives this fragment as both its context and its result
            // listener, and the handler wraps it in a proxy that routes permission checks through
            // invoke.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Posts the avatar as type "image" with the Base64 text as its value. On code 0 the returned
     * result is treated as the new image address, saved under ICON and loaded into the avatar.
     */
    private void perfectInfoToNet() {
        dialog.show();
        OkHttpManager.postAsyn(getContext(), OkHttpManager.ip + "user/modify.php", new OkHttpManager.ResultCallback<Response>() {
            @Override
            public void onError(Request request) {
                // A network error only closes the spinner; the picked image is not sent again.
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response response) {
                if (response.getCode() == 0) {
                    SharedPreferencesUtil.getinstance(getContext()).setString(SharedPreferencesUtil.ICON, response.getResult().toString());
                    // The spinner closes only when Glide finishes or fails to load the new image,
                    // so it stays up during the download. The timestamp signature forces a fresh
                    // fetch even when the address is unchanged.
                    Glide.with(getContext()).load(response.getResult().toString()).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(new GlideDrawableImageViewTarget(meIcon) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            dialog.dismiss();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            dialog.dismiss();
                        }
                    });
                } else {
                    // A non-zero code closes the spinner and shows the server's message.
                    dialog.dismiss();
                    new MessageDialog(getContext(), response.getMessage(), false).show();
                }

            }
        }, new OkHttpManager.Param("type", "image"), new OkHttpManager.Param("value", iconBase64));
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Posts the logout request; dialog is dismissed after both the success and the failure branch.
     */
    private void logout() {
        dialog.show();
        OkHttpManager.postAsyn(getActivity(), OkHttpManager.ip + "user/logoff.php", new OkHttpManager.ResultCallback<Response>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response response) {
                if (response.getCode() == 0) {
                    // Removes the push account stored under "phone_user" before the preferences
                    // are wiped, because clearAll would erase that key.
                    XGPushManager.delAccount(getContext(), SharedPreferencesUtil.getinstance(getContext()).getString("phone_user"));
                    SharedPreferencesUtil.getinstance(getActivity()).clearAll();
                    // These two flags are written again right after clearAll, so they end up true
                    // after logout instead of being wiped with the rest.
                    SharedPreferencesUtil.getinstance(getActivity()).setBoolean("isfirst", true);
                    SharedPreferencesUtil.getinstance(getActivity()).setBoolean("is_agree_agreement", true);
                    // NEW_TASK combined with CLEAR_TASK removes the task's existing activities, so
                    // pressing back on the login screen does not return here.
                    startActivity(new Intent(getActivity(), LoginNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else
                    new MessageDialog(getActivity(), response.getMessage(), false).show();
                dialog.dismiss();
            }
        });
    }

}
