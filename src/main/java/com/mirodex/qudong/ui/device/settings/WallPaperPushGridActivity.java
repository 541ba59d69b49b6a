/*
 * Fills a three-column grid with the phone's pictures once the read permission is answered. On a
 * tap it writes the chosen picture as a PNG at the stored screen width and height, then hands the
 * file to FirmwareUpdateManager's push dialog. Each item's id is the picture's media id; it names
 * the PNG and is compared with the id stored under wallpaper_send_id to mark the last sent
 * picture, once while loading and again on event 11055.
 */
package com.mirodex.qudong.ui.device.settings;

import android.Manifest;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mirodex.qudong.R;
import com.mirodex.qudong.adapter.DialPushAdapter;
import com.mirodex.qudong.bean.SlideRvtemBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.FileUtils;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.bt.FirmwareUpdateManager;
import com.mirodex.qudong.widget.ZTitleBarView;
import com.mirodex.qudong.widget.loading.AVLoadingIndicatorView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Wallpaper push: the phone's pictures in a grid; the one chosen is scaled to the watch's screen
 * (its size as the watch reported it) and sent to the watch (FirmwareUpdateManager,
 * TYPE_WALLPAPER). The one sent last is marked.
 */
public class WallPaperPushGridActivity extends BaseSimpleActivity {

    /**
     * Used for the width and for the height when no size is stored; with neither stored the
     * picture becomes 240 by 240.
     */
    private static final int DEFAULT_SCREEN_SIZE = 240;

    /**
     * Filled once by loadWallpapers and shared with the adapter, so a tapped position indexes
     * straight into it.
     */
    private final List<SlideRvtemBean> wallpaperList = new ArrayList<>();
    private DialPushAdapter adapter;
    private TextView tv_no_data;
    private AVLoadingIndicatorView avi;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_dial_push;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi.setIndicator("BallSpinFadeLoaderIndicator");
        avi.show();
        ZTitleBarView titleBar = (ZTitleBarView) findViewById(R.id.titlebar_dial_push);
        titleBar.setLeftTitleText(getString(R.string.device_item_wallpaper_push));
        titleBar.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onSwitchChanged(boolean isChecked) {
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.slide_recycler_dial_push);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DialPushAdapter(this, wallpaperList);
        recyclerView.setAdapter(adapter);
        adapter.setOnPushClickListener(new DialPushAdapter.OnPushClickListener() {
            @Override
            public void onPushClick(View view, int position) {
                pushWallpaper(wallpaperList.get(position));
            }
        });
        // From API level 33 pictures are read with READ_MEDIA_IMAGES; older systems need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        new RxPermissions(this).request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    loadWallpapers();
                }
                // Runs on refusal too, so a refused permission ends in the no-data text instead of
                // a spinner that never stops.
                showList();
            }
        });
    }

    /** Lists the phone's pictures, newest first. */
    private void loadWallpapers() {
        // Only _ID is projected, so column 0 below is the media id; DATE_ADDED descending puts the
        // newest picture first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        String sendId = SharedPrefs.getString(context, "wallpaper_send_id", "");
        while (cursor.moveToNext()) {
            String id = String.valueOf(cursor.getLong(0));
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            SlideRvtemBean wallpaper = new SlideRvtemBean();
            wallpaper.setClockUUID(id);
            // The same content URI serves as the thumbnail source and as the file read when
            // pushing.
            wallpaper.setLeftDrawableUrl(uri.toString());
            wallpaper.setClockFilepath(uri.toString());
            // Only the item whose id equals the id stored under wallpaper_send_id is marked as
            // sent.
            wallpaper.setClockSend(id.equals(sendId));
            wallpaperList.add(wallpaper);
        }
        cursor.close();
    }

    private void showList() {
        avi.hide();
        findViewById(R.id.fl_loading).setVisibility(View.GONE);
        findViewById(R.id.fl_wallpaper_push).setVisibility(wallpaperList.isEmpty() ? View.GONE : View.VISIBLE);
        tv_no_data.setVisibility(wallpaperList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** Writes the picture, scaled to the watch's screen, as a PNG file and offers to send it. */
    private void pushWallpaper(SlideRvtemBean wallpaper) {
        // The name comes from the media id, so id 42 gives wallpaper_42.png, and pushing the same
        // picture again overwrites its earlier file.
        String path = FileUtils.getClockFilePath(context, "wallpaper_" + wallpaper.getClockUUID() + ".png");
        try {
            InputStream in = getContentResolver().openInputStream(Uri.parse(wallpaper.getClockFilepath()));
            Bitmap picture = BitmapFactory.decodeStream(in);
            in.close();
            // Width and height are set independently, so the picture is stretched to the stored
            // size rather than keeping its aspect ratio.
            Bitmap scaled = Bitmap.createScaledBitmap(picture, screenSize("device_wight"), screenSize("device_hight"), true);
            FileOutputStream out = new FileOutputStream(path);
            try {
                scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.device_dial_push_file_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a written file reaches the dialog, with the media id as identifier and
        // TYPE_WALLPAPER as the push type.
        FirmwareUpdateManager.getInstance(this).showPushDialog("", wallpaper.getClockUUID(), path, FirmwareUpdateManager.TYPE_WALLPAPER);
    }

    private int screenSize(String key) {
        String size = SharedPrefs.getString(context, key, "");
        // A stored value such as "320" gives 320; a non-number makes parseInt throw, which the
        // caller's catch turns into the error toast.
        return NumberUtils.isEmptyOrNull(size) ? DEFAULT_SCREEN_SIZE : Integer.parseInt(size);
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        // 11055: a push succeeded; the sent wallpaper is marked
        if (event != null && event.getCode() == 11055) {
            // The stored id is read again on each event, so the mark follows whatever id it holds
            // now.
            String sendId = SharedPrefs.getString(context, "wallpaper_send_id", "");
            for (SlideRvtemBean wallpaper : wallpaperList) {
                // Every item is set, so the previous mark is cleared as the new one is set.
                wallpaper.setClockSend(wallpaper.getClockUUID().equals(sendId));
            }
            adapter.notifyDataSetChanged();
        }
        super.onMessageEvent(event);
    }
}
