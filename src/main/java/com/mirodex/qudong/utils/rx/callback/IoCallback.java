/*
 * Work that runOnIo runs once on an RxJava io thread.
 */
package com.mirodex.qudong.utils.rx.callback;

public interface IoCallback<T> {

    void execute();
}
