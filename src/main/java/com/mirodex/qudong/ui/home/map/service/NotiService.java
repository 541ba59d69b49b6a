/*
 * Provides the base service that LocationService extends to run in the foreground and to pair with
 * LocationHelperService. startForegroundNotification posts notification NOTIFICATION_ID and binds
 * the helper once; when the helper connects, it is asked to show the same id. Clients that bind
 * here get a NotiBinder, whose keepAlive is the call the helper makes. onStartCommand registers
 * the close receiver once, and onDestroy unregisters it and unbinds the helper, so subclasses must
 * call through to super in both.
 */
package com.mirodex.qudong.ui.home.map.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.mirodex.qudong.ui.home.map.util.Utils;

public class NotiService extends Service {

    public Binder binder;
    private LocationHelperAidl helperService;
    /**
     * The same id goes to the helper, so both services post under one notification id.
     */
    private static int NOTIFICATION_ID = 123321;
    private Utils.CloseServiceReceiver closeReceiver;
    private final String helperServiceName = "com.mirodex.qudong.ui.home.map.service.LocationHelperService";

    private ServiceConnection helperConnection;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The receiver is created and registered on the first start command only.
        if (null == closeReceiver) {
            closeReceiver = new Utils.CloseServiceReceiver(this);
            registerReceiver(closeReceiver,Utils.getCloseServiceFilter());
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if(null != closeReceiver) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        if (null != helperConnection) {
            unbindService(helperConnection);
            helperConnection = null;
        }
        super.onDestroy();
    }

    protected void startForegroundNotification() {
        startForeground(NOTIFICATION_ID,Utils.buildNotification(getBaseContext()));
        bindHelperService();
    }

    public void stopForegroundNotification() {
        // Passing true also removes the notification.
        stopForeground(true);
    }

    public void bindHelperService(){
        // Bound once; onDestroy unbinds it.
        if (null != helperConnection) {
            return;
        }
        // onServiceDisconnected is left empty, so after a disconnect helperConnection stays set
        // and a later call to this method returns early without binding again.
        helperConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LocationHelperAidl serviceAidl = LocationHelperAidl.LocationHelperStub.asInterface(service);
                NotiService.this.helperService = serviceAidl;
                try {
                    // Runs on the connection callback; the helper enters the foreground under this
                    // id and leaves it again at once.
                    helperService.showForeground(NOTIFICATION_ID);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent helper = new Intent();
        helper.setAction(helperServiceName);
        bindService(Utils.getExplicitIntent(getApplicationContext(),helper), helperConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Created on the first bind and returned to every later client.
        if(null == binder) {
            binder = new NotiBinder();
        }
        return binder;
    }

    public class NotiBinder extends LocationServiceAidl.LocationServiceStub {
        @Override
        public void keepAlive() {
        }
    }
}
