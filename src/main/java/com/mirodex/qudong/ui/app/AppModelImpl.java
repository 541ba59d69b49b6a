/*
 * Empty model; AppPresenter creates a new one on each attachView.
 */
package com.mirodex.qudong.ui.app;

public class AppModelImpl implements AppContract.AppModel {
}
