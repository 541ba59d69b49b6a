/*
 * Pairs a view that supplies context, signals ready data and shows toasts with a presenter that
 * loads data.
 */
package com.mirodex.qudong.ui.me;

import com.mirodex.qudong.ui.base.ContextProvider;
import com.mirodex.qudong.ui.base.Presenter;

public interface MeContract {
    interface MeMarker {
    }

    interface MeViewContract extends ContextProvider {

        void onDataReady();

        void showToast(String msg);
    }

    interface MePresenterContract extends Presenter {

        void loadData();
    }
}
