/*
 * Presenter for the me view whose data load performs no work.
 */
package com.mirodex.qudong.ui.me;

import com.mirodex.qudong.ui.base.BasePresenter;

public class MePresenter extends BasePresenter<MeContract.MeViewContract> implements MeContract.MePresenterContract {


    @Override
    public void loadData() {
    }


}
