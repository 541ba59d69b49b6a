/*
 * Fetches the list of watch faces from the server, shows them in a three-column grid and opens a
 * push dialog when one is tapped. loadClockList checks the network, shows a loading indicator and
 * posts a request through RetrofitFactory. The ClockListener callback expands the returned id list
 * into six-digit ids and builds one grid item per id, with preview and data URLs under the
 * returned path. It marks the item whose id equals the stored clock_send_id. Requests share the
 * disposables container, which is cleared on success, failure and onDestroy. Event bus messages
 * feed download progress (code 11054) to FirmwareUpdateManager and re-mark the sent face (code
 * 11055).
 */
package com.mirodex.qudong.ui.device.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mirodex.qudong.R;
import com.mirodex.qudong.adapter.DialPushAdapter;
import com.mirodex.qudong.bean.SlideRvtemBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.http.RetrofitFactory;
import com.mirodex.qudong.http.bean.DownloadBean;
import com.mirodex.qudong.http.bean.ZClockBean;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.FileUtils;
import com.mirodex.qudong.utils.NetworkUtils;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.bt.FirmwareUpdateManager;
import com.mirodex.qudong.utils.clock.ClockListener;
import com.app.log.LogConstants;
import com.mirodex.qudong.widget.ZTitleBarView;
import com.mirodex.qudong.widget.loading.AVLoadingIndicatorView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 表盘推送界面
 */

