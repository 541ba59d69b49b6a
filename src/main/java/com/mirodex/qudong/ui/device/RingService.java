/*
 * Service that plays the default ringtone whenever it is started, and can also play the default
 * notification sound or vibrate. Each start command calls startRingtone, and destruction calls
 * stopRingtone. The player and the latest service are held in static fields, so other code reaches
 * the service through getInstance and works on the same player. Only one sound plays at a time,
 * because both play methods release the current player before they create a new one.
 */
package com.mirodex.qudong.ui.device;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;

public class RingService extends Service {
    /**
     * Shared by startRingtone, playNotification and stopRingtone; whichever plays last replaces
     * it, and stopRingtone sets it to null.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Set in onCreate; getInstance returns it, and it stays null until a service has been created.
     */
    public static RingService instance;
    /**
     * Set once the ringtone has finished a play. While it is true, startRingtone returns false
     * without touching the player, until stopRingtone resets it.
     */
    private boolean playbackFinished = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Started for each "find phone": rings at once, so that the first find rings too. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startRingtone();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopRingtone();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns true only when playback started. It returns false when the flag blocks it, when the
     * ring volume is zero, or when any step throws; in the zero-volume case the new player stays
     * unstarted in mediaPlayer.
     */
    public boolean startRingtone() {
        if (playbackFinished) return false;
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        try {
            mediaPlayer.setDataSource(this, uri);
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // With the ring volume at zero, nothing is prepared or started, and control falls
            // through to return false.
            if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                mediaPlayer.setLooping(false);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The listener is set after start. Each time a play ends it starts mediaPlayer
                // again, so the ringtone repeats until stopRingtone releases the player. The flag
                // it sets makes further startRingtone calls return false meanwhile.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.start();
                        playbackFinished = true;
                    }

                });
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same steps as startRingtone, but on the notification stream and without the flag check or a
     * completion listener, so the sound plays once; it also cuts off a ringtone that is playing.
     */
    public boolean playNotification() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        try {
            mediaPlayer.setDataSource(this, uri);
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mediaPlayer.setLooping(false);
                mediaPlayer.prepare();
                mediaPlayer.start();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void stopRingtone() {
        // A player that has stopped by itself is released too, so the next find rings again.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Resetting the flag here is what lets the next startRingtone play again.
            playbackFinished = false;
            mediaPlayer = null;
        }
    }

    /**
     * durationMs is the vibration length in milliseconds.
     */
    public void vibrate(int durationMs) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(durationMs);
    }

    /**
     * Returns the most recently created service, or null if none has been created yet.
     */
    public static RingService getInstance() {
        return instance;
    }
}
