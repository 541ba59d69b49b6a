/*
 * Callback for clock data (ZClockBean) and for plain text messages.
 */
package com.mirodex.qudong.utils.clock;

import com.mirodex.qudong.http.bean.ZClockBean;

public interface ClockListener {

    void onClock(ZClockBean clockBean);

    void onMessage(String message);
}
