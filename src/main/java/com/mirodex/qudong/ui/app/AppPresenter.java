/*
 * Presenter for the app screen that builds its model on attach and defers attach and detach to
 * BasePresenter; loadData has an empty body.
 */
package com.mirodex.qudong.ui.app;

import com.mirodex.qudong.ui.base.BasePresenter;
import com.mirodex.qudong.ui.base.ContextProvider;

public class AppPresenter extends BasePresenter<AppContract.AppView>
		implements AppContract.AppPresenterContract {
	private AppContract.AppModel model;

	@Override
	public void attachView(ContextProvider contextProvider) {
		super.attachView(contextProvider);
		// A new model is made on every attach and replaces any earlier one.
		model = new AppModelImpl();
	}

	@Override
	public void detachView() {
		super.detachView();
	}

	@Override
	public void loadData() {
	}
}
