/*
 * Supplies a list widget with one row per InsuranceReturn, and each row lists the benefit amounts
 * of one plan entry. getView inflates insurance_detail_item only when there is no recycled row to
 * reuse. It caches thirteen container/value view pairs and a heading label in a ViewHolder stored
 * as the row's tag. On every bind each field is checked: a non-null value shows its container and
 * fills the text with a unit suffix, and a null value hides the container. Visibility is set in
 * both branches, so a recycled row never keeps a section left over from an earlier item.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.InsuranceReturn;

import java.util.List;

/**
 * Adapter over a list the caller supplies; the list is stored as passed and never modified here.
 */
public class InsuranceDerailAdapter extends BaseAdapter {
    /**
     * Read by getCount, getItem and getView on each call; a null list makes getCount throw.
     */
    private List<InsuranceReturn> insuranceReturnList;
    /**
     * Used only to inflate row layouts.
     */
    private Context context;
    public InsuranceDerailAdapter(Context context,List<InsuranceReturn> insuranceReturnList){
        this.context=context;
        this.insuranceReturnList=insuranceReturnList;
    }
    @Override
    public int getCount() {
        return insuranceReturnList.size();
    }

    @Override
    public InsuranceReturn getItem(int position) {
        return insuranceReturnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids follow positions rather than items and change if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Holds cached view lookups so a recycled row skips all twenty-seven findViewById calls.
        InsuranceDerailAdapter.ViewHolder holder;
        if (convertView == null) {
            // Passing a null root means the row is not attached here; the list widget attaches it
            // itself after getView returns.
            convertView = View.inflate(context, R.layout.insurance_detail_item,null);
            holder = new InsuranceDerailAdapter.ViewHolder();

            holder.premiumContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_premium_container);
            holder.premium = (TextView) convertView.findViewById(R.id.insurance_detail_item_premium);

            holder.consolationContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_consolation_container);
            holder.consolation = (TextView) convertView.findViewById(R.id.insurance_detail_item_consolation);

