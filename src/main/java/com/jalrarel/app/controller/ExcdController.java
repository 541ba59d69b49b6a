package com.jalrarel.app.controller;

import com.mediatek.wearable.d;
import com.mirodex.qudong.utils.bt.BleDataReceiver;

import java.util.HashSet;

/**
 * The EXCD channel (tag mtk_excd) of the MediaTek link. It carries the watch's text protocol:
 * commands from the phone go out with a(header, data, ...) (MainService also forwards third-party
 * EXCD commands), and each frame the watch sends on it, four header tokens and the command, goes to
 * BleDataReceiver.
 */
public class ExcdController extends d {

    public static final String CHANNEL = "mtk_excd";

    private static ExcdController instance;

    private ExcdController() {
        super("ExcdController", 9);
        HashSet<String> tags = new HashSet<String>();
        tags.add(CHANNEL);
        super.a(tags);
    }

    public static synchronized ExcdController getInstance() {
        if (instance == null) {
            instance = new ExcdController();
        }
        return instance;
    }

    @Override
    protected void b(byte[] data) {
        String frame = new String(data);
        BleDataReceiver.getInstance().handleReceiveData(frame, frame.split(" "));
    }
}
