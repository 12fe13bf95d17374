/*
 * Stores like counts per clickId in a SQLite table named praise, one row per clickId as written by
 * insert. Each call opens its own database through SQLHelper and closes it before returning, and
 * all public methods are synchronized on the instance. Callers look a row up with isHasInfors,
 * then either insert a new row or change it by its id through update or updateTable. Read methods
 * find clickCount at column index 2 because of the column order fixed in createPraiseTable. Errors
 * are printed and swallowed, so failed reads return their default values.
 */
package com.talletra.economic.afinal.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talletra.economic.afinal.db.sqlite.SQLHelper;

/**
 * @description: 点赞dao
 */
public class PraiseDao {
    /**
     * Static, so every instance reads and writes the same table.
     */
    private static String tableName = "praise";
    private SQLHelper helper = null;

    /**
     * The table is created as soon as the DAO exists, so later calls can assume it is there.
     */
    public PraiseDao(Context context) {
        this.helper = new SQLHelper(context);
        createPraiseTable();
    }

    /**
     * 创建表
     */
    private void createPraiseTable() {

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // IF NOT EXISTS makes repeat construction harmless; the column order id, clickId,
            // clickCount, nativeClick gives the indexes 0 and 2 read elsewhere.
            String sql = "CREATE TABLE IF NOT EXISTS " + tableName + "(id integer primary key autoincrement,clickId varchar(100),clickCount INTEGER,nativeClick INTEGER)";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 判断是否有信息
     */
    public synchronized int isHasInfors(String clickId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Stays -1 when no row matches or the query throws, so -1 means no stored row.
        int _id = -1;
        try {
            db = helper.getReadableDatabase();
            cursor = db.query(tableName, null, "clickId=?",
                    new String[]{clickId}, null, null, null);
            // Only the first matching row is read, and index 0 is the autoincrement id that update
            // and updateTable take.
            if (cursor.moveToFirst()) {
                _id = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        return _id;
    }

    /**
     * 插入数据
     */
    public synchronized void insert(String clickId, int count) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            String sql = "insert into "
                    + tableName
                    + "(clickId,clickCount,nativeClick) values(?,?,?)";
            // nativeClick always starts at 1 for a new row; only updateTable changes it.
            Object[] bindArgs = {clickId, count, 1};
            db.execSQL(sql, bindArgs);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 点赞数据加1 或者取消 1
     */
    public synchronized void update(int Id, boolean isAdd) {
        SQLiteDatabase db = null;
        try {
            // Stays 0 when no row has this id, and the later UPDATE then changes nothing.
            int count = 0;
            db = helper.getWritableDatabase();
            Cursor curor = db.rawQuery("select * from " + tableName
                    + " where id =?", new String[]{String.valueOf(Id)});
            if (curor.moveToFirst()) {
                // Index 2 is clickCount under the select-star column order.
                count = curor.getInt(2);
            }
            curor.close();
            if (isAdd) {
                String sql = "update " + tableName
                        + " set clickCount=? where id = ?";
                // Read then write in one call, e.g. a stored 5 becomes 6 here or 4 in the other
                // branch; from 0 a removal stores -1.
                Object[] bindArgs = {++count, Id};
                db.execSQL(sql, bindArgs);
            } else {
                String sql = "update " + tableName
                        + " set clickCount=? where id = ?";
                Object[] bindArgs = {--count, Id};
                db.execSQL(sql, bindArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 修改数据
     */
    public synchronized void updateTable(int Id, int count, int operation) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            String sql = "update " + tableName
                    + " set clickCount=?,nativeClick=? where id = ?";
            // Overwrites both columns outright, with no read of the old count.
            Object[] bindArgs = {count, operation, Id};
            db.execSQL(sql, bindArgs);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 查询点赞信息
     */
    public synchronized int queryPraiseCount(String id) {
        SQLiteDatabase db = null;
        // Stays 0 when clickId has no row or the query throws.
        int i = 0;
        try {
            db = helper.getReadableDatabase();
            // Looks the row up by clickId, not by the numeric id used in update.
            Cursor curor = db.rawQuery("select * from " + tableName
                    + " where clickId =?", new String[]{id});
            if (curor.moveToFirst()) {
                i = curor.getInt(2);
            }
            curor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return i;
    }
}
