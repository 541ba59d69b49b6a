/*
 * Static helpers and process-wide state: a message-id counter, a reverse lookup in the
 * notification registry, device checks (system app, keyguard, screen), contact-name lookup by
 * phone number, free storage in KB, AsyncTask activity checks, two integer state slots, and
 * upper-casing. The helpers are independent, but the counter and state slots are static, so every
 * caller in the process shares them.
 */
package com.jalrarel.main;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.ContactsContract;
import android.util.Log;

import com.jalrarel.app.notification.NotificationRegistry;

import java.util.Map;
import java.util.Set;

public class AppManagerUtil {
	private static final String TAG = "AppManager/Util";
	private static int stateA = 0;
	private static int stateB = 0;
	/**
	 * Next id to hand out, starting at 0x9000.
	 */
	private static int messageId = 0x9000;
	public static int nextMessageId() {
        Log.i(TAG, "genMessageId(), messageId=" + messageId);
        // Post-increment returns the current value and then advances it, so the first call gives
        // 0x9000 and the second 0x9001.
        return messageId++;
    }

	/**
	 * Scans every registry entry for a value equal to pkg and returns the key of the first match
	 * as a string, or null when no entry matches.
	 */
	public static String getKeyForValue(CharSequence pkg) {
		NotificationRegistry r = NotificationRegistry.getInstance();
		Set<Map.Entry<Object, Object>> spriorities = r.getRegistry().entrySet();
		for (Map.Entry<Object, Object> s : spriorities) {
			 // Entries with a null value are skipped, so a null pkg never matches.
			 if (s.getValue() != null && s.getValue().equals(pkg))
				 return s.getKey().toString();
		}
		return null;
	}

	/**
	 * check an application is system app or not
	 * 
	 * @param info
	 *            : ApplicationInfo
	 * @return boolean
	 */
	public static boolean isSystemApp(ApplicationInfo info) {
		// Apps installed in the system image and system apps later updated by the user both count
		// as system apps.
		return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
				|| (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}

	/**
	 * Returns whether the keyguard is currently in restricted input mode.
	 */
	public static boolean isKeyguardRestricted(Context context) {
	
		KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		Boolean ks = mKeyguardManager.inKeyguardRestrictedInputMode();
		Log.i(TAG, "isScreenOn(), isScreenOn=" + ks);
		return ks;
	}

	public static boolean isScreenOn(Context context){
		PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		Boolean ks = powerManager.isScreenOn();
		Log.i(TAG, "isScreenOn(), isScreenOn=" + ks);
		return ks;
	}
	/**
	 * Looks up the display name for a phone number through the contacts PhoneLookup filter URI.
	 * Null or empty input gives null, and a number with no matching contact is returned unchanged.
	 */
	public static String getContactName(final Context context, String phoneNumber) {
    	 if(phoneNumber == null)  
                return null;  
    	 if(phoneNumber.equals(""))
    		 return null;
         // Defaults to the number itself, so a lookup without a row or one that throws still
         // returns something displayable.
         String contactName = phoneNumber;
         try {
                 Cursor cursor = null;

                 // The number is URI-encoded before it is appended, so characters such as '+' or
                 // '#' reach the lookup intact.
                 Uri personUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));  
                 cursor = context.getContentResolver().query(personUri,
                         new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME },
                         null,
                         null,
                         null);
                 if (cursor != null && cursor.moveToFirst()) {
                	 contactName = cursor.getString(0); 
                 }
                 cursor.close();
                 Log.i(TAG, "getContactName(), contactName=" + contactName);
                 return contactName;
         } catch (Exception e) {
        	 Log.i(TAG, "getContactName Exception");
             return contactName;
         }
    }
	
	 /**
	  * Free space available to the app, from block size times available blocks, in kilobytes.
	  */
	 public static long getAvailableSpaceKb(String path)
	 {
		 StatFs stat = new StatFs(path); 
		 long blockSize = stat.getBlockSize();
		 long availableBlocks = stat.getAvailableBlocks();
		 // Multiplies before dividing to keep precision: 4096-byte blocks times 1000 free blocks
		 // gives 4096000 / 1024 = 4000 KB.
		 long kb=blockSize*availableBlocks/1024;
		 return kb;
	 }
	/**
	 * A null task, or one that has FINISHED, counts as inactive.
	 */
	public static boolean isTaskActive(AsyncTask task) {
		return task != null
				&& (task.getStatus() == AsyncTask.Status.PENDING || task
						.getStatus() == AsyncTask.Status.RUNNING);
	}
	
	/**
	 * Plain shared slot with no validation; it reads 0 until it is first set.
	 */
	public static void setStateA(int state){
		stateA = state;
	}
	public static void setStateB(int state){
		stateB = state;
	}
	public static int getStateA(){
		return stateA;
	}
	public static int  getStateB(){
		return stateB;
	}
	
	/**
	 * Upper-cases each lowercase character and copies all other characters as they are. Empty
	 * input gives an empty string.
	 */
	public static String toUpperCaseChars(String str) {
		StringBuilder ret = new StringBuilder();
		int i, k;

		if (str.equals("")) {
			return ret.toString();
		}
		k = str.length();
		if(k > 0){
			for (i = 0; i < k; i++) {
				if (Character.isLowerCase(str.charAt(i))) {
					ret.append(Character.toUpperCase(str.charAt(i)));
				} else {
					ret.append(str.charAt(i));
				}
			}
		}
		
		
		
		return ret.toString();
	}
}
