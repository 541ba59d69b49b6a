package com.mirodex.qudong.ui.home.map.util;

import android.content.Context;

/**
 * Told by LocationService when it starts and after each fix, with the phone's state
 * (DeviceStateUtil) and the location environment (EnvironmentStateUtil) at that moment.
 */
public interface LocationNotifier {

    boolean isEnabled(Context context);

    void onServiceStarted(Context context);

    void onLocateSuccess(Context context, String deviceState, String environmentState);

    void onLocateFail(Context context, int errorCode, String deviceState, String environmentState);
}
