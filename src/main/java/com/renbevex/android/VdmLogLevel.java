package com.renbevex.android;

/**
 * The levels of the VDM log, in the order of the native levels (1 is DEBUG).
 */
public enum VdmLogLevel {
    DEBUG, INFO, NOTICE, WARNING, ERROR
}
