/*
 * Declares the home screen's MVP contract: an empty marker interface, a view that takes sport-data
 * and invisibility callbacks, and a data-loading presenter.
 */
package com.mirodex.qudong.ui.home;

import com.mirodex.qudong.ui.base.ContextProvider;
import com.mirodex.qudong.ui.base.Presenter;

public interface HomeContract {
    interface HomeMarker {
    }

    interface HomeView extends ContextProvider {

        public void onSportDataUpdate(String s);

        public void onInvisible();
    }

    interface HomePresenter extends Presenter {
        public void loadData();
    }
}
