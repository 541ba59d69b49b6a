package com.mirodex.qudong.utils;

import static org.junit.Assert.assertEquals;

import com.mirodex.qudong.bean.StepBean;
import com.mirodex.qudong.utils.bt.BleDataReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The watch's answers as the sync stores them: a time slot sent again keeps one row. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    @Test
    public void aSlotTheWatchSendsAgainReplacesItsRow() {
        DaoQuery<StepBean> steps = BeanDaoRegistry.getInstance().getStepCache();
        steps.deleteAll();
        BleDataReceiver.getInstance().handleCommand("03,1,2024-03-02 11:00|1000|800|40");
        // the watch sends the same slot again with a newer count: it replaces the row
        BleDataReceiver.getInstance().handleCommand("03,1,2024-03-02 11:00|1500|1200|60");
        List<StepBean> stored = steps.loadAll();
        assertEquals(1, stored.size());
        assertEquals(1500, stored.get(0).getDayStep());
    }
}
