/*
 * Wraps one greenDAO entity type behind boolean-returning write methods and list-returning
 * queries. Plain inserts go through the given dao and judge success from the row id it returns.
 * Update, delete, bulk insert, loads and queries go through the DaoSession taken from
 * DaoSessionManager, with entityClass choosing the table. insertAll, update, delete and deleteAll
 * catch any exception, print it and return false, while insert, insertOrReplace and the loads and
 * queries let exceptions reach the caller.
 */
package com.mirodex.qudong.utils;

import android.util.Log;

import com.mirodex.qudong.bean.greendao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * Dao操作基类
 */

public class DaoQuery<T> {
    /**
     * Wraps one greenDAO dao (Long keys; LatLngDetail's has none). The session comes from the
     * DaoSessionManager singleton when the object is built, and the first such call opens the
     * database with the manager's context.
     */
    private static final String TAG = "c";
    /**
     * Initialised before the constructor body, so building a DaoQuery already asks the manager for
     * its session. The reference is captured once, and a later closeAll or clearSession on the
     * manager does not change the session this object holds.
     */
    private DaoSession daoSession = DaoSessionManager.getInstance().getDaoSession();
    /**
     * Used only by insert, insertOrReplace and getDao; every other operation goes through
     * daoSession.
     */
    private AbstractDao<T, ?> dao;
    /**
     * Tells the session which table and dao to use for the session-level calls below.
     */
    private Class<T> entityClass;
    public DaoQuery(Class<T> entityClass,AbstractDao<T, ?> dao) {
        this.entityClass = entityClass;
        this.dao = dao;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public AbstractDao<T, ?> getDao() {
        return dao;
    }

    /**
     * 插入数据
     *
     * @return true 插入成功, false 插入失败
     */
    public boolean insert(final T entity) {
        long count = dao.insert(entity);
        // True unless the dao reports row id -1; exceptions thrown by dao.insert are not caught
        // here and reach the caller.
        boolean result = (count != -1) ? true : false;
        Log.i(TAG, "insert Meizi :" + result + "-->" + entity.toString());
        return result;
    }

    /**
     * 插入单条数据，已存在则替换
     */
    public boolean insertOrReplace(final T entity) {
        long count = dao.insertOrReplace(entity);
        // Same rule as insert: any row id other than -1 counts as success, and the log line uses
        // the same text as insert.
        boolean result = (count != -1) ? true : false;
        Log.i(TAG, "insert Meizi :" + result + "-->" + entity.toString());
        return result;
    }


    /**
     * 在一个事务中插入多条数据（已存在则替换）
     *
     * @return true 插入成功, false 插入失败
     */
    public boolean insertAll(final List<T> items) {
        try {
            // runInTx commits only if the loop finishes, so an exception from any item rolls back
            // the whole batch and is caught below as false. An empty list commits nothing and
            // returns true.
            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T item : items) {
                        daoSession.insertOrReplace(item);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将数据更新到数据库
     *
     * @return true 更新成功
     */
    public boolean update(T entity) {
        try {
            // The session finds the entity's dao from its class and updates the row by its key;
            // any failure is printed and reported as false.
            daoSession.update(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从数据库中删除指定的对象
     *
     * @return true 删除成功
     */
    public boolean delete(T entity) {
        try {
            daoSession.delete(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从数据库中删除所有对象
     */
    public boolean deleteAll() {
        try {
            daoSession.deleteAll(entityClass);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从数据库中列出所有对象
     */
    public List<T> loadAll() {
        return daoSession.loadAll(entityClass);
    }

    public T loadById(long primaryKey) {
        // Returns null when no row has this key; the long is boxed before the lookup.
        return daoSession.load(entityClass, primaryKey);
    }

    public List<T> queryRaw(String where, String[] selectionArg) {
        // where is raw SQL appended to the entity's SELECT statement, so it carries its own WHERE
        // keyword, and selectionArg binds its ? placeholders in order.
        return daoSession.queryRaw(entityClass, where, selectionArg);
    }

    //条件查询
    public List<T> queryWhere(WhereCondition condition, WhereCondition... more) {
        // All conditions are joined with AND and the query runs at once, returning a new list.
        return daoSession.queryBuilder(entityClass).where(condition, more).list();
    }

    //带排序的条件查询
    public List<T> queryWithOrder(Property order, WhereCondition condition, WhereCondition... more) {
        // Sorts descending on the single given property; queryWithOrderAsc below differs only in
        // sorting ascending.
        return daoSession.queryBuilder(entityClass).orderDesc(new Property[]{order}).where(condition, more).list();
    }

    //带排序的条件查询（另一种排序方式）
    public List<T> queryWithOrderAsc(Property order, WhereCondition condition, WhereCondition... more) {
        return daoSession.queryBuilder(entityClass).orderAsc(new Property[]{order}).where(condition, more).list();
    }
}
