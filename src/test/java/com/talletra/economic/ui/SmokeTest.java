package com.talletra.economic.ui;

import android.app.Activity;

import com.talletra.economic.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void welcomeMovesOn() throws Exception {
        final Activity welcome = Robolectric.buildActivity(WelcomeUI.class).setup().get();
        assertTrue(Screens.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 20000));
        Activity main = Screens.follow(welcome);
        Screens.settle(2000);
        System.out.println("MAIN: " + Screens.texts(main));
    }
}
