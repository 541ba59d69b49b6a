package com.mediatek.ctrl.sos;

/**
 * One SOS contact on the watch: a name and a phone number.
 */
public class ContactEntry {

    public String name;

    public String number;

    public ContactEntry() {
    }

    public ContactEntry(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
