/*
 * Runs a helper service paired with the location service. On creation it binds to the service
 * reached by the LocationService action and starts that service again whenever the binding drops.
 * It also registers the close receiver from Utils. Clients that bind here get a HelperBinder,
 * whose showForeground puts this service in the foreground under the caller's notification id and
 * leaves the foreground straight away. onDestroy undoes the binding and the receiver registration
 * made in onCreate.
 */
package com.mirodex.qudong.ui.home.map.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.mirodex.qudong.ui.home.map.util.Utils;
import com.mirodex.qudong.utils.OSUtils;

public class LocationHelperService extends Service {

    private Utils.CloseServiceReceiver closeReceiver;
    private ServiceConnection locationConnection;
    private HelperBinder mBinder;
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept so the anonymous connection can start a service from its callbacks.
        context = this;
        bindLocationService();
        closeReceiver = new Utils.CloseServiceReceiver(this);
        registerReceiver(closeReceiver,Utils.getCloseServiceFilter());
    }

    @Override
    public void onDestroy() {
        if (null != locationConnection) {
            unbindService(locationConnection);
            locationConnection = null;
        }
        if(null != closeReceiver) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        super.onDestroy();
    }

    private void bindLocationService(){
        // On disconnect, instead of only dropping state, the connection starts the same target
        // service by explicit intent so it runs again; on connect it makes one keepAlive call,
        // whose NotiBinder implementation does nothing.
        this.locationConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                final Intent xploreService = new Intent();
                xploreService.setAction("com.mirodex.qudong.ui.home.map.service.LocationService");
                OSUtils.startServiceCompat(context, Utils.getExplicitIntent(LocationHelperService.this.getApplicationContext(), xploreService));
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                final LocationServiceAidl stub = LocationServiceAidl.LocationServiceStub.asInterface(service);
                try {
                    stub.keepAlive();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        Intent locationService = new Intent();
        locationService.setAction("com.mirodex.qudong.ui.home.map.service.LocationService");
        // BIND_AUTO_CREATE creates the target service if it is not yet running; the action-only
        // intent is passed through Utils.getExplicitIntent first.
        bindService(Utils.getExplicitIntent(getApplicationContext(), locationService), locationConnection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Created once on the first bind, then the same binder goes to every client.
        if (null == mBinder) {
            mBinder = new HelperBinder();
        }
        return mBinder;
    }

    private class HelperBinder extends LocationHelperAidl.LocationHelperStub {
        @Override
        public void showForeground(int id) {
            // The id comes from the caller; NotiService passes its own NOTIFICATION_ID, so this
            // post uses the same id as the notification it already shows.
            startForeground(id, Utils.buildNotification(getApplicationContext()));
            // stop foreground, and remove notification
            stopForeground(true);
        }
    }
}
