/*
 * Common setup for every activity. On create it sets the layout, locks portrait, colours the
 * status bar and adjusts the top window inset, binds views with ButterKnife, optionally registers
 * on EventBus, and asks for runtime and overlay permissions when they are missing. Each resume is
 * reported to MainService; destroy unbinds the views and unregisters from the bus. When the
 * configuration brings a locale that differs from the default, the app returns to MainActivity and
 * the new locale is written into the resources. Sizes adapt to a 690 dp design height.
 */
package com.mirodex.qudong.ui.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalrarel.main.MainService;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.app.MainActivity;
import com.mirodex.qudong.utils.EventBusUtils;
import com.mirodex.qudong.utils.PermissionHelper;
import com.mirodex.qudong.utils.StatusBarUtil;

import java.util.Locale;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSimpleActivity extends AppCompatActivity implements CustomAdapt {

    protected Unbinder unbinder;
    protected Context context;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and before the window insets setup,
        // because both need the content views to exist.
        setContentView(getLayoutId());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initStatusBar();
        // The insets listener reads context when insets are dispatched, not while the listener is
        // being installed, so setting context here is soon enough.
        context = this;
        unbinder = ButterKnife.bind(this);
        if (isEventBusEnabled()) {
            EventBusUtils.register(this);
        }
        // Both checks run in onCreate of every subclass, so a permission the user denied is
        // requested again on each new screen.
        if (!PermissionHelper.hasRequiredPermissions(this)) {
            PermissionHelper.requestAllRuntimePermissions(this);
        }
        if (!PermissionHelper.canDrawOverlays(this)) {
            PermissionHelper.requestOverlayPermission(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every subclass reports each resume, so MainService hears about any screen that comes to
        // the front.
        MainService.onActivityResumed();
    }

    public abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (isEventBusEnabled()) {
            EventBusUtils.unregister(this);
        }
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(ZMessageEvent event) {
        if (event != null) {
            onMessageEvent(event);
        }
    }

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
    public void onConfigurationChanged(Configuration newConfig) {
        // The new locale is compared with the JVM default locale, not with the current resources,
        // to decide whether to restart.
        Locale locale = newConfig.locale;

        if (!Locale.getDefault().equals(locale)) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity instead of stacking
            // a new copy on top of them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            // The new locale is written into the shared Resources so that strings loaded
            // afterwards use it.
            conf.locale = newConfig.locale;
            res.updateConfiguration(conf, dm);
        }

        super.onConfigurationChanged(newConfig);
    }

    protected void initStatusBar() {
        StatusBarUtil.setStatusBarColorMode(this, 0);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_app_title_bar));//设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int sdkInt = Build.VERSION.SDK_INT;
        }
        applyWindowInsets();
    }

    private void applyWindowInsets() {
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = getWindow();
            final View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(20)
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    // The decor view applies its default handling first; the insets it returns are
                    // then adjusted.
                    insets = view.onApplyWindowInsets(insets);
                    // Only the top inset is replaced, with the status bar height; the left, right
                    // and bottom values reported by the system are kept.
                    return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),  StatusBarUtil.getStatusBarHeight(context), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                }
            });
            // Requests a new insets pass so the listener just installed runs.
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_app_title_bar));
        }
    }

    @Override
    public float getSizeInDp() {
        // AutoSize design size in dp; it is read as a height because isBaseOnWidth returns false.
        return 690;
    }

    @Override
    public boolean isBaseOnWidth() {
        // 按照高度进行适配
        return false;
    }
}
