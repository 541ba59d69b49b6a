package com.mediatek.ctrl.notification;

/** Stand-in for the MediaTek wearable SDK's notification callback, which the app implements. */
public interface b {
}
