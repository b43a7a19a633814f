package com.lorbedex.labourunion.activity;

import com.lorbedex.labourunion.activity.discounttab.PublicWebViewActivity;

/**
 * Plain web page screen opened with a "url" extra (activity list entries and the skiing payment
 * result pages). It is the same screen as PublicWebViewActivity, which loads "url" and shows the
 * "title" extra or the page title.
 */
public class WebActivity extends PublicWebViewActivity {
}
