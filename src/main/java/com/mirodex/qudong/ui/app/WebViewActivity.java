/*
 * Shows the page named by the "url" extra in a WebView, with a progress bar visible while a page
 * loads and a title bar whose back button closes the screen. The back key steps back through web
 * history first, and onDestroy destroys the WebView.
 */
package com.mirodex.qudong.ui.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.widget.ZTitleBarView;

public class WebViewActivity extends BaseSimpleActivity {


	@BindView(R.id.progressbar)
	ProgressBar progressBar;
	@BindView(R.id.webview)
	WebView webView;
@BindView(R.id.ztitlebar_webview)
ZTitleBarView mZTitleBarView;
	@Override
	public int getLayoutId() {
		return R.layout.z_activity_webview;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		// A null or empty url closes the screen before the WebView is touched.
		if(TextUtils.isEmpty(url)){
			finish();
			return;
		}
		webView.loadUrl(url);
		webView.setWebViewClient(webViewClient);

		WebSettings webSettings = webView.getSettings();
		// Every load bypasses the cache, and zoom is fully off.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(false);//支不支持缩放
		webSettings.setBuiltInZoomControls(false);//设置显示放大缩小按钮
		webSettings.setDisplayZoomControls(false);
		mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onRightClick() {

			}

			@Override
			public void onSwitchChanged(boolean isOpen) {
			}
		});

	}

	/**
	 * 控制网页不跳系统浏览器
	 */
	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView webView, String url) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key is consumed only when there is web history; otherwise the default handling
		// runs.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroy() frees the WebView's resources, and clearing the field drops the activity's
		// reference to it.
		if( webView != null) {
			webView.destroy();
			webView = null;
		}
	}
}
