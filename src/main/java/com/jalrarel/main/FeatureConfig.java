/*
 * Holds feature flags as static booleans. init reads one of them, the MT2511 flag, from an XML
 * resource, and the other flags are changed only through their setters. init requires a root
 * element named wearable_config, walks each later start tag, and takes its first attribute and the
 * text that follows it. Only a bool element whose name attribute is mt2511_feature changes a flag.
 * Parse or resource errors are logged and leave that flag at its previous value.
 */
package com.jalrarel.main;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FeatureConfig {

	private static final String TAG = "[2511]AppManager/FeatureConfig";

	/**
	 * Defaults to false and also resets to false when init gets resource id 0.
	 */
	private static boolean mt2511Enabled = false;
	private static boolean wearableEnabled = false;
	private static boolean fallbackEnabled = false;
	private static boolean extraEnabled = false;
    private static boolean deviceSupport2511HRV = false;//this is a flag to mark whether support the new algorithm 2511 HRV

	public static void init(Context context, int resID) {
		Log.d(TAG, "init resID =" + resID);

		// Resource id 0 means no configuration, so the MT2511 feature is switched off without
		// parsing.
		if (resID == 0) {
			mt2511Enabled = false;
			return;
		}

		XmlResourceParser parser = null;
		try {
			parser = context.getResources().getXml(resID);
			// Throws if the first element is not wearable_config, and that is caught below.
			expectStartTag(parser, "wearable_config");

			String name;
			String attrName;
			String attrValue;
			String value;
			while (true) {
				skipToNextStartTag(parser);
				name = parser.getName();
				// At END_DOCUMENT the parser reports no name, which ends the scan.
				if (name == null) {
					return;
				}

				attrName = parser.getAttributeName(0);
				attrValue = parser.getAttributeValue(0);

				value = null;
				// Moves past the start tag; an empty element yields END_TAG instead of TEXT, so
				// value stays null.
				if (parser.next() == XmlResourceParser.TEXT) {
					value = parser.getText();
				}

				Log.d(TAG, "tag: " + name + " value: " + attrValue + " - "
						+ value);

				if ("name".equalsIgnoreCase(attrName)) {
					if ("bool".equals(name)) {
						if ("mt2511_feature".equalsIgnoreCase(attrValue)) {
							// For example, a bool element named mt2511_feature with text "true"
							// (in any case) enables the flag, and any other text, including none,
							// disables it.
							mt2511Enabled = "true".equalsIgnoreCase(value);
						}
					} else if ("int".equals(name)) {

					} else if ("string".equals(name)) {

					}
				}
			}
		} catch (XmlPullParserException e) {
			Log.e(TAG, "init caught ", e);
		} catch (NumberFormatException e) {
			Log.e(TAG, "init caught ", e);
		} catch (Resources.NotFoundException e) {
			Log.e(TAG, "init caught ", e);
		} catch (IOException e) {
			Log.e(TAG, "init caught ", e);
		} finally {
			// Releases the parser on every path, including the early return at the end of the
			// document.
			if (parser != null)
				parser.close();
		}
	}

	public static boolean getMt2511Enabled() {
		return mt2511Enabled;
	}

	public static boolean getWearableEnabled() {
		return wearableEnabled;
	}

	public static boolean getFallbackEnabled() {
		return fallbackEnabled;
	}
	
	public static boolean getExtraEnabled(){
		return extraEnabled;
	}
	
	public static boolean getDeviceSupport2511HRV(){
		return deviceSupport2511HRV;
	}

	public static void setWearableEnabled(boolean enabled) {
		wearableEnabled = enabled;
	}

	public static void setFallbackEnabled(boolean enabled) {
		fallbackEnabled = enabled;
	}

    public static void setExtraEnabled(boolean enabled) {
       extraEnabled = enabled;
    }

    public static void setDeviceSupport2511HRV(boolean enabled) {
       Log.d(TAG,"setDeviceSupport2511HRV "+enabled);
       deviceSupport2511HRV = enabled;
  }

	/**
	 * Advances to the first start tag and throws if the document has none or its name differs from
	 * expectedTag.
	 */
	private static final void expectStartTag(XmlPullParser parser,
			String expectedTag) throws IOException, XmlPullParserException {

		int type;
		do {
			type = parser.next();
		} while (type != XmlPullParser.START_TAG
				&& type != XmlPullParser.END_DOCUMENT);

		if (type != XmlPullParser.START_TAG) {
			throw new XmlPullParserException("No start tag found");
		}

		if (!parser.getName().equals(expectedTag)) {
			throw new XmlPullParserException("Unexpected start tag: found "
					+ parser.getName() + ", expected " + expectedTag);
		}
	}

	/**
	 * Advances to the next start tag or to the end of the document, whichever comes first. Text
	 * and end tags are skipped, so elements nested at any depth are still visited.
	 */
	private static final void skipToNextStartTag(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		int type;
		do {
			type = parser.next();
		} while (type != XmlPullParser.START_TAG
				&& type != XmlPullParser.END_DOCUMENT);
	}
}
