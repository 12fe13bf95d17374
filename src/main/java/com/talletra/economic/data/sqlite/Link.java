/*
 * Pairs a table name with a change Callback for Sqlite. Sqlite.invoke drops any link whose isValid
 * is false, which happens only when the callback is an Activity that is finishing.
 */
package com.talletra.economic.data.sqlite;

import android.app.Activity;

/**
 * event
 */
public class Link {

    /**
     * TABLE
     */
    private String table;

    /**
     * CALLBACK
     */
    private Callback callback;

    public Link(String table, Callback callback) {
        this.table = table;
        this.callback = callback;
    }

    public String getTable() {
        return table;
    }

    public Callback getCallback() {
        return callback;
    }

    public boolean isValid() {
        return !(callback instanceof Activity) || !((Activity) callback).isFinishing();
    }
}
