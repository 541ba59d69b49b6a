package com.kct.bluetooth.a;

/** Stand-in for the KCT BLE SDK's entity record, handed to a listener. No member of it is used. */
public class a {
}
