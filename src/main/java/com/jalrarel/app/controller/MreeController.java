package com.jalrarel.app.controller;

import com.mediatek.wearable.d;
import com.mirodex.qudong.utils.bt.BleDataReceiver;

import java.util.HashSet;

/**
 * The MREE channel (tag mtk_mree) of the MediaTek link. It carries the watch's text protocol:
 * commands from the phone go out with a(header, data, ...) (MainService also forwards third-party
 * MREE commands), and each frame the watch sends on it, four header tokens and the command, goes to
 * BleDataReceiver.
 */
public class MreeController extends d {

    public static final String CHANNEL = "mtk_mree";

    private static MreeController instance;

    private MreeController() {
        super("MreeController", 9);
        HashSet<String> tags = new HashSet<String>();
        tags.add(CHANNEL);
        super.a(tags);
    }

    public static synchronized MreeController getInstance() {
        if (instance == null) {
            instance = new MreeController();
        }
        return instance;
    }

    @Override
    protected void b(byte[] data) {
        String frame = new String(data);
        BleDataReceiver.getInstance().handleReceiveData(frame, frame.split(" "));
    }
}
