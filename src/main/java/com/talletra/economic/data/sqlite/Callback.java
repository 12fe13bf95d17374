package com.talletra.economic.data.sqlite;

/**
 * 数据库变更回调类
 */
public interface Callback {

    /**
     * 插入
     * 更新
     * 删除
     */
    enum Type {

        /**
         * Sqlite sends INSERT on save, UPDATE on update, DELETE on delete.
         */
        INSERT,
        UPDATE,
        DELETE
    }

    /**
     * 更新回调
     *
     * @param table 表名
     * @param type  类型
     */
    void onUpdate(String table, Type type);
}
