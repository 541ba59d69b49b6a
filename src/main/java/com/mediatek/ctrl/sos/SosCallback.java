package com.mediatek.ctrl.sos;

/**
 * Listener set statically on SosController; each callback runs on the thread that calls its b or
 * a(int).
 */
public interface SosCallback {

	/**
	 * Called when controller state changed
	 * 
	 * @param state
	 *            new state
	 */
	void onStateChanged(int state);

	/**
	 * Called when an event command received
	 * 
	 * @param type
	 *            event type
	 * @param sos
	 *            status of sos
	 */
	void onEventReceived(int type, int sos);

	/**
	 * Called when an unknown data received
	 * 
	 * @param datas
	 *            unknown data received
	 */
	void onUnknownData(byte[] datas);

	/**
	 * Called when a read response received
	 */
	void onReadResponse();
}
