package com.mirodex.qudong.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The repeat-day, time and number formats of the settings commands exchanged with the watch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFormatsTest {

    private static String reverse(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    @Test
    public void repeatDaysAreShownSundayFirstWithAllDaysAsOneLabel() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Mo,Fr", NumberUtils.formatRepeatDays(context, "0100010"));
        assertEquals("Su,Sa", NumberUtils.formatRepeatDays(context, "1000001"));
        assertEquals("Every day", NumberUtils.formatRepeatDays(context, "1111111"));
        assertEquals("", NumberUtils.formatRepeatDays(context, "0000000"));
        assertEquals("", NumberUtils.formatRepeatDays(context, "110"));
    }

    @Test
    public void drinkingReminderRowSurvivesTheRoundTripToTheWatch() {
        // sent as "08,2,H:M|hex|on": unpadded time, reversed repeat mask in hex
        assertEquals("7:5", NumberUtils.normalizeTime("07:05"));
        assertEquals("3", NumberUtils.binaryToHex(reverse("1100000")));
        assertEquals("7F", NumberUtils.binaryToHex(reverse("1111111")));
        // read back the way the sync stores it
        assertEquals("07:05", NumberUtils.padTime("7:5"));
        assertEquals("1100000", reverse(NumberUtils.hexToBinary7("3")));
        assertEquals("0000000", reverse(NumberUtils.hexToBinary7("0")));
        assertEquals("1111111", reverse(NumberUtils.hexToBinary7("7F")));
    }

    @Test
    public void alarmTitlesAndTimesAreZeroPadded() {
        assertEquals("07:05", NumberUtils.padTwoDigits(7) + ":" + NumberUtils.padTwoDigits(5));
        assertEquals("23:30", NumberUtils.formatHourMinute(23, 30));
    }

    @Test
    public void featureBitsOfTheDeviceMaskDecideWhatIsShown() {
        // 7422 = 0b1110011111110, the mask before the watch reports one: no weather (bit 16)
        assertFalse(NumberUtils.getBit(7422, 16));
        assertTrue(NumberUtils.getBit(7422 | 1 << 16, 16));
        assertTrue(NumberUtils.getBit(7422, 12));
        assertFalse(NumberUtils.getBit(7422, 8));
        assertFalse(NumberUtils.getBit(7422, 0));
    }

    @Test
    public void batchDataIsCutIntoWholeCommands() {
        assertEquals(Arrays.asList("02,1,2024-03-02 08:00|800|12|3", "04,1,2024-03-02 09:00|72"),
                NumberUtils.extractNestedBrackets("17,1,[02,1,2024-03-02 08:00|800|12|3][04,1,2024-03-02 09:00|72]"));
    }

    @Test
    public void scanRecordHexIsDecodedBackToBytes() {
        byte[] record = {0x0A, (byte) 0xFF, 0x41, 0x00};
        assertEquals("0AFF4100", NumberUtils.bytesToHex(record));
        assertArrayEquals(record, NumberUtils.hexToBytes("0aff4100"));
    }
}
