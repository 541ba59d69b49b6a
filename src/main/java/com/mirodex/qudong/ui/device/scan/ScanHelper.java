/*
 * Declares an empty public class with no fields or methods.
 */
package com.mirodex.qudong.ui.device.scan;

public class ScanHelper  {
}
