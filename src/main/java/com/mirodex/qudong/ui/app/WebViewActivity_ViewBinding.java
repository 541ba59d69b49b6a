/*
 * Binds WebViewActivity's title bar, progress bar and WebView from a root view, and clears them
 * again in unbind.
 */
package com.mirodex.qudong.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;
import com.mirodex.qudong.widget.ZTitleBarView;

public class WebViewActivity_ViewBinding implements Unbinder {
	private WebViewActivity target;

	/**
	 * Defaults the root to the window's decor view, so all three ids must be in the inflated
	 * layout; a missing one throws.
	 */
	@UiThread
	public WebViewActivity_ViewBinding(WebViewActivity target){
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WebViewActivity_ViewBinding(WebViewActivity target, View source){
		this.target = target;
		target.mZTitleBarView = Utils.findRequiredViewAsType(source, R.id.ztitlebar_webview, "field 'mZTitleBarView'", ZTitleBarView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
		target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind(){
		WebViewActivity target = this.target;
		// Nulling target first makes a second unbind throw instead of clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mZTitleBarView = null;
		target.progressBar = null;
		target.webView = null;
	}
}
