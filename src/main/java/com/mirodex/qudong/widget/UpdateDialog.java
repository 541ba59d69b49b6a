/*
 * Shows download progress in a dialog. The one-argument constructor inflates the layout, binds a
 * progress bar and two text views through ButterKnife, and sizes the window to most of the screen
 * width. Callers then pass byte counts to updateProgress, which turns them into a whole percent
 * and a "done/total" size line. The other two constructors inflate and bind nothing, so
 * updateProgress depends on the one-argument constructor having run.
 */
package com.mirodex.qudong.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.qudong.R;
import com.mirodex.qudong.utils.FileUtils;
import com.mirodex.qudong.utils.ScreenUtils;

public class UpdateDialog extends Dialog {
    private Context context;
    @BindView(R.id.pb_dialog_download)
    ProgressBar pb_dialog_download;
    @BindView(R.id.tv_dialog_percent)
    TextView tv_dialog_percent;
    @BindView(R.id.tv_dialog_size)
    TextView tv_dialog_size;
    String sizeUnit = "M";
    String separator = "/";
    String percentSuffix = "%";


    public UpdateDialog(Context context) {
        super(context);
        // Binding happens inside initView, after super has created the dialog, so the bound fields
        // exist as soon as the constructor returns.
        initView(context);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.z_dialog_update, null);
        setContentView(view);
        // Binding against the inflated view, not the window, lets the lookups run before the
        // dialog is shown.
        ButterKnife.bind(this, view);
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams ld = window.getAttributes();
        // The width is 90% of the screen width, truncated to whole pixels, so a 1080 px screen
        // gives 972. The height wraps the layout.
        ld.width = (int) (0.9f * ScreenUtils.getScreenWidth(context));
        ld.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ld.gravity = Gravity.CENTER;
        window.setAttributes(ld);
    }

    public void updateProgress(long done, long total) {
        // A total of -1 skips the update, and so does a progress bar that is not visible.
        if (total != -1 && pb_dialog_download.getVisibility() == View.VISIBLE) {
            // Casting to double before dividing keeps the fraction: 512 of 2048 gives 0.25 * 100 =
            // 25. The int cast truncates, so 99.9 shows as 99. A total of 0 is not guarded: 0/0 is
            // NaN, which casts to 0.
            int percent = (int) ((double) done / total * 100);
            pb_dialog_download.setProgress(percent);
            tv_dialog_percent.setText(percent + percentSuffix);
            String doneSize = FileUtils.formatFileSize(done);
            String totalSize = FileUtils.formatFileSize(total);
            // Both sizes go through FileUtils.formatFileSize and are joined with separator, giving
            // text such as "<done>/<total>".
            tv_dialog_size.setText(doneSize + separator + totalSize);
        }
    }
}
