package com.talletra.economic.ui;

import android.os.Bundle;

/**
 * An advert's web page: the in-app browser opened on the advert's "url".
 */
public class AdWebUI extends WebViewUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(KEY_LOAD_URL, getIntent().getStringExtra("url"));
        super.onCreate(savedInstanceState);
    }
}
