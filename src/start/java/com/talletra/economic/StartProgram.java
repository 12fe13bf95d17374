/*
 * Walks the app from its launcher activity through each screen it opens by itself, under
 * Robolectric with native graphics so screens can be drawn. On each pass it waits until the
 * current screen finishes and has started another activity, prints that screen, then follows to
 * the next one. A screen that does not move in time ends the walk. The stub server runs around the
 * whole walk and is stopped even if a step throws.
 */
package com.talletra.economic;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: with the stub server up, launches the manifest's launcher activity under Robolectric, runs the looper
 * until the splash has moved on, and prints each screen it reaches, with a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            // Reads the launcher activity from the manifest, so a new start screen needs no change
            // here.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(cls, launch).setup().get();
            while (true) {
                final Activity current = screen;
                // Waits 15 s on the launcher screen and 4 s on later ones. Both conditions must
                // hold, so a screen that only finishes does not count as moved.
                boolean moved = Screens.runUntil(() -> current.isFinishing()
                        && shadowOf(current).peekNextStartedActivity() != null, current.getClass() == cls ? 15000 : 4000);
                // Printing comes before the break, so the last screen, the one that stayed, is
                // also shown.
                show(current);
                if (!moved) break;
                screen = Screens.follow(current);
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity screen) throws Exception {
        System.out.println("SCREEN " + screen.getClass().getName());
        System.out.println("  shows: " + Screens.texts(screen));
        // The PNG is named after the activity's simple class name, so a screen reached twice
        // overwrites its picture.
        System.out.println("  picture: " + Screens.png(screen, screen.getClass().getSimpleName()).getAbsolutePath());
    }
}
