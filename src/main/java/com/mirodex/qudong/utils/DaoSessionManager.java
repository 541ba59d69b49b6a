/*
 * Holds the app's single greenDAO master and session for the database named by DB_NAME. The calls
 * must come in order: setContext first, then getDaoSession. On its first call getDaoSession builds
 * the DaoMaster from a SportOpenHelper's writable database and creates one session, which later
 * calls return unchanged. The helper, master and session live in static fields, so closeAll closes
 * the helper and drops all three, and the next getDaoSession opens the database again.
 */
package com.mirodex.qudong.utils;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.mirodex.qudong.bean.greendao.DaoMaster;
import com.mirodex.qudong.bean.greendao.DaoSession;

/**
 * DaoSession的管理类
 */

public class DaoSessionManager {
    private static final String TAG = "e";
    /**
     * Read only when the master is first built; a context set after that point has no effect until
     * closeAll forces a rebuild.
     */
    private Context context;
    private static final String DB_NAME = "qudong_sport";
    private static DaoMaster.DevOpenHelper devOpenHelper;
    private static SportOpenHelper sportOpenHelper;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static volatile DaoSessionManager INSTANCE = new DaoSessionManager();

    public static DaoSessionManager getInstance() {
        return INSTANCE;
    }

    private DaoSessionManager() {
        initialize();
    }

    public void initialize() {

    }

    public void setContext(Context context){
        this.context = context;
    }
    /**
     * 定义一个获取DaoMaster的公共方法,用单例模式来实例化DaoMaster
     */
    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            MigrationHelper.DEBUG = true;

            SportOpenHelper helper = new SportOpenHelper(context, DB_NAME, null);
            sportOpenHelper = helper;
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 获取数据库操作类DaoSession
     * @return DaoSession
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            // Created once and reused, so every caller shares the same session and its entity
            // cache until clearSession.
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 关闭所有
     */
    public void closeAll() {
        closeHelper();
        clearSession();
    }

    public void closeHelper() {
        if (devOpenHelper != null) {
            devOpenHelper.close();
            devOpenHelper = null;
        }
        if (sportOpenHelper != null) {
            sportOpenHelper.close();
            sportOpenHelper = null;
            // The master wraps the database of the helper just closed, so it is dropped with it
            // and rebuilt by the next getDaoMaster.
            daoMaster = null;
        }
    }

    public void clearSession() {
        if (daoSession != null) {
            // clear empties the session's identity scope before the reference is dropped, so a new
            // session starts with no cached entities.
            daoSession.clear();
            daoSession = null;
        }
    }
}
