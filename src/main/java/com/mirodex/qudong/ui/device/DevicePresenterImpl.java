/*
 * Presenter for the device screen; loadData has an empty body, so calling it changes nothing.
 */
package com.mirodex.qudong.ui.device;

import com.mirodex.qudong.ui.base.BasePresenter;

public class DevicePresenterImpl extends BasePresenter<DeviceContract.DeviceView> implements DeviceContract.DevicePresenter{

    @Override
    public void loadData() {

    }
}
