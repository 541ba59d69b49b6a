package com.mirodex.qudong.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mirodex.qudong.bean.DeviceInfoBean;
import com.mirodex.qudong.bean.HeartRateBean;
import com.mirodex.qudong.bean.StepBean;
import com.mirodex.qudong.bean.greendao.HeartRateBeanDao;
import com.mirodex.qudong.bean.greendao.StepBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The watch sync's writes and the screens' reads, through BeanDaoRegistry on the app's database. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    private static StepBean step(String time, int steps) {
        StepBean bean = new StepBean();
        bean.setTime(time);
        String[] dt = time.split(" ");
        String[] d = dt[0].split("-");
        bean.setYear(Integer.parseInt(d[0]));
        bean.setMonth(Integer.parseInt(d[1]));
        bean.setDay(Integer.parseInt(d[2]));
        bean.setHour(Integer.parseInt(dt[1].split(":")[0]));
        bean.setDayStep(steps);
        bean.setDayDistance(steps / 10f);
        return bean;
    }

    private static HeartRateBean heart(int day, int hour, int rate) {
        HeartRateBean bean = new HeartRateBean();
        bean.setTime(String.format("2024-03-%02d %02d:00", day, hour));
        bean.setYear(2024);
        bean.setMonth(3);
        bean.setDay(day);
        bean.setHour(hour);
        bean.setHeartbeat(rate);
        return bean;
    }

    @Test
    public void syncedRecordsAreStoredOnceAndReadBackByDateOrderAndKey() {
        // the Application class will do this at start
        DaoSessionManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        BeanDaoRegistry registry = BeanDaoRegistry.getInstance();

        // a day of steps, one record per time slot, and one slot of the day before
        DaoQuery<StepBean> steps = registry.getStepCache();
        steps.insertOrReplace(step("2024-03-01 23:00", 50));
        for (int hour = 8; hour < 12; hour++) {
            steps.insertOrReplace(step(String.format("2024-03-02 %02d:00", hour), 100 * hour));
        }
        // the watch sends the same slot again with a newer count: it replaces the row
        steps.insertOrReplace(step("2024-03-02 11:00", 1500));
        List<StepBean> day = steps.queryWithOrder(StepBeanDao.Properties.DayStep,
                StepBeanDao.Properties.Year.eq("2024"), StepBeanDao.Properties.Month.eq("03"),
                StepBeanDao.Properties.Day.eq("02"));
        assertEquals(4, day.size());
        int total = 0;
        for (StepBean bean : day) {
            total += bean.getDayStep();
        }
        assertEquals(800 + 900 + 1000 + 1500, total);
        assertEquals(1500, day.get(0).getDayStep());
        assertEquals(150f, day.get(0).getDayDistance(), 0.001f);
        assertEquals(5, steps.loadAll().size());

        // the device-info row: always the same fixed key, the newest message wins
        assertNull(registry.getDeviceInfoCache().loadById(AppConstants.CACHE_KEY));
        DeviceInfoBean info = new DeviceInfoBean();
        info.setId(AppConstants.CACHE_KEY);
        info.setFuncMask("7422");
        info.setMaxAlarm(5);
        registry.getDeviceInfoCache().insertOrReplace(info);
        DeviceInfoBean newer = new DeviceInfoBean();
        newer.setId(AppConstants.CACHE_KEY);
        newer.setFuncMask("73726");
        newer.setDeviceVersion("V1.2");
        registry.getDeviceInfoCache().insertOrReplace(newer);
        DaoSessionManager.getInstance().getDaoSession().clear();
        DeviceInfoBean read = registry.getDeviceInfoCache().loadById(AppConstants.CACHE_KEY);
        assertEquals("73726", read.getFuncMask());
        assertEquals("V1.2", read.getDeviceVersion());
        assertEquals(1, registry.getDeviceInfoCache().loadAll().size());

        // a heart-rate series over two days: high, low and latest of one day
        DaoQuery<HeartRateBean> hearts = registry.getHeartRateCache();
        int[] rates = {72, 95, 61, 80};
        for (int i = 0; i < rates.length; i++) {
            hearts.insertOrReplace(heart(5, 9 + i, rates[i]));
        }
        hearts.insertOrReplace(heart(6, 9, 120));
        hearts.insertOrReplace(heart(5, 12, 84));
        List<HeartRateBean> high = hearts.queryWithOrder(HeartRateBeanDao.Properties.Heartbeat,
                HeartRateBeanDao.Properties.Year.eq(2024), HeartRateBeanDao.Properties.Month.eq(3),
                HeartRateBeanDao.Properties.Day.eq(5));
        List<HeartRateBean> chart = hearts.queryWithOrderAlt(HeartRateBeanDao.Properties.Time,
                HeartRateBeanDao.Properties.Day.eq(5));
        assertEquals(4, high.size());
        assertEquals(95, high.get(0).getHeartbeat());
        assertEquals(61, high.get(3).getHeartbeat());
        assertEquals(84, chart.get(3).getHeartbeat());
        assertEquals("2024-03-05 09:00", chart.get(0).getTime());
    }
}
