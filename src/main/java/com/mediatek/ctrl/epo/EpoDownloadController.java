/*
 * Lazily created singleton that passes a set holding the "epo_update" channel to its superclass.
 * It handles each received payload in b: it decodes the bytes, splits them on spaces into
 * mCommandArgs, and starts a new thread running an EpoCommandTask built with this controller.
 * buildCommand produces the matching outgoing form: key, start time, command, result and data
 * length, separated by spaces.
 */
package com.mediatek.ctrl.epo;

import android.util.Log;

import java.util.HashSet;

public class EpoDownloadController extends
        com.mediatek.wearable.d {
    private static final String TAG = "EpoDownloadController";
    static final String EPO_UPDATE_KEY = "epo_update";
    private static final String EPO_UPDATE_CHANNEL = "epo_update";
    static final int DEVICE_TYPE = 4;
    static final int PROTOCOL_VERSION = 1;
    private static EpoDownloadController sInstance = null;

    /**
     * Overwritten by every received payload just before a task thread is started. This is the only
     * state the task can reach through the controller it is given.
     */
    String[] mCommandArgs;
    boolean mEnabled = false;

    private EpoDownloadController() {
        super(TAG, 9);
        HashSet<String> interestedApplications = new HashSet<String>();
        interestedApplications.add(EPO_UPDATE_CHANNEL);
        super.a(interestedApplications);
    }

    public static EpoDownloadController getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        sInstance = new EpoDownloadController();
        return sInstance;
    }

    /**
     * Joins the fields into a command string, each followed by a space.
     */
    String buildCommand(String key, String startTime, String cmdString,
            int result, int dataLength) {

        // For example, ("epo_update", "0", "get", 1, 20) yields "epo_update 0 get 1 20 ", keeping
        // the trailing space after the last field.
        StringBuilder commandString = new StringBuilder();
        commandString.append(key);
        commandString.append(" ");
        commandString.append(startTime);
        commandString.append(" ");
        commandString.append(cmdString);
        commandString.append(" ");
        commandString.append(Integer.toString(result));
        commandString.append(" ");
        commandString.append(Integer.toString(dataLength));
        commandString.append(" ");
        return commandString.toString();
    }

    @Override
    protected void a(int state) {
        super.a(state);
    }

    @Override
    protected void b(byte[] data) {
        super.b(data);

        String commandString = new String(data);
        mCommandArgs = commandString.split(" ");
        Log.i(TAG, "onReceive, command = " + commandString);

        new Thread(new EpoCommandTask(this)).start();
    }

}
