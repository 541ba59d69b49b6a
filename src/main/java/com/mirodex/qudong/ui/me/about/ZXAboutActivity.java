/*
 * Shows the about screen: a title bar whose back button closes it, the app version line, and rows
 * that open a web page in WebViewActivity. initTopbar runs after super.onCreate and reads the
 * bound views. Rx subscriptions held in compositeDisposable are disposed on destroy.
 */
package com.mirodex.qudong.ui.me.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.http.RetrofitFactory;
import com.mirodex.qudong.ui.app.WebViewActivity;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.AppUtils;
import com.mirodex.qudong.widget.UpdateDialog;
import com.mirodex.qudong.widget.ZTitleBarView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 关于界面
 */

public class ZXAboutActivity extends BaseSimpleActivity {

    @BindView(R.id.me_about_titlebar)
    ZTitleBarView mZTitleBarView;
    @BindView(R.id.tv_about_version)
    TextView tv_about_version;

    @BindView(R.id.ll_about_agreement)
    LinearLayout ll_about_agreement;

    @BindView(R.id.ll_about_policy)
    LinearLayout ll_about_policy;

    UpdateDialog updateDialog;
    /**
     * Disposed as a whole in onDestroy before the base class tears down.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopbar();
    }

    @Override
    protected void onDestroy() {
        // disposeQuietly is called before super.onDestroy, so the subscriptions end while the
        // activity is still intact.
        RetrofitFactory.disposeQuietly(compositeDisposable);
        super.onDestroy();
    }


    private void initTopbar() {
        mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSwitchChanged(boolean checked) {

            }

            @Override
            public void onRightClick() {

            }
        });

        // Both rows start hidden, so their click cases can run only if something makes them
        // visible again.
        ll_about_agreement.setVisibility(View.GONE);
        ll_about_policy.setVisibility(View.GONE);

        // Builds the label from the version string resource and the package version name; for
        // example, a version name of 1.2.0 gives the label text followed by " : V1.2.0".
        tv_about_version.setText(getString(R.string.me_about_version) + " : V" + AppUtils.getVersionName(getApplicationContext()));

    }

    @OnClick({R.id.ll_about_agreement, R.id.ll_about_policy, R.id.ll_about_check})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_about_agreement:
                // Both rows open the same page, passing its address in the url extra.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://www.vendor.example/docs/property.html");
                startActivity(intent);
                break;
            case R.id.ll_about_policy:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://www.vendor.example/docs/property.html");
                startActivity(intent);
                break;
            case R.id.ll_about_check:

                break;
        }
    }


    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        // Only defers to the base handling; no event code is acted on here.
        super.onMessageEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_zxabout;
    }
}
