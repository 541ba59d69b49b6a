/*
 * Groups the device screen's view, which shows messages and hides progress, its data-loading
 * presenter, and an empty marker interface.
 */
package com.mirodex.qudong.ui.device;

import com.mirodex.qudong.ui.base.ContextProvider;
import com.mirodex.qudong.ui.base.Presenter;

public interface DeviceContract {

    interface DeviceView extends ContextProvider {
        void showMessage(String msg);
        void hideProgress();
    }

    interface DevicePresenter extends Presenter{
        void loadData();
    }

    interface DeviceMarker{}

}
