/*
 * Wraps one SQLite file through a lazily built singleton and works on two tables. priaseTable
 * keeps clickCount and nativeClick for each clickId and clickType pair, and GuanggaoTable stores
 * Guanggao records. The helper, the database handle and the Context are static fields shared by
 * every caller. getInstance must store a Context before the holder class loads, because the
 * private constructor reads it. Each instance method opens the database, does one piece of work
 * and closes it in finally, so no handle stays open between calls.
 */
package com.talletra.economic.syntec;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Dao {
	/**
	 * Static rather than per-instance, so when getConnection or the constructor replaces the
	 * helper, that change affects every later open().
	 */
	private static DatabaseHelper mdatebaseHelper;
	private static SQLiteDatabase mdatabase;
	private static Context context;


	/**
	 * Runs once, when DaoHolder is first touched, using whatever Context the first getInstance
	 * call stored.
	 */
	private Dao() {
		mdatebaseHelper = new DatabaseHelper(context, "shenghuo.db");
		mdatabase = mdatebaseHelper.getWritableDatabase();
	}

	/**
	 * Stores the given Context on every call, but the singleton is built only on the first call;
	 * later Contexts reach only code that reads the field afterwards, such as getConnection.
	 */
	public static Dao getInstance(Context context0) {
		context = context0;
		return DaoHolder.dao;
	}
	
	/**
	 * Replaces the shared helper without opening a handle, so open() must run afterwards to use
	 * it.
	 */
	public void getConnection() {
		try {
			mdatebaseHelper = new DatabaseHelper(context, "shenghuo.db");
		} catch (Exception e) {		
			e.printStackTrace();
		}
	}

	/**
	 * Takes the handle from the current helper, which exists once getInstance has triggered the
	 * constructor.
	 */
	public static void open() {
		mdatabase = mdatebaseHelper.getReadableDatabase();
	}

	/**
	 * Reopens only when the handle is closed, then closes it again. IF NOT EXISTS makes repeated
	 * calls harmless. The column order (id, clickId, clickType, clickCount, nativeClick) is what
	 * the index-based reads below depend on.
	 */
	public static void createTable() {
		if (mdatabase.isOpen() == false) {
			open();
		}
		//建立点赞表
		String sql = "CREATE TABLE IF NOT EXISTS priaseTable(id integer primary key autoincrement,"
				+ "clickId varchar(100)," + "clickType varchar(100),"
				+ "clickCount INTEGER,"
				+ "nativeClick INTEGER" + ")";
		mdatabase.execSQL(sql);
		mdatabase.close();
	}
	
	/**
	 * queryGuanggao reads columns 1 to 7 by position, so adding or moving a column here changes
	 * which value each read picks up.
	 */
	public static void createGuanggaoTable() {
		if (mdatabase.isOpen() == false) {
			open();
		}
		String sql = "CREATE TABLE IF NOT EXISTS GuanggaoTable(id integer primary key autoincrement,"
				+ "contentid varchar(100)," + "detail varchar(100),"
				+ "title varchar(100)," + "thumb varchar(100),"
				+ "type varchar(100)," + "audio_path varchar(100),"
				+ "link varchar(100)" + ")";
		mdatabase.execSQL(sql);
		mdatabase.close();
	}
        //检测该节目是否被赞
	public synchronized int isHasInfors(String clickId, String clickType) {
		open();
		int id0 = -1;
		Cursor cursor = null;
		try {
			cursor = mdatabase.query("priaseTable", null, "clickId=? AND clickType=?", new String[] {clickId,clickType},
					null, null, null);
			if (cursor.moveToFirst()) {
				id0 =  cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mdatabase != null) {
				mdatabase.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return id0;
	}

	/**
	 * Each new row starts with nativeClick set to 1. No uniqueness is enforced, so inserting the
	 * same pair twice adds two rows, and isHasInfors then returns the first one.
	 */
	public synchronized void insert(String clickId, String clickType,int clickCount) {
		open();
		try {
			String sql = "insert into priaseTable(clickId,clickType,clickCount,nativeClick) values(?,?,?,?)";
			Object[] info = { clickId, clickType,clickCount,1 };
			mdatabase.execSQL(sql, info);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mdatabase != null) {
				mdatabase.close();
			}
		}
	}
	
	/**
	 * The values follow the column list in this statement, which differs from the table's declared
	 * order, so the array must match that list and not the CREATE statement.
	 */
	public synchronized void insertGuanggaoTable(Guanggao Guanggao) {
		open();
		try {
			String sql = "insert into GuanggaoTable(contentid,detail ,audio_path,link,thumb ,title ,type) values(?,?,?,?,?,?,?)";
			Object[] info = { Guanggao.getId(), Guanggao.getDetail(),
					Guanggao.getPath(), Guanggao.getLink(), Guanggao.getThumb(),
					Guanggao.getTitle(), Guanggao.getType() };
			mdatabase.execSQL(sql, info);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mdatabase != null) {
				mdatabase.close();
			}
		}
	}
	
	//更新点赞数
	public synchronized void update(int Id,boolean isAdd) {
		// Reads clickCount from column index 3 and writes it back one higher or lower. With no
		// matching id the count starts at 0, so the UPDATE would write 1 or -1 but changes no row.
		open();
		int count = 0;
		try {
			Cursor curor = mdatabase.rawQuery(
					"select * from priaseTable where id =?",
					new String[] { String.valueOf(Id) });
			if (curor.moveToFirst()) {
				count = curor.getInt(3);
			}
			curor.close();
			if(isAdd){
				String sql = "update priaseTable set clickCount=? where id = ?";			
				// Pre-increment stores the new value in the array: a stored 4 becomes 5.
				Object[] info = { ++count,Id };
				mdatabase.execSQL(sql, info);
			}else {
				String sql = "update priaseTable set clickCount=? where id = ?";
				Object[] info = { --count,Id };
				mdatabase.execSQL(sql, info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mdatabase != null) {
				mdatabase.close();
			}
		}
	}
	
	/**
	 * Overwrites both the count and nativeClick directly, without reading the row first.
	 */
	public synchronized void updateTable(int Id,int count,int operation){
		open();
		try {
			String sql = "update priaseTable set clickCount=?,nativeClick=? where id = ?";
			Object[] info = { count,operation,Id};
			mdatabase.execSQL(sql, info);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mdatabase != null) {
				mdatabase.close();
			}
		}
	}
	
	/**
	 * Returns clickCount (column 3), or 0 when no row matches, which a caller cannot tell apart
	 * from a stored zero.
	 */
	public synchronized int queryPraiseCount(String id) {
		open();
		int count = 0;
		try {
			Cursor curor = mdatabase.rawQuery(
					"select * from priaseTable where id =?",
					new String[] { id });
			if (curor.moveToFirst()) {
				count = curor.getInt(3);
			}
			curor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mdatabase != null) {
				mdatabase.close();
			}
		}
		return count;
	}
	
	/**
	 * count(*) returns a single row whose value sits in column 0.
	 */
	public synchronized int queryGuanggaoCount() {
		open();
		int count = 0;
		try {
			Cursor curor = mdatabase.rawQuery(
					"select count(*) from GuanggaoTable", null );
			if (curor.moveToFirst()) {
				count = curor.getInt(0);
			}
			curor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mdatabase != null) {
				mdatabase.close();
			}
		}
		return count;
	}
	
	/**
	 * Returns nativeClick (column 4), or 0 when no row matches.
	 */
	public synchronized int queryUserPraise(String id) {
		open();
		int operation = 0;
		try {
			Cursor curor = mdatabase.rawQuery(
					"select * from priaseTable where id =?",
					new String[] { id });
			if (curor.moveToFirst()) {
				operation = curor.getInt(4);
			}
			curor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mdatabase != null) {
				mdatabase.close();
			}
		}
		return operation;
	}
	
	/**
	 * Ids autoincrement, so descending order puts the newest rows first. Each row passes columns 1
	 * to 7 to the Guanggao constructor in table order, skipping the row id. If an exception
	 * occurs, the list keeps the rows read before it.
	 */
	public synchronized ArrayList<Guanggao> queryGuanggao() {
		open();
		ArrayList<Guanggao> arrayList = new ArrayList<Guanggao>();
		Cursor curor = null;
		try {
			String sql = "select * from GuanggaoTable order by Id desc";
			curor = mdatabase.rawQuery(sql, null);
			while (curor.moveToNext()) {
			Guanggao lishiguanggao = new Guanggao(curor.getString(1),
							curor.getString(2), curor.getString(3),
							curor.getString(4), curor.getString(5),
							curor.getString(6), curor.getString(7));
					arrayList.add(lishiguanggao);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (curor != null) {
				curor.close();
			}
			if (mdatabase != null) {
				mdatabase.close();
			}
		}
		return arrayList;
	}

	public  synchronized void  deleteGuanggao() {
		open();

		try {
			// Removes only the row with the lowest id, the oldest insert; on an empty table the
			// subquery finds nothing and no row is deleted.
			String sql1 = "delete from GuanggaoTable where id =(select id from GuanggaoTable order by id asc limit 1)";
			mdatabase.execSQL(sql1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mdatabase != null) {
				mdatabase.close();
			}
		}
	}

	/**
	 * Holder idiom: the JVM builds dao once, thread-safely, on the first access to DaoHolder.dao.
	 */
	private static class DaoHolder {
		private static Dao dao = new Dao();
	}
}
