package com.sun.admin.volmgr.common;

import java.util.Hashtable;
import java.util.Map;

/**
 * A volume manager object (disk, slice, volume, hot spare pool, replica,
 * disk set, host) as the server hands it to the client: a table of its
 * properties, keyed by property name ("name", "type", "size", ...).
 * Two devices are the same object when their type and name match, so a
 * device read again after a change still finds its old place in tables
 * and caches.
 */
public class Device extends Hashtable {

    public Device() {
        super();
    }

    /**
     * Creates a device holding the given properties.
     */
    public Device(Map properties) {
        super(properties);
    }

    /**
     * Gets a property of the device, or null if it has none by that name.
     */
    public Object getProperty(String key) {
        return get(key);
    }

    /**
     * Sets a property of the device; a null value removes it.
     */
    public void setProperty(String key, Object value) {
        if (value == null)
            remove(key);
        else
            put(key, value);
    }

    public synchronized boolean equals(Object o) {
        if (!(o instanceof Device))
            return false;

        Device d = (Device) o;
        return same(get("type"), d.get("type")) &&
            same(get("name"), d.get("name"));
    }

    public synchronized int hashCode() {
        Object type = get("type");
        Object name = get("name");

        return (type == null ? 0 : type.hashCode() * 31) +
            (name == null ? 0 : name.hashCode());
    }

    public String toString() {
        Object name = get("name");
        return (name == null) ? "" : name.toString();
    }

    private static boolean same(Object a, Object b) {
        return (a == null) ? b == null : a.equals(b);
    }
}
