/*
 * Plain holder for a track name, music stream volume and play state, filled and formatted by
 * RemoteMusicController.
 */
package com.mediatek.ctrl.music;

class MusicInfo {

    String songName = null;

    int volume = 0;

    boolean playStatus = false;

    public MusicInfo() {
    }

    @Override
    public String toString() {
        return "MusicInfo[" + "songname=" + songName + " volume=" + volume
                + " playstatus=" + playStatus + "]";
    }

}
