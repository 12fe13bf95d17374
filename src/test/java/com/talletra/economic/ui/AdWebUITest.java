package com.talletra.economic.ui;

import android.content.Intent;
import android.webkit.WebView;

import com.talletra.economic.R;
import com.talletra.economic.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An advert's web page opens on the advert's url. */
public class AdWebUITest extends ServerTest {

    @Test
    public void showsTheAdvertsPage() {
        // what the shop's slider and the live room put for a "url" advert
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWebUI.class).putExtra("url", "http://app.example:8090/news/detail?news_id=1");
        AdWebUI web = Robolectric.buildActivity(AdWebUI.class, intent).setup().get();
        assertEquals("http://app.example:8090/news/detail?news_id=1", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
