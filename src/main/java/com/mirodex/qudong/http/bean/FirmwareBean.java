package com.mirodex.qudong.http.bean;

/**
 * The server's answer to a firmware check: the id it knows the watch by, and the newest firmware's
 * version, address and MD5 (no address when the watch has the newest).
 */
public class FirmwareBean {

    private String deviceid;
    private String version;
    private String url;
    private String md5;

    public String getDeviceid() {
        return deviceid;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
