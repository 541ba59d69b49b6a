/*
 * Mutable builder for the text header DataSyncController puts in front of each payload: a command
 * word, a target and up to three integer parameters, joined by toString with single spaces. The
 * setters may be called in any order before toString.
 */
package com.mediatek.ctrl.datasync;

class SyncCommand {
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
    public SyncCommand() {
        command = "";
        target = "";
        // -999 marks a parameter as unset; toString leaves out any parameter still holding it, so
        // a header carries zero to three numbers.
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
        // Each part is followed by a space, so the result ends in one: command remotecapture,
        // target smartwatch and only param1 = 4 give "remotecapture smartwatch 4 ". Command and
        // target are written even when empty.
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
