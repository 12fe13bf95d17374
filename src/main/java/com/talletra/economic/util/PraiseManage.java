/*
 * Wraps a PraiseDao in a process-wide singleton so like records keyed by click id can be checked,
 * inserted, updated and counted in one place. The first getPraiseManage call builds the DAO from
 * that helper's context; each later call returns the same instance and ignores its argument.
 */
package com.talletra.economic.util;

import android.database.SQLException;

import com.talletra.economic.afinal.db.dao.PraiseDao;
import com.talletra.economic.afinal.db.sqlite.SQLHelper;

/**
 * 点赞管理类
 */
public class PraiseManage {
	private PraiseDao praiseDao;
	public static PraiseManage praiseManage;


	private PraiseManage(SQLHelper sqlHelper) throws SQLException {
		if (this.praiseDao == null) {
			this.praiseDao = new PraiseDao(sqlHelper.getContext());
		}
		
	}


	public static PraiseManage getPraiseManage(SQLHelper dbhelper)
			throws SQLException {
		if (praiseManage == null) {
			praiseManage = new PraiseManage(dbhelper);
		}
		return praiseManage;
	}
	/**
	 * 判断是否有数据
	 */
	public boolean isHasInfors(String clickId) {
		// The DAO answers -1 when no row matches clickId; any other value means a record exists.
		if(praiseDao.isHasInfors(clickId) != -1){
			return true;
		}
		return false;
	}

	/**
	 * 插入点赞数据
	 */
	public void insert(String clickId,int ischeck){
		praiseDao.insert(clickId, ischeck);
	}
	/**
	 * 修改是否点赞成功
	 */
	public synchronized void update(int Id,boolean isAdd) {
		praiseDao.update( Id, isAdd);
	}
	/**
	 * 修改表的点赞数据
	 */
	public synchronized void updateTable(int Id,int praiseCount,int ischeck) {
		praiseDao.updateTable( Id, praiseCount, ischeck);
	}
	
	/**
	 * 根据点赞ID查询点赞次数 
	 */
	public synchronized int queryPraiseCount(String id) {
		return praiseDao.queryPraiseCount(id);
	}

}
