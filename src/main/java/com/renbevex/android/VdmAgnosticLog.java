/*
 * Static logging front end that forwards each call to one replaceable logger chosen by a native
 * release flag. In release builds every call goes to NoOpLogger and is dropped. Otherwise
 * AndroidLogger writes to logcat with the thread name added to the tag, until setSink swaps in
 * SinkLogger, which hands the level and message to a LogSink. reset closes the current logger and
 * restores the default chosen by the flag. logWithLevel passes a numeric level to whichever logger
 * is active.
 */
package com.renbevex.android;

import android.util.Log;

public class VdmAgnosticLog {

	/**
	 * Replaced by reset and setSink under the class lock. The level methods read it without
	 * locking.
	 */
	private static BaseLogger logger;
	private static boolean released;

	/************************************************
	 *  Constructor
	 ************************************************/

	private VdmAgnosticLog() {
	}

	/************************************************
	 *  Static members
	 ***********************************************/

	static {
		// Runs once at class load, so the flag stays fixed for the life of the process.
		released = loadReleaseFlag();
		if (released) {
			logger = new NoOpLogger();
		} else {
			logger = new AndroidLogger();
		}
	}

	public static void verbose(String tag, String msg) {
		logger.verbose(tag, msg);
	}

	public static void verbose(String tag, String msg, Throwable cause) {
		logger.verbose(tag, msg, cause);
	}

	public static void debug(String tag, String msg) {
		logger.debug(tag, msg);
	}

	public static void debug(String tag, String msg, Throwable cause) {
		logger.debug(tag, msg, cause);
	}

	public static void info(String tag, String msg) {
		logger.info(tag, msg);
	}

	public static void info(String tag, String msg, Throwable cause) {
		logger.info(tag, msg, cause);
	}

	public static void warning(String tag, String msg) {
		logger.warning(tag, msg);
	}

	public static void warning(String tag, String msg, Throwable cause) {
		logger.warning(tag, msg, cause);
	}

	public static void error(String tag, String msg) {
		logger.error(tag, msg);
	}

	public static void error(String tag, String msg, Throwable cause) {
		logger.error(tag, msg, cause);
	}

	/************************************************
	 * Other methods
	 ************************************************/

	private static String buildTag(String tag) {
		// For tag "Net" on thread "main", this gives "Net (main) ".
		return new String(tag + " (" + Thread.currentThread().getName() + ") ");
	}

	/**
	 * The function indicates if the released .so is being used
	 *
	 * @return true if the released .so is being used
	 */
	public static boolean isReleased() {
		return released;
	}

	public synchronized static void reset() {
		// SinkLogger.close calls the native terminate and clears the sink. For the other loggers,
		// close does nothing.
		logger.close();
		if (released) {
			logger = new NoOpLogger();
		} else {
			logger = new AndroidLogger();
		}
	}

	public synchronized static void setSink(LogSink sink) {
		// Ignored in release builds, so a sink set there never receives anything. The previous
		// logger is replaced without being closed.
		if (!released) {
			logger = new SinkLogger(sink);
		}
	}

	protected static void logWithLevel(int level, String message) {
		// Level is 1-based, so 1 selects the first VdmLogLevel constant. A level of 0 or one
		// beyond the number of constants throws ArrayIndexOutOfBoundsException. Only SinkLogger
		// overrides log, so AndroidLogger and NoOpLogger drop these messages.
		logger.log(VdmLogLevel.values()[level - 1], message);
	}

	/************************************************
	 *  Native methods
	 ***********************************************/

	private static boolean loadReleaseFlag() {
		try {
			return isRls();
		} catch (UnsatisfiedLinkError e) {
			return false;
		}
	}

	private static native boolean isRls();
	private static native void initIDs();
	protected static native void terminate();

	/************************************************
	 *  Nested classes
	 ***********************************************/

	private static class BaseLogger {
		/**
		 * All methods are empty, so a subclass overrides only what it handles. NoOpLogger
		 * overrides none of them.
		 */
		public void close() {}

		protected void log(VdmLogLevel level, String message) {}

