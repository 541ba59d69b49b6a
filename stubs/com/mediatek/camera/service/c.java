package com.mediatek.camera.service;

/** Stand-in for the MediaTek wearable SDK's remote-camera callback, which the app's camera controller implements. */
public interface c {
}