public class DialPushGridActivity extends BaseSimpleActivity {
    @BindView(R.id.titlebar_dial_push)
    ZTitleBarView mZTitleBarView;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.fl_loading)
    FrameLayout fl_loading;
    @BindView(R.id.fl_wallpaper_push)
    FrameLayout fl_wallpaper_push;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Activity reference used to reach the FirmwareUpdateManager instance from the push click
     * lambda.
     */
    private Activity activity;

    private RecyclerView recyclerView;
    private DialPushAdapter adapter;
    private List<SlideRvtemBean> clockList;

    /**
     * Tracks whether the finished-download handler has already run for the current completed
     * progress event.
     */
    boolean downloadFinished = false;

    /**
     * Holds the clock-list request so it can be disposed when the response arrives or the activity
     * is destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_dial_push;
    }



    @Override
    protected void onDestroy() {
        RetrofitFactory.disposeQuietly(disposables);
        super.onDestroy();
    }

    private void initView() {
        activity = this;
        avi.setIndicator("BallSpinFadeLoaderIndicator");
        //initview
        mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSwitchChanged(boolean isChecked) {
            }

            @Override
            public void onRightClick() {
            }
        });
        mZTitleBarView.setLeftTitleText(context.getString(R.string.device_item_dial_push));
        recyclerView = (RecyclerView) findViewById(R.id.slide_recycler_dial_push);
        // Three faces per grid row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        clockList = new ArrayList<>();
        adapter = new DialPushAdapter(this, clockList);
        recyclerView.setAdapter(adapter);
        // A tapped face is pushed from a local file named after its id plus ".dat", downloaded
        // from the item's zip URL; page type 0 is passed through unchanged.
        adapter.setOnPushClickListener((view, position) -> {
            LogConstants.log("qsltest", "=onRightDrawableClick=position===" + clockList.get(position).getClockZipUrl());
            String filePath = clockList.get(position).getClockUUID() + ".dat";
            String path = FileUtils.getClockFilePath(context, filePath);
            int PAGETYPE = 0;
            FirmwareUpdateManager.getInstance(activity).showPushDialog(clockList.get(position).getClockZipUrl(), filePath, path, PAGETYPE);

        });

        loadClockList();
    }


    private void loadClockList() {
        // Without a network the request is not made and the error text replaces the grid.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            tv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(context.getText(R.string.device_dial_push_network_error));
            fl_wallpaper_push.setVisibility(View.GONE);
            fl_loading.setVisibility(View.GONE);
            avi.hide();
            return;
        } else {
            tv_no_data.setVisibility(View.GONE);
            fl_wallpaper_push.setVisibility(View.GONE);
            fl_loading.setVisibility(View.VISIBLE);
            avi.show();
        }
        // The grid stays hidden and the loading indicator shows until one of the callbacks below
        // runs.
        RetrofitFactory.postClockInfo(context, disposables, new ClockListener() {
            @Override
            public void onClock(ZClockBean zclockBean) {
                LogConstants.log("qsldial", "==onGetClockSuccess==" + zclockBean.toString());
                // The request is finished, so its subscription is released before the data is
                // processed.
                RetrofitFactory.disposeQuietly(disposables);
                if (zclockBean != null && zclockBean.getData() != null) {
                    try {
                        Map<String, String> hashMap = new HashMap<>();
                        String clockid = zclockBean.getData().getClockid();
                        String path = zclockBean.getData().getPath();
                        // Ids arrive comma-separated, with "a-b" meaning an inclusive range.
                        // "3,10-12" gives keys "3", "10", "11", "12" mapped to "000003", "000010",
                        // "000011", "000012". Repeated keys collapse into one item, and grid order
                        // follows HashMap iteration rather than the server's order.
                        String[] strs = clockid.split(",");
                        for (int i = 0; i < strs.length; i++) {
                            if (strs[i].contains("-")) {
                                String[] pairs = strs[i].split("-");
                                int indexl = Integer.parseInt(pairs[0]);
                                int indexr = Integer.parseInt(pairs[1]);
                                // A range must have both ends in 0..999999 with the left end not
                                // above the right; otherwise the throw lands in the catch below.
                                if (!isClockId(indexl) || !isClockId(indexr) || indexl > indexr) {
                                    throw new IllegalArgumentException("clockid: " + strs[i]);
                                }
                                for (int j = indexl; j <= indexr; j++) {
                                    hashMap.put("" + j, String.format(Locale.ROOT, "%06d", j));
                                }
                            } else {
                                int id = Integer.parseInt(strs[i]);
                                if (!isClockId(id)) {
                                    throw new IllegalArgumentException("clockid: " + strs[i]);
                                }
                                // The key keeps the raw text while the value is the zero-padded id
                                // used for URLs and comparison.
                                hashMap.put(strs[i], String.format(Locale.ROOT, "%06d", id));
                            }
                        }
                        // The stored id of the last face sent; the default "0" matches no item,
                        // because every item id has six digits.
                        String sendId = SharedPrefs.getString(context, "clock_send_id", "0");
                        LogConstants.log("qsldial", "==sendId==" + sendId);
                        Iterator iter = hashMap.keySet().iterator();
                        while (iter.hasNext()) {
                            String clockId = (String) iter.next();
                            clockId = hashMap.get(clockId);
                            // Preview and data file share this base URL and differ only by the
                            // ".png" or ".dat" suffix.
                            String url = RetrofitFactory.getBaseUrl() + "download/watch_clock/2502/" + path + "/" + clockId;
                            LogConstants.log("qsldial", "=clockId==" + clockId + "==url==" + url);
                            SlideRvtemBean avatar = new SlideRvtemBean();
                            avatar.setLeftDrawableUrl(url + ".png");
                            avatar.setClockUUID(clockId);
                            avatar.setLeftTitle("");
                            avatar.setClockFilepath(url + ".dat");
                            avatar.setClockZipUrl(url + ".dat");
                            if (clockId.equals(sendId)) {
                                avatar.setClockSend(true);
                            } else {
                                avatar.setClockSend(false);
                            }
                            clockList.add(avatar);
                        }
                        adapter.notifyDataSetChanged();
                        tv_no_data.setVisibility(View.GONE);
                        fl_wallpaper_push.setVisibility(View.VISIBLE);
                        fl_loading.setVisibility(View.GONE);
                        avi.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText(context.getString(R.string.home_details_no_data));
                        fl_wallpaper_push.setVisibility(View.GONE);
                        fl_loading.setVisibility(View.GONE);
                        avi.hide();
                    }
                } else {
                    tv_no_data.setVisibility(View.VISIBLE);
                    tv_no_data.setText(context.getString(R.string.home_details_no_data));
                    fl_wallpaper_push.setVisibility(View.GONE);
                    fl_loading.setVisibility(View.GONE);
                    avi.hide();
                }

            }

            @Override
            public void onMessage(String message) {
                // The view updates are skipped if the bound text view is already null.
                if (tv_no_data != null) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    tv_no_data.setText(context.getString(R.string.home_details_no_data));
                    fl_wallpaper_push.setVisibility(View.GONE);
                    fl_loading.setVisibility(View.GONE);
                    avi.hide();
                }
                RetrofitFactory.disposeQuietly(disposables);

            }
        });


    }

    /**
     * Keeps ids within six digits so the "%06d" format always yields exactly six characters.
     */
    private static boolean isClockId(int id) {
        return id >= 0 && id <= 999999;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        if (event != null) {
            if (event.getCode() == 11054) {
                // Progress events are assumed to carry a DownloadBean; each one updates the push
                // dialog's progress.
                DownloadBean entity = (DownloadBean) event.getData();
                long total = entity.getTotal();
                long current = entity.getBytesReaded();
                FirmwareUpdateManager.getInstance(context).updateProgress(current, total);
                // The first event with current equal to total fires the success handler. A
                // repeated completed event resets the flag instead of firing, as does any
                // incomplete one.
                if (current == total && !downloadFinished) {
                    FirmwareUpdateManager.getInstance(context).onDownloadSuccess();
                    downloadFinished = true;
                } else {
                    downloadFinished = false;
                }
            }else if(event.getCode() == 11055){
                // Code 11055 re-reads the stored sent id and marks only the matching face, so the
                // grid's sent marker follows the latest push.
                String sendId = SharedPrefs.getString(context,"clock_send_id","0");
                for(int j=0;j< clockList.size();j++){
                    if(clockList.get(j).getClockUUID().equals(sendId)){
                        clockList.get(j).setClockSend(true);
                    }else{
                        clockList.get(j).setClockSend(false);

                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        super.onMessageEvent(event);
    }
}
