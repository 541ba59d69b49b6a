package com.renbevex.app;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * EventHandler class is used in order to handle events by providing either
 * an intent or a notification builder for them.
 */
public abstract class EventHandler {

	/**
	 * CancelNotif Exception - thrown by calling the method cancel() in order
	 * to cancel the notification while handling an event.
	 */
	public class CancelNotif extends Exception {
		/**
		 * CancelNotif is an inner class, so each instance is bound to an EventHandler; cancel()
		 * creates it.
		 */
		private static final long serialVersionUID = 1L;
	}

	/**
	 * protected reference to the context passed to the constructor
	 */
	protected Context context;

	private Intent pendingIntent;

	private Notification.Builder notificationBuilder;

	/**
	 * A constructor
	 *
	 * @param context A context to be kept by the handler
	 */
	public EventHandler(Context context) {
		this.context = context;
	}

	/**
	 * Asks createIntent() first, then buildNotification(), and calls
	 * onUnhandled() if neither of them provided a result.
	 *
	 * @param event
	 *            Event (internal type)
	 * @param opUid
	 *            operation id, passed on to buildNotification()
	 *
	 */
	public final void handleEvent(Event event, int opUid) {

		Log.i("event handler", "event received = 1");

		notificationBuilder = null;

		// A non-null intent takes priority, and buildNotification() is then not called.
		pendingIntent = createIntent(event);
		if (pendingIntent != null) {
			return;
		}

		Log.i("event handler", "event received = 2");

		// opUid is passed on as the ongoing notification id.
		notificationBuilder = buildNotification(event, opUid);
		if (notificationBuilder != null) {
			return;
		}

		Log.i("event handler", "event received = 3");

		// Reached only when both createIntent() and buildNotification() returned null.
		onUnhandled(event);
	}

	/**
	 * Call cancel() to cancel the notification.
	 *
	 * @throws CancelNotif always
	 */
	public final void cancel() throws CancelNotif {
		// Never returns normally. The thrown CancelNotif unwinds the handling code that called it.
		throw new CancelNotif();
	}

	/**
	 * @return whether createIntent() provided an intent or not
	 */
	public final boolean hasPendingIntent() {
		return pendingIntent != null;
	}

	/**
	 * @return whether buildNotification() provided a notification builder
	 *         or not
	 */
	public final boolean hasNotificationBuilder() {
		return notificationBuilder != null;
	}

	/**
	 * @return the pending intent
	 */
	public final Intent getPendingIntent() {
		return pendingIntent;
	}

	/**
	 * @return the notification builder
	 */
	public final Notification.Builder getNotificationBuilder() {
		return notificationBuilder;
	}

	/**
	 * buildNotification - Called by handleEvent() when createIntent()
	 * provided no intent.
	 *
	 * @return a notification builder
	 */
	protected Notification.Builder buildNotification(Event event,
			int ongoingNotificationId) {
		// The default returns null. Without an override, handleEvent() goes on to onUnhandled().
		return null;
	}

	/**
	 * onUnhandled - Called by handleEvent() when neither an intent nor a
	 * notification builder was provided.
	 */
	protected void onUnhandled(Event event) {
	}

	/**
	 * createIntent - Called first by handleEvent(); a non-null result ends
	 * the handling of the event.
	 *
	 * @return a pending intent
	 */
	protected Intent createIntent(Event event) {
		// The default returns null, so handleEvent() goes on to buildNotification().
		return null;
	}
}
