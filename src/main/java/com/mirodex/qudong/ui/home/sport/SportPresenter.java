/*
 * Implements the contract's onDataReady callback as a no-op, on a BasePresenter typed to
 * PresenterContract.
 */
package com.mirodex.qudong.ui.home.sport;

import com.mirodex.qudong.ui.base.BasePresenter;

public class SportPresenter extends BasePresenter<SportContract.PresenterContract> implements SportContract.ViewContract {

    @Override
    public void onDataReady() {

    }
}
