/*
 * An immutable EventBus message pairing an int code with an optional payload, which the
 * one-argument constructor leaves null.
 */
package com.mirodex.qudong.bean.eventbus;

/**
 * The app's EventBus message: a numeric code and an optional payload.
 */
public class ZMessageEvent {

    private final int code;
    private final Object data;

    public ZMessageEvent(int code) {
        this(code, null);
    }

    public ZMessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        // The payload prints through its own toString, and as "null" when absent.
        return "ZMessageEvent{code=" + code + ", data=" + data + "}";
    }
}
