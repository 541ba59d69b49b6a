/*
 * Base class for the flow handlers, holding static state shared by every subclass instance and by
 * FotaManager: the update callback, the UI Handler, the shared FotaManager and the flow flags.
 * Subclasses change the flags as events arrive and report status through sendMessage, which the
 * Handler installed by FotaManager.init turns into callback calls. canStart, resetFlow and
 * isFlowRunning read and set the same flags.
 */
package com.cytedor.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cytedor.fota.FotaManager;
import com.renbevex.app.Event;
import com.renbevex.app.EventHandler;
import com.renbevex.client.BasicService;

public class FlowHandler extends EventHandler {
    // 升级流程回调
    private static FotaManager.FotaCallback callback = null;

    // ui传递message
    private static Handler uiHandler = null;

    /**
     * getFota creates this lazily; subclasses use it directly, so getFota must already have run,
     * as it does in FotaManager.init.
     */
    protected static FotaManager fotaState;

    // 状态:    记录状态转换
    protected static boolean flowEnded = true;

    public static boolean cancelRequested = false;
    /**
     * True while a cancel event may be sent; IdleHandler and the confirm prompt set it, while
     * resetFlow, ReadyHandler and DownloadCompleteHandler clear it.
     */
    public static boolean cancelPending = false;
    /**
     * Set once a download completes; FotaManager.cancelUpdate then reports failure instead of
     * cancelling, and finishUpdate clears it after a delay.
     */
    public static boolean rebootPending = false;
    public static boolean busyFlag = false;
    /**
     * True while FotaManager.cancelUpdate waits for its scheduled retry.
     */
    public static boolean stopPending = false;


    protected final String logTag = getClass().getSimpleName();

    /**
     * These values are matched in the Handler that FotaManager.init builds.
     */
    public static final int MSG_FLOW_END = -4;
    public static final int MSG_PROMPT = -3;
    public static final int MSG_UNKNOWN_ERROR = -2;
    public static final int MSG_ERROR = -1;

    //更新进度
    public static final int MSG_PROGRESS = 1;

    //升级结果通知
    public static final int MSG_RESULT = 2;


    //固件文件存储
    public static final String FUMO_DIR_NAME = "__FUMO";


    public FlowHandler(Context aContext) {
        super(aContext);
    }

    public static void setCallback(FotaManager.FotaCallback callback) {
        FlowHandler.callback = callback;
    }


    public static void setHandler(Handler handler) {
        FlowHandler.uiHandler = handler;
    }

    public static FotaManager getFota() {
        if (fotaState == null) {
            fotaState = new FotaManager();
        }
        return fotaState;
    }

    public static FotaManager.FotaCallback getCallback() {
        return callback;
    }

    //ui event
    public static final String EVENT_SCOMO_ACCEPT = "DMA_MSG_SCOMO_ACCEPT";
    public static final String EVENT_SCOMO_POSTPONE = "DMA_MSG_SCOMO_POSTPONE";

    public static final String EVENT_SCOMO_CANCEL = "DMA_MSG_SCOMO_CANCEL";
    public static final String EVENT_INT_SMM_STARTED = "DMA_MSG_INT_SMM_STARTED";
    public static final String EVENT_STS_POWERED = "DMA_MSG_STS_POWERED";

    public static final String EVENT_CYTEDOR_DUMMY = "DMA_MSG_CYTEDOR_DUMMY";

    //通知flow状态：flowEnded ，cancel状态，flowcancelled
    public static boolean canStart(Context context) {
        // An ended flow with no reboot pending and no retry waiting gives true; a running flow
        // that can cancel gets a cancel event and false; any other state gives false, so callers
        // must ask again later.
        if (flowEnded && !rebootPending && !stopPending) {
            Log.i("permit2start", "flow is in the end, you can start");
            return true;
        } else if (!flowEnded && cancelPending) {//有进行中的fota流程，先cancel
            // Cleared before sending so that a repeated call does not send a second cancel.
            cancelPending = false;
            Log.i("permit2start", "cancel the flow");
            sendFotaEvent(context, FlowHandler.EVENT_SCOMO_CANCEL);//发送cancel事件
            return false;
        }

        return false;
    }

    /**
     * Marks a flow as running and clears both pending flags; IdleHandler and ErHandler call it.
     */
    public static void resetFlow() {
        Log.i("permit2start", "reset flow status");
        flowEnded = false;
        cancelPending = false;
        rebootPending = false;
    }

    public static boolean isCancelPending() {
        return cancelPending;
    }

    public void sendMessage(int id, Object object) {
        // Messages are dropped when no UI Handler has been installed.
        if (uiHandler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = id;
        msg.obj = object;
        uiHandler.sendMessage(msg);
    }


    public static boolean isFlowRunning() {
        Log.i("permit2start", "flow is running=" + !flowEnded);
        return !flowEnded;
    }


    /**
     * Static form of FotaManager's event sending, for callers that hold only a Context.
     */
    public static void sendFotaEvent(Context context, String eventName) {
        Log.i("GmBasicHandler", eventName);

        Event ev = new Event(eventName);
        Intent intent = ev.a();
        intent.setComponent(new ComponentName(context, BasicService.class));
        context.startService(intent);
    }

}
