package com.mediatek.a.d;

/** Stand-in for the MediaTek LE profile library's heart-rate listener. */
public interface a {
    void a(int bpm);
}
