/*
 * Singleton that connects a remote device with local music playback. Payloads from the
 * "msctrl_apk" channel arrive in b, where the fifth space-separated field selects a command. Media
 * key commands go out as ordered ACTION_MEDIA_BUTTON down/up broadcasts, volume commands go to
 * AudioManager, and info requests are answered with the current track, play state and volume.
 * a(int) registers MusicTrackReceiver for player broadcasts on state 3 and unregisters it on state
 * 5. Replies and receiver updates both leave through sendMusicInfo.
 */
package com.mediatek.ctrl.music;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.mediatek.wearable.WearableManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class RemoteMusicController extends
        com.mediatek.wearable.d {

    private static final String TAG = "AppManager/Music/Controller";
    private static final String CONTROLLER_NAME = "RemoteMusicController";

    private static final String HEADER_PREFIX = "mtk_msctrl";
    private static final String HEADER_APP = "msctrl_apk";

    /**
     * Codes are matched in b against the fifth space-separated token of an incoming payload.
     */
    private static final int CMD_0 = 0;
    private static final int CMD_OPEN_PLAYER = 1;
    private static final int CMD_2 = 2;
    private static final int CMD_PLAY = 3;
    private static final int CMD_PAUSE = 4;
    private static final int CMD_VOLUME_UP = 5;
    private static final int CMD_VOLUME_DOWN = 6;
    private static final int CMD_PREVIOUS = 7;
    private static final int CMD_NEXT = 8;
    private static final int CMD_GET_MUSIC_INFO = 9;
    private static final int CMD_13 = 13;

    private static RemoteMusicController sInstance = null;
    private AudioManager mAudioManager;
    private Context mContext;
    /**
     * While null, media keys are broadcast without a target. Once it is set through
     * setTargetPackage, sendKeyToTargetPackage first looks for a media button receiver in that
     * package.
     */
    private String mTargetPackage = null;
    /**
     * Created once and final, so the same receiver object is registered on state 3 and
     * unregistered on state 5 across link changes.
     */
    private final MusicTrackReceiver mMusicReceiver;

    /**
     * RemoteMusicController constructs.
     */
    private RemoteMusicController(Context context) {
        super(CONTROLLER_NAME, 9);
        HashSet<String> interestedApplications = new HashSet<String>();
        interestedApplications.add("msctrl_apk");
        super.a(interestedApplications);
        if (mContext != null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        mMusicReceiver = new MusicTrackReceiver();
        mContext = context;
        if (mContext != null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Implement singleton pattern,so gets instance of RemoteMusicController.
     */
    public static RemoteMusicController getInstance(Context context) {
        if (sInstance != null) {
            return sInstance;
        }
        sInstance = new RemoteMusicController(context);
        return sInstance;
    }

    private void sendKeyEvent(int keycode) {
        if (mTargetPackage != null && mTargetPackage != "") {
            sendKeyToTargetPackage(keycode);
        } else {
            broadcastKeyEvent(keycode);
        }
    }

    /**
     * Sends a down event, then an up event, as two ordered broadcasts with no component set, so
     * each delivered media button receiver sees a full key press.
     */
    private void broadcastKeyEvent(int keycode) {
        Intent keyDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent downEvent = new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, keycode, 0);
        keyDown.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);

        Intent keyUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent upEvent = new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keycode, 0);
        keyUp.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);

        mContext.sendOrderedBroadcast(keyDown, null, null, null,
                Activity.RESULT_OK, null, null);
        mContext.sendOrderedBroadcast(keyUp, null, null, null, Activity.RESULT_OK, null, null);

    }

    private void sendKeyToTargetPackage(int keycode) {
        ResolveInfo ri = null;
        List<ResolveInfo> mediaReceivers = null;
        PackageManager pm = mContext.getPackageManager();
        // Lists every broadcast receiver for ACTION_MEDIA_BUTTON. Only the package and class names
        // in each entry's activityInfo are used below.
        mediaReceivers = pm.queryBroadcastReceivers(
                new Intent(Intent.ACTION_MEDIA_BUTTON),
                PackageManager.GET_INTENT_FILTERS | PackageManager.GET_RESOLVED_FILTER);

        boolean hasPackage = false;
        for (ResolveInfo info : mediaReceivers) {
            if (info == null) {
                continue;
            }
            // ri follows each non-null entry, and the loop breaks on the first one whose package
            // equals mTargetPackage. After a match, ri is therefore that receiver.
            ri = info;
            ComponentName name = new ComponentName(info.activityInfo.packageName,
                    info.activityInfo.name);

            if (mTargetPackage.equals(name.getPackageName())) {
                hasPackage = true;
                break;
            }
        }

        // No receiver in the target package, so fall back to the untargeted broadcast.
        if (!hasPackage) {
            broadcastKeyEvent(keycode);
            return;
        }

        Intent keyDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent downEvent = new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, keycode, 0);
        keyDown.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);

        Intent keyUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent upEvent = new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keycode, 0);
        keyUp.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);

        // Setting the component makes both broadcasts explicit, so only the matched receiver in
        // the target package gets the key press.
        keyDown.setComponent(new ComponentName(ri.activityInfo.packageName,
                ri.activityInfo.name));
        keyUp.setComponent(new ComponentName(ri.activityInfo.packageName,
                ri.activityInfo.name));

        mContext.sendOrderedBroadcast(keyDown, null, null, null,
                Activity.RESULT_OK, null, null);
        mContext.sendOrderedBroadcast(keyUp, null, null, null, Activity.RESULT_OK, null, null);
    }

    @Override
    public void a(int state) {
        super.a(state);
        // The track receiver follows the link in either working mode (0 classic, 1 LE, to which
        // MainService switches the link).
        int deviceType = WearableManager.getInstance().getWorkingMode();
        if (deviceType == 0 || deviceType == 1) {
            // State 3 first sends an "E FF" payload, then registers for metadata and play-state
            // broadcasts from several players. MusicTrackReceiver then forwards every update it
            // receives.
            if (state == 3) {
                String startTime = "E FF";
                sendMusicInfo(startTime.getBytes());

                // Register broadcast to receive the music info.
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.amazon.mp3.metachanged");
                filter.addAction("com.andrew.apollo.metachanged");
                filter.addAction("com.android.music.metachanged");
                filter.addAction("com.android.music.playstatechanged");
                filter.addAction("com.htc.music.metachanged");
                filter.addAction("com.miui.player.metachanged");
                filter.addAction("com.rdio.android.metachanged");
                filter.addAction("com.real.IMP.metachanged");
                filter.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
                filter.addAction("com.sec.android.app.music.metachanged");
                filter.addAction("com.sonyericsson.music.metachanged");
                filter.addAction("com.oppo.music.service.meta_changed");
                filter.addAction("com.oppo.music.service.playstate_changed");
                filter.addAction("com.lge.music.metachanged");
                if (mContext != null) {
                    mContext.registerReceiver(mMusicReceiver, filter);
                }
            } else if (state == 5) {
                if (mContext != null) {
                    try {
                        // Unregistering a receiver that was never registered throws
                        // IllegalArgumentException. The catch turns a state 5 without a prior
                        // state 3 into a log line.
                        mContext.unregisterReceiver(mMusicReceiver);
                    } catch (Exception e) {
                        Log.i(TAG, "unregisterReceiver failed, e = " + e);
                    }
                }
            }
        }
    }

    /**
     * Set music action to target package.
     */
    public void setTargetPackage(String targetPackage) {
        mTargetPackage = targetPackage;
    }

    /**
     * Wraps the superclass call so any exception it throws is printed and swallowed instead of
     * reaching callers of sendMusicInfo.
     */
    @Override
    public void a(String appChannel, byte[] data, boolean filterable,
            boolean expectACK, int retry) {
        try {
            super.a(appChannel, data, filterable, expectACK, retry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendMusicInfo(byte[] data) {
        Log.i(TAG, "sendMusicInfo, data = " + Arrays.toString(data));
        // The header ends with the payload length. For example, a 20-byte payload gives
        // "mtk_msctrl msctrl_apk 0 0 20 ". It is passed with filterable true, expectACK false and
        // retry 0.
        String header = HEADER_PREFIX + " " + HEADER_APP + " " + 0 + " " + 0 + " " + data.length
                + " ";
        a(header, data, true, false, 0);
    }

    @Override
    public void b(byte[] data) {
        super.b(data);
        // Decoded with the default charset and split on single spaces, so the command code is the
        // fifth token.
        String receivedCommand = new String(data);
        Log.i(TAG, "onReceive, command = " + receivedCommand);
        String[] commandString = receivedCommand.split(" ");
        long thisTime = SystemClock.uptimeMillis();
        int commandCode = -1;
        // Fewer than five tokens throws ArrayIndexOutOfBoundsException, and a non-numeric fifth
        // token throws NumberFormatException; either way the trace is printed and the payload
        // ignored. For example, "a b c d 3" maps to CMD_PLAY.
        try {
            commandCode = Integer.valueOf(commandString[4]);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        switch (commandCode) {
            case CMD_OPEN_PLAYER:
                // Each key command goes through sendKeyEvent, which chooses between the targeted
                // and the untargeted broadcast.
                sendKeyEvent(KeyEvent.KEYCODE_MUSIC);
                break;
            case CMD_PLAY:
                Log.i(TAG, "onReceive, play");
                sendKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
                break;
            case CMD_PAUSE:
                Log.i(TAG, "onReceive, pause");
                sendKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE);
                break;
            case CMD_VOLUME_UP:
                if (mAudioManager != null) {
                    // Moves the music stream one step with the volume panel shown. A null
                    // AudioManager skips the step without any reply.
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
            case CMD_VOLUME_DOWN:
                if (mAudioManager != null) {
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
            case CMD_PREVIOUS:
                sendKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            case CMD_NEXT:
                sendKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            case CMD_GET_MUSIC_INFO:
                // The sixth token is echoed back in the reply, so a request with only five tokens
                // gets no answer.
                if (commandString.length < 6) {
                    Log.i(TAG, "onReceive, missing status field");
                    break;
                }
                String commandStatus = commandString[5];
                MusicInfo musicinfo = new MusicInfo();
                // Track and play state come from MusicTrackReceiver's static fields, so they are
                // "" and false until a player broadcast has arrived.
                musicinfo.songName = MusicTrackReceiver.getTrackName();
                musicinfo.playStatus = MusicTrackReceiver.isPlaying();
                if (mAudioManager != null) {
                    musicinfo.volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                int playstatus = musicinfo.playStatus ? 1 : 0;
                // Same layout as MusicTrackReceiver's message plus a "32 1 <volume>" field. For
                // example, status "1", track "Hey", playing, volume 7 gives "9 1 00 31 3 Hey 30 1
                // 1 32 1 7 FF".
                String musicInfo = "9 " + commandStatus + " 00" + " 31 "
                        + musicinfo.songName.getBytes().length + " "
                        + musicinfo.songName + " 30 1 " + playstatus + " 32 1 "
                        + musicinfo.volume + " FF";
                Log.i(TAG, "onReceive, musicinfo.songname = " + musicinfo.songName
                        + " playstatus = " + playstatus);
                sendMusicInfo(musicInfo.getBytes());
                break;
            default:
                break;
        }
    }

    @Override
    public void l_() {
        super.l_();
    }

    @Override
    public void m_() {
        super.m_();
    }

}
