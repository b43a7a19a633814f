/*
 * Runs the whole hotel order flow unchanged; only the store category sent as classid and the
 * description the payment channels show differ.
 */
package com.lorbedex.labourunion.activity.discounttab;

/**
 * Order page for one sports and fitness product. SportsGoodsDetailsActivity sends the same extras
 * as the hotel room page, so only the store category and the order description differ.
 */
public class SportsPaySubmitActivity extends HotelPaySubmitActivity {

    @Override
    protected String getClassid() {
        return "10";
    }

    @Override
    protected String getDec() {
        return "工惠家-运动健身";
    }
}
