/*
 * Lets the user edit sex, height, weight and a map provider choice, all kept in SharedPrefs, and
 * shows the current values in item rows. Each picker writes its selection back to SharedPrefs and
 * then calls refreshValues, which rereads all three values into the rows; a bus event with code
 * 11040 triggers the same refresh. On destroy, the step target, height, weight and sex are joined
 * and sent as one command through the BLE command sender, whether or not anything changed. The map
 * choice is saved the moment a provider is tapped.
 */
package com.mirodex.qudong.ui.me.target;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.bt.BleCommandSender;
import com.mirodex.qudong.widget.NumPickerDialog;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZTitleBarView;

public class InformationSettingsActivity extends BaseSimpleActivity {

    @BindView(R.id.me_information_titlebar)
    ZTitleBarView mZTitleBarView;
    @BindView(R.id.zitem_me_information_sex)
    ZItemView zitem_me_information_sex;
    @BindView(R.id.zitem_me_information_height)
    ZItemView zitem_me_information_height;
    @BindView(R.id.zitem_me_information_weight)
    ZItemView zitem_me_information_weight;

    @BindView(R.id.text_map_google)
    TextView text_map_google;
    @BindView(R.id.text_map_gouda)
    TextView text_map_gouda;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_me_information_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        reportSettings();
        super.onDestroy();
    }

    private void initView() {
        // Stored type 0 means the gouda option, matching setMapProvider, which writes 0 for it and
        // 1 for google, so the highlight survives restarts.
        setMapProvider(SharedPrefs.getMapType(context) == 0);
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
        refreshValues();
    }

    private void refreshValues() {
        boolean isSex = SharedPrefs.getUserSex(context);
        // True is shown as male and false as female, the same mapping showSexPicker stores with
        // number > 0.
        String sex = isSex ? context.getString(R.string.me_information_sex_male) : context.getString(R.string.me_information_sex_female);
        zitem_me_information_sex.setRightTitle(sex);

        // Each label is the number plus a unit string; for a stored height of 170 the row reads
        // 170 followed by the height unit.
        zitem_me_information_height.setRightTitle(SharedPrefs.getUserHeight(context) + context.getString(R.string.me_information_unit_height));
        zitem_me_information_weight.setRightTitle(SharedPrefs.getUserWeight(context) + context.getString(R.string.me_information_unit_weight));
    }

    @OnClick({R.id.zitem_me_information_sex, R.id.zitem_me_information_height, R.id.zitem_me_information_weight, R.id.text_map_google, R.id.text_map_gouda, R.id.zitem_me_information_age})
    void onShow(View view) {
        switch (view.getId()) {
            case R.id.zitem_me_information_sex:
                showSexPicker();
                break;
            case R.id.zitem_me_information_height:
                showHeightPicker();
                break;
            case R.id.zitem_me_information_weight:
                showWeightPicker();
                break;
            case R.id.text_map_google:
                setMapProvider(false);
                break;
            case R.id.text_map_gouda:
                setMapProvider(true);
                break;
        }
    }

    /**
     * Exactly one of the two texts is selected; the selected one gets the off colour and the other
     * the on colour, and the choice is persisted immediately.
     */
    private void setMapProvider(boolean gouda) {
        if (gouda) {
            text_map_google.setSelected(false);
            text_map_google.setTextColor(context.getResources().getColor(R.color.color_text_map_color_on));
            text_map_gouda.setSelected(true);
            text_map_gouda.setTextColor(context.getResources().getColor(R.color.color_text_map_color_off));
            SharedPrefs.setMapType(context, 0);
        } else {
            text_map_google.setSelected(true);
            text_map_google.setTextColor(context.getResources().getColor(R.color.color_text_map_color_off));
            text_map_gouda.setSelected(false);
            text_map_gouda.setTextColor(context.getResources().getColor(R.color.color_text_map_color_on));
            SharedPrefs.setMapType(context, 1);
        }
    }

    private void showSexPicker() {
        NumPickerDialog picker = new NumPickerDialog(context);
        WindowManager.LayoutParams lp = picker.getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        // The dialog takes 80% of the display width and 50% of its height; on a 1080 by 1920
        // display that is 864 by 960 pixels. Integer math multiplies first, so 8/10 is not
        // truncated to zero.
        lp.width = display.getWidth() * 8 / 10;
        lp.height = display.getHeight() * 5 / 10;
        picker.getWindow().setAttributes(lp);
        picker.selectSex(SharedPrefs.getUserSex(context));
        picker.show();
        picker.setOnNumberSelectListener(new NumPickerDialog.OnNumberSelectListener() {
            @Override
            public void onNumberSelected(int number) {
                // Any positive number stores true (male); zero or a negative number stores false.
                SharedPrefs.setUserSex(context, number > 0);
                refreshValues();
            }
        });
    }

    private void showHeightPicker() {
        NumPickerDialog picker = new NumPickerDialog(context);
        WindowManager.LayoutParams lp = picker.getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        lp.width = display.getWidth() * 8 / 10;
        lp.height = display.getHeight() * 5 / 10;
        picker.getWindow().setAttributes(lp);
        // True here and false in showWeightPicker select height versus weight; the current value
        // goes in as a string, so an int 170 is passed as "170".
        picker.showValuePicker(true, "" + SharedPrefs.getUserHeight(context));
        picker.setOnNumberSelectListener(new NumPickerDialog.OnNumberSelectListener() {
            @Override
            public void onNumberSelected(int number) {
                // The int is widened to long for storage, then the rows are reread so the label
                // shows it.
                SharedPrefs.setUserHeight(context, (long) number);
                refreshValues();
            }
        });
        picker.show();
    }

    private void showWeightPicker() {
        NumPickerDialog picker = new NumPickerDialog(context);
        WindowManager.LayoutParams lp = picker.getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        lp.width = display.getWidth() * 8 / 10;
        lp.height = display.getHeight() * 5 / 10;
        picker.getWindow().setAttributes(lp);
        picker.showValuePicker(false, "" + SharedPrefs.getUserWeight(context));
        picker.setOnNumberSelectListener(new NumPickerDialog.OnNumberSelectListener() {
            @Override
            public void onNumberSelected(int number) {
                SharedPrefs.setUserWeight(context, (long) number);
                refreshValues();
            }
        });
        picker.show();
    }

    private void reportSettings() {
        // Joins four fields with '|' in the order step target, height, weight, sex; for example,
        // target 8000, height 170, weight 65 and male give "8000|170|65|1".
        String params = SharedPrefs.getTargetStep(context) + "|" + SharedPrefs.getUserHeight(context)
                + "|" + SharedPrefs.getUserWeight(context) + "|" + (SharedPrefs.getUserSex(context) ? 1 : 0);
        // The params string is sent together with the fixed "02,2," argument through the shared
        // sender instance.
        BleCommandSender.getInstance().sendCommand("02,2,", params);
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        // user parameters changed
        if (event != null && event.getCode() == 11040) {
            // Rereads SharedPrefs so the rows match values written elsewhere while this screen is
            // open.
            refreshValues();
        }
        super.onMessageEvent(event);
    }
}
