package com.renbevex.app;

/** Stand-in for the OMA-DM client engine's event variable (obfuscated `e`): a name and a value. */
public class e {

    final String name;
    final String value;

    public e(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
