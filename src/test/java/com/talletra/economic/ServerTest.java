package com.talletra.economic;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.talletra.economic.util.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A test against the stub server, started for each test and stopped after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Saves the account as the app does once a sign-in succeeds. */
    protected void signedInAs(String account) {
        JsonObject user = server.db().find("users", "account", account).deepCopy();
        Preference preference = Preference.newInstance(RuntimeEnvironment.getApplication());
        preference.put("key:user", user.toString());
        preference.put("key:token", "token-" + user.get("uid").getAsString());
    }

    /** Launches the program at its start and follows the splash to MainUI. */
    protected Activity startToMain() {
        final Activity welcome = Robolectric.buildActivity(com.talletra.economic.ui.WelcomeUI.class).setup().get();
        Screens.runUntil(() -> welcome.isFinishing(), 15000);
        Activity main = Screens.follow(welcome);
        Screens.settle(1500);
        return main;
    }
}
