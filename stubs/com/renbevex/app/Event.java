package com.renbevex.app;

import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the OMA-DM client engine's event (also named `a` in the engine): an event name with
 * its variables. It reaches the engine's services as an Intent whose action is the name (a()), or
 * as bytes (b()).
 */
public class Event {

    private final String name;
    private final Map<String, String> vars = new LinkedHashMap<String, String>();

    public Event(String name) {
        this.name = name;
    }

    /** Adds a variable and returns this event. */
    public Event a(e var) {
        vars.put(var.name, var.value);
        return this;
    }

    /** The event as an Intent: the name is the action, each variable an extra. */
    public Intent a() {
        Intent intent = new Intent(name);
        for (Map.Entry<String, String> var : vars.entrySet()) {
            intent.putExtra(var.getKey(), var.getValue());
        }
        return intent;
    }

    /** The event serialized. */
    public byte[] b() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(name);
        out.writeInt(vars.size());
        for (Map.Entry<String, String> var : vars.entrySet()) {
            out.writeUTF(var.getKey());
            out.writeUTF(var.getValue());
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** The event's name. */
    public String c() {
        return name;
    }

    /** An integer variable; 0 when the event has none of that name. */
    public int b(String varName) {
        String value = vars.get(varName);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** The bytes of a variable, or null when the event has none of that name. */
    public byte[] c(String varName) {
        String value = vars.get(varName);
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }

    /** The engine's side: an event read back from the bytes made by b(). */
    public static Event fromBytes(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        Event event = new Event(in.readUTF());
        for (int count = in.readInt(); count > 0; count--) {
            event.vars.put(in.readUTF(), in.readUTF());
        }
        return event;
    }
}
