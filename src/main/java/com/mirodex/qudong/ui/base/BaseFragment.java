/*
 * Base fragment that combines a presenter, a cached root view, ButterKnife binding, optional
 * EventBus subscription and a one-time lazy load. onCreate creates the presenter. onCreateView
 * inflates the layout only the first time and reuses it afterwards, but rebinds the views,
 * re-registers on the bus and reattaches the presenter on every call. onDestroyView undoes those
 * three steps. lazyLoad(false) is called once, by whichever of onActivityCreated or
 * setUserVisibleHint first sees the fragment visible with a view. Screen adaptation is based on
 * height against 690 dp.
 */
package com.mirodex.qudong.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.utils.EventBusUtils;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<P extends Presenter> extends Fragment implements ContextProvider, CustomAdapt {

    /**
     * Kept after onDestroyView, so a recreated view reuses the same inflated hierarchy and
     * initViews runs only on the first inflation.
     */
    private View rootView;
    private Unbinder unbinder;
    protected P presenter;
    /**
     * Set to true before the first lazyLoad call and never reset in this class, so lazyLoad(false)
     * runs at most once per instance.
     */
    private boolean dataLoaded = false;
    protected Context activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not retained, so a configuration change creates a new fragment and no
        // view is reused across activities.
        setRetainInstance(false);
        // Captured once here and not updated later in this class.
        activity = getActivity();
        presenter = createPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEventBusEnabled()) {
            EventBusUtils.unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // The parent is null here, so layout params from the container are not applied to the
            // root view.
            rootView = inflater.inflate(getLayoutId(), null);
            unbinder = ButterKnife.bind(this, rootView);
            if (isEventBusEnabled()) {
                EventBusUtils.register(this);
            }
            initViews();
        } else {
            // The cached view must be bound again because onDestroyView unbinds it and unregisters
            // from the bus each time.
            unbinder = ButterKnife.bind(this, rootView);
            if (isEventBusEnabled()) {
                EventBusUtils.register(this);
            }
        }
        // A cached root view can still be attached to its old container, and it must be removed
        // before it is returned, or adding it to the new container fails.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The presenter is attached on every view creation because onDestroyView detaches it each
        // time.
        if(presenter!=null){
            presenter.attachView(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This covers the case where the visible hint was already true before any view existed;
        // dataLoaded keeps setUserVisibleHint from loading a second time.
        if(getUserVisibleHint() && rootView != null && !dataLoaded) {
            dataLoaded = true;
            lazyLoad(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible also requires the fragment to be added and shown, so a hint that arrives
        // before the view exists is left for onActivityCreated to handle.
        if(isVisibleToUser && isVisible() && rootView != null && !dataLoaded){
            dataLoaded=true;
            lazyLoad(false);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void lazyLoad(boolean isRefresh);

    protected abstract P createPresenter();
    protected abstract void initViews();

    /**
     * Returns false by default; a subclass returns true to be registered in onCreateView and to
     * receive events through onMessageEvent.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(ZMessageEvent event) {
        if (event != null) {
            onMessageEvent(event);
        }
    }

    /**
     * As a sticky subscriber, this receives the last sticky ZMessageEvent as soon as registration
     * happens, then passes it to onStickyMessageEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(ZMessageEvent event) {
        if (event != null) {
            onStickyMessageEvent(event);
        }
    }

    protected void onMessageEvent(ZMessageEvent event) {
    }

    protected void onStickyMessageEvent(ZMessageEvent event) {
    }

    @Override
    public float getSizeInDp() {
        // Design size in dp for AutoSize; because isBaseOnWidth returns false, it is read as a
        // height.
        return 690;
    }

    @Override
    public boolean isBaseOnWidth() {
        // 按照高度进行适配
        return false;
    }
}
