/*
 * Splash screen that gates entry on privacy consent. While SharedPrefs reports a first entry, it
 * shows a non-cancelable dialog: agree records consent and opens MainActivity, disagree finishes,
 * and two linked spans open the terms in WebViewActivity. Once consent is stored, onResume
 * schedules the switch to MainActivity and onPause cancels it.
 */
package com.mirodex.qudong.ui.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.ActivityLauncher;
import com.mirodex.qudong.utils.SharedPrefs;

/**
 * 开屏页.
 */
public class SplashActivity extends BaseSimpleActivity {
	/**
	 * Kept so that onResume does not stack a second consent dialog over one still showing; the
	 * button handlers cancel it.
	 */
	AlertDialog dialog;
	/**
	 * Created with the activity, so its runnables run on the main thread's looper.
	 */
	private final Handler handler = new Handler();
	@Override
	public int getLayoutId() {
		return R.layout.z_activity_splash;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Until the privacy terms are agreed to, each resume shows the consent dialog (again after a
	 * link's page). After that, every resume posts a 1500 ms switch to MainActivity followed by
	 * finish(). The pending switch is cancelled on pause, so each resume posts it afresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (SharedPrefs.isFirstEnter(this)) {
			if (dialog == null || !dialog.isShowing()) {
				showPrivacyDialog(this);
			}
			return;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ActivityLauncher.startActivitySafely(context, new Intent(context, MainActivity.class));
				finish();
			}
		}, 1500L);
	}

	@Override
	protected void onPause() {
		// A null token removes every pending runnable, including the delayed launch of
		// MainActivity.
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}

/**
 * 显示隐私条款对话框.
 * @param context 显示隐私条款对话框所用的上下文
 */
private void showPrivacyDialog(Context context) {
	dialog = new AlertDialog.Builder(context).create();
	// show() comes first so the AlertDialog builds its own content; the setContentView below then
	// replaces it with the consent layout.
	dialog.show();
	// Back presses and outside taps cannot dismiss it, which leaves the two buttons and the links
	// as the only ways out.
	dialog.setCancelable(false);
	Window window = dialog.getWindow();
	if (window != null) {
		window.setContentView(R.layout.privacy_license_grant);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// This assignment replaces all window flags with just FLAG_DIM_BEHIND, dimmed to half.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		// This width overrides MATCH_PARENT above: 90% of the display in integer math, so 1080 px
		// gives 972.
		params.width = getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;
		window.setAttributes(params);
		TextView mHint = (TextView) window.findViewById(R.id.hint);
		final TextView mNotAgree = (TextView) window.findViewById(R.id.not_agree);
		mNotAgree.setOnClickListener(v -> onNotAgreeClicked(v));
		final TextView mAgree = (TextView) window.findViewById(R.id.agree);
		mAgree.setOnClickListener(v -> onAgreeClicked(v));
		String hint = mHint.getText().toString();
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(hint);

		//设置第一部分可点击的文字
		int start = hint.indexOf("《");
		style.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(SplashActivity.this.context, WebViewActivity.class);
				intent.putExtra("url","https://www.vendor.example/docs/property.html");
				startActivity(intent);
				dialog.cancel();
				SharedPrefs.setFirstEnter(SplashActivity.this.context,true);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(SplashActivity.this.context.getResources().getColor(R.color.color_00717D));
				ds.setUnderlineText(false);
			}
		}, start, start + 6, 0);

		//设置第二部分可点击的文字
		int end = hint.lastIndexOf("《");
		style.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(SplashActivity.this.context, WebViewActivity.class);
				intent.putExtra("url","https://www.vendor.example/docs/property.html");
				startActivity(intent);
				dialog.cancel();
				SharedPrefs.setFirstEnter(SplashActivity.this.context,true);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(SplashActivity.this.context.getResources().getColor(R.color.color_00717D));
				ds.setUnderlineText(false);
			}
		}, end, end + 6, 0);
		//设置文本
		mHint.setMovementMethod(LinkMovementMethod.getInstance());
		mHint.setText(style, TextView.BufferType.SPANNABLE);
	}
}

private void onNotAgreeClicked(View view) {
	exitAfterDisagree();
}

private void onAgreeClicked(View view) {
		enterAfterAgree();
}

private void enterAfterAgree() {
	dialog.cancel();
	// Passes false to setFirstEnter, unlike the link and disagree paths, before launching
	// MainActivity.
	SharedPrefs.setFirstEnter(context,false);
	ActivityLauncher.startActivitySafely(context, new Intent(context, MainActivity.class));
	finish();
}

private void exitAfterDisagree() {
	// Passes true to setFirstEnter, as the links do, and finishes without launching MainActivity.
	SharedPrefs.setFirstEnter(context,true);
	dialog.cancel();
	finish();
}
}
