/*
 * Home-screen presenter built on BasePresenter; its loadData override has an empty body.
 */
package com.mirodex.qudong.ui.home;

import com.mirodex.qudong.ui.base.BasePresenter;

public class HomePresenterImpl extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter{
    @Override
    public void loadData() {

    }
}
