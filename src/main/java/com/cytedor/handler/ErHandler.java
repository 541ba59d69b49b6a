package com.cytedor.handler;

import android.content.Context;
import android.util.Log;

import com.renbevex.app.Event;

public class ErHandler extends FlowHandler {
    private enum NetworkUIReason {
        E_FAILURE_UI_NO_ERROR, /* < No error. */
        E_FAILURE_UI_UNKNOWN,
        E_FAILURE_UI_ROAMING,
        E_FAILURE_UI_NO_NETWORK,
        E_FAILURE_UI_WIFI_ONLY_WIFI_OFF
    }

    public ErHandler(Context aContext) {
        super(aContext);
    }

    /**
     * Any error event ends the flow. resetFlow also clears cancelPending, so cancelUpdate no
     * longer sends a cancel at this stage.
     */
    @Override
    protected void onUnhandled(Event ev) {
        String evName = ev.c();

        // Ensure that no pending "Cancel" events are sent - we are at error stage and should disable "Cancel" UI
        resetFlow();
        flowEnded = true;

        if (evName.equals("DMA_MSG_SCOMO_DL_CONFIRM_UI")) {
            // This is inappropriate event. We are in the SCOMO update state and not in the error state
            showError(ERROR_CONFIRM_UI);
        } else if (evName.equals("DMA_MSG_DNLD_FAILURE")) {
            showError(ERROR_DOWNLOAD);
        } else {
            // Every other event passes its raw error code to showError.
            showError(ev.b("DMA_VAR_ERROR"));
        }
    }

    /**
     * Network errors post a null result and then reopen the flow with a prompt. Codes not listed,
     * such as ERROR_VERIFY, ERROR_MEMORY and ERROR_REBOOT, go out as MSG_UNKNOWN_ERROR.
     */
    private void showError(int m_error) {
        Log.v(logTag, "Showing m_error 0x" + Integer.toHexString(m_error));
        switch (m_error) {
            case ERROR_DOWNLOAD:
            case ERROR_INSTALL:
            case ERROR_STORAGE:
            case ERROR_CANCELLED:
                sendMessage(MSG_ERROR, null);
                break;
            case ERROR_NETWORK:
                sendMessage(MSG_RESULT, null);
                // falls through to the confirm prompt
            case ERROR_CONFIRM_UI:
                flowEnded = false;
                sendMessage(MSG_PROMPT, null);
                break;
            default:
                sendMessage(MSG_UNKNOWN_ERROR, null);
                break;
        }
    }

    public static final int NO_ERROR = 0;

    public static final int ERROR_DOWNLOAD = 0x6380;
    public static final int ERROR_INSTALL = 0x6381;
    public static final int ERROR_VERIFY = 0x6382;
    public static final int ERROR_STORAGE = 0x6383;
    public static final int ERROR_NETWORK = 0x6384;
    public static final int ERROR_MEMORY = 0x6385;
    public static final int ERROR_CANCELLED = 0x6386;
    public static final int ERROR_CONFIRM_UI = 0x6388;
    public static final int ERROR_REBOOT = 0x6389;
}
