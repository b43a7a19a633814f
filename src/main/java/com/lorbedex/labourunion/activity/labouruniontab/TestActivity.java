/*
 * Minimal activity that only shows the activity_test layout, outside the BaseActivity init steps.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbedex.labourunion.R;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
