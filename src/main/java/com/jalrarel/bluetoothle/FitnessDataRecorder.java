package com.jalrarel.bluetoothle;

import android.util.Log;

import com.mirodex.qudong.bean.HeartRateBean;
import com.mirodex.qudong.bean.StepBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.utils.BeanDaoRegistry;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Records the heart rate and step counts that the LE profile library reports into the database, as
 * the watch's text protocol does (same tables and events), stamped with the time they arrive.
 */
public class FitnessDataRecorder {

    private static final String TAG = "FitnessDataRecorder";

    private static FitnessDataRecorder instance;

    public static synchronized FitnessDataRecorder getInstance() {
        if (instance == null) {
            instance = new FitnessDataRecorder();
        }
        return instance;
    }

    /** A sleep period; the library's sleep type codes are not known here, so it is only logged. */
    public void onSleepNotify(long startTime, long endTime, int sleepType) {
        Log.d(TAG, "sleep " + startTime + "-" + endTime + " type " + sleepType);
    }

    public void onPedometerNotify(int steps, int sportType, int motionTime) {
        Calendar now = Calendar.getInstance();
        StepBean bean = new StepBean();
        bean.setTime(format(now));
        bean.setYear(now.get(Calendar.YEAR));
        bean.setMonth(now.get(Calendar.MONTH) + 1);
        bean.setDay(now.get(Calendar.DAY_OF_MONTH));
        bean.setHour(now.get(Calendar.HOUR_OF_DAY));
        bean.setMinute(now.get(Calendar.MINUTE));
        bean.setDayStep(steps);
        BeanDaoRegistry.getInstance().getStepCache().insertOrReplace(bean);
        EventBus.getDefault().post(new ZMessageEvent(11006));
    }

    /** A heart rate of 0 is not saved, as on the text protocol. */
    public void onHRNotify(int bpm) {
        if (bpm <= 0) {
            return;
        }
        Calendar now = Calendar.getInstance();
        HeartRateBean bean = new HeartRateBean();
        bean.setTime(format(now));
        bean.setYear(now.get(Calendar.YEAR));
        bean.setMonth(now.get(Calendar.MONTH) + 1);
        bean.setDay(now.get(Calendar.DAY_OF_MONTH));
        bean.setHour(now.get(Calendar.HOUR_OF_DAY));
        bean.setMinute(now.get(Calendar.MINUTE));
        bean.setHeartbeat(bpm);
        BeanDaoRegistry.getInstance().getHeartRateCache().insertOrReplace(bean);
        EventBus.getDefault().post(new ZMessageEvent(11008));
    }

    public void release() {
        instance = null;
    }

    private static String format(Calendar time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(time.getTime());
    }
}
