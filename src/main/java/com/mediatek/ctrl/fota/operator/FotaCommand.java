/*
 * Holds the same header layout as SyncCommand for the fota package: a command, a target and up to
 * three integer parameters, with -999 standing for an unset parameter. toString joins the parts
 * with spaces, always writing command and target and skipping unset parameters.
 */
package com.mediatek.ctrl.fota.operator;

class FotaCommand {
    public static final int TYPE_PREVIEW = 4;
    
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;
    
    public static final int ARG_OFF = 0;
    public static final int ARG_ON = 1;
    
    /* Command type set */
    public static final String LANGUAGE_TYPE = "language";
    public static final String REMOTE_CAPTURE_TYPE = "remotecapture";
    public static final String DEVICE_INFO_TYPE = "mtk_deviceinfo";
    
    /* Target set */
    public static final String LANGUAGE_KEY = "mtk_language";
    public static final String DEVICE_INFO_KEY = "bnsrv_device";
    public static final String SMARTWATCH_TARGET = "smartwatch";
    
    private String command;
    private String target;
    private int param1; // preview type / on, off
    private int param2; // status; code
    private int param3; // len
    
    /* For default */
    public FotaCommand() {
        command = "";
        target = "";
        // All three parameters start at -999, so a fresh command prints only command and target,
        // which is two spaces while both strings are still empty.
        param1 = -999;
        param2 = -999;
        param3 = -999;
    }
    
    public String getCommand() {
        return command;
    }
    
    public void setCommand(String command) {
        this.command = command;
    }
    
    public String getTarget() {
        return target;
    }
    
    public void setTarget(String target) {
        this.target = target;
    }
    
    public int getParam1() {
        return param1;
    }
    
    public void setParam1(int param1) {
        this.param1 = param1;
    }
    
    public int getParam2() {
        return param2;
    }
    
    public void setParam2(int param2) {
        this.param2 = param2;
    }
    
    public int getParam3() {
        return param3;
    }
    
    public void setParam3(int param3) {
        this.param3 = param3;
    }
    
    @Override
    public String toString() {
        // For command language, target mtk_language, param1 = 1 and param3 = 5 with param2 unset,
        // the result is "language mtk_language 1 5 ", trailing space included.
        StringBuilder string = new StringBuilder();
        string.append(command + " ");
        string.append(target + " ");
        if (param1 != -999) {
            string.append(param1 + " ");
        }
        if (param2 != -999) {
            string.append(param2 + " ");
        }
        if (param3 != -999) {
            string.append(param3 + " ");
        }
        return string.toString();
    }

}
