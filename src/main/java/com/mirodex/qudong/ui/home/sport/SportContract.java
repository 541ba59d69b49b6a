/*
 * Declares three nested interfaces: a Presenter subtype with onDataReady, a ContextProvider
 * subtype with showMessage and refresh, and an empty one.
 */
package com.mirodex.qudong.ui.home.sport;

import com.mirodex.qudong.ui.base.ContextProvider;
import com.mirodex.qudong.ui.base.Presenter;

public class SportContract {

    interface ViewContract extends Presenter {

        void onDataReady();
    }

    interface PresenterContract extends ContextProvider {

        void showMessage(String msg);

        void refresh();
    }

    interface ModelContract {
    }
}
