package com.mediatek.datetime;

/**
 * The receiver passes reason 0 for unrecognized broadcast actions.
 */
interface OnTimeChangedListener {
    /**
     * @param cur current time
     * @param reason action reason
     */
    void onTimeChanged(long cur, int reason);
}
