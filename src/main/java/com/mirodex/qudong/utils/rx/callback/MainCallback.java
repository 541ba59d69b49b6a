/*
 * Work that runOnMain runs once on the Android main thread.
 */
package com.mirodex.qudong.utils.rx.callback;

public interface MainCallback<T> {

    void execute();
}
