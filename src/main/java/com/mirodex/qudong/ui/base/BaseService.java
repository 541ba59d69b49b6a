/*
 * Base for foreground services. On every start command it reads the notification id and text from
 * the subclass, then promotes the service to the foreground with a notification built from them,
 * and returns START_STICKY so the system restarts the service if it is killed. Binding is refused.
 * On destroy the service leaves the foreground and its notification is removed.
 */
package com.mirodex.qudong.ui.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mirodex.qudong.utils.NotificationHelper;

public abstract class BaseService extends Service {

    /**
     * These are static, so the last id and text are shared by every subclass in the process; both
     * are overwritten on each start command.
     */
    private static int notificationId = 123321;
    private static String notificationContent = "";

    //（自定义的工具、初始化的都可以放置在这里面去完成）
    @Override
    public void onCreate() {
        super.onCreate();
    }

    protected abstract int getNotificationId();

    protected abstract String getNotificationContent();

    protected void updateNotificationInfo() {

        notificationId = getNotificationId();
        notificationContent = getNotificationContent();
    }

    //（调用一次startService方法的时候就会调用一次这方法）
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        updateNotificationInfo();
        // Called on every start, including a sticky restart where intent is null, so the
        // notification always uses the current id and text from the subclass.
        startForeground(notificationId, NotificationHelper.buildNotification(getBaseContext(), notificationContent));

        /*
         * 此属性是告诉系统如何去对待服务程序，返回值可以是以下的值
         * START_STICKY - 如果service进程被kill掉，保留service的状态为开始状态，但不保留递送的intent对象。
         * 随后系统会尝试重新创建service，由于服务状态为开始状态，所以创建服务后一定会调用onStartCommand(Intent,int,int)方法。
         * 如果在此期间没有任何启动命令被传递到service，那么参数Intent将为null。
         * START_NOT_STICKY - “非粘性的”。如果在执行完onStartCommand后，服务被异常kill掉，系统不会自动重启该服务
         * START_REDELIVER_INTENT - 重传Intent。使用这个返回值时，如果在执行完onStartCommand后，服务被异常kill掉，系统会自动重启该服务，并将Intent的值传入。
         * START_STICKY_COMPATIBILITY - 组件通常应该使用 START_STICKY
         * START_STICKY_COMPATIBILITY只是START_STICKY的一个兼容版本，它不保证一定被重启
         */
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

}
