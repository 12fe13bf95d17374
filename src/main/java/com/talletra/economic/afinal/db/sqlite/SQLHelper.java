/*
 * Opens economic.db at version 1 and defines no schema of its own. onCreate and onUpgrade are
 * empty, so tables exist only once callers create them, and raising the version would migrate
 * nothing.
 */
package com.talletra.economic.afinal.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用数据库 economic.db；表由使用它的 PraiseDao、FinalDb 按需创建
 */
public class SQLHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "economic.db";

    private static final int DB_VERSION = 1;

    private Context context;

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 表由各 DAO 以 CREATE TABLE IF NOT EXISTS 创建
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
