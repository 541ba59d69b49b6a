/*
 * Keeps the attached view, cast to V without a check, until detachView sets it to null; subclass
 * code must check view for null once its host has torn down.
 */
package com.mirodex.qudong.ui.base;

public abstract class BasePresenter<V extends ContextProvider> implements Presenter{

    protected V view;

    @Override
    public void attachView(ContextProvider view) {
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
