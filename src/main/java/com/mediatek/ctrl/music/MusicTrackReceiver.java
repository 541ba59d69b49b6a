/*
 * Receives music player broadcasts and keeps the latest track name and play state in static
 * fields. On each broadcast it sends an encoded status string through RemoteMusicController.
 */
package com.mediatek.ctrl.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class MusicTrackReceiver extends BroadcastReceiver {
    private static String sTrackName = "";
    private static boolean sPlaying = false;

    private static final String TAG = "AppManager/Music/Receiver";

    public static boolean isPlaying() {
        return sPlaying;
    }

    public static String getTrackName() {
        return sTrackName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Extras missing from a broadcast keep their previous static values, so a play-state-only
        // broadcast still reports the last track.
        if (intent.hasExtra("playing")) {
            sPlaying = intent.getBooleanExtra("playing", false);
        }
        int playstatus = sPlaying ? 1 : 0;

        if (intent.hasExtra("track")) {
            sTrackName = intent.getStringExtra("track");
            if (sTrackName == null) {
                sTrackName = "";
            }
        }
        // The length field counts bytes in the default charset, not characters. For example, track
        // "Hey" while playing gives "D 0 00 31 3 Hey 30 1 1 FF".
        String musicInfo = "D 0 00 31 " + sTrackName.getBytes().length
                + " " + sTrackName + " 30 1 " + playstatus + " FF";
        Log.i(TAG, "onReceive, mAudioTrackName = " + sTrackName
                + " playstatus = " + playstatus);

        if (musicInfo != null) {
            RemoteMusicController.getInstance(context).sendMusicInfo(musicInfo.getBytes());
        }
    }

}
