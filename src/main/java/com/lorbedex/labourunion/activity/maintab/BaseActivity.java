/*
 * Base for the app's screens: after super.onCreate it locks portrait orientation, then calls
 * initView, initTitle, initData and initEvent in that fixed order. Subclasses must therefore
 * inflate their layout before super.onCreate or inside initView, and later hooks may rely on state
 * built by earlier ones.
 */
package com.lorbedex.labourunion.activity.maintab;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbedex.labourunion.R;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        initTitle();
        initData();
        initEvent();

        //解决未设置状态栏的界面兼容性
        View viewById = findViewById(R.id.title_state_bar);
        // Below KitKat, the title_state_bar spacer is hidden. The null check covers layouts that
        // have no such view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            if (viewById != null){
                viewById.setVisibility(View.GONE);
            }
        }
    }

    public abstract void initView();

    public abstract void initTitle();

    public abstract void initData();

    public abstract void initEvent();
}
