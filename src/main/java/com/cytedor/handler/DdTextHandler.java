package com.cytedor.handler;

import android.util.Log;
import android.util.Xml;

import com.renbevex.app.Event;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Vector;

/**
 * Reads the texts (release notes) of the download descriptor that comes with a confirm event: the
 * SCOMO or FUMO descriptor variable holds an OMA download descriptor, whose description elements
 * are the texts.
 */
public class DdTextHandler {
    private static final String TAG = "DdTextHandler";

    public static class DdText {
        public String text;
    }

    public static Vector<DdText> extract(Event ev, boolean scomo) {
        Vector<DdText> texts = new Vector<DdText>();
        byte[] descriptor = ev.c(scomo ? "DMA_VAR_SCOMO_DD" : "DMA_VAR_FUMO_DD");
        if (descriptor == null) {
            return texts;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(new String(descriptor, "UTF-8")));
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "description".equals(parser.getName())) {
                    DdText dd = new DdText();
                    dd.text = parser.nextText().trim();
                    texts.add(dd);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "bad download descriptor: " + e);
        }
        return texts;
    }
}
