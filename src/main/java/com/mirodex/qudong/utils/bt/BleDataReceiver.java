/*
 * Parses the text messages a Bluetooth watch sends and turns them into stored records, preference
 * values and EventBus events. handleReceiveData rejoins the payload fields and passes them to
 * handleCommand. handleCommand splits the payload on commas and picks a handler by the first
 * field, which is either a command word or a two-digit type code, and usually by the second field,
 * a subtype. Each handler splits its '|'-separated entries, writes beans through BeanDaoRegistry
 * or values through SharedPrefs, and posts a ZMessageEvent per record. It then tells
 * BleCommandSender that this data type has arrived. While a batch message is replayed, the static
 * batchMode flag stops the step, sleep and heart-rate handlers from sending their per-type
 * notifications, so only the batch callback fires.
 */
package com.mirodex.qudong.utils.bt;

import android.text.TextUtils;
import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qudong.bean.AlarmBean;
import com.mirodex.qudong.bean.BloodPressBean;
import com.mirodex.qudong.bean.DeviceInfoBean;
import com.mirodex.qudong.bean.HeartRateBean;
import com.mirodex.qudong.bean.ImmunityBean;
import com.mirodex.qudong.bean.PlatformBean;
import com.mirodex.qudong.bean.SleepBean;
import com.mirodex.qudong.bean.StepBean;
import com.mirodex.qudong.bean.TemperatureBean;
import com.mirodex.qudong.bean.WaterClockBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.DeviceStateManager;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.SharedPrefs;
import com.app.log.LogConstants;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

//蓝牙指令解析类
public class BleDataReceiver {

    private static final String TAG = "BleDataReceive";

    /**
     * Shared instance, created lazily by getInstance and never cleared; the class keeps no
     * instance fields, so all parsing state lives in locals plus the static batchMode flag.
     */
    private static BleDataReceiver instance;

