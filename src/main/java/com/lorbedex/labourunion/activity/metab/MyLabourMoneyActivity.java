/*
 * Screen that only inflates activity_my_labour_money. It extends AppCompatActivity directly, not
 * BaseActivity like the other screens here.
 */
package com.lorbedex.labourunion.activity.metab;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbedex.labourunion.R;

public class MyLabourMoneyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_labour_money);
    }
}
