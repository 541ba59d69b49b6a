/*
 * Pairs each screen with a presenter and offers helpers for fragment transactions. onCreate runs
 * the parent setup first: layout, view binding, status bar and permission prompts. It then creates
 * the presenter with createPresenter, attaches this activity as the presenter's view, and only
 * after that calls initView and initData, so subclasses can use an attached presenter in both.
 * onDestroy detaches the presenter and drops the reference. Each fragment helper begins a
 * transaction on the support fragment manager and commits it.
 */
package com.mirodex.qudong.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class BaseActivity<P extends Presenter> extends BaseSimpleActivity implements ContextProvider {

    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = createPresenter();

        // createPresenter may return null, and every use of presenter in this class checks for
        // that, so screens without a presenter skip attach and detach.
        if (presenter != null) {
            presenter.attachView(this);
        }

        // initView runs before initData, and both run after attachView, so data loading can
        // already report back through the presenter to this view.
        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    protected void addFragment(int containerId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // No back-stack entry is added, so Back does not undo this add on its own; commit
        // schedules the transaction rather than running it at once.
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    // 添加到返回栈并设置tag
    protected void addFragmentToBackStack(int containerId, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add(containerId, fragment,tag);

        // The tag is also the name of the back-stack entry, which is what popBackStack(tag, 0) in
        // replaceFragmentByTag looks up.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // An unnamed entry can be undone by Back but cannot be popped by name.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    protected void replaceFragmentByTag(int containerId, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment f = fragmentManager.findFragmentByTag(tag);
        // 已存在该tag的fragment时，直接回退到它
        if (f == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, fragment, tag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(tag);
            transaction.commit();
        }else{
            // With flags 0, entries above the one named tag are popped and that entry stays, so
            // the existing fragment shows again; the fragment argument is not used on this path.
            fragmentManager.popBackStack(tag,0);
        }
    }
    protected abstract P createPresenter();


    @Override
    public Context getContext() {
        // Satisfies ContextProvider, so presenters can reach this activity as a Context.
        return this;
    }

    protected abstract void initData();

    protected abstract void initView();
}
