/*
 * Handles the download-confirmation event by filling the shared FotaManager with the package size
 * text, a localized info URL and the first description text, then enabling cancel and posting the
 * FotaManager as MSG_RESULT for onResult. Other events are logged and ignored. The helpers format
 * byte counts, build the locale suffix and read byte variables as strings.
 */
package com.cytedor.handler;

import android.content.Context;
import android.util.Log;

import com.renbevex.app.Event;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Vector;

public class ScomoConfirmHandler extends FlowHandler {
    private static final String CONFIRM_EVENT = "DMA_MSG_SCOMO_DL_CONFIRM_UI";
    private static final String DP_SIZE_VAR = "DMA_VAR_DP_SIZE";
    private static final String DP_INFO_URL_VAR = "DMA_VAR_DP_INFO_URL";
    private static final String URL_LOCALE_SUFFIX = "&Type=HTML&Locale=";
    private static final String LOCALE_DEFAULT = "en_US";
    private static final String SEPARATOR = "_";

    public ScomoConfirmHandler(Context aContext) {
        super(aContext);
    }

    @Override
    protected void onUnhandled(Event ev) {
        String evName = ev.c();

        if (evName.equals(CONFIRM_EVENT)) {
            // Cancel is allowed while the user decides, which also lets startDownload send accept.
            cancelPending = true;

            fotaState.firmwareName = getDpSize(ev);
            fotaState.pendingEvent = getDdInfoUrl(ev);
            fotaState.updateUrl =getDpInfo(context,ev);

            sendMessage(FlowHandler.MSG_RESULT, fotaState);

        } else {
            Log.i(logTag, "ScomoConfirm activity got event, " + evName + ", ignoring");
        }
    }

    protected String formatSize(double size) {
        BigDecimal rounder = null;
        String postfix = null;
        Log.d(logTag, "formatSize:" + size);

        // For example, 1,100,000 bytes is at least 1<<20, giving 1.049..., which rounds up to 1.1
        // and shows as "1.1 MB"; exactly 2,097,152 gives "2 MB" because #.# drops a zero decimal;
        // 512 gives "512 bytes".
        if (size >= (1 << 30)) {
            rounder = new BigDecimal(String.valueOf(size / (1 << 30)));
            postfix = " GB";
        } else if (size >= (1 << 20)) {
            rounder = new BigDecimal(String.valueOf(size / (1 << 20)));
            postfix = " MB";
        } else if (size >= (1 << 10)) {
            rounder = new BigDecimal(String.valueOf(size / (1 << 10)));
            postfix = " KB";
        }

        if (rounder != null && postfix != null) {
            rounder = rounder.setScale(1, BigDecimal.ROUND_UP);
            return new StringBuilder(String.valueOf(new DecimalFormat("#.#").format(rounder.doubleValue()))).append(postfix).toString();
        }

        return new StringBuilder(String.valueOf((int) size)).append(" bytes").toString();
    }

    protected String getDpSize(Event ev) {
        int dpSize = ev.b(DP_SIZE_VAR);
        // A zero DMA_VAR_DP_SIZE value gives empty text rather than "0 bytes".
        return (dpSize != 0) ? (formatSize(dpSize)) : "";
    }

    public String getDdInfoUrl(Event ev) {
        StringBuilder mHttpUrl = new StringBuilder();
        String infoUrl = readVariable(ev, DP_INFO_URL_VAR);
        // A missing URL variable gives null, not a URL with only the locale suffix.
        if (infoUrl == null) {
            return null;
        }
        mHttpUrl.append(infoUrl);
        // The result is the info URL followed by text such as &Type=HTML&Locale=en_US.
        mHttpUrl.append(URL_LOCALE_SUFFIX);
        mHttpUrl.append(getLocale());
        Log.d(logTag, "-getDdInfoUrl: " + mHttpUrl);
        return mHttpUrl.toString();
    }

    private String getLocale() {
        StringBuilder locale = new StringBuilder();
        String mLanguage = Locale.getDefault().getLanguage();
        String mCountry = Locale.getDefault().getCountry();
        // Language fr and country CA give fr_CA; if either one is empty, the default en_US is
        // used.
        if (mLanguage != null && mLanguage.length() > 0 &&
                mCountry != null && mCountry.length() > 0) {
            locale.append(mLanguage);
            locale.append(SEPARATOR);
            locale.append(mCountry);
        } else {
            locale.append(LOCALE_DEFAULT);
        }

        Log.d(logTag, "-getLocale: " + locale);
        return locale.toString();
    }

    private String readVariable(Event ev, String var) {
        byte data[] = ev.c(var);
        // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
        return (data != null) ? (new String(data)) : null;
    }

    protected String getDpInfo(Context context,Event ev) {
        Vector<DdTextHandler.DdText> scomoInfo = DdTextHandler.extract(ev, true);
        // Uses only the first extracted entry's text; a null or empty result gives empty text.
        if (scomoInfo == null || scomoInfo.size() == 0) {
            return "";
        }
        DdTextHandler.DdText dd = scomoInfo.get(0);
        return dd.text;
    }


}
