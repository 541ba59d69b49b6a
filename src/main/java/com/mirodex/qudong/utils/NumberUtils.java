/*
 * Collects stateless helpers: date parsing and formatting, string escaping and truncation, Unicode
 * escape conversion, text validation, rounding, radix and hex conversions, and building an alarm
 * repeat-day label from string resources. The only shared state is the three static
 * SimpleDateFormat instances, used by parseDateTime(String), formatDateTime(long) and formatNow;
 * every other method builds its own formatter or pattern per call. encodeUtf8ToUtf16 turns text
 * into little-endian UTF-16 bytes with help from reverseByteOrder. decodeUtf16Buffer reads that
 * layout back into a String, so the two form a pair. Most methods let parse failures escape, while
 * the Safe and date-parse variants return 0 or null instead.
 */
package com.mirodex.qudong.utils;

import android.content.Context;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;

import com.mirodex.qudong.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
    /**
     * SimpleDateFormat keeps mutable parse state, so simultaneous calls on one of these shared
     * instances from several threads need outside synchronization.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "HH:mm";

    /**
     * Returns 0 for null, blank or non-numeric text and for values outside int range, so a result
     * of 0 cannot be told apart from the input "0".
     */
    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Trimmed text equal to the literal word null also counts as empty, e.g. "  null " gives true,
     * as does whitespace-only text.
     */
    public static boolean isEmptyOrNull(String str) {
        return str == null || "" == str || str.trim().equals("") || str.trim().equals("null");
    }

    public static StringBuffer createStringBuffer() {
        return new StringBuffer(50);
    }

    public static StringBuffer createStringBuffer(int size) {
        return new StringBuffer(size);
    }

    /**
     * Returns null when the text does not match yyyy-MM-dd HH:mm:ss; the parse error is printed,
     * not thrown.
     */
    public static Date parseDateTime(String dateTimeStr) {
        Date date = null;

        try {
            date = DATE_TIME_FORMAT.parse(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static Date parseDateTime(String dateTimeStr, SimpleDateFormat dateFormat) {
        Date date = null;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            date = formatter.parse(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Returns null instead of a Calendar when parseDateTime fails.
     */
    public static Calendar parseCalendar(String dateTimeStr) {
        Date date = parseDateTime(dateTimeStr);
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } else {
            return null;
        }
    }

    /**
     * Treats the text as epoch milliseconds; empty, blank or "null" gives "", while other
     * non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    public static String formatTimestamp(String timestamp, String pattern) {
        if (isEmptyOrNull(timestamp)) {
            return "";
        } else {
            long timeInMillis = Long.parseLong(timestamp);
            return formatDate(new Date(timeInMillis), pattern);
        }
    }

    public static String formatDateTime(long timeInMillis) {
        Date date = new Date(timeInMillis);
        return DATE_TIME_FORMAT.format(date);
    }

    public static String formatDate(long timeInMillis, String pattern) {
        return formatDate(new Date(timeInMillis), pattern);
    }

    public static String formatNow() {
        return DATE_TIME_FORMAT.format(new Date());
    }

    /**
     * The formatter is English-locale, so month and day names in the pattern come out in English
     * whatever the device locale.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return formatter.format(date);
    }

    public static String escapeSpecialChars(String str) {
        // Slashes are doubled first so the slashes added by the later replacements are not doubled
        // again; single quotes are doubled and each of [ ] % & _ ( ) gets a '/' prefix, e.g.
        // "50%_a" becomes "50/%/_a".
        return str.replace("/", "//").replace("'", "''").replace("[", "/[").replace("]", "/]").replace("%", "/%").replace("&", "/&").replace("_", "/_").replace("(", "/(").replace(")", "/)");
    }

    public static String unescapeSpecialChars(String str) {
        return str.replace("//", "/").replace("''", "'").replace("/[", "[").replace("/]", "]").replace("/%", "%").replace("/&", "&").replace("/_", "_").replace("/(", "(").replace("/)", ")");
    }

    /**
     * Cuts to the first length characters and then optionally appends "...", so the result can be
     * up to length + 3 long; a negative length makes substring throw.
     */
    public static String truncate(String str, int length, boolean appendArrow) {
        if (str.length() > length) {
            str = str.substring(0, length);
            if (appendArrow) {
                str = str + "...";
            }
        }

        return str;
    }

    /**
     * Returns true as soon as one character is in the allowed set, so an empty string gives false
     * and a string with a single allowed character gives true.
     */
    public static boolean containsValidXmlChar(String s) {
        int i = 0;

        for(int ic = s.length(); i < ic; ++i) {
            if (isValidXmlChar(s.charAt(i))) {
                return true;
            }
        }

        return false;
    }

    private static boolean isValidXmlChar(char c) {
        return c == 0 || c == '\t' || c == '\n' || c == '\r' || c >= ' ' && c <= '\ud7ff' || c >= '\ue000' && c <= '\ufffd' || c >= 0x10000 && c <= 0x10ffff;
    }

    public static String toAsciiEscaped(String s) {
        char[] oldChar = s.toCharArray();
        StringBuffer newChar = new StringBuffer();

        for(int i = 0; i < s.length(); ++i) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(oldChar[i]);
            if (ub == Character.UnicodeBlock.BASIC_LATIN) {
                newChar.append(oldChar[i]);
            } else if (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS && oldChar[i] <= '\uff5e') {
                // full-width form to its half-width counterpart
                newChar.append((char)(oldChar[i] - '\uff00' + 32));
            } else {
                // The short cast and the 0xffff mask keep exactly the unit's 16 bits, so %04x
                // prints exactly four hex digits.
                short s1 = (short)oldChar[i];
                newChar.append(("\\u" + String.format("%04x", s1 & 0xffff)).toLowerCase());
            }
        }

        return newChar.toString();
    }

    public static String unescapeUnicode(String s) {
        int i = 0;
        int length = s.length();

        StringBuffer outBuffer;
        for(outBuffer = new StringBuffer(length); i < length; ) {
            char aChar = s.charAt(i++);
            if (aChar == '\\') {
                aChar = s.charAt(i++);
                if (aChar == 'u') {
                    int value = 0;

                    for(int j = 0; j < 4; ++j) {
                        aChar = s.charAt(i++);
                        switch(aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - 48;
                                break;
                            case ':':
                            case ';':
                            case '<':
                            case '=':
                            case '>':
                            case '?':
                            case '@':
                            case 'G':
                            case 'H':
                            case 'I':
                            case 'J':
                            case 'K':
                            case 'L':
                            case 'M':
                            case 'N':
                            case 'O':
                            case 'P':
                            case 'Q':
                            case 'R':
                            case 'S':
                            case 'T':
                            case 'U':
                            case 'V':
                            case 'W':
                            case 'X':
                            case 'Y':
                            case 'Z':
                            case '[':
                            case '\\':
                            case ']':
                            case '^':
                            case '_':
                            case '`':
                            default:
                                // Any character that is not a hex digit aborts the whole decode.
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 65;
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 97;
                        }
                    }

                    outBuffer.append((char)value);
                } else {
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }

                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }

        return outBuffer.toString();
    }

    // Decodes the UTF-8 bytes of the text and writes the code points in byte-reversed order.
    public static ByteBuffer encodeUtf8ToUtf16(String text) {
        byte[] dataText = null;

        try {
            dataText = text.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        // Each UTF-8 byte yields at most two output bytes, so twice the UTF-8 length always fits;
        // unused capacity stays zero, and the buffer is returned with its position after the last
        // written byte, not flipped.
        ByteBuffer buf = ByteBuffer.allocate(dataText.length * 2);
        int mult = 0;
        int utf8Byte = 0;
        int iX = 0;

        for (byte ui8 : dataText) {
            int iXc = ui8 & 255;
            if ((iXc & 128) == 0) {
                // single-byte character
                buf.put((byte)iXc);
                buf.put((byte)0);
                utf8Byte = 1;
                mult = 0;
            } else if ((iXc & 64) == 0) {
                // continuation byte
                ++iX;
                // Continuation bits fill from the high end down: for 'é', bytes C3 A9, the lead
                // gives (0xC3 & 31) << 6 = 192, then A9 adds (0xA9 & 63) << (2 - 2) * 6 = 41,
                // giving 233 = 0xE9.
                mult += (iXc & 63) << (utf8Byte - iX) * 6;
                if (iX >= utf8Byte) {
                    int reversed = reverseByteOrder(mult);
                    if (utf8Byte <= 3) {
                        // Swapping the code point's bytes and taking the top 16 bits puts its low
                        // byte first: 0xE9 becomes 0xE9000000 and the short written is E9 00, the
                        // same little-endian order as the single-byte branch.
                        buf.putShort((short)(reversed >> 16));
                    } else {
                        // Code points from four-byte and longer sequences are written as the whole
                        // swapped int, four bytes, low byte first.
                        buf.putInt(reversed);
                    }

                    mult = 0;
                }
            } else {
                // lead byte of a multi-byte sequence
                iX = 1;
                if ((iXc & 32) == 0) {
                    mult = (iXc & 31) << 6;
                    utf8Byte = 2;
                } else if ((iXc & 16) == 0) {
                    mult = (iXc & 15) << 12;
                    utf8Byte = 3;
                } else if ((iXc & 8) == 0) {
                    mult = (iXc & 7) << 18;
                    utf8Byte = 4;
                } else if ((iXc & 4) == 0) {
                    mult = (iXc & 3) << 24;
                    utf8Byte = 5;
                } else if ((iXc & 2) == 0) {
                    mult = (iXc & 1) << 30;
                    utf8Byte = 6;
                } else {
                    // A lead byte 0xFE or 0xFF matches no length pattern and only resets the
                    // accumulator.
                    mult = 0;
                }
            }
        }

        return buf;
    }

    /**
     * Reads little-endian 16-bit units from the current position up to capacity, not limit, and
     * re-encodes each as one to three UTF-8 bytes; a 0,0 pair ends the text early. A buffer from
     * encodeUtf8ToUtf16 must first be rewound to position 0, since it comes back positioned at the
     * end of its data.
     */
    public static String decodeUtf16Buffer(ByteBuffer buf) {
        if (buf.capacity() < 2) {
            return "";
        } else {
            // Each two-byte unit becomes at most three bytes, so remaining * 3 / 2 plus one holds
            // the output.
            ByteBuffer buff = ByteBuffer.allocate((buf.capacity() - buf.position()) * 3 / 2 + 1);

            try {
                while (buf.position() < buf.capacity()) {
                    int p1 = buf.get() & 255;
                    int p2 = buf.get() & 255;
                    if (p1 == 0 && p2 == 0) {
                        break;
                    }

                    // Example: the pair E9 00 gives temp 0xE9 = 233, written as 192 + 3 = 0xC3 and
                    // 128 + 41 = 0xA9.
                    int temp = (p2 << 8 & '\uff00') + p1;
                    if (temp <= 127) {
                        buff.put((byte)temp);
                    } else if (temp >= 128 && temp <= 2047) {
                        buff.put((byte)(192 + (temp >> 6 & 31)));
                        buff.put((byte)(128 + (temp & 63)));
                    } else if (temp >= 2048 && temp <= '\uffff') {
                        buff.put((byte)(224 + (temp >> 12 & 15)));
                        buff.put((byte)(128 + (temp >> 6 & 63)));
                        buff.put((byte)(128 + (temp & 63)));
                    }
                }

                byte[] saveName = buff.array();
                // Decodes with the platform default charset; an odd number of remaining bytes
                // makes the second get throw, and the catch turns that into "".
                return new String(saveName, 0, buff.position());
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static String bytesToRadixString(byte[] intBytes, int radix) {
        // Signum 1 reads the bytes as an unsigned big-endian magnitude, so {0xFF} in radix 16
        // gives "ff" rather than "-1", and leading zero bytes vanish: {0x00, 0x01} gives "1".
        BigInteger intVal = new BigInteger(1, intBytes);
        return intVal.toString(radix);
    }

    public static SpannableStringBuilder boldSpannable(String text) {
        SpannableStringBuilder outputBuilder = new SpannableStringBuilder(text);
        StyleSpan boldSpan = new StyleSpan(1);
        outputBuilder.setSpan(boldSpan, 0, text.length(), 18);
        return outputBuilder;
    }

    public static boolean isEmail(String email) {
        // The domain is either dotted labels or a bracketed three-part numeric prefix, followed by
        // a 2–4 letter or 1–3 digit final part; the pattern is recompiled on every call.
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher mat = pattern.matcher(email);
        return mat.matches();
    }

    public static boolean isMobilePhone(String mobile) {
        // Accepts exactly 11 digits starting with 1.
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        Matcher mat = pattern.matcher(mobile);
        return mat.matches();
    }

    public static boolean isLandlinePhone(String telephone) {
        // Accepts an 11-digit run, or a 7–8 digit number with an optional 3–4 digit area code and
        // dash before it and an optional dash and 1–4 digit extension after it, e.g.
        // 010-12345678-123.
        Pattern pattern = Pattern.compile("(\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$");
        Matcher mat = pattern.matcher(telephone);
        return mat.matches();
    }

    /**
     * Returns null when external storage is not mounted or any step throws; otherwise the package
     * folder under external storage, or with subdir that folder plus subdir and a trailing
     * separator, e.g. "logs" gives <external>/<package>/logs/. mkdir creates one level only, so a
     * nested subdir whose parent is missing is not created.
     */
    public static String getStorageDir(Context ctx, String subdir) {
        String result = null;

        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                String destDir = "";
                if (Environment.getExternalStorageState().equals("mounted")) {
                    destDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ctx.getPackageName();
                } else {
                    destDir = ctx.getFilesDir().getAbsolutePath();
                }

                File mFile = new File(destDir);
                if (!mFile.exists()) {
                    mFile.mkdir();
                }

                if (!isEmptyOrNull(subdir)) {
                    if (!subdir.startsWith(File.separator)) {
                        destDir = destDir + File.separator;
                    }

                    result = destDir + subdir + File.separator;
                    mFile = new File(result);
                    if (!mFile.exists()) {
                        mFile.mkdir();
                    }
                } else {
                    result = destDir;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Date parseDate(String dateTimeStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Date date;
        try {
            date = formatter.parse(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }

        return date;
    }

    public static String formatDateTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return formatter.format(date);
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Date toDate(Calendar calendar) {
        return calendar.getTime();
    }

    public static String formatTimestampDateTime(String timestamp) {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        String date;
        // Exactly 13 characters are read as epoch milliseconds; any other length as epoch seconds
        // that must fit in an int, scaled by 1000L so the product is computed in long.
        if (timestamp.length() == 13) {
            date = sdf.format(new Date(parseLongSafe(timestamp)));
            System.out.println("将13位时间戳: str_num 转化为字符串:-------" + date);
            return date;
        } else {
            date = sdf.format(new Date(parseIntNullable(timestamp) * 1000L));
            System.out.println("将10位时间戳: str_num 转化为字符串:-------" + date);
            return date;
        }
    }

    public static String formatTimestampYearMonth(String timestamp) {
        String format = "yyyy-MM";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        if (timestamp.length() == 13) {
            String date = sdf.format(new Date(parseLongSafe(timestamp)));
            System.out.println("将13位时间戳: str_num 转化为字符串:-------" + date);
            return date;
        } else {
            if (timestamp.length() == 12) {
                timestamp = timestamp.substring(0, 9);
            }

            // Characters 0 to 7 of yyyy-MM-dd HH:mm:ss are the yyyy-MM part.
            return formatTimestampDateTime(timestamp).substring(0, 7);
        }
    }

    public static long parseLongSafe(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Unlike parseIntSafe, only null maps to 0; blank or non-numeric text throws
     * NumberFormatException.
     */
    public static int parseIntNullable(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    public static int reverseByteOrder(int data) {
        // The four masked parts are disjoint, so + acts like bitwise or: 0x12345678 becomes
        // 0x78563412. The sign extension of the shift on the top byte is dropped by the 255 mask.
        return (data << 24 & -16777216) + 0 + (data << 8 & 16711680) + (data >> 8 & '\uff00') + (data >> 24 & 255);
    }

    public int swapByteOrder(int data) {
        return (data << 24 & -16777216) + 0 + (data << 8 & 16711680) + (data >> 8 & '\uff00') + (data >> 24 & 255);
    }

    public static float divideToFloat(int numerator, int denominator, int scale) {
        BigDecimal dMax = new BigDecimal(numerator);
        BigDecimal dMin = new BigDecimal(denominator);
        // Divides in BigDecimal rounded to scale decimal places before converting to float; a zero
        // denominator throws ArithmeticException.
        return dMax.divide(dMin, scale, 4).floatValue();
    }

    public static String formatHourMinute(int hour, int minute) {
        // Locale.ROOT keeps ASCII digits whatever the device locale, e.g. (7, 5) gives "07:05".
        return String.format(Locale.ROOT, "%02d", hour) + ":" + String.format(Locale.ROOT, "%02d", minute);
    }

    public static String padTwoDigits(String value) {
        // Non-numeric text throws NumberFormatException; "7" gives "07", and values of three or
        // more digits are not cut.
        return String.format(Locale.ROOT, "%02d", Integer.parseInt(value));
    }

    public static String padTwoDigits(int value) {
        return String.format(Locale.ROOT, "%02d", value);
    }

    public static String formatPercent(int current, int total) {
        // Uses the default locale's number format, so separators follow the device; 1 of 3 gives
        // 33.33% in an English locale, and a total of 0 yields a non-finite float.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        String result = numberFormat.format(100.0F * ((float)current / (float)total)) + "%";
        return result;
    }

    public static int binaryToDecimal(String binary) {
        int decimal = 0;
        int p = 0;

        // Walks from the rightmost character with p as the power of two, e.g. "101" gives 1 + 0 +
        // 4 = 5; each character is parsed as a decimal digit, so a 2 adds twice its weight and a
        // non-digit throws.
        for(int i = binary.length() - 1; i >= 0; ++p) {
            int e = Integer.parseInt(String.valueOf(binary.charAt(i)));
            double temp = Math.pow(2.0D, p);
            decimal = (int)(decimal + e * temp);
            --i;
        }

        Log.d("qslbin", "==binary==" + binary + "=ten=" + decimal);
        return decimal;
    }

    /**
     * Reads the first seven characters as a Sunday-to-Saturday mask where '1' selects that day,
     * joining the localized labels with commas; fewer than seven characters gives "".
     */
    public static String formatRepeatDays(Context context, String repeatDays) {
        StringBuffer repeatsStr = new StringBuffer();
        char[] cs = repeatDays.toCharArray();

        for(int i = 0; i < cs.length; ++i) {
            Log.d("qsltec", "=repeatDays==" + cs[i]);
        }

        if (cs.length < 7) {
            return "";
        } else {
            if ('1' == cs[0]) {
                repeatsStr.append(context.getString(R.string.device_alarm_repeat_sun) + ",");
            }

            if ('1' == cs[1]) {
                repeatsStr.append(context.getString(R.string.device_alarm_repeat_mon) + ",");
            }

            if ('1' == cs[2]) {
                repeatsStr.append(context.getString(R.string.device_alarm_repeat_tue) + ",");
            }

            if ('1' == cs[3]) {
                repeatsStr.append(context.getString(R.string.device_alarm_repeat_wed) + ",");
            }

            if ('1' == cs[4]) {
                repeatsStr.append(context.getString(R.string.device_alarm_repeat_thur) + ",");
            }

            if ('1' == cs[5]) {
                repeatsStr.append(context.getString(R.string.device_alarm_repeat_fri) + ",");
            }

            if ('1' == cs[6]) {
                repeatsStr.append(context.getString(R.string.device_alarm_repeat_sat));
            }

            // A length of exactly 20 is taken to mean every day is selected and is replaced by the
            // all-days label; with six commas that holds only when the seven labels total 14
            // characters, e.g. two each. Otherwise the trailing comma left when Saturday is unset
            // is removed.
            if (repeatsStr.length() == 20) {
                repeatsStr = new StringBuffer();
                repeatsStr.append(context.getString(R.string.device_alarm_lable_all_days));
            } else if (repeatsStr.length() >= 1 && repeatsStr.charAt(repeatsStr.length() - 1) == ',') {
                repeatsStr.deleteCharAt(repeatsStr.length() - 1);
            }

            return repeatsStr.toString();
        }
    }

    public static float roundToTwoDecimals(double value) {
        // DecimalFormat rounds half-even by default, and the default locale may use a comma
        // decimal separator, which is turned back into '.' so Float.parseFloat accepts it.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setMinimumFractionDigits(2);
        String a = decimalFormat.format(value).replace(",", ".");
        return Float.parseFloat(a);
    }

    public static double roundDouble(double v, int scale) {
        // new BigDecimal(double) takes the exact binary value, so 2.675, stored slightly below
        // that, rounds to 2.67 despite HALF_UP.
        BigDecimal b = new BigDecimal(v);
        return b.setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static float roundFloat(float v, int scale) {
        BigDecimal b = new BigDecimal(v);
        return b.setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    public static List<String> extractBracketTokens(String str) {
        List<String> dateList = new ArrayList();
        // Matches each bracket pair with no ']' inside and drops the brackets, e.g. "[a][b]" gives
        // [a, b] and "[a[b]" gives [a[b].
        String regex = "(\\[[^\\]]*\\])";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);

        while(m.find()) {
            dateList.add(m.group().substring(1, m.group().length() - 1));
        }

        return dateList;
    }

    // Returns the contents of the outermost bracket pairs.
    public static List<String> extractNestedBrackets(String s) {
        List<String> results = new ArrayList();
        int i = 0;
        int j = 0;
        int start = 0;

        for(int end = 0; i < s.length(); ++i) {
            if (s.charAt(i) == '[') {
                ++j;
                // j counts '[' and end counts ']'; the start is recorded when a '[' opens depth
                // one and a result is taken when the counts balance, e.g. "[a[b]]c[d]" gives
                // [a[b], d].
                if (j == end + 1) {
                    start = i;
                }
            } else if (s.charAt(i) == ']') {
                ++end;
                if (end == j) {
                    results.add(s.substring(start + 1, i));
                }
            }
        }

        return results;
    }

    public static String toBinaryString(Integer a) {
        StringBuilder sb = new StringBuilder();

        // Appends remainders least significant bit first, so the digits come out reversed relative
        // to Integer.toBinaryString: 6 gives "011"; zero or negative gives "" and null throws on
        // unboxing.
        for(int quot = a; quot > 0; quot /= 2) {
            int remain = quot % 2;
            sb.append(remain);
        }

        return sb.toString();
    }

    public static Boolean getBit(int a, int bit) {
        // Masks the bit and shifts it down to position 0, e.g. getBit(5, 2): 5 & 4 = 4, 4 >> 2 =
        // 1, so true.
        int tmp = a & 1 << bit;
        tmp >>= bit;
        return tmp == 1;
    }

    public static int binaryStringToInt(String binStr) {
        // Parses base 2 and allows a leading minus, so "-101" gives -5; more than 31 significant
        // digits overflow int and throw NumberFormatException.
        return Integer.valueOf(binStr, 2);
    }

    public static String binaryToHex(String binary) {
        // E.g. "1010" becomes "A"; a negative value prints as the eight hex digits of its two's
        // complement.
        return Integer.toHexString(Integer.valueOf(binary, 2)).toUpperCase();
    }

    public static boolean isEnabled() {
        return false;
    }

    public static int stubCount(String key) {
        return 0;
    }

    public static String normalizeTime(String time) {
        // Requires an h:m shape: text without a colon leaves a single element and times[1] throws.
        // Leading zeros are dropped, e.g. "01:05" gives "1:5".
        String[] times = time.split(":");
        if (times.length > 0) {
            time = Integer.parseInt(times[0]) + ":" + Integer.parseInt(times[1]);
        }

        return time;
    }

    public static String padTime(String time) {
        // The padding counterpart of normalizeTime, with the same colon requirement: "1:5" gives
        // "01:05".
        String[] times = time.split(":");
        if (times.length > 0) {
            int hour = Integer.parseInt(times[0]);
            int minute = Integer.parseInt(times[1]);
            time = String.format(Locale.ROOT, "%02d", hour) + ":" + String.format(Locale.ROOT, "%02d", minute);
        }

        return time;
    }

    public static String bytesToHex(byte[] bytes) {
        // Each byte is masked to 0–255 and written as two uppercase hex digits, e.g. {0x0A, 0xFF}
        // gives "0AFF".
        StringBuffer md5str = new StringBuffer();

        for(int i = 0; i < bytes.length; ++i) {
            int digital = bytes[i] & 255;
            String hex = Integer.toHexString(digital);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }

            md5str.append(hex.toUpperCase());
        }

        return md5str.toString();
    }

    public static byte[] hexToBytes(String hexStr) {
        if (hexStr.length() < 1) {
            return null;
        } else {
            // Reads two hex digits per byte, high nibble first, so "0AFF" gives {10, -1}; an odd
            // trailing digit is ignored, empty input gives null and a non-hex digit throws
            // NumberFormatException.
            byte[] result = new byte[hexStr.length() / 2];

            for(int i = 0; i < hexStr.length() / 2; ++i) {
                int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
                result[i] = (byte)(high * 16 + low);
            }

            return result;
        }
    }

    public static String hexToBinary7(String hexString) {
        int int16 = 0;
        String bin16 = "";
        int16 = Integer.parseInt(hexString, 16);
        bin16 = Integer.toBinaryString(int16);
        // The binary digits are reparsed as a decimal int only so they can be zero-padded to seven
        // places, e.g. "3c" is 60, "111100", then "0111100". Inputs above 0x3FF give 11 or more
        // digits, which exceed int range and throw.
        bin16 = String.format(Locale.ROOT, "%07d", Integer.parseInt(bin16));
        return bin16;
    }

    /**
     * Prints "1:1", then "1100100" reversed as "0010011", then "0111100" and "0000000".
     */
    public static void printSamples(String[] args) {
        Integer a = 196606;
        String time = "01:01";
        System.out.println(normalizeTime(time));
        String aa = "1100100";
        StringBuilder sb = new StringBuilder(aa);
        sb.reverse();
        System.out.println(sb.toString());
        String ss = "3c";
        System.out.println(hexToBinary7(ss));
        System.out.println(hexToBinary7("0"));
    }
}
