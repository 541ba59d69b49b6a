package com.mirodex.qudong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences 存取工具类.
 */
public class SharedPrefs {
    /**
     * Every method uses this one private file, so key strings must be unique across all features.
     * clear empties the whole file.
     */
    public static final String PREFS_NAME = "share_data";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法；
     *
     * @param context 上下文
     * @param key     键
     * @param object  值
     */
    public static void putValue(Context context, String key, Object object) {

        SharedPreferences sp = context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString text, so it can only be read back with a
            // String default. A null object, even a null String, fails every instanceof test,
            // reaches this branch and throws NullPointerException.
            editor.putString(key, object.toString());
        }
        EditorCompat.apply(editor);

    }

    /**
     * 获取保存的数据的方法，我们根据默认值的到保存的数据的具体类型，然后调用相对于的方法获取值.
     *
     * @param context       上下文
     * @param key           键
     * @param defaultObject 默认值，同时决定读取的类型
     * @return Object 根据类型判段，类型不支持时为 null
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // The default's runtime type alone picks the typed getter. A null default, or one of
        // another type such as Double, makes this return null, and the primitive-returning
        // wrappers below then throw NullPointerException when unboxing it. If the key already
        // holds a value of a different type, SharedPreferences throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }


    /**
     * 移除某个key值已经对应的值.
     *
     * @param context 上下文
     * @param key     键
     */
    public static void remove(Context context, String key) {

        SharedPreferences sp = context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    /**
     * 清除所有数据.
     *
     * @param context 上下文
     */
    public static void clear(Context context) {

        SharedPreferences sp = context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // This removes every key in the shared file, including device type, user profile and FOTA
        // values.
        editor.clear();
        EditorCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在.
     *
     * @param context 上下文
     * @param key     键
     * @return true--存在 false--不存在
     */
    public static boolean contains(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return sp.contains(key);
    }

    /**
     * 返回所有的键值对.
     *
     * @param context 上下文
     * @return map 参数
     */
    public static Map<String, ?> getAll(Context context) {

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类.
     */
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used. It is null where Editor has no apply
         * method.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            // Reached when apply is missing or the reflective call failed. commit writes to disk
            // synchronously on the calling thread, while apply queues the write and returns at
            // once.
            editor.commit();
        }
    }

    /**
     * 设备型号，默认 110001.
     *
     * @param context 上下文
     * @return int 设备型号
     */
    public static int getDeviceType(Context context) {
        // The int default is boxed to Integer, so getInt runs. The key must have been written as
        // an int, or SharedPreferences throws ClassCastException.
        return (Integer) getValue(context, "device_type", 110001);
    }

    /**
     * 设备型号.
     *
     * @param context 上下文
     * @param type    设备型号
     */
    public static void setDeviceType(Context context, int type) {
        putValue(context, "device_type", type);
    }


    /**
     * 默认睡眠目标，8小时，单位：小时.
     *
     * @param context 上下文
     * @return int 时间
     */
    public static int getTargetSleep(Context context) {
        return (Integer) getValue(context, "target_sleep", 8);
    }

    /**
     * 默认睡眠目标，8小时，单位：小时.
     *
     * @param context 上下文
     * @param hour    时间
     */
    public static void setTargetSleep(Context context, int hour) {
        putValue(context, "target_sleep", hour);
    }

    /**
     * 心率检测间隔.
     *
     * @param context 上下文
     * @param minutes 分钟
     */
    public static void setHeartRateInterval(Context context, int minutes) {
        putValue(context, "heart_rate_interval", minutes);
    }

    /**
     * 心率检测间隔.
     *
     * @param context 上下文
     * @return 时间
     */
    public static int getHeartRateInterval(Context context) {
        // Returns 0 when no interval has been stored.
        return (Integer) getValue(context, "heart_rate_interval", 0);
    }

    /**
     * 设置久坐开关.
     *
     * @param context 上下文
     * @param open    开关
     */
    public static void setLongSitOpen(Context context, boolean open) {
        putValue(context, "long_sit_open", open);
    }

    /**
     * 返回久坐开关.
     *
     * @param context 上下文
     * @return 开关
     */
    public static boolean isLongSitOpen(Context context) {
        return (Boolean) getValue(context, "long_sit_open", false);
    }

    /**
     * 设置久坐间隔.
     *
     * @param context 上下文
     * @param minutes 时间
     */
    public static void setLongSitInterval(Context context, int minutes) {
        putValue(context, "long_sit_interval", minutes);
    }

    /**
     * 获取久坐间隔时间.
     *
     * @param context 上下文
     * @return int 时间
     */
    public static int getLongSitInterval(Context context) {
        //检测久坐间隔是否合理
        int time = (Integer) getValue(context, "long_sit_interval", 60);
        // Stored values outside 0 to 300 minutes read as 60. For example, 301 reads as 60 and 300
        // is kept. The setter does no range check, so the out-of-range value stays stored.
        if (time < 0 || time > 5 * 60) {
            time = 60;
        }
        return time;
    }

    /**
     * 设置久坐开始时间.
     *
     * @param context 上下文
     * @param time    开启时间
     */
    public static void setLongSitStartTime(Context context, String time) {
        putValue(context, "long_sit_start_time", time);
    }

    /**
     * 获取久坐开始时间.
     *
     * @param context 上下文
     * @return 开始时间
     */
    public static String getLongSitStartTime(Context context) {
        return (String) getValue(context, "long_sit_start_time", "09:00");
    }

    /**
     * 设置久坐结束时间.
     *
     * @param context 上下文
     * @param time    结束时间
     */
    public static void setLongSitEndTime(Context context, String time) {
        putValue(context, "long_sit_end_time", time);
    }

    /**
     * 获取久坐开结束时间.
     *
     * @param context 上下文
     * @return 久坐开结束时间
     */
    public static String getLongSitEndTime(Context context) {
        return (String) getValue(context, "long_sit_end_time", "18:00");
    }

    /**
     * 设置久坐时间.
     *
     * @param context 上下文
     * @param repeat  一周要运行的时间 列如 1111111
     */
    public static void setLongSitRepeat(Context context, String repeat) {
        putValue(context, "long_sit_repeat", repeat);
    }

    /**
     * 获取久坐时间.
     *
     * @param context 上下文
     * @return 久坐时间
     */
    public static String getLongSitRepeat(Context context) {
        // The default is seven 1 characters, matching the setter's example value.
        return (String) getValue(context, "long_sit_repeat", "1111111");
    }


    /**
     * 设置喝水开关.
     *
     * @param context 上下文
     * @param open    开关
     */
    public static void setDrinkingOpen(Context context, boolean open) {
        // Setter and getter must use exactly this key string. Changing it in only one place leaves
        // earlier saved values unread.
        putValue(context, "dringking_open", open);
    }

    /**
     * 返回喝水开关.
     *
     * @param context 上下文
     * @return 开关
     */
    public static boolean isDrinkingOpen(Context context) {
        return (Boolean) getValue(context, "dringking_open", false);
    }

    /**
     * 设置喝水间隔.
     *
     * @param context 上下文
     * @param hour    时间
     */
    public static void setDrinkingInterval(Context context, int hour) {
        putValue(context, "dringking_interval", hour);
    }

    /**
     * 获取喝水间隔时间.
     *
     * @param context 上下文
     * @return int类型
     */
    public static int getDrinkingInterval(Context context) {
        return (Integer) getValue(context, "dringking_interval", 1);
    }

    /**
     * 设置喝水开始时间.
     *
     * @param context 上下文
     * @param time    开启时间
     */
    public static void setDrinkingStartTime(Context context, String time) {
        putValue(context, "dringking_start_time", time);
    }

    /**
     * 获取喝水开始时间.
     *
     * @param context 上下文
     * @return 开启时间
     */
    public static String getDrinkingStartTime(Context context) {
        return (String) getValue(context, "dringking_start_time", "09:00");
    }

    /**
     * 设置喝水结束时间.
     *
     * @param context 上下文
     * @param time    结束时间
     */
    public static void setDrinkingEndTime(Context context, String time) {
        putValue(context, "dringking_end_time", time);
    }

    /**
     * 获取喝水结束时间.
     *
     * @param context 上下文
     * @return 结束时间
     */
    public static String getDrinkingEndTime(Context context) {
        return (String) getValue(context, "dringking_end_time", "18:00");
    }

    /**
     * 设置喝水时间.
     *
     * @param context 上下文
     * @param repeat  一周要运行的时间 列如 1111111
     */
    public static void setDrinkingRepeat(Context context, String repeat) {
        putValue(context, "dringking_repeat", repeat);
    }

    /**
     * 获取喝水时间.
     *
     * @param context 上下文
     * @return 喝水时间
     */
    public static String getDrinkingRepeat(Context context) {
        return (String) getValue(context, "dringking_repeat", "1111111");
    }


    /**
     * 上次定位时间.
     *
     * @param context  上下文
     * @param location 上次定位时间
     */

    public static void setLastLocationTime(Context context, long location) {
        putValue(context, "last_location_time", location);
    }

    /**
     * 获取上次定位时间.
     *
     * @param context 上下文
     * @return 上次定位时间
     */
    public static long getLastLocationTime(Context context) {
        // Returns 0 when no time has been stored. The Long default selects getLong, matching the
        // long written by the setter.
        return (Long) getValue(context, "last_location_time", 0L);
    }

    /**
     * 上次定位点的ID.
     *
     * @param context  上下文
     * @param location 位置
     */

    public static void setLastLatlngId(Context context, long location) {
        putValue(context, "last_latlng_id", location);
    }

    /**
     * 获取上次定位点id.
     *
     * @param context 上下文
     * @return 上次定位点id
     */
    public static long getLastLatlngId(Context context) {
        // Returns 1 when no id has been stored.
        return (Long) getValue(context, "last_latlng_id", 1L);
    }

    /**
     * 用户性别.
     *
     * @param context 上下文
     * @param sex     性别
     */

    public static void setUserSex(Context context, boolean sex) {
        putValue(context, "user_sex", sex);
    }

    /**
     * 获取性别.
     *
     * @param context 上下文
     * @return 性别
     */
    public static boolean getUserSex(Context context) {
        return (Boolean) getValue(context, "user_sex", true);
    }


    /**
     * 保存用户身高.
     *
     * @param context 上下文
     * @param high    身高
     */

    public static void setUserHeight(Context context, long high) {
        // This key must match the one in getUserHeight exactly, or saved heights read as 170.
        putValue(context, "user_hight", high);
    }

    /**
     * 获取身高.
     *
     * @param context 上下文
     * @return 身高
     */
    public static long getUserHeight(Context context) {
        long high = (Long) getValue(context, "user_hight", 170L);
        // Heights below 50 or above 229 read as 170. The stored value itself is not rewritten.
        if (high < 50 || high > 229) {
            high = 170;
        }
        return high;
    }

    /**
     * 保存用户体重.
     *
     * @param context 上下文
     * @param weight  体重
     */
    public static void setUserWeight(Context context, long weight) {
        putValue(context, "user_weight", weight);
    }

    /**
     * 获取体重.
     *
     * @param context 上下文
     * @return 体重
     */
    public static long getUserWeight(Context context) {
        long weight = (Long) getValue(context, "user_weight", 60L);
        // Weights below 30 or above 229 read as 60. For example, a stored 25 reads as 60.
        if (weight < 30 || weight > 229) {
            weight = 60;
        }
        return weight;
    }


    /**
     * 保存用户目标步数.
     *
     * @param context 上下文
     * @param step    步数
     */
    public static void setTargetStep(Context context, int step) {
        putValue(context, "target_step", step);
    }

    /**
     * 用户目标步数.
     *
     * @param context 上下文
     * @return 用户目标步数
     */
    public static int getTargetStep(Context context) {
        int step = (Integer) getValue(context, "target_step", 10000);
        // Goals outside 4000 to 20000 read as 10000. For example, 3999 gives 10000 and 20000 is
        // kept.
        if (step < 4000 || step > 20000) {
            step = 10000;
        }
        return step;
    }


    /**
     * 是否为首次进入.
     *
     * @param context 上下文
     * @param isFirst true 首次进入 false 非首次进入
     */
    public static void setFirstEnter(Context context, boolean isFirst) {
        putValue(context, "first_enter", isFirst);
    }

    /**
     * 获取是否为首次进入.
     *
     * @param context 上下文
     * @return true 首次进入 false 非首次进入
     */
    public static boolean isFirstEnter(Context context) {
        return (Boolean) getValue(context, "first_enter", true);
    }

    /**
     * 设置地图类型.
     *
     * @param context 上下文
     * @param type    地图类型
     */

    public static void setMapType(Context context, int type) {
        putValue(context, "map_type", type);
    }

    /**
     * 获取地图类型.
     *
     * @param context 上下文
     * @return 地图类型
     */
    public static int getMapType(Context context) {
        return (Integer) getValue(context, "map_type", 2);
    }

    /**
     * 设置FOTA升级的设备ID.
     *
     * @param context     上下文
     * @param deviceid    设备ID
     */
    public static void setFotaDeviceId(Context context, String deviceid) {
        putValue(context, "f_fota_deviceid", deviceid);
    }

    /**
     * 获取FOTA升级的设备ID.
     *
     * @param context  上下文
     * @return FOTA升级的设备ID
     */
    public static String getFotaDeviceId(Context context) {
        return (String) getValue(context, "f_fota_deviceid", "");
    }

    /**
     * 设置FOTA升级的设备Key.
     *
     * @param context  上下文
     * @param deviceseckey    设备密钥
     */
    public static void setFotaDeviceSecret(Context context, String deviceseckey) {
        putValue(context, "f_fota_devicesecret", deviceseckey);
    }

    /**
     * 获取FOTA升级的设备Key.
     *
     * @param context  上下文
     * @return FOTA升级的设备Key
     */
    public static String getFotaDeviceSecret(Context context) {
        return (String) getValue(context, "f_fota_devicesecret", "");
    }

    /**
     * 获取保存的boolean类型.
     *
     * @param context      上下文
     * @param key          键
     * @param defaultValue 默认值
     * @return boolean
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // getValue cannot return null here, because the boxed default is a Boolean. A non-boolean
        // value stored under this key throws ClassCastException.
        return (boolean) getValue(context, key, defaultValue);
    }

    /**
     * 保存boolean类型值.
     *
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    public static void putBoolean(Context context, String key, boolean value) {
        putValue(context, key, value);
    }

    /**
     * 获取保存String类型.
     *
     * @param context      上下文
     * @param key          键
     * @param defaultValue 默认值
     * @return String类型
     */
    public static String getString(Context context, String key, String defaultValue) {
        return (String) getValue(context, key, defaultValue);
    }

    /**
     * 保存字符串类型.
     *
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    public static void putString(Context context, String key, String value) {
        putValue(context, key, value);
    }

    /**
     * 保存int类型.
     *
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    public static void putInt(Context context, String key, int value) {
        putValue(context, key, value);
    }

    /**
     * 获取保存int类型.
     *
     * @param context      上下文
     * @param key          键
     * @param defaultValue 默认值
     * @return int类型
     */
    public static int getInt(Context context, String key, int defaultValue) {
        // getValue cannot return null here, because the boxed default is an Integer. A value of
        // another type stored under this key throws ClassCastException.
        return (int) getValue(context, key, defaultValue);
    }

}
