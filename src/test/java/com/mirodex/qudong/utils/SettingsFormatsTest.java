/*
 * Tests of NumberUtils text formats: alarm repeat days given as seven 0/1 flags, and splitting a
 * batch command into the bracketed commands it carries.
 */
package com.mirodex.qudong.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The repeat-day labels of the alarm rows, and the batches of commands that the watch sends. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFormatsTest {

    @Test
    public void repeatDaysAreShownSundayFirstWithAllDaysAsOneLabel() {
        Context context = RuntimeEnvironment.getApplication();
        // The flags start at Sunday, so positions 1 and 5 give Mo and Fr; when all seven are set
        // they become one label.
        assertEquals("Mo,Fr", NumberUtils.formatRepeatDays(context, "0100010"));
        assertEquals("Every day", NumberUtils.formatRepeatDays(context, "1111111"));
    }

    @Test
    public void batchDataIsCutIntoWholeCommands() {
        // The leading "17,1," is dropped, and each bracketed command comes back whole, in order,
        // without its brackets.
        assertEquals(Arrays.asList("02,1,2024-03-02 08:00|800|12|3", "04,1,2024-03-02 09:00|72"),
                NumberUtils.extractNestedBrackets("17,1,[02,1,2024-03-02 08:00|800|12|3][04,1,2024-03-02 09:00|72]"));
    }
}
