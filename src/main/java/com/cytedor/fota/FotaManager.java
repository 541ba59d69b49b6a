/*
 * Exposes static entry points for one firmware-update flow whose settings live in the single
 * FotaManager returned by FlowHandler.getFota(), which the flow handlers also fill with their
 * results. init must run first: it stores the context and credentials, and it may install the UI
 * Handler that turns FlowHandler messages into FotaCallback calls. checkUpdate then starts a
 * session through ClientService, while startDownload, cancelUpdate and finishUpdate send named
 * events to BasicService. Whether each of these proceeds depends on the static FlowHandler flags
 * cancelPending, rebootPending, stopPending and flowEnded, which the handlers change as the flow
 * moves on.
 */
package com.cytedor.fota;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cytedor.handler.FlowHandler;
import com.renbevex.app.Event;
import com.renbevex.client.BasicService;
import com.renbevex.client.ClientService;
import com.renbevex.client.DmcBootReceiver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

//固件回调，升级进度，确认状态，升级完成，升级错误提醒。
public class FotaManager {
    private static final String TAG = "GmFotaService";
    public Context context = null;

    /**
     * account, deviceId, secret and serverId must all be non-null for isConfigured, which
     * checkUpdate requires.
     */
    public String account = null;
    public String deviceId = null;
    public String secret = null;

    public String serverId = null;

    public String domainName = null;
    public String domainPin = null;

    /**
     * ScomoConfirmHandler sets this to the text of the first entry taken from the confirm event,
     * or to empty text; init resets it to null.
     */
    public String updateUrl = null;

    public String descriptor = null;

    /**
     * ScomoConfirmHandler sets this to the formatted package size, such as "1.5 MB", or to empty
     * text when the size is zero.
     */
    public String firmwareName = null;

    /**
     * ScomoConfirmHandler sets this to the info URL with a locale suffix, or to null when the
     * event has no URL.
     */
    public String pendingEvent = null;

    public File resultFile = null;

    public static boolean initialized = false;

    public interface FotaCallback {
        void onProgress(int progress);

        void onFinish();

        void onResult(FotaManager fm);

        void onMessage(String msg);

        void onError();

        void onPrompt();

    }

    protected static final String SCOMO_SESSION_MSG = "DMA_MSG_SESS_INITIATOR_USER_SCOMO";

    public static void sendSelfRegistration(Context context, String domainName, String domainPin) {

        // Stores the domain values on the shared instance, then sends DMA_MSG_AUTO_SELF_REG_INFO
        // as an explicit BasicService intent.
        FotaManager fm = FlowHandler.getFota();
        fm.domainName = domainName;
        fm.domainPin = domainPin;

        // send self reg
        Event ev = new Event("DMA_MSG_AUTO_SELF_REG_INFO")
                .a(new com.renbevex.app.e("DMA_VAR_AUTO_SELF_REG_DOMAIN_NAME", domainName))
                .a(new com.renbevex.app.e("DMA_VAR_AUTO_SELF_REG_DOMAIN_PIN", domainPin));
        Intent intent = ev.a();
        intent.setComponent(new ComponentName(context, BasicService.class));
        context.startService(intent);
    }

