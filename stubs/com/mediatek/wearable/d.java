package com.mediatek.wearable;

import java.util.HashSet;

/**
 * Stand-in for the MediaTek wearable SDK's controller base class (its obfuscated name is kept, as
 * the app's controllers extend it under that name). A controller names the tags of the messages it
 * takes; WearableManager tells it of every state change of the link (a(int)), hands it the messages
 * from the watch that name one of its tags (b(byte[])) and puts what it sends on the link.
 */
public class d {

    private HashSet<String> receiverTags = new HashSet<String>();

    public d(String name, int type) {
    }

    /** Sets the tags (the second token of a message) that this controller receives. */
    protected void a(HashSet<String> tags) {
        receiverTags = tags;
    }

    protected HashSet<String> l() {
        return receiverTags;
    }

    /** The link changed state: 2 connecting, 3 connected, 5 connection lost, 6 disconnected. */
    protected void a(int state) {
    }

    /** A message from the watch that names one of this controller's tags. */
    protected void b(byte[] data) {
    }

    /** How much of the last send has gone out on the link, from 0 to 1. */
    protected void a(float progress) {
    }

    /**
     * Sends header and data to the watch as one frame. Throws IllegalStateException when the link
     * is not connected.
     */
    public void a(String header, byte[] data, boolean fragment, boolean checkModel, int frameProtocol) {
        WearableManager.getInstance().send(this, header, data);
    }

    public void l_() {
    }

    public void m_() {
    }
}