		public void verbose(String tag, String msg) {}
		public void verbose(String tag, String msg, Throwable cause) {}
		public void debug(String tag, String msg) {}
		public void debug(String tag, String msg, Throwable cause) {}
		public void info(String tag, String msg) {}
		public void info(String tag, String msg, Throwable cause) {}
		public void warning(String tag, String msg) {}
		public void warning(String tag, String msg, Throwable cause) {}
		public void error(String tag, String msg) {}
		public void error(String tag, String msg, Throwable cause) {}
	}

	static class AndroidLogger extends BaseLogger {
		@Override
		public void verbose(String tag, String msg) {
			Log.v(buildTag(tag), msg);
		}

		@Override
		public void verbose(String tag, String msg, Throwable cause) {
			Log.v(buildTag(tag), msg, cause);
		}

		@Override
		public void debug(String tag, String msg) {
			Log.d(buildTag(tag), msg);
		}

		@Override
		public void debug(String tag, String msg, Throwable cause) {
			Log.d(buildTag(tag), msg, cause);
		}

		@Override
		public void info(String tag, String msg) {
			Log.i(buildTag(tag), msg);
		}

		@Override
		public void info(String tag, String msg, Throwable cause) {
			Log.i(buildTag(tag), msg, cause);
		}

		@Override
		public void warning(String tag, String msg) {
			Log.w(buildTag(tag), msg);
		}

		@Override
		public void warning(String tag, String msg, Throwable cause) {
			Log.w(buildTag(tag), msg, cause);
		}

		@Override
		public void error(String tag, String msg) {
			Log.e(buildTag(tag), msg);
		}

		@Override
		public void error(String tag, String msg, Throwable cause) {
			Log.e(buildTag(tag), msg, cause);
		}

		AndroidLogger() {
			super();
		}
	}

	static class SinkLogger extends BaseLogger {

		/**
		 * Static, so it is shared by every SinkLogger. Creating a new SinkLogger replaces the sink
		 * of any earlier one, and any close clears it for all.
		 */
		static LogSink sink;

		@Override
		public void close() {
			VdmAgnosticLog.terminate();
			sink = null;
		}

		private static void logToSink(VdmLogLevel level, String message) {
			// Copies the field to a local so that a close on another thread, nulling the field
			// between the check and the call, cannot cause a NullPointerException.
			LogSink current = sink;
			if (current != null) {
				current.log(level, message);
			}
		}

		@Override
		protected void log(VdmLogLevel level, String message) {
			logToSink(level, message);
		}

		@Override
		public void verbose(String tag, String msg) {
			// Each level is shifted one step: verbose goes out as DEBUG, debug as INFO and info as
			// NOTICE. Warning and error keep their names, and tag and cause are dropped.
			logToSink(VdmLogLevel.DEBUG, msg);
		}

		@Override
		public void verbose(String tag, String msg, Throwable cause) {
			logToSink(VdmLogLevel.DEBUG, msg);
		}

		@Override
		public void debug(String tag, String msg) {
			logToSink(VdmLogLevel.INFO, msg);
		}

		@Override
		public void debug(String tag, String msg, Throwable cause) {
			logToSink(VdmLogLevel.INFO, msg);
		}

		@Override
		public void info(String tag, String msg) {
			logToSink(VdmLogLevel.NOTICE, msg);
		}

		@Override
		public void info(String tag, String msg, Throwable cause) {
			logToSink(VdmLogLevel.NOTICE, msg);
		}

		@Override
		public void warning(String tag, String msg) {
			logToSink(VdmLogLevel.WARNING, msg);
		}

		@Override
		public void warning(String tag, String msg, Throwable cause) {
			logToSink(VdmLogLevel.WARNING, msg);
		}

		@Override
		public void error(String tag, String msg) {
			logToSink(VdmLogLevel.ERROR, msg);
		}

		@Override
		public void error(String tag, String msg, Throwable cause) {
			logToSink(VdmLogLevel.ERROR, msg);
		}

		SinkLogger(LogSink sink) {
			super();
			this.sink = sink;
			// The native initIDs runs once per SinkLogger and is matched by terminate in close.
			VdmAgnosticLog.initIDs();
		}
	}

	/**
	 * Inherits only the empty BaseLogger methods, so every message is discarded.
	 */
	static class NoOpLogger extends BaseLogger {

		NoOpLogger() {
			super();
		}
	}
}
