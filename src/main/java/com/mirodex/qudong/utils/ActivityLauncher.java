package com.mirodex.qudong.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * 方法类.
 */
public class ActivityLauncher {
    /**
     * 安全启动.
     *
     * @param context 上下文
     * @param intent  意图
     * @return false -- 启动失败 true -- 启动成功
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // addFlags keeps any flags the caller already put on the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Only ActivityNotFoundException turns into false; any other exception reaches the
            // caller.
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