            holder.treatmentContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_treatment_container);
            holder.treatment = (TextView) convertView.findViewById(R.id.insurance_detail_item_treatment);

            holder.livingContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_living_container);
            holder.living = (TextView) convertView.findViewById(R.id.insurance_detail_item_living);

            holder.hospitalContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_hospital_container);
            holder.hospital = (TextView) convertView.findViewById(R.id.insurance_detail_item_hospital);

            holder.recoveryContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_recovery_container);
            holder.recovery = (TextView) convertView.findViewById(R.id.insurance_detail_item_recovery);

            holder.maxreceiveContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_maxreceive_container);
            holder.maxreceive = (TextView) convertView.findViewById(R.id.insurance_detail_item_maxreceive);

            holder.maxdisabilitiesContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_maxdisabilities_container);
            holder.maxdisabilities = (TextView) convertView.findViewById(R.id.insurance_detail_item_maxdisabilities);

            holder.dieContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_die_container);
            holder.die = (TextView) convertView.findViewById(R.id.insurance_detail_item_die);

            holder.hospitalizationtimesContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_hospitalizationtimes_container);
            holder.hospitalizationtimes = (TextView) convertView.findViewById(R.id.insurance_detail_item_hospitalizationtimes);


            holder.chronictimesContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_chronictimes_container);
            holder.chronictimes = (TextView) convertView.findViewById(R.id.insurance_detail_item_chronictimes);

            holder.maxmedicaidContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_maxmedicaid_container);
            holder.maxmedicaid = (TextView) convertView.findViewById(R.id.insurance_detail_item_maxmedicaid);

            holder.maxdieContainer = (LinearLayout) convertView.findViewById(R.id.insurance_detail_item_maxdie_container);
            holder.maxdie = (TextView) convertView.findViewById(R.id.insurance_detail_item_maxdie);

            holder.insurance_detail_position = (TextView) convertView.findViewById(R.id.insurance_detail_position);
            // The tag is how the else branch gets the same holder back when this view is handed in
            // again as convertView.
            convertView.setTag(holder);
        } else {
            holder = (InsuranceDerailAdapter.ViewHolder) convertView.getTag();
        }
        // The heading is a fixed prefix plus a 1-based index, so position 0 shows the prefix
        // followed by 1.
        holder.insurance_detail_position.setText("参加本计划的规定及待遇"+(position+1));
        // Premium is the only field with two formats. For example, a premium of 120 with
        // isHighrisk true shows "120元（高危）", the high-risk marker, and with it false shows "120元".
        if(getItem(position).getPremium()!=null){
            holder.premiumContainer.setVisibility(View.VISIBLE);
            if(getItem(position).isHighrisk()){
                holder.premium.setText(getItem(position).getPremium()+"元（高危）");
            }else {
                holder.premium.setText(getItem(position).getPremium() + "元");
            }
        }else{
            holder.premiumContainer.setVisibility(View.GONE);
        }

        // Each remaining money field follows the same pattern, showing the value with the 元 suffix
        // or hiding its whole container (label included) when the field is null.
        if(getItem(position).getConsolation()!=null){
            holder.consolationContainer.setVisibility(View.VISIBLE);
            holder.consolation.setText(getItem(position).getConsolation()+"元");
        }else{
            holder.consolationContainer.setVisibility(View.GONE);
        }

        if(getItem(position).getTreatment()!=null){
            holder.treatmentContainer.setVisibility(View.VISIBLE);
            holder.treatment.setText(getItem(position).getTreatment()+"元");
        }else{
            holder.treatmentContainer.setVisibility(View.GONE);
        }

        if(getItem(position).getLiving()!=null){
            holder.livingContainer.setVisibility(View.VISIBLE);
            holder.living.setText(getItem(position).getLiving()+"元");
        }else{
            holder.livingContainer.setVisibility(View.GONE);
        }

        if(getItem(position).getHospital()!=null){
            holder.hospitalContainer.setVisibility(View.VISIBLE);
            holder.hospital.setText(getItem(position).getHospital()+"元");
        }else{
            holder.hospitalContainer.setVisibility(View.GONE);
        }

        if(getItem(position).getRecovery()!=null){
            holder.recoveryContainer.setVisibility(View.VISIBLE);
            holder.recovery.setText(getItem(position).getRecovery()+"元");
        }else{
            holder.recoveryContainer.setVisibility(View.GONE);
        }

        if(getItem(position).getMaxreceive()!=null){
            holder.maxreceiveContainer.setVisibility(View.VISIBLE);
            holder.maxreceive.setText(getItem(position).getMaxreceive()+"元");
        }else{
            holder.maxreceiveContainer.setVisibility(View.GONE);
        }

        if(getItem(position).getMaxdisabilities()!=null){
            holder.maxdisabilitiesContainer.setVisibility(View.VISIBLE);
            holder.maxdisabilities.setText(getItem(position).getMaxdisabilities()+"元");
        }else{
            holder.maxdisabilitiesContainer.setVisibility(View.GONE);
        }

        if(getItem(position).getDie()!=null){
            holder.dieContainer.setVisibility(View.VISIBLE);
            holder.die.setText(getItem(position).getDie()+"元");
        }else{
            holder.dieContainer.setVisibility(View.GONE);
        }

        // The two count fields use the 次 suffix, so a value of 3 shows "3次" instead of a currency
        // amount.
        if(getItem(position).getHospitalizationtimes()!=null){
            holder.hospitalizationtimesContainer.setVisibility(View.VISIBLE);
            holder.hospitalizationtimes.setText(getItem(position).getHospitalizationtimes()+"次");
        }else{
            holder.hospitalizationtimesContainer.setVisibility(View.GONE);
        }

        if(getItem(position).getChronictimes()!=null){
            holder.chronictimesContainer.setVisibility(View.VISIBLE);
            holder.chronictimes.setText(getItem(position).getChronictimes()+"次");
        }else{
            holder.chronictimesContainer.setVisibility(View.GONE);
        }

        if(getItem(position).getMaxmedicaid()!=null){
            holder.maxmedicaidContainer.setVisibility(View.VISIBLE);
            holder.maxmedicaid.setText(getItem(position).getMaxmedicaid()+"元");
        }else{
            holder.maxmedicaidContainer.setVisibility(View.GONE);
        }

        if(getItem(position).getMaxdie()!=null){
            holder.maxdieContainer.setVisibility(View.VISIBLE);
            holder.maxdie.setText(getItem(position).getMaxdie()+"元");
        }else{
            holder.maxdieContainer.setVisibility(View.GONE);
        }

        // The same convertView goes back to the list widget, which keeps it for recycling.
        return convertView;
    }

    /**
     * Each benefit has a LinearLayout container, whose visibility is toggled, and a TextView that
     * holds the formatted value. Being a non-static inner class, each holder also keeps a
     * reference to the adapter.
     */
    private class ViewHolder{

        LinearLayout premiumContainer;
        TextView premium;

        LinearLayout consolationContainer;
        TextView consolation;

        LinearLayout treatmentContainer;
        TextView treatment;

        LinearLayout livingContainer;
        TextView living;

        LinearLayout hospitalContainer;
        TextView hospital;

        LinearLayout recoveryContainer;
        TextView recovery;

        LinearLayout maxreceiveContainer;
        TextView maxreceive;

        LinearLayout maxdisabilitiesContainer;
        TextView maxdisabilities;

        LinearLayout dieContainer;
        TextView die;

        LinearLayout hospitalizationtimesContainer;
        TextView hospitalizationtimes;

        LinearLayout chronictimesContainer;
        TextView chronictimes;

        LinearLayout maxmedicaidContainer;
        TextView maxmedicaid;

        LinearLayout maxdieContainer;
        TextView maxdie;

        /**
         * The row heading filled with the 1-based index on each bind.
         */
        TextView insurance_detail_position;
    }


}
