/*
 * Tests the article screen: its text, the praise count fetched from the server, one praise
 * recorded both on the server and in the local PraiseManage table, and sharing. slowNetwork stalls
 * the stub server's replies by holding its lock. sharesAndNothingDies taps share while collecting
 * any uncaught exception, and focusArticle builds the intent Home uses. The second test praises
 * while online, then stops the server to check the local fallback, praise refusals and a share
 * that cannot fetch its image. The third checks that share returns at once on a slow network and
 * saves the image later.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.GraphicResult;
import com.talletra.economic.util.PraiseManage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article's text, its praise count from the server, a praise (server and local praise table), share. */
public class HomeTypeNewsActivityTest extends ServerTest {

    @Before
    public void freshPraiseTable() {
        // getPraiseManage then builds a new instance on this test's application database instead
        // of reusing one from an earlier test.
        PraiseManage.praiseManage = null; // it keeps the database of the application that made it
    }

    private static PraiseManage praises() {
        return PraiseManage.getPraiseManage(Application.getAppContext().getSQLHelper());
    }

    private static String praiseLabel(Activity article) {
        return ((TextView) article.findViewById(R.id.txt_praisecount)).getText().toString();
    }

    /** The stub server answers nothing for the given time, as on a slow network; returns once that has begun. */
    static void slowNetwork(final Object serverState, final long millis) throws InterruptedException {
        // The latch lets the caller return only once the thread holds the lock, so every request
        // made afterwards is the one that waits.
        final CountDownLatch held = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (serverState) { // each request the server answers takes this lock
                held.countDown();
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    // let go early
                }
            }
        }).start();
        held.await();
    }

    /**
     * Taps share while the picture cannot be fetched: the share still goes ahead, and no thread dies of an exception
     * nothing catches (which would kill the app on a device).
     */
    static void sharesAndNothingDies(View share) {
        final List<Throwable> died = new ArrayList<>();
        // The previous handler is kept and restored in finally, so a failed wait does not leave
        // the collecting handler for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
        try {
            share.performClick();
            assertTrue(Screens.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The list's toString is the message, so any exceptions that occurred show up on failure.
        assertTrue(died.toString(), died.isEmpty());
    }

    static File shareImage() {
        // Where the share image is saved; the slow-network test deletes it first so that finding
        // it afterwards proves this share wrote it.
        return new File(Environment.getExternalStorageDirectory(), "economic/share.jpg");
    }

    /** The intent Home's city focus section puts for an article. */
    private Intent focusArticle(String id) {
        // Reads the article row straight from the server's data through Gson, so this must run
        // while the server is still up.
        GraphicResult article = new Gson().fromJson(server.db().find("articles", "id", id), GraphicResult.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTypeNewsActivity.class);
        intent.putExtra("title", article.title);
        intent.putExtra("shareImage", "http://gbapp.example:8090/upload/points/" + id + ".jpg");
        intent.putExtra("topicType", 11171960);
        intent.putExtra("type", HomeTypeNewsActivity.TYPE_CITYFOUCS);
        intent.putExtra("GraphicResult", article);
        return intent;
    }

    @Test
    public void anArticleFromHomeShowsItsTextAndPraiseCountTakesOnePraiseAndShares() {
        signedInAs("13800000001");
        Activity main = startToMain();
        final ListView sections = (ListView) main.findViewById(R.id.lv_main);
        assertTrue(Screens.runUntil(() -> sections.getChildCount() == 4, 8000));
        AdapterView<?> focus = (AdapterView<?>) sections.getChildAt(0).findViewById(R.id.gd_home_horizontal);
        // Taps item 1 of the focus strip in the first section; later checks show this is article
        // 111.
        focus.performItemClick(focus.getChildAt(1), 1, 1);
        assertTrue(Screens.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        final HomeTypeNewsActivity article = Screens.follow(main);

        // A count of 5 can only come from the server's praise count, which confirms the fetch.
        assertTrue(Screens.runUntil(() -> praiseLabel(article).equals("点赞：(5)"), 5000));
        String texts = Screens.texts(article);
        assertTrue(texts, texts.contains("老街改造完成") && texts.contains("2016-05-04 10:00"));
        // The body is loaded into webView1 with loadDataWithBaseURL, so the last loaded data holds
        // the article text.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data.contains("老街改造完成，今日开街。"));

        // One praise raises the count to 6 on screen, on the server (with user "1" in praisedBy)
        // and in the local table.
        article.findViewById(R.id.home_news_praise).performClick();
        assertTrue(Screens.runUntil(() -> praiseLabel(article).equals("点赞：(6)"), 5000));
        assertEquals("6", server.db().find("articles", "id", "111").get("praiseCount").getAsString());
        assertTrue(server.db().find("articles", "id", "111").getAsJsonArray("praisedBy").toString().contains("\"1\""));
        assertTrue(praises().isHasInfors("111"));
        assertEquals(6, praises().queryPraiseCount("111"));

        // A repeat praise is refused at once with a toast; after the settle the server count is
        // still 6.
        article.findViewById(R.id.home_news_praise).performClick();
        assertEquals("不能重复点赞", ShadowToast.getTextOfLatestToast());
        Screens.settle(500);
        assertEquals("6", server.db().find("articles", "id", "111").get("praiseCount").getAsString());

        article.findViewById(R.id.home_news_share).performClick();
        assertTrue(Screens.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void withoutTheServerThePraisedArticleShowsItsLocalCountAndOthersCannotBePraised() {
        signedInAs("13800000002");
        final HomeTypeNewsActivity first = Robolectric.buildActivity(HomeTypeNewsActivity.class, focusArticle("112")).setup().get();
        assertTrue(Screens.runUntil(() -> praiseLabel(first).equals("点赞：(0)"), 5000));
        // User 2 praises article 112 while online, so the local table now records it with a count
        // of 1.
        first.findViewById(R.id.home_news_praise).performClick();
        assertTrue(Screens.runUntil(() -> praiseLabel(first).equals("点赞：(1)"), 5000));

        // Both intents are built before the stop, because focusArticle reads the server's data.
        Intent praised = focusArticle("112"), notPraised = focusArticle("111");
        server.stop();
        server = null;
        final HomeTypeNewsActivity again = Robolectric.buildActivity(HomeTypeNewsActivity.class, praised).setup().get();
        // With the server down, the label falls back to the local count of 1 in opaque red (ARGB
        // 0xffff0000), and a toast reports the failed fetch.
        assertTrue(Screens.runUntil(() -> praiseLabel(again).equals("点赞：(1)"), 8000));
        assertEquals(0xffff0000, ((TextView) again.findViewById(R.id.txt_praisecount)).getCurrentTextColor());
        assertEquals("拉取点赞异常", ShadowToast.getTextOfLatestToast());
        // The local record alone is enough to refuse a repeat praise.
        again.findViewById(R.id.home_news_praise).performClick();
        assertEquals("不能重复点赞", ShadowToast.getTextOfLatestToast());

        final HomeTypeNewsActivity other = Robolectric.buildActivity(HomeTypeNewsActivity.class, notPraised).setup().get();
        // Article 111 has no local record for this user, so it shows 0, and a praise attempt ends
        // in a network-error toast.
        assertTrue(Screens.runUntil(() -> praiseLabel(other).equals("点赞：(0)"), 8000));
        other.findViewById(R.id.home_news_praise).performClick();
        assertTrue(Screens.runUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // the share image cannot be fetched: the share still goes ahead, and nothing crashes
        sharesAndNothingDies(other.findViewById(R.id.home_news_share));
    }

    @Test
    public void aShareOnASlowNetworkLeavesTheScreenFreeAndSharesOnceTheImageIsSaved() throws Exception {
        final HomeTypeNewsActivity article = Robolectric.buildActivity(HomeTypeNewsActivity.class, focusArticle("111")).setup().get();
        assertTrue(Screens.runUntil(() -> praiseLabel(article).equals("点赞：(5)"), 5000));
        // Deleted first, so the file's presence afterwards can only come from this share.
        shareImage().delete();
        // Holds every server reply for 3 s, standing in for a slow network.
        slowNetwork(server.db(), 3000);
        long start = System.currentTimeMillis();
        article.findViewById(R.id.home_news_share).performClick();
        // The tap returns in under a second and the image is not yet saved, so the download is not
        // done on the main thread.
        assertTrue(System.currentTimeMillis() - start < 1000);
        assertFalse(shareImage().exists());
        // Once the held replies resume, the share completes and the saved image is not empty.
        assertTrue(Screens.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(shareImage().length() > 0);
    }
}
