/*
 * Lifecycle contract that a screen drives: attachView when its view is ready, detachView when that
 * view is torn down.
 */
package com.mirodex.qudong.ui.base;

public interface Presenter<V extends ContextProvider> {

    void attachView(V view);

    void detachView();
}
