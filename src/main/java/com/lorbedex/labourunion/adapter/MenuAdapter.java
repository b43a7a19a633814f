/*
 * Backs an AdapterView of menu entries: each row shows an icon loaded with Glide and a name, and a
 * tap opens a screen chosen from the entry's id and the adapter's degree. Data arrives through
 * setData, which swaps in the list and the degree together and then triggers a redraw. getView
 * binds each row and attaches a click handler that reads list and degree when the tap happens, so
 * a later setData changes where an already drawn row leads. The LoadingDialog passed in is used
 * only while the id 3 server request is in flight.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.huodong.HuoDongListActivity;
import com.lorbedex.labourunion.activity.labouruniontab.AnswerKingHomePageActivity;
import com.lorbedex.labourunion.activity.labouruniontab.ApplyCardActivity;
import com.lorbedex.labourunion.activity.labouruniontab.BodyTestActivity;
import com.lorbedex.labourunion.activity.labouruniontab.BookGardenActivity;
import com.lorbedex.labourunion.activity.labouruniontab.ContactLabourUnionActivity;
import com.lorbedex.labourunion.activity.labouruniontab.GuessingCompetitionActivity;
import com.lorbedex.labourunion.activity.labouruniontab.InsuranceNewActivity;
import com.lorbedex.labourunion.activity.labouruniontab.JobTrainActivity;
import com.lorbedex.labourunion.activity.labouruniontab.LegalAdviceActivity;
import com.lorbedex.labourunion.activity.labouruniontab.LoveChipsActivity;
import com.lorbedex.labourunion.activity.labouruniontab.NewEraActivity;
import com.lorbedex.labourunion.activity.labouruniontab.OrganizationActivity;
import com.lorbedex.labourunion.activity.labouruniontab.SafetyActivity;
import com.lorbedex.labourunion.activity.labouruniontab.TroubleHelpActivity;
import com.lorbedex.labourunion.activity.labouruniontab.UploadMessageActivity;
import com.lorbedex.labourunion.activity.labouruniontab.UploadProblemActivity;
import com.lorbedex.labourunion.activity.labouruniontab.WebNewsDetailActivity;
import com.lorbedex.labourunion.activity.login.ApplyActivity;
import com.lorbedex.labourunion.bean.LabourBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MenuAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until setData is called. setData replaces it by
     * reference, so the caller's own list is the one read on every bind and every tap.
     */
    private List<LabourBean.MenuBean> list;
    private Context context;
    /**
     * Read at tap time, not at bind time. For any id other than 15, 17, 19, 20, 22 and 23, a value
     * of 4 overrides the per-id switch and opens ApplyActivity.
     */
    private int degree;
    /**
     * Supplied by the caller, shown before the id 3 request and dismissed in both of its
     * callbacks.
     */
    private LoadingDialog dialog;

    public MenuAdapter(Context context, LoadingDialog dialog) {
        this.context = context;
        list = new ArrayList<>();
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LabourBean.MenuBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both fields are set before notifyDataSetChanged, so the redraw binds the new entries and
     * later taps use the new degree.
     */
    public void setData(List<LabourBean.MenuBean> list, int degree) {
        this.list = list;
        this.degree = degree;
        this.notifyDataSetChanged();
    }

    /**
     * Reuses a recycled row when one is passed in and rebinds its icon and name for this position.
     * It also replaces the click listener, because a recycled view still carries the listener of
     * the position it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On a row's first use the layout is inflated once, and its two child views are cached in
        // a ViewHolder kept as the view tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.menu_item_layout, null);
            holder.img = (ImageView) convertView.findViewById(R.id.menu_item_icon_iv);
            holder.tv = (TextView) convertView.findViewById(R.id.menu_item_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A failure while loading the image or setting the name is printed and swallowed, so the
        // row is still returned and still gets its click listener.
        try {
            Glide.with(context).load(list.get(position).getImages()).into(holder.img);
            holder.tv.setText(list.get(position).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // position is final so the anonymous listener can capture it. The entry is looked up again
        // in list on each tap, so it reflects whatever list holds at that moment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids tested in this chain are handled before degree is checked, so they open
                // their screens for every degree. For example, id 22 opens HuoDongListActivity
                // even when degree is 4.
                if (list.get(position).getId() == 15) {
                    Intent intent = new Intent();
                    intent.setClass(context, NewEraActivity.class);
                    context.startActivity(intent);
                } else if (list.get(position).getId() == 17) {
                    Intent intent = new Intent();
                    intent.putExtra("name", "创建全国文明城市知识竞赛");
                    intent.setClass(context, AnswerKingHomePageActivity.class);
                    context.startActivity(intent);
                } else if (list.get(position).getId() == 19) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoveChipsActivity.class);
                    context.startActivity(intent);
                } else if (list.get(position).getId() == 20) {
                    Intent intent = new Intent();
                    intent.setClass(context, BodyTestActivity.class);
                    context.startActivity(intent);
                } else if (list.get(position).getId() == 22) {
                    Intent intent = new Intent(context, HuoDongListActivity.class);
                    context.startActivity(intent);
                } else if(list.get(position).getId() == 23){
                    Intent intent = new Intent();
                    intent.setClass(context, WebNewsDetailActivity.class);
                    intent.putExtra("title","政策法规");
                    intent.putExtra("newsUrl","https://www.portal.example/policies/");
                    context.startActivity(intent);
                }else if (degree == 4) {
                    // users of this degree are sent to the application screen instead
                    Intent intent = new Intent();
                    intent.setClass(context, ApplyActivity.class);
                    context.startActivity(intent);
                } else {
                    // final so the network callback below can still set the target and start it
                    // after the click handler has returned.
                    final Intent intent = new Intent();
                    // Ids with no case here, such as 9 or 10, fall to default and the tap does
                    // nothing. Ids 13 and 14 both open SafetyActivity and differ only in the type
                    // extra, "1" or "2".
                    switch (list.get(position).getId()) {
                        case 1:
                            intent.setClass(context, OrganizationActivity.class);
                            context.startActivity(intent);
                            break;
                        case 2:
                            intent.setClass(context, LegalAdviceActivity.class);
                            context.startActivity(intent);
                            break;
                        case 3:
                            // ask the server first and pass its result code on to the upload screen
                            dialog.show();
                            // The click handler returns at once and navigation happens later in a
                            // callback, so the dialog is what covers the wait.
                            OkHttpManager.postAsyn(context, OkHttpManager.ip + "union/rightsprotection/whether.php", new OkHttpManager.ResultCallback<Response>() {
                                @Override
                                public void onError(Request request) {
                                    // On failure the dialog is closed and no screen opens, so the
                                    // user stays on this menu.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onResponse(Response response) {
                                    // Runs once the server replies. The dialog is dismissed only
                                    // after startActivity has been called.
                                    intent.setClass(context, UploadProblemActivity.class);
                                    intent.putExtra("result", response.getCode());
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            break;
                        case 4:
                            intent.setClass(context, UploadMessageActivity.class);
                            context.startActivity(intent);
                            break;
                        case 5:
                            intent.setClass(context, JobTrainActivity.class);
                            context.startActivity(intent);
                            break;
                        case 6:
                            intent.setClass(context, TroubleHelpActivity.class);
                            context.startActivity(intent);
                            break;
                        case 7:
                            intent.setClass(context, InsuranceNewActivity.class);
                            context.startActivity(intent);
                            break;
                        case 8:
                            intent.setClass(context, ContactLabourUnionActivity.class);
                            context.startActivity(intent);
                            break;
                        case 11:
                            intent.setClass(context, BookGardenActivity.class);
                            context.startActivity(intent);
                            break;
                        case 12:
                            intent.setClass(context, ApplyCardActivity.class);
                            context.startActivity(intent);
                            break;
                        case 13:
                            intent.setClass(context, SafetyActivity.class);
                            intent.putExtra("type", "1");
                            context.startActivity(intent);
                            break;
                        case 14:
                            intent.setClass(context, SafetyActivity.class);
                            intent.putExtra("type", "2");
                            context.startActivity(intent);
                            break;
                        case 21:
                            intent.setClass(context, GuessingCompetitionActivity.class);
                            context.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the two views found once per inflated row. It is stored as the row's tag and read back
     * when the view is recycled.
     */
    private class ViewHolder {
        ImageView img;
        TextView tv;
    }
}
