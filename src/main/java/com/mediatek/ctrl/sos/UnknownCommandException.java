/*
 * Thrown when a read or write response payload is malformed; carries the controller.
 */
package com.mediatek.ctrl.sos;

class UnknownCommandException extends Exception {

	final SosController controller;

	public UnknownCommandException(SosController ctrl) {
		super();
		controller = ctrl;
	}
}
