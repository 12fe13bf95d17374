/*
 * Builds PicturesActivity straight from a TopicNews parsed out of the server's article 104. It
 * checks that the caption follows the pager through all three pictures and that the back frame
 * finishes the screen.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talletra.economic.R;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.TopicNews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A topic's picture set pages through its pictures with their captions. */
public class PicturesActivityTest extends ServerTest {

    @Test
    public void pagesThroughThePictureSet() {
        // what a topic list puts for its "pictures" item
        TopicNews set = new Gson().fromJson(server.db().find("articles", "id", "104"), TopicNews.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturesActivity.class).putExtra(PicturesActivity.CURRENT_NEWS, set);
        PicturesActivity pictures = Robolectric.buildActivity(PicturesActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.viewpage_imgs);
        TextView caption = (TextView) pictures.findViewById(R.id.txt_picture_desc);
        // Each setCurrentItem must update the caption at once, with no wait in between.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("开幕式", caption.getText().toString());
        pager.setCurrentItem(1);
        assertEquals("美食街", caption.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("夜景灯光秀", caption.getText().toString());
        // isFinishing is checked right after the click, so the back frame has to finish the
        // activity synchronously.
        pictures.findViewById(R.id.action_bar_back_frame).performClick();
        assertTrue(pictures.isFinishing());
    }
}
