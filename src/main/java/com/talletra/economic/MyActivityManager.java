/*
 * Keeps one lazily created instance holding a stack of Activity references, which callers add with
 * pushOneActivity and take out with popOneActivity.
 */
package com.talletra.economic;

import android.app.Activity;

import java.util.Stack;

/**
 * 记录当前存活的Activity
 */
public class MyActivityManager {

    private static MyActivityManager instance;

    private Stack<Activity> activityStack = new Stack<Activity>();

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the first entry equal to the activity; nothing changes if it was never pushed.
     */
    public void popOneActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