    /**
     * Returns the cached instance and builds it only on the first call; the null check and the
     * assignment take no lock.
     */
    public static BleDataReceiver getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new BleDataReceiver();
        return instance;
    }


    // 处理指令
    public void handleReceiveData(String rawCommand, String[] cmd) {
        // cmd is the message already split into fields. The first four fields are skipped as a
        // header, and the rest are joined back with one space between each, so a payload field
        // that held a space returns as a single string. For example
        // {h0,h1,h2,h3,"03,1,D","T|500|12|30"} becomes "03,1,D T|500|12|30". rawCommand is only
        // logged.
        Log.d(TAG, "getCommond=handleReceiveData===" + rawCommand);
        // With four or fewer fields there is no payload, so the message is logged and dropped
        // without reaching handleCommand.
        if (cmd.length >= 5) {
            String data = "";
            for (int i = 4; i < cmd.length; i++) {// 跳过前四个字段，其余以空格拼接
                if (i == (cmd.length - 1)) {
                    data = data + cmd[i];
                } else {
                    data = data + cmd[i] + " ";
                }
            }
            handleCommand(data);
        } else {
            Log.e(TAG, "异常数据");
        }
    }


    /**
     * Entry point for one payload string, also called again by receiveBatchCmd for each
     * sub-command it extracts. Field 0 picks the family, and for the numeric codes field 1 picks
     * the subtype. After that, subArrayFromIndex2 strips both fields so each handler sees only its
     * own fields. A family or subtype that matches no branch falls through with no effect and no
     * log.
     */
    public void handleCommand(String data) {

        Log.d(TAG, "getCommond=data===" + data);
        // String.split drops trailing empty strings, so "03,1,a,b," yields four elements, not
        // five; handlers never see a trailing empty field.
        String[] subCommond = data.split(",");
        // The GET, SEND and SET handlers receive the whole array, command word included, so their
        // own indexes treat cmd[0] as the word and cmd[1] as the subtype.
        if(subCommond[0].equals("GET")){
            handleGetCmd(subCommond);

        }else if(subCommond[0].equals("SEND")){
            handleSendCmd(subCommond);


        }else if(subCommond[0].equals("SET")){
            handleSetCmd(subCommond);


        } else if(subCommond[0].equals("PS")&&subCommond[1].equals("GET")){
            // PS is handled only when field 1 is GET; handlePsGetCmd gets the untrimmed array and
            // skips both leading fields itself by starting its loop at index 2.
            handlePsGetCmd(subCommond);

        } else if(subCommond[0].equals("RET")){
            //去掉RET前缀后按GET指令处理
            String[] newCommond = new String[subCommond.length-1];
            // Dropping RET shifts every field left by one, so "RET,GET,2,e1" reaches handleGetCmd
            // as {"GET","2","e1"}. handleGetCmd then finds the subtype at cmd[1], exactly as for a
            // direct GET message.
            for(int i=1;i<subCommond.length;i++){
                newCommond[i-1] = subCommond[i];
            }
            handleGetCmd(newCommond);

        }else if (subCommond[0].equals("01")) {

            // From here on each numeric family reads subCommond[1], so these messages need at
            // least two comma fields. In several families subtypes 1 and 5 go to the same handler;
            // other subtypes are ignored.
            if (subCommond[1].equals("1") || subCommond[1].equals("5")) {
                handleDeviceInfoCmd(subArrayFromIndex2(subCommond));
            }

        } else if (subCommond[0].equals("02")) {

            //6、用户信息
            if (subCommond[1].equals("6")) {
                handleUserInfoCmd(subArrayFromIndex2(subCommond));
            }

        } else if (subCommond[0].equals("03")) {

            // Subtype 9 and subtypes 1 and 5 all reach handleStepCmd. The two if statements are
            // separate, but field 1 holds one value, so at most one of them runs per message.
            if(subCommond[1].equals("9")){
                handleStepCmd(subArrayFromIndex2(subCommond));
            }

            if (subCommond[1].equals("1") || subCommond[1].equals("5")) {
                handleStepCmd(subArrayFromIndex2(subCommond));
            }

        } else if (subCommond[0].equals("04")) {

            if (subCommond[1].equals("1") || subCommond[1].equals("5")) {
                handleSleepCmd(subArrayFromIndex2(subCommond));
            }

        } else if (subCommond[0].equals("05")) {
            if (subCommond[1].equals("1") || subCommond[1].equals("5")) {
                handleHeartRateCmd(subArrayFromIndex2(subCommond));
            }
        } else if (subCommond[0].equals("06")) {
            if (subCommond[1].equals("6")) {
                // Alarm, sedentary and water-clock settings all arrive under subtype 6. The alarm
                // and water-clock handlers clear their cache first, so the stored list becomes
                // whatever this message lists.
                handleAlarmCmd(subArrayFromIndex2(subCommond));
            }

        } else if (subCommond[0].equals("07")) {

            //6 久坐功能设置
            if (subCommond[1].equals("6")) {
                handleSedentaryCmd(subArrayFromIndex2(subCommond));
            }

        } else if (subCommond[0].equals("08")) {

            //6 水钟功能
            if (subCommond[1].equals("6")) {
                handleWaterClockCmd(subArrayFromIndex2(subCommond));
            }

        } else if (subCommond[0].equals("10")) {
            if (subCommond[1].equals("6")) {
                // Subtypes 6 and 8 go to two different two-way handlers. Each one posts one of two
                // events, depending only on whether the first remaining field is "1".
                handleToggleCmd(subArrayFromIndex2(subCommond));
            }
            if (subCommond[1].equals("8")) {
                handleSwitchCmd(subArrayFromIndex2(subCommond));
            }

        }else if(subCommond[0].equals("11")){
            if(subCommond[1].equals("7")){
                handleCountCmd(subArrayFromIndex2(subCommond));
            }
        } else if (subCommond[0].equals("12")){
            if(subCommond[1].equals("6")){
                // This branch reads subCommond[2] directly, so a "12,6" message needs a third
                // field. Only the values 1, 2 and 3 post an event; any other value is ignored.
                if(subCommond[2].equals("1")){
                    EventBus.getDefault().post(new ZMessageEvent(11121));
                } else if(subCommond[2].equals("2")){
                    EventBus.getDefault().post(new ZMessageEvent(11124));
                } else if(subCommond[2].equals("3")){
                    EventBus.getDefault().post(new ZMessageEvent(11122));
                }
            }
        } else if(subCommond[0].equals("13")){
            //血压

            if(subCommond[1].equals("1")||subCommond[1].equals("5")){
                // Blood pressure readings follow the same date-time entry format as steps and
                // heart rate, with two pressure values instead of one.
                handleBloodPressCmd(subArrayFromIndex2(subCommond));
            }
        } else if(subCommond[0].equals("14")){
            if(subCommond[1].equals("1")||subCommond[1].equals("5")){
                handleTemperatureCmd(subArrayFromIndex2(subCommond));
            }

        } else if(subCommond[0].equals("15")){
            if(subCommond[1].equals("1")||subCommond[1].equals("5")){
                handleImmunityCmd(subArrayFromIndex2(subCommond));
            }

        } else if(subCommond[0].equals("16")){
            if(subCommond[1].equals("1")||subCommond[1].equals("5")){
                handleSimpleEventCmd(subArrayFromIndex2(subCommond));
            }

        }else if(subCommond[0].equals("17")){
            if(subCommond[1].equals("1")||subCommond[1].equals("5")){
                // Unlike the other branches, this one passes on the whole raw string.
                // NumberUtils.extractNestedBrackets cuts it into separate commands, and each one is
                // fed back into handleCommand.
                receiveBatchCmd(data);
            }

        } else if(subCommond[0].equals("18")){
            if(subCommond[1].equals("5")){
                // Both subtypes of family 18 are skipped when
                // BTNotificationApplication.getInstance() returns null, so no reply and no event
                // goes out.
                if(BTNotificationApplication.getInstance()!=null){
                    // Subtype 5 answers the watch with the value saved under "device_md5", or an
                    // empty string if nothing is saved. The reply goes through BleCommandSender
                    // with the prefix "18,2,".
                    String deviceMd5 = SharedPrefs.getString(BTNotificationApplication.getInstance(), "device_md5", "");

                    BleCommandSender.getInstance().sendCommand("18,2,", deviceMd5);

                }

            } else if(subCommond[1].equals("6")){
                //6、MD5更新信息
                if(BTNotificationApplication.getInstance()!=null){
                    // Subtype 6 passes field 2 unparsed as the event payload; this method does not
                    // store it.
                    String md5 = subCommond[2];

                    EventBus.getDefault().post(new ZMessageEvent(11053, md5));

                }

            }
        }

    }


    // 处理设置
    private static void handleSetCmd(String[] cmd) {
    }

    /**
     * Returns the fields from index 2 onward in a new array of length n-2, so {"03","1","a","b"}
     * gives {"a","b"} and a two-field input gives an empty array. Every caller has already read
     * index 1, so the length is at least 2 here.
     */
    private String[] subArrayFromIndex2(String[] subCommond) {
        String[] newCommond = new String[subCommond.length - 2];
        for (int i = 2; i < subCommond.length; i++) {
            newCommond[i - 2] = subCommond[i];
        }
        return newCommond;
    }

    /**
     * Maps a value to a reminder interval code: 30 stays 30, while 60, 120 and 180 become 1, 2 and
     * 3. Anything else, for example 90 or 0, falls through to 4.
     */
    private int convertIntervalMinutes(int decimaltime) {
        if (decimaltime == 30) {
            return 30;
        } else if (decimaltime == 60) {
            return 1;
        } else if (decimaltime == 120) {
            return 2;
        } else if (decimaltime == 180) {
            return 3;
        }

        return 4;
    }

    private void handleSendCmd(String[] cmd) {
    }

    /**
     * cmd[0] is the command word and is not read; cmd[1] is the subtype. Subtype 1 is ignored, 0
     * carries platform info, and 2, 3 and 4 carry step, sleep and heart-rate history. The history
     * paths parse the same entry formats as handleStepCmd, handleSleepCmd and handleHeartRateCmd.
     * Unlike those, they do not check batchMode, so their BleCommandSender callback always runs.
     */
    private void handleGetCmd(String[] cmd) {
        if("1".equals(cmd[1])){
            // 不处理
        }else if("0".equals(cmd[1])){
            //平台信息
            String platForm = cmd[2];
            String version = cmd[3];
            // Platform info needs at least 13 fields, indexes 0 to 12. A missing field or a
            // non-numeric flag throws out of handleCommand before the bean is built, so nothing is
            // saved for that message.
            int isHasStep = Integer.parseInt(cmd[4]);
            int isHasSleep = Integer.parseInt(cmd[5]);
            int longSit = Integer.parseInt(cmd[6]);
            int heartRate = Integer.parseInt(cmd[7]);
            int stepHistory = Integer.parseInt(cmd[8]);
            int sleepHistory = Integer.parseInt(cmd[9]);
            int screenType = 0,scrrenWeight=0,scrrenHeight=0;
            // The screen field is "type|width|height". Without a '|' all three values stay 0, and
            // with one it needs at least three parts; the loop only ever reads parts 0 to 2.
            if(cmd[10].contains("|")){
                String[] subScreenParm = cmd[10].split("\\|");
                for(int j=0;j<subScreenParm.length;j++){
                    screenType = Integer.parseInt(subScreenParm[0]);
                    scrrenWeight = Integer.parseInt(subScreenParm[1]);
                    scrrenHeight = Integer.parseInt(subScreenParm[2]);
                }
            }
            String btMac = cmd[11];
            String versionName = cmd[12];

            Log.d(TAG,"====platform=="+platForm+"==version=="+version+"==isHasStep=="+isHasStep+"==isHasSleep=="+isHasSleep+"==longSit=="+longSit
                    +"==heartRate=="+heartRate+"==stepHistory=="+stepHistory+"==sleepHistory=="+sleepHistory+"==screenType=="+screenType
                    +"==scrrenWeight=="+scrrenWeight+"==scrrenHeight=="+scrrenHeight+"==btMac=="+btMac+"==versionName=="+versionName);

            PlatformBean requestBean = new PlatformBean();
            requestBean.setVersionName(versionName);
            requestBean.setVersion(version);
            requestBean.setStepHistory(stepHistory);
            requestBean.setSleepHistory(sleepHistory);
            requestBean.setScreenType(screenType);
            requestBean.setScrrenHeight(scrrenHeight);
            requestBean.setScrrenWeight(scrrenWeight);
            requestBean.setPlatform(platForm);
            requestBean.setLongSit(longSit);
            requestBean.setIsHasStep(isHasStep);
            requestBean.setIsHasSleep(isHasSleep);
            requestBean.setHeartRate(heartRate);
            requestBean.setBtMac(btMac);
            // The bean is written with insertOrReplace, and this code sets no id on it. Whether a
            // new message replaces an earlier platform record therefore depends on how the bean is
            // keyed.
            BeanDaoRegistry.getInstance().getPlatformCache().insertOrReplace(requestBean);
        }else if("2".equals(cmd[1])){//计步历史数据

            //去掉前两个字段
            for(int j=2;j<cmd.length;j++){
                // Fields without a '|' are skipped. Each entry is "Y-M-D
                // h:m|steps|distance|calories": the time is split on the space, then the date on
                // '-' and the clock on ':'. Any part that is missing throws and ends the loop, and
                // rows already inserted stay stored.
                if(cmd[j].contains("|")){
                    String[] subTimeParm = cmd[j].split("\\|");
                    String time = subTimeParm[0];
                    String step = subTimeParm[1];
                    String distance = subTimeParm[2];
                    String calories = subTimeParm[3];
                    Log.d(TAG,"==doGetCommond==time="+time+"==step=="+step+"==distance=="+distance+"==calulies=="+calories);
                    String[] subDateString = time.split(" ");
                    String[] subDateTimeString = subDateString[0].split("-");
                    String year = subDateTimeString[0];
                    String month = subDateTimeString[1];
                    String day = subDateTimeString[2];
                    String[] subTiming = subDateString[1].split(":");
                    String hour = subTiming[0];
                    String minute = subTiming[1];
                    Log.d(TAG,"==doGetCommond==year="+year+"==month=="+month+"==day=="+day+"==hour=="+hour+
                            "==minute=="+minute);
                    StepBean stepBean = new StepBean();
                    stepBean.setTime(time);
                    stepBean.setYear(Integer.parseInt(year));
                    stepBean.setMonth(Integer.parseInt(month));
                    stepBean.setDay(Integer.parseInt(day));
                    stepBean.setHour(Integer.parseInt(hour));
                    stepBean.setMinute(Integer.parseInt(minute));
                    stepBean.setDayStep(Integer.parseInt(step));
                    // Distance and calories arrive in tenths and are divided by 10, so "125" is
                    // stored as 12.5.
                    stepBean.setDayDistance(Float.parseFloat(distance)/10);
                    stepBean.setDayCalories(Float.parseFloat(calories)/10);
                    BeanDaoRegistry.getInstance().getStepCache().insertOrReplace(stepBean);
                    // One event is posted per stored row, so a message with ten entries posts ten
                    // events before the single sender callback.
                    EventBus.getDefault().post(new ZMessageEvent(11006));
                }
            }
            // The callback runs once after the loop, even when no entry held a '|' and nothing was
            // stored.
            BleCommandSender.getInstance().onStepDataReceived();

        }else if("3".equals(cmd[1])){//睡眠历史数据
            //去掉前两个字段
            for(int j=2;j<cmd.length;j++){
                if(cmd[j].contains("|")){
                    String[] subTimeParm = cmd[j].split("\\|");
                    String time = subTimeParm[0];
                    String deepSleep = subTimeParm[1];
                    String lightSleep = subTimeParm[2];
                    Log.d(TAG,"==doGetCommond==currentTime="+time+"==deepSleepTime=="+deepSleep+"==lightSleepTime=="+lightSleep);
                    // Sleep entries carry only a "Y-M-D" date, with no clock part; the deep and
                    // light values are each "h:m".
                    String[] subDateTimeString = time.split("-");
                    String year = subDateTimeString[0];
                    String month = subDateTimeString[1];
                    String day = subDateTimeString[2];
                    String[] subDeepSleep = deepSleep.split(":");
                    int deepHour = Integer.parseInt(subDeepSleep[0]);
                    int deepMinute = Integer.parseInt(subDeepSleep[1]);
                    String[] subLightSleep = lightSleep.split(":");
                    int lightHour = Integer.parseInt(subLightSleep[0]);
                    int lightMinute = Integer.parseInt(subLightSleep[1]);

                    // Minutes are summed and carried into hours. For deep "2:40" and light "3:35"
                    // the minutes total 75, giving a carry of 1 and 15 minutes, so the total is
                    // 2+3+1 = 6 hours and the string is "6:15".
                    int totalMinute = deepMinute + lightMinute;
                    int calculateTotalHour = (int) Math.floor(totalMinute / 60);
                    int calculateTotalMinute = totalMinute % 60;

                    SleepBean requestBean = new SleepBean();
                    requestBean.setTime(time);
                    requestBean.setYear(Integer.parseInt(year));
                    requestBean.setMonth(Integer.parseInt(month));
                    requestBean.setDay(Integer.parseInt(day));
                    requestBean.setDeepSleep(deepSleep);
                    requestBean.setDeepSleepHour(deepHour);
                    requestBean.setDeepSleepMinute(deepMinute);
                    requestBean.setLightSleep(lightSleep);
                    requestBean.setLightSleepHour(lightHour);
                    requestBean.setLightSleepMinute(lightMinute);
                    // The minute part is not zero-padded, so 6 hours 5 minutes is stored as "6:5".
                    requestBean.setTotalSleep(deepHour+lightHour+calculateTotalHour+":"+calculateTotalMinute);
                    requestBean.setTotalSleepHour(deepHour+lightHour+calculateTotalHour);
                    requestBean.setTotalSleepMinute(calculateTotalMinute);
                    BeanDaoRegistry.getInstance().getSleepCache().insertOrReplace(requestBean);
                    EventBus.getDefault().post(new ZMessageEvent(11007));

                }
            }
            BleCommandSender.getInstance().onSleepDataReceived();
        }else if("4".equals(cmd[1])){//心率历史数据
            //去掉前两个字段
            for(int j=2;j<cmd.length;j++){
                if(cmd[j].contains("|")){
                    String[] subDateTimeParm = cmd[j].split("\\|");
                    String time = subDateTimeParm[0];
                    String heartRate = subDateTimeParm[1];
                    Log.d(TAG,"==doGetCommond==time="+time+"==heartCount=="+heartRate);
                    String[] subDateString = time.split(" ");
                    String[] subDateTimeString = subDateString[0].split("-");
                    String year = subDateTimeString[0];
                    String month = subDateTimeString[1];
                    String day = subDateTimeString[2];
                    String[] subTiming = subDateString[1].split(":");
                    String hour = subTiming[0];
                    String minute = subTiming[1];
                    Log.d(TAG,"==doGetCommond==year="+year+"==month=="+month+"==day=="+day+"==hour=="+hour+
                            "==minute=="+minute);
                    // Only rates above zero are stored, so negative values are dropped as well;
                    // the date-time is still parsed first, so a malformed time throws even for a
                    // zero reading.
                    if(Integer.parseInt(heartRate)>0){//如果心跳为0，则不保存这条数据
                        HeartRateBean hearBean = new HeartRateBean();
                        hearBean.setTime(time);
                        hearBean.setYear(Integer.parseInt(year));
                        hearBean.setMonth(Integer.parseInt(month));
                        hearBean.setDay(Integer.parseInt(day));
                        hearBean.setHour(Integer.parseInt(hour));
                        hearBean.setMinute(Integer.parseInt(minute));
                        hearBean.setHeartbeat(Integer.parseInt(heartRate));
                        BeanDaoRegistry.getInstance().getHeartRateCache().insertOrReplace(hearBean);
                        EventBus.getDefault().post(new ZMessageEvent(11008));
                    }

                }
            }
            // This callback runs once per message, whether or not any row passed the zero filter.
            BleCommandSender.getInstance().onHeartRateDataReceived();

        }
    }

    /**
     * True only while receiveBatchCmd replays sub-commands. The step, sleep and heart-rate
     * handlers read it so they skip their own BleCommandSender callback, and the batch ends with
     * one onBatchDataReceived instead. The field is static, so it is shared with every instance.
     */
    private static boolean batchMode = false;

    /**
     * subcmd[0] is the protocol version and subcmd[1] the function mask. The later fields are
     * "key|...|value" entries, and the key in part 0 picks what is read. Any value never sent
     * keeps its default: empty strings, 0 alarms, 8 water alarms, or no close-notify support.
     */
    private void handleDeviceInfoCmd(String[] subcmd) {



        String protocolVersion = subcmd[0];
        String functionMask = subcmd[1];
        String deviceWeight = "";
        String deviceHeight = "";
        String deviceType = "";
        String fotaSupplier = "";
        String mid = "";
        String deviceVersion = "";
        int maxAlarm = 0;
        // Default used when no key-8 entry arrives; all the other counts default to 0.
        int maxWaterAlarm = 8;//水钟
        boolean supportCloseNotify = false;

        for(int i=2;i<subcmd.length;i++){
            if(subcmd[i].contains("|")){
                String[] subTimeParm = subcmd[i].split("\\|");

                // Keys 6, 8 and 9 read part 2 as their value, so those entries need at least three
                // parts. Keys not listed here are ignored.
                if (subTimeParm[0].equals("6")) {

                    maxAlarm = Integer.parseInt(subTimeParm[2]);

                } else if (subTimeParm[0].equals("8")) {

                    maxWaterAlarm = Integer.parseInt(subTimeParm[2]);

                } else if (subTimeParm[0].equals("9")) {
                    // Only the exact string "1" enables close-notify support; any other value
                    // disables it.
                    supportCloseNotify = subTimeParm[2].equals("1") ? true : false;
                } else if (subTimeParm[0].equals("18")) {

                    // A key-18 entry needs at least six parts; parts 2 to 5 fill the type, FOTA
                    // supplier, mid and device version in that order.
                    deviceType = subTimeParm[2];
                    fotaSupplier = subTimeParm[3];
                    mid = subTimeParm[4];
                    deviceVersion = subTimeParm[5];
                } else if (subTimeParm[0].equals("20")) {
                    // A key-20 entry holds the size in part 1 as "WxH", so "240x280" stores "240"
                    // and "280" as strings. A value without 'x' throws when index 1 is read.
                    String[] deviceWHParm = subTimeParm[1].split("x");
                    deviceWeight = deviceWHParm[0];
                    deviceHeight = deviceWHParm[1];
                }
            }
        }

        LogConstants.log("qsldevice", new Object[]{"==deviceWeight=" + deviceWeight + "==deviceHeight=" + deviceHeight});
        // Width and height go to preferences under the keys "device_wight" and "device_hight", not
        // into the bean. The empty defaults are written when no key-20 entry was sent, which
        // clears earlier values.
        SharedPrefs.putString(BTNotificationApplication.getInstance(), "device_wight", deviceWeight);
        SharedPrefs.putString(BTNotificationApplication.getInstance(), "device_hight", deviceHeight);

        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        // Always saved under the fixed id AppConstants.CACHE_KEY, so every message targets the
        // same record.
        deviceInfoBean.setId(AppConstants.CACHE_KEY);
        deviceInfoBean.setProtocolVersion(protocolVersion);
        deviceInfoBean.setFuncMask(functionMask);
        deviceInfoBean.setMaxAlarm(maxAlarm);
        deviceInfoBean.setMaxWaterAlarm(maxWaterAlarm);
        deviceInfoBean.setSupportCloseNotify(supportCloseNotify);
        deviceInfoBean.setDeviceType(deviceType);
        deviceInfoBean.setFotaSupplier(fotaSupplier);
        deviceInfoBean.setMid(mid);
        // The model is always written as empty, replacing any model stored before.
        deviceInfoBean.setDeviceModel("");
        deviceInfoBean.setDeviceVersion(deviceVersion);
        Log.d(TAG, "==receiveDeviceInfoCmd=" + deviceInfoBean.toString());
        BeanDaoRegistry.getInstance().getDeviceInfoCache().insertOrReplace(deviceInfoBean);

        // The sender is notified after the record is saved. Only then is the mask parsed and the
        // event posted, so a non-numeric mask throws after the save and the callback but before
        // the event.
        BleCommandSender.getInstance().onDeviceInfoReceived();
        // The function mask must be a decimal integer string, because Integer.parseInt is used
        // without a radix.
        DeviceStateManager.getInstance().setFuncMask(Integer.parseInt(functionMask));
        EventBus.getDefault().post(new ZMessageEvent(11047));

    }

    /**
     * Each entry with a '|' is "targetSteps|height|weight|sex" and overwrites the same four
     * preferences. If a message holds several entries, the last one wins, and one event is posted
     * per entry.
     */
    private void handleUserInfoCmd(String[] subcmd) {

        for (int i = 0; i < subcmd.length; i++) {
            if (subcmd[i].contains("|")) {

                String[] subTimeParm = subcmd[i].split("\\|");
                String targetStep = subTimeParm[0];
                String height = subTimeParm[1];
                String weight = subTimeParm[2];
                String sexString = subTimeParm[3];
                Log.d(TAG, "receiveUserInfoCmd===stepTarget=" + targetStep + "=height=" + height + "=weight=" + weight + "=sex=" + sexString);


                SharedPrefs.setTargetStep(BTNotificationApplication.getInstance(), Integer.parseInt(targetStep));
                // The string "1" stores true; any other value stores false.
                SharedPrefs.setUserSex(BTNotificationApplication.getInstance(), sexString.equals("1") ? true : false);
                // Weight and height are parsed as whole numbers with Long.parseLong, so a value
                // such as "65.5" throws NumberFormatException.
                SharedPrefs.setUserWeight(BTNotificationApplication.getInstance(), Long.parseLong(weight));
                SharedPrefs.setUserHeight(BTNotificationApplication.getInstance(), Long.parseLong(height));

                EventBus.getDefault().post(new ZMessageEvent(11040));

            }
        }
        // Runs once after the loop, even if no entry held a '|' and no preference changed.
        BleCommandSender.getInstance().onUserInfoReceived();
    }

    /**
     * Replaces the stored alarm list with the entries in this message, each
     * "time|repeat|ring|bellType|state".
     */
    private void handleAlarmCmd(String[] subcmd) {
        // The cache is cleared before parsing. A message with no '|' entries therefore leaves no
        // alarms stored, and a parse error partway through leaves only the alarms inserted before
        // it.
        BeanDaoRegistry.getInstance().getAlarmCache().deleteAll();

        for (int i = 0; i < subcmd.length; i++) {
            String currentSeek = subcmd[0];

            if (subcmd[i].contains("|")) {

                String[] subTimeParm = subcmd[i].split("\\|");
                String time = subTimeParm[0];
                String repeat = subTimeParm[1];
                String ring = subTimeParm[2];
                String bellType = subTimeParm[3];
                String states = subTimeParm[4];//开启
                Log.d(TAG, "receiveAlarmCmd===time=" + time + "=repeat=" + repeat + "=ring=" + ring + "=bellType=" + bellType + "=states=" + states);

                AlarmBean alarmBean = new AlarmBean();
                // The time string is stored as the title, and repeat, ring and bell type are kept
                // as the raw strings received.
                alarmBean.setTitle(time);
                alarmBean.setRepeatDays(repeat);
                alarmBean.setRing(ring);
                alarmBean.setBellType(bellType);
                // The label is built from the repeat value as received. The water-clock handler
                // instead reverses its repeat bits before building the label.
                alarmBean.setLable(NumberUtils.formatRepeatDays(BTNotificationApplication.getInstance(), repeat));
                // Only "1" marks the alarm as enabled.
                alarmBean.setIsChecked(states.equals("1") ? true : false);

                BeanDaoRegistry.getInstance().getAlarmCache().insertOrReplace(alarmBean);
                EventBus.getDefault().post(new ZMessageEvent(11041));
            }
        }

        // The callback runs once after the whole list, whether it is empty or full.
        BleCommandSender.getInstance().onAlarmDataReceived();
    }

    /**
     * Replaces the stored water-clock reminders with the entries in this message, each
     * "time|repeatHex|state".
     */
    private void handleWaterClockCmd(String[] subcmd){
        // Clearing first is what lets the count-based ids below start at 0 for each message;
        // without it the ids would continue from the previous list.
        BeanDaoRegistry.getInstance().getWaterClockCache().deleteAll();
        for (int i = 0; i < subcmd.length; i++) {
            if (subcmd[i].contains("|")) {
                String[] subTimeParm = subcmd[i].split("\\|");
                String title = subTimeParm[0];
                String repeatDay = subTimeParm[1];
                String onOrOff = subTimeParm[2];//开启

                WaterClockBean waterClockbean = new WaterClockBean();
                // ids 0.. in the watch's order, as the drinking screen keys its rows (it pads from the count on)
                waterClockbean.setId((long) BeanDaoRegistry.getInstance().getWaterClockCache().loadAll().size());
                // The title is the time passed through NumberUtils.padTime; the raw string is not
                // kept.
                waterClockbean.setTitle(NumberUtils.padTime(title));


                // The string from hexToBinary7 is reversed before use. The stored repeat
                // days and the label are both built from the reversed order.
                String calculateRepeatDays = new StringBuffer(NumberUtils.hexToBinary7(repeatDay)).reverse().toString();

                Log.d(TAG,"==repeatDay="+calculateRepeatDays);


                Log.d(TAG,"==calculateRepeatDays="+NumberUtils.formatRepeatDays(BTNotificationApplication.getInstance(), calculateRepeatDays));
                waterClockbean.setRepeatDays(calculateRepeatDays);
                // Only "1" stores the reminder as enabled.
                waterClockbean.setIsChecked(onOrOff.equals("1") ? true : false);
                waterClockbean.setLable(NumberUtils.formatRepeatDays(BTNotificationApplication.getInstance(), calculateRepeatDays));

                BeanDaoRegistry.getInstance().getWaterClockCache().insertOrReplace(waterClockbean);
                EventBus.getDefault().post(new ZMessageEvent(11042));

            }
        }
        // The sender is told once that the list has been received, even when the message held no
        // entries.
        BleCommandSender.getInstance().onWaterClockDataReceived();
    }

    /**
     * Each entry is "on|interval|start|end|repeat" and overwrites the same sedentary-reminder
     * preferences, so only the last entry in a message stays. One event is posted per entry.
     */
    private void handleSedentaryCmd(String[] subcmd){
        for (int i = 0; i < subcmd.length; i++) {
            if (subcmd[i].contains("|")) {
                String[] subTimeParm = subcmd[i].split("\\|");
                String onOrOff = subTimeParm[0];//开启
                String intervalTime = subTimeParm[1];//提醒间隔
                String startTime = subTimeParm[2];//开始时间
                String endTime = subTimeParm[3];//结束时间
                String repeatDay = subTimeParm[4];//重复日
                Log.d(TAG,"receiveSedentaryCmd===status="+onOrOff+"=intervalTime="+intervalTime+"=="+Integer.parseInt(intervalTime)+"=startTime="+startTime+"=endTime="+endTime+"=repeat="+repeatDay+"=="+String.format("%07d", Integer.valueOf(Integer.parseInt(Integer.toBinaryString(Integer.parseInt(repeatDay))))));


                // Start and end times are "h:m". Each part is parsed to an int, passed through
                // NumberUtils.padTwoDigits, and rejoined with ':'; parsing first means that
                // leading zeros sent by the watch do not matter.
                String[] subStartTime = startTime.split(":");
                String startHour = NumberUtils.padTwoDigits(Integer.parseInt(subStartTime[0]));
                String startMinute = NumberUtils.padTwoDigits(Integer.parseInt(subStartTime[1]));

                SharedPrefs.setLongSitStartTime(BTNotificationApplication.getInstance(), startHour + ":" + startMinute);

                String[] subEndTime = endTime.split(":");
                String endHour = NumberUtils.padTwoDigits(Integer.parseInt(subEndTime[0]));
                String endMinute = NumberUtils.padTwoDigits(Integer.parseInt(subEndTime[1]));

                SharedPrefs.setLongSitEndTime(BTNotificationApplication.getInstance(),endHour + ":" + endMinute);
                SharedPrefs.setLongSitOpen(BTNotificationApplication.getInstance(), onOrOff.equals("1") ? true : false);
                // The interval is stored as the raw parsed number; it does not go through
                // convertIntervalMinutes.
                SharedPrefs.setLongSitInterval(BTNotificationApplication.getInstance(), Integer.parseInt(intervalTime));

                // The decimal repeat value is written in binary, that digit string is read back as
                // a decimal int, and it is padded to seven digits. For "5" the steps are "101",
                // then 101, then "0000101", reversed to "1010000". Locale.ROOT keeps the digits
                // ASCII.
                String binaryString = String.format(Locale.ROOT, "%07d", Integer.valueOf(Integer.parseInt(Integer.toBinaryString(Integer.parseInt(repeatDay)))));
                StringBuffer stringBuffer = new StringBuffer()
                        .append(binaryString);
                String calculateRepeatDays = stringBuffer.reverse().toString();

                // The reversed string is stored, so its first character comes from the lowest bit
                // of the value received.
                SharedPrefs.setLongSitRepeat(BTNotificationApplication.getInstance(),calculateRepeatDays);
                EventBus.getDefault().post(new ZMessageEvent(11043));

            }
        }

        BleCommandSender.getInstance().onSedentaryDataReceived();
    }
    //同步多组数据
    private void receiveBatchCmd(String data){
        // The raw message is split into sub-commands, and each one goes back through handleCommand
        // with batchMode set. Handlers that check the flag skip their per-type callback, and after
        // the loop a single onBatchDataReceived call reports the whole batch.
        Log.d(TAG,"receiveBatchCmd=="+data);
        List<String> mList = NumberUtils.extractNestedBrackets(data);
        batchMode = true;
        for(int i=0;i<mList.size();i++){
            handleCommand(mList.get(i));
        }
        // The flag is cleared before the batch callback, so a message received afterwards notifies
        // the sender normally.
        batchMode = false;

        BleCommandSender.getInstance().onBatchDataReceived();
    }

    /**
     * Same entry format and scaling as the GET step-history path: "Y-M-D
     * h:m|steps|distance|calories", with distance and calories given in tenths. This handler
     * serves codes 03 with subtypes 1, 5 and 9, and it checks batchMode before notifying the
     * sender.
     */
    private void handleStepCmd(String[] subcmd) {

        for (int i = 0; i < subcmd.length; i++) {
            if (subcmd[i].contains("|")) {

                String[] subTimeParm = subcmd[i].split("\\|");
                String time = subTimeParm[0];
                String step = subTimeParm[1];
                String distance = subTimeParm[2];
                String calories = subTimeParm[3];
                Log.d(TAG,"==doGetCommond==time="+time+"==step=="+step+"==distance=="+distance+"==calulies=="+calories);
                String[] subDateString = time.split(" ");
                String[] subDateTimeString = subDateString[0].split("-");
                String year = subDateTimeString[0];
                String month = subDateTimeString[1];
                String day = subDateTimeString[2];
                String[] subTiming = subDateString[1].split(":");
                String hour = subTiming[0];
                String minute = subTiming[1];
                Log.d(TAG,"==doGetCommond==year="+year+"==month=="+month+"==day=="+day+"==hour=="+hour+
                        "==minute=="+minute);
                StepBean stepBean = new StepBean();
                stepBean.setTime(time);
                stepBean.setYear(Integer.parseInt(year));
                stepBean.setMonth(Integer.parseInt(month));
                stepBean.setDay(Integer.parseInt(day));
                stepBean.setHour(Integer.parseInt(hour));
                stepBean.setMinute(Integer.parseInt(minute));
                stepBean.setDayStep(Integer.parseInt(step));
                stepBean.setDayDistance(Float.parseFloat(distance)/10);
                stepBean.setDayCalories(Float.parseFloat(calories)/10);
                BeanDaoRegistry.getInstance().getStepCache().insertOrReplace(stepBean);
                EventBus.getDefault().post(new ZMessageEvent(11006));
            }
        }

        //批量处理时跳过
        if (batchMode) {
            return;
        }
        BleCommandSender.getInstance().onStepDataReceived();
    }

    /**
     * Same date-only entry and hour-carry total as the GET sleep-history path. For example deep
     * "1:50" and light "0:20" give 70 minutes, so the total is 1+0+1 = 2 hours and "2:10". The
     * sender callback is skipped during a batch.
     */
    private void handleSleepCmd(String[] subcmd) {

        for (int i = 0; i < subcmd.length; i++) {
            if (subcmd[i].contains("|")) {

                String[] subTimeParm = subcmd[i].split("\\|");
                String currentTime = subTimeParm[0];
                String deepSleepTime = subTimeParm[1];
                String lightSleepTime = subTimeParm[2];
                Log.d(TAG,"==doGetCommond==currentTime="+currentTime+"==deepSleepTime=="+deepSleepTime+"==lightSleepTime=="+lightSleepTime);
                String[] subDateString = currentTime.split("-");
                String year = subDateString[0];
                String month = subDateString[1];
                String day = subDateString[2];

                String[] subDeepSleep = deepSleepTime.split(":");
                int deepHour = Integer.parseInt(subDeepSleep[0]);
                int deepMinute = Integer.parseInt(subDeepSleep[1]);

                String[] subLightSleep = lightSleepTime.split(":");
                int lightHour = Integer.parseInt(subLightSleep[0]);
                int lightMinute = Integer.parseInt(subLightSleep[1]);

                int totalMinute = deepMinute + lightMinute;
                int calculateTotalHour = (int) Math.floor(totalMinute / 60);
                int calculateTotalMinute = totalMinute % 60;

                SleepBean requestBean = new SleepBean();
                requestBean.setTime(currentTime);
                requestBean.setYear(Integer.parseInt(year));
                requestBean.setMonth(Integer.parseInt(month));
                requestBean.setDay(Integer.parseInt(day));

                requestBean.setDeepSleep(deepSleepTime);
                requestBean.setDeepSleepHour(deepHour);
                requestBean.setDeepSleepMinute(deepMinute);
                requestBean.setLightSleep(lightSleepTime);
                requestBean.setLightSleepHour(lightHour);
                requestBean.setLightSleepMinute(lightMinute);
                requestBean.setTotalSleep(deepHour + lightHour + calculateTotalHour + ":" + calculateTotalMinute);
                requestBean.setTotalSleepHour(deepHour + lightHour + calculateTotalHour);
                requestBean.setTotalSleepMinute(calculateTotalMinute);
                BeanDaoRegistry.getInstance().getSleepCache().insertOrReplace(requestBean);

                EventBus.getDefault().post(new ZMessageEvent(11007));

            }
        }

        //批量处理时跳过
        if (batchMode) {
            return;
        }
        BleCommandSender.getInstance().onSleepDataReceived();

    }



    /**
     * Same format as the GET heart-rate path, "Y-M-D h:m|rate". Rates of zero or below are
     * skipped, and the sender callback is skipped during a batch.
     */
    private void handleHeartRateCmd(String[] subcmd){
        for (int i = 0; i < subcmd.length; i++) {
            if (subcmd[i].contains("|")) {
                String[] subDateTimeParm = subcmd[i].split("\\|");
                String time = subDateTimeParm[0];
                String heartRate = subDateTimeParm[1];
                Log.d(TAG,"==doGetCommond==time="+time+"==heartCount=="+heartRate);
                String[] subDateString = time.split(" ");
                String[] subDateTimeString = subDateString[0].split("-");
                String year = subDateTimeString[0];
                String month = subDateTimeString[1];
                String day = subDateTimeString[2];
                String[] subTiming = subDateString[1].split(":");
                String hour = subTiming[0];
                String minute = subTiming[1];
                Log.d(TAG,"==doGetCommond==year="+year+"==month=="+month+"==day=="+day+"==hour=="+hour+
                        "==minute=="+minute);
                if(Integer.parseInt(heartRate)>0){//如果心跳为0，则不保存这条数据
                    HeartRateBean hearBean = new HeartRateBean();
                    hearBean.setTime(time);
                    hearBean.setYear(Integer.parseInt(year));
                    hearBean.setMonth(Integer.parseInt(month));
                    hearBean.setDay(Integer.parseInt(day));
                    hearBean.setHour(Integer.parseInt(hour));
                    hearBean.setMinute(Integer.parseInt(minute));
                    hearBean.setHeartbeat(Integer.parseInt(heartRate));
                    BeanDaoRegistry.getInstance().getHeartRateCache().insertOrReplace(hearBean);
                    EventBus.getDefault().post(new ZMessageEvent(11008));
                }

            }
        }

        //批量处理时跳过
        if (batchMode) {
            return;
        }
        BleCommandSender.getInstance().onHeartRateDataReceived();
    }

    /**
     * Only "1" posts 11110; every other value, including an empty field, posts 11111.
     */
    private void handleSwitchCmd(String[] subcmd){

        if(subcmd[0].equals("1")){
            EventBus.getDefault().post(new ZMessageEvent(11110));
        }else{
            EventBus.getDefault().post(new ZMessageEvent(11111));
        }
    }

    /**
     * Only "1" posts 11060; every other value posts 11061.
     */
    private void handleToggleCmd(String[] subcmd){
        if(subcmd[0].equals("1")){

            EventBus.getDefault().post(new ZMessageEvent(11060));

        }else{
            EventBus.getDefault().post(new ZMessageEvent(11061));
        }
    }

    /**
     * The payload is ignored; any 16 message with subtype 1 or 5 posts the same event.
     */
    private void handleSimpleEventCmd(String[] subcmd){
        EventBus.getDefault().post(new ZMessageEvent(11048));
    }

    /**
     * Each entry is "Y-M-D h:m|diastolic|systolic", and both pressure values are parsed as ints.
     * One row and one event are stored per entry.
     */
    private void handleBloodPressCmd(String[] subcmd){
        for (int i = 0; i < subcmd.length; i++) {
            if (subcmd[i].contains("|")) {

                String[] subTimeParm = subcmd[i].split("\\|");
                String currentTime = subTimeParm[0];
                String diastolic = subTimeParm[1];//舒张压
                String systolic = subTimeParm[2];//收缩压
                Log.d(TAG,"receiveBloodPressCmd===time="+currentTime+"=diastolic="+diastolic+"=systolic="+systolic);
                String[] subDateString = currentTime.split(" ");
                String[] subDateTimeString = subDateString[0].split("-");
                String year = subDateTimeString[0];
                String month = subDateTimeString[1];
                String day = subDateTimeString[2];
                String[] subTiming = subDateString[1].split(":");
                String hour = subTiming[0];
                String minute = subTiming[1];
                Log.d(TAG,"==doGetCommond==year="+year+"==month=="+month+"==day=="+day+"==hour=="+hour+
                        "==minute=="+minute);
                BloodPressBean hearBean = new BloodPressBean();
                hearBean.setTime(currentTime);
                hearBean.setYear(Integer.parseInt(year));
                hearBean.setMonth(Integer.parseInt(month));
                hearBean.setDay(Integer.parseInt(day));
                hearBean.setHour(Integer.parseInt(hour));
                hearBean.setMinute(Integer.parseInt(minute));
                hearBean.setDiastolic(Integer.parseInt(diastolic));
                hearBean.setSystolic(Integer.parseInt(systolic));
                BeanDaoRegistry.getInstance().getBloodPressCache().insertOrReplace(hearBean);

                EventBus.getDefault().post(new ZMessageEvent(11045));


            }
        }
        // This handler does not check batchMode, so a blood-pressure sub-command inside a batch
        // still calls its own callback as well as the batch callback.
        BleCommandSender.getInstance().onBloodPressDataReceived();
    }

    /**
     * Each entry is "Y-M-D h:m|temperature". The temperature is stored as the string received and
     * is never parsed, so decimal values such as "36.5" are kept exactly as sent.
     */
    private void handleTemperatureCmd(String[] subcmd){
        for (int i = 0; i < subcmd.length; i++) {
            if (subcmd[i].contains("|")) {
                String[] subTimeParm = subcmd[i].split("\\|");
                String time = subTimeParm[0];
                String temperature = subTimeParm[1];
                Log.d(TAG,"receiveUserInfoCmd===time="+time+"=temperature="+temperature);


                String[] subDateString = time.split(" ");
                String[] subDateTimeString = subDateString[0].split("-");
                String year = subDateTimeString[0];
                String month = subDateTimeString[1];
                String day = subDateTimeString[2];
                String[] subTiming = subDateString[1].split(":");
                String hour = subTiming[0];
                String minute = subTiming[1];
                Log.d(TAG,"==doGetCommond==year="+year+"==month=="+month+"==day=="+day+"==hour=="+hour+
                        "==minute=="+minute);
                TemperatureBean requestBean = new TemperatureBean();
                requestBean.setTime(time);
                requestBean.setYear(Integer.parseInt(year));
                requestBean.setMonth(Integer.parseInt(month));
                requestBean.setDay(Integer.parseInt(day));
                requestBean.setHour(Integer.parseInt(hour));
                requestBean.setMinute(Integer.parseInt(minute));
                requestBean.setTemperature(temperature);
                Log.d(TAG,"=TemperatureBean=="+requestBean.toString());
                BeanDaoRegistry.getInstance().getTemperatureCache().insertOrReplace(requestBean);
                EventBus.getDefault().post(new ZMessageEvent(11044));

            }
        }

        // Like blood pressure, this callback runs even while batchMode is set.
        BleCommandSender.getInstance().onTemperatureDataReceived();


    }

    /**
     * Each entry is "Y-M-D h:m|value". The value must be an integer string, because it is parsed
     * with Integer.parseInt.
     */
    private void handleImmunityCmd(String[] subcmd){
        for (int i = 0; i < subcmd.length; i++) {
            if (subcmd[i].contains("|")) {
                String[] subTimeParm = subcmd[i].split("\\|");
                String time = subTimeParm[0];
                String immunity = subTimeParm[1];
                Log.d(TAG,"receiveUserInfoCmd===time="+time+"=immunity="+immunity);

                String[] subDateString = time.split(" ");
                String[] subDateTimeString = subDateString[0].split("-");
                String year = subDateTimeString[0];
                String month = subDateTimeString[1];
                String day = subDateTimeString[2];
                String[] subTiming = subDateString[1].split(":");
                String hour = subTiming[0];
                String minute = subTiming[1];
                Log.d(TAG,"==doGetCommond==year="+year+"==month=="+month+"==day=="+day+"==hour=="+hour+
                        "==minute=="+minute);
                ImmunityBean requestBean = new ImmunityBean();
                requestBean.setTime(time);
                requestBean.setYear(Integer.parseInt(year));
                requestBean.setMonth(Integer.parseInt(month));
                requestBean.setDay(Integer.parseInt(day));
                requestBean.setHour(Integer.parseInt(hour));
                requestBean.setMinute(Integer.parseInt(minute));
                requestBean.setImmunity(Integer.parseInt(immunity));
                BeanDaoRegistry.getInstance().getImmunityCache().insertOrReplace(requestBean);
                EventBus.getDefault().post(new ZMessageEvent(11046));

            }
        }

        // Like blood pressure and temperature, this callback runs even while batchMode is set.
        BleCommandSender.getInstance().onImmunityDataReceived();

    }



    /**
     * An empty first field posts nothing. Otherwise the field is parsed as a decimal int and sent
     * boxed as the event payload.
     */
    private void handleCountCmd(String[] subcmd){
        if(!TextUtils.isEmpty(subcmd[0])){
            int count = Integer.parseInt(subcmd[0]);
            EventBus.getDefault().post(new ZMessageEvent(11090, Integer.valueOf(count)));

        }

    }

    /**
     * Receives the whole PS message, so the loop starts at 2 to skip "PS" and "GET". Each '|'
     * entry needs at least three parts; the parts are only logged, and each entry posts an 11006
     * event with no payload. Nothing is stored and the sender is not notified.
     */
    private void handlePsGetCmd(String[] subcmd){
        for(int i=2;i<subcmd.length;i++){
            if(subcmd[i].contains("|")){

                String[] subTimeString = subcmd[i].split("\\|");
                Log.d(TAG,"==doPsGetCommond=gogal=="+subTimeString[0]+"==height=="+subTimeString[1]+"==weight=="+subTimeString[2]);
                EventBus.getDefault().post(new ZMessageEvent(11006));
            }
        }

    }

}
