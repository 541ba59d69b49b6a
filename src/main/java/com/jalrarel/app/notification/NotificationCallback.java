package com.jalrarel.app.notification;

import com.mediatek.ctrl.notification.b;

/**
 * The app's callback that MainService hands to the MediaTek notification controller. The
 * controller's callback interface declares no members, so there is nothing to answer.
 */
public class NotificationCallback implements b {
}