    /**
     * init fota parameters
     *
     * @param deviceId 设备ID
     * @param account  用户账号
     * @param secret   服务密钥
     * @param context  上下文参数
     */
    public static void init(Context context, String serverId, String deviceId, String account, String secret) {
        Log.i(TAG, "init fota parameter");
        FotaManager fm = FlowHandler.getFota();
        // The UI Handler is installed only while no callback is set; once checkUpdate or
        // startDownload sets one, later init calls keep the existing Handler.
        if (FlowHandler.getCallback() == null) {
            // new Handler() binds to the calling thread's Looper, so init must run on a Looper
            // thread such as the main thread, and every callback runs there.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Reads the callback when the message arrives, so each message goes to
                    // whichever callback setCallback received last.
                    FotaCallback callback = FlowHandler.getCallback();
                    Log.i(TAG, "received msg id =" + msg.what);
                    if (callback == null) {
                        Log.i(TAG, "callback is null");
                        return;
                    }

                    switch (msg.what) {
                        case FlowHandler.MSG_PROMPT:// 提示用户确认升级
                            callback.onPrompt();
                            break;
                        case FlowHandler.MSG_ERROR:
                            callback.onError();
                            break;
                        case FlowHandler.MSG_PROGRESS:// 更新下载进度
                            // Progress may arrive as an Integer, as any other Number (truncated),
                            // or as numeric text.
                            int progress = toInteger(msg.obj);
                            callback.onProgress(progress);
                            break;
                        case FlowHandler.MSG_RESULT:// 获取升级结果（检查完成、下载完成、安装结果）
                            FotaManager fm = null;
                            if (msg.obj != null) {
                                fm = (FotaManager) msg.obj;
                            }
                            callback.onResult(fm);
                            break;
                        case FlowHandler.MSG_FLOW_END:
                            callback.onMessage((String) msg.obj);
                            break;
                        // Covers MSG_UNKNOWN_ERROR (-2) and any other unlisted id, all reported as
                        // onFinish.
                        default:
                            callback.onFinish();
                            break;
                    }
                }
            };
            FlowHandler.setHandler(handler);
        }

        fm.context = context;

        fm.serverId = serverId;

        fm.deviceId = deviceId;
        fm.account = account;
        fm.secret = secret;

        // Clears these three results from an earlier flow; firmwareName and resultFile keep their
        // old values.
        fm.updateUrl = null;
        fm.descriptor = null;
        fm.pendingEvent = null;
    }

    /**
     * check whether fw is available
     *
     * @param callback 回调
     */
    public static void checkUpdate(FotaCallback callback) {
        Log.i(TAG, "check is called");
        FotaManager fm = FlowHandler.getFota();

        // Without all four credentials the flow never starts, and the caller only gets onFinish.
        if (!fm.isConfigured()) {
            callback.onFinish();
            return;
        }

        // Clears any wait left by cancelUpdate, because canStart refuses while stopPending is set.
        FlowHandler.stopPending = false;
        FlowHandler.setCallback(callback);
        final Intent startCheck = new Intent(fm.context, ClientService.class);
        // If this block throws IOException, no service is started and the caller gets onFinish.
        try {
            Log.i(TAG, "start check fw, send start intent");
            byte[] msg = new Event(SCOMO_SESSION_MSG).b();
            startCheck.putExtra("flowId", 1);
            startCheck.putExtra("serviceStartMsg", msg);
            fm.context.startService(startCheck);
        } catch (IOException ex) {
            Log.e(TAG, "sendStartServiceEvent=>IOException: " + ex.toString());
            callback.onFinish();
        }
    }

    /**
     * start download firmware
     */
    public static void startDownload(FotaCallback callback) {
        Log.i(TAG, "upgrade download start");
        FotaManager fm = FlowHandler.getFota();

        // Accept is sent only while cancelPending is set, for example after the confirm prompt;
        // otherwise the caller gets onFinish at once.
        if (!fm.isFlowRunning()) {
            callback.onFinish();
            return;
        }
        FlowHandler.setCallback(callback);
        fm.sendEvent(FlowHandler.EVENT_SCOMO_ACCEPT);
    }

    /**
     * cancel the update 
     */
    public static void cancelUpdate() {
        Log.i(TAG, "cancel update called");
        FlowHandler.cancelRequested = true;

        //如果command 未发送结束，先等待，再进行cancel操作
        if (FlowHandler.stopPending) {
            Log.i(TAG, "wait stop");
            return;
        }

        FotaManager fm = FlowHandler.getFota();
        // Three outcomes: if cancelPending is set, send cancel; after a completed download
        // (rebootPending set and flow ended), report failure through finishUpdate(false);
        // otherwise retry every 1000 ms until one of the first two holds.
        boolean allowCancel = FlowHandler.isCancelPending();
        if (allowCancel) {//正在下载或者下载前提醒，cancel
            Log.i(TAG, "send cancel");
            fm.sendEvent(FlowHandler.EVENT_SCOMO_CANCEL);
            FlowHandler.stopPending = false;
        } else if (FlowHandler.rebootPending && !FlowHandler.isFlowRunning()) {//下载完成后，执行cancel即执行reboot
            Log.i(TAG, "send reboot");
            finishUpdate(false);
            FlowHandler.stopPending = false;
        } else {
            Log.i(TAG, "basic service is connecting to the server, you can not stop it");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Cleared before calling again, or the retried call would just return at the
                    // stopPending check.
                    FlowHandler.stopPending = false;
                    cancelUpdate();
                }
            }, 1000);
            // Keeps canStart and further cancelUpdate calls waiting until the retry runs.
            FlowHandler.stopPending = true;
        }

    }

    /**
     * send upgrade result
     *
     * @param status
     */
    public static void finishUpdate(boolean status) {
        Log.i(TAG, "update finished called");
        FotaManager fm = FlowHandler.getFota();

        byte[] b = null;

        // true writes "0" and false writes "1" to the file that resultExists looks for.
        String str = status ? "0" : "1";
        File resultFile = new File(fm.context.getFilesDir(), "result");
        // Removes the old result first so the file holds only the new value; write errors are
        // printed and the method carries on.
        if (resultFile.exists()) {
            resultFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(resultFile);
            b = str.getBytes("UTF-8");
            fos.write(b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sends DMA_MSG_INT_SMM_STARTED when BasicService is in the running-service list,
        // otherwise DMA_MSG_CYTEDOR_DUMMY.
        if (fm.context != null && fm.isServiceRunning(fm.context, BasicService.class.getName())) {
            Log.i(TAG, "dm service is not running, do nothing");
            fm.sendEvent(FlowHandler.EVENT_INT_SMM_STARTED);
        } else {
            fm.sendEvent(FlowHandler.EVENT_CYTEDOR_DUMMY);
        }

        //开启dmc进程
        DmcBootReceiver dbr = new DmcBootReceiver();
        // Calls the receiver directly with a null Intent rather than through a broadcast.
        dbr.onReceive(fm.context, null);

        // Keeps rebootPending set for another 2000 ms, so canStart goes on refusing during that
        // time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FlowHandler.rebootPending = false;
            }
        }, 2000);
    }

    /**
     * check if fw upgrade finished
     */
    public static boolean resultExists(Context context) {
        File blockFile = new File(context.getFilesDir(), "result");
        return blockFile.exists();
    }

    
    private void sendEvent(String eventName) {
        Intent intent = new Event(eventName).a();
        intent.setComponent(new ComponentName(context, BasicService.class));
        context.startService(intent);
    }

    //校验参数是否完整
    private boolean isConfigured() {
        return serverId != null && deviceId != null && account != null && secret != null;
    }

    private boolean isFlowRunning() {
        // Returns FlowHandler's cancelPending flag, not its flowEnded state.
        return FlowHandler.isCancelPending(); //可以做cancel操作
    }

    /**
     * @param mContext  上下文
     * @param className 服务名称
     * @return true：运行，否则不运行
     */
    public boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares only the first 30 running services, by class name.
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * For example, 12 gives 12, 3.7 gives 3 and "42" gives 42; other types or null give null, and
     * non-numeric text throws NumberFormatException.
     */
    public static Integer toInteger(Object obj) {
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        if (obj instanceof CharSequence) {
            return Integer.valueOf(((CharSequence) obj).toString());
        }
        return null;
    }
}
