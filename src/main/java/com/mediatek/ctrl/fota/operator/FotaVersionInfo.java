package com.mediatek.ctrl.fota.operator;

/**
 * The watch's firmware version, from its fota_bt_ver message: the payload is the main version,
 * the module and the device id, separated by spaces.
 */
public class FotaVersionInfo {

    /** The main firmware version. */
    public String mainVersion;

    /** The module. */
    public String module;

    /** The device id. */
    public String deviceId;
}
