/*
 * Lists lawyers, each row showing a photo, name, field of expertise, a sex icon and a tappable
 * phone number. Tapping the number opens the dialer with that lawyer's phone. Tapping elsewhere on
 * the row shows a LoadingDialog and posts the lawyer id to the lawyer endpoint through
 * OkHttpManager. A result code of 0 opens a LawyerDetailDialog with the returned picture, name,
 * sex and description; any other code shows the server message in a MessageDialog. The single
 * dialog field holds the loading dialog from the latest tap, and the callbacks dismiss it.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.Lawyer;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.CircleImageView;
import com.lorbedex.labourunion.view.LawyerDetailDialog;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.List;

import okhttp3.Request;

public class LawyerAdapter extends BaseAdapter {

    private List<Lawyer> lawyers;

    private Context context;

    /**
     * Reassigned on every row tap; each callback dismisses whatever dialog this field holds when
     * it runs.
     */
    private LoadingDialog dialog;

    public LawyerAdapter(Context context, List<Lawyer> lawyers) {
        this.context = context;
        this.lawyers = lawyers;
    }

    @Override
    public int getCount() {
        return lawyers.size();
    }

    @Override
    public Lawyer getItem(int position) {
        return lawyers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lawyer_item, null);
            holder = new ViewHolder();
            holder.lawyerIcon = (CircleImageView) convertView.findViewById(R.id.lawyer_icon);
            holder.lawyerName = (TextView) convertView.findViewById(R.id.lawyer_name);
            holder.lawyerWorkTime = (TextView) convertView.findViewById(R.id.lawyer_work_time);
            holder.lawyerSex = (ImageView) convertView.findViewById(R.id.lawyer_sex);
            holder.lawyer_tel = (TextView) convertView.findViewById(R.id.lawyer_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The signature is the current time in milliseconds, so every bind gets a new cache key
        // and Glide fetches the picture again rather than reusing a cached copy.
        Glide.with(context).load(getItem(position).getPicture()).signature(new StringSignature(String .valueOf(System.currentTimeMillis())))
                .into(holder.lawyerIcon);

        holder.lawyerName.setText(getItem(position).getName());
        // Puts the label meaning "good at" in front of the lawyer's field.
        holder.lawyerWorkTime.setText("擅长" + getItem(position).getField());
        // Listeners are reattached on every bind because holder views are reused across positions;
        // the final position captured here selects the lawyer for this bind.
        holder.lawyer_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer, so no call starts until the user presses
                // call there.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+lawyers.get(position).getPhone()));
                context.startActivity(intent);
            }
        });

        // Any sex value other than the literal for male, including an empty string, shows the
        // woman icon; a null sex throws here.
        if (getItem(position).getSex().equals("男")) {
            holder.lawyerSex.setImageResource(R.mipmap.man);
        } else {
            holder.lawyerSex.setImageResource(R.mipmap.woman);
        }

        //点击弹出律师信息弹框
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new LoadingDialog(context);
                dialog.show();
                // The lawyer id parameter is read when the row is tapped, so the request names the
                // tapped lawyer even if the row is rebound before the reply.
                OkHttpManager.postAsyn(context, OkHttpManager.ip + "union/legaladvice/lawyer.php", new OkHttpManager.ResultCallback<Response<Lawyer>>() {
                    @Override
                    public void onError(Request request) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(Response<Lawyer> response) {
                        // Both branches reach the dismiss below, while onError dismisses the
                        // loading dialog without telling the user anything.
                        if (response.getCode() == 0) {
                            LawyerDetailDialog lawyerDetailDialog = new LawyerDetailDialog(context,
                                    response.getResult().getPicture(), response.getResult().getName(),
                                    response.getResult().getSex(),response.getResult().getDesc());
                            lawyerDetailDialog.show();
                        } else {
                            MessageDialog messageDialog = new MessageDialog(context, response.getMessage(), false);
                            messageDialog.show();
                        }
                        dialog.dismiss();
                    }
                }, new OkHttpManager.Param("lawyerid", getItem(position).getId()));
            }
        });

        return convertView;
    }

    private class ViewHolder {
        CircleImageView lawyerIcon;
        TextView lawyerName;
        TextView lawyerWorkTime;
        ImageView lawyerSex;
        TextView lawyer_tel;
    }
}
