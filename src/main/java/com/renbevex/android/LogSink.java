package com.renbevex.android;

	/*
	 * Receives VDM log messages together with their level
	 */

public interface LogSink {

	/**
	 * Called once per message. No tag or Throwable is passed.
	 */
	void log(VdmLogLevel logLevel, String message);
}
