package com.mediatek.a.b;

/** Stand-in for the MediaTek LE profile library's battery listener. */
public interface b {
    void a(int value, boolean flag);
}
