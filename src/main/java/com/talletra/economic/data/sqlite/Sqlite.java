package com.talletra.economic.data.sqlite;

import android.content.Context;

import com.talletra.economic.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper over FinalDb. Each write notifies listeners registered for the entity's simple
 * class name, e.g. com.a.Foo gives "Foo".
 */
public class Sqlite {

    /**
     * 单例
     */
    private static Sqlite
            sSqlite;

    /**
     * DATABASE
     */
    private FinalDb finalDb;

    /**
     * CALLBACK
     */
    private static final List<Link>
            sCallbacks = new ArrayList<Link>();

    /**
     * 注册数据改变的回调
     *
     * @param table    表名
     * @param callback 回调
     */
    public static void register(String table, Callback callback) {
        // No duplicate check. Registering one callback twice for a table gives two calls per
        // change.
        sCallbacks.add(new Link(table, callback));
    }

    /**
     * 注销
     *
     * @param callback 回调
     */
    public static void unregister(Callback callback) {
        // Removes every link of this callback across all tables. i-- revisits the slot that the
        // next element shifted into.
        for (int i = 0; i < sCallbacks.size(); i++) {
            if (sCallbacks.get(i).getCallback() == callback) {
                sCallbacks.remove(i);
                i--;
            }
        }
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @return 单例
     */
    public static Sqlite newInstance(Context context) {
        // Only the first context is used. Later calls return the existing instance and ignore
        // their argument.
        if (sSqlite == null) {
            sSqlite = new Sqlite(context);
        }
        return sSqlite;
    }

    private Sqlite(Context context) {
        finalDb = FinalDb.create(context);
    }

    /**
     * 批量插入
     *
     * @param list 需要插入的数据
     */
    public void saveAll(List list) {
        // A null or empty list saves nothing and sends no notification.
        if (list != null && list.size() > 0) {
            for (Object obj : list) {
                finalDb.save(obj);
            }
            // The table name comes from the first element only, so the list should hold a single
            // entity type.
            invoke(list.get(0).getClass().getSimpleName(), Callback.Type.INSERT);
        }
    }

    /**
     * 插入单条
     *
     * @param obj 需要插入的数据
     */
    public void save(Object obj) {
        finalDb.saveBindId(obj);
        invoke(obj.getClass().getSimpleName(), Callback.Type.INSERT);
    }

    /**
     * 更新单条
     *
     * @param obj 需要更新的数据
     */
    public void update(Object obj) {
        finalDb.update(obj);
        invoke(obj.getClass().getSimpleName(), Callback.Type.UPDATE);
    }

    /**
     * 更新单条
     *
     * @param obj   需要更新的数据
     * @param where where
     * @param args  args
     */
    public void update(Object obj, String where, String... args) {
        finalDb.update(obj, where, args);
        invoke(obj.getClass().getSimpleName(), Callback.Type.UPDATE);
    }

    /**
     * 删除所有
     *
     * @param table 表名
     */
    public void delete(Class table) {
        finalDb.deleteAll(table);
        invoke(table.getSimpleName(), Callback.Type.DELETE);
    }

    /**
     * 删除
     *
     * @param table 表名
     * @param where where
     * @param args  args
     */
    public void delete(Class table, String where, String... args) {
        finalDb.deleteByWhere(table, where, args);
        invoke(table.getSimpleName(), Callback.Type.DELETE);
    }

    /**
     * 查询所有
     *
     * @param table 表名
     * @return 列表
     */
    public <T> List<T> findAll(Class<T> table) {
        return finalDb.findAll(table);
    }

    /**
     * 查询所有
     *
     * @param table 表名
     * @param order order
     * @return 列表
     */
    public <T> List<T> findAll(Class<T> table, String order) {
        return finalDb.findAll(table, order);
    }

    /**
     * 查询所有
     *
     * @param table 表名
     * @param where where
     * @return 列表
     */
    public <T> List<T> findWhere(Class<T> table, String where) {
        return finalDb.findAllByWhere(table, where);
    }

    /**
     * 查询所有
     *
     * @param table 表名
     * @param where where
     * @param order order
     * @return 列表
     */
    public <T> List<T> findWhere(Class<T> table, String where, String order) {
        return finalDb.findAllByWhere(table, where, order);
    }

    /**
     * 数据变更通知
     *
     * @param table 表名
     * @param type  类型
     */
    private void invoke(String table, Callback.Type type) {
        // Indexed loop because invalid links are removed in place, and i-- keeps the next link
        // from being skipped. The table must match the simple class name exactly.
        for (int i = 0; i < sCallbacks.size(); i++) {
            Link link = sCallbacks.get(i);
            if (!link.isValid()) {
                sCallbacks.remove(i);
                i--;
                continue;
            }
            if (link.getTable().equals(table)) {
                // Exceptions from one listener are swallowed so later listeners still get
                // notified.
                try {
                    link.getCallback().onUpdate(table, type);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
