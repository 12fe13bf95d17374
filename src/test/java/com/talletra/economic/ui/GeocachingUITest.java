/*
 * Checks the treasure publish form's validation in the order the form applies it: an empty form, a
 * start date before today, an end before the start, a blank answer, a missing photo and a missing
 * agreement. Each refusal shows as a toast, and a refused date also leaves its field empty. Once
 * all checks have run, the activity is still open and the treasures table still holds its three
 * seeded rows. The date, fill and photo helpers come from MyBabyUITest.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.talletra.economic.ui.ActivityDetailedUITest.toast;
import static com.talletra.economic.ui.ActivityDetailedUITest.type;
import static com.talletra.economic.ui.MyBabyUITest.fill;
import static com.talletra.economic.ui.MyBabyUITest.pickDate;
import static com.talletra.economic.ui.MyBabyUITest.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The treasure form refuses a missing field, photo or agreement, and dates out of order. */
public class GeocachingUITest extends ServerTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aMissingFieldPhotoOrAgreementAndBadDatesAreRefused() {
        signedInAs("13800000001");
        Activity geo = Robolectric.buildActivity(GeocachingUI.class).setup().get();
        geo.findViewById(R.id.btnSend).performClick();
        assertEquals("请完善宝贝资料", toast());

        // A refused date is not kept: the field goes back to empty, as the next assertion checks.
        pickDate(geo, R.id.tvFabuStartTime, -1);
        assertEquals("开始时间必须大于或者等于今天", toast());
        assertEquals("", text(geo, R.id.tvFabuStartTime));
        pickDate(geo, R.id.tvFabuStartTime, 10);
        pickDate(geo, R.id.tvFabuEndTime, 5);
        assertEquals("结束时间必须大于或等于开始时间", toast());
        assertEquals("", text(geo, R.id.tvFabuEndTime));
        pickDate(geo, R.id.tvFabuEndTime, 20);
        pickDate(geo, R.id.tvLingjiangTime, 30);

        fill(geo);
        // A single space counts as a missing field, just as an empty one does.
        type(geo, R.id.evAnswer3, " ");
        geo.findViewById(R.id.btnSend).performClick();
        assertEquals("请完善宝贝资料", toast());
        type(geo, R.id.evAnswer3, "红色");
        geo.findViewById(R.id.btnSend).performClick();
        assertEquals("请添加宝贝图片", toast());
        pickPhoto(geo);
        geo.findViewById(R.id.ivSelect).performClick();
        // With the photo in place, the only refusal left is the agreement's.
        geo.findViewById(R.id.btnSend).performClick();
        assertEquals("请仔细阅读并同意埋宝协议", toast());
        Screens.settle(500);
        assertFalse(geo.isFinishing());
        assertEquals(3, server.db().t("treasures").size());
    }
}
