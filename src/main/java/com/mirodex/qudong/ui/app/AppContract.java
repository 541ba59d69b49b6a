/*
 * Declares the view, model and presenter roles of the app screen: the presenter loads data, and
 * the view receives onDataReady and showMessage callbacks.
 */
package com.mirodex.qudong.ui.app;

import com.mirodex.qudong.ui.base.ContextProvider;
import com.mirodex.qudong.ui.base.Presenter;

/**
 * App contract.
 */
public interface AppContract {

	interface AppView extends ContextProvider {
		/**
		 * 数据准备.
		 */
		void onDataReady();

		/**
		 * 显示消息通知.
		 * @param message 显示的消息
		 */
		void showMessage(String message);

	}

	interface AppModel {

	}

	interface AppPresenterContract extends Presenter {

		/**
		 * 加载数据.
		 */
		void loadData();
	}
}
