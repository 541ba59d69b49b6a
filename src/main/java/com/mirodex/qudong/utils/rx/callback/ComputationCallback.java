/*
 * Work that runOnComputation runs once on the computation scheduler.
 */
package com.mirodex.qudong.utils.rx.callback;

public interface ComputationCallback<T> {

    void execute();
}
