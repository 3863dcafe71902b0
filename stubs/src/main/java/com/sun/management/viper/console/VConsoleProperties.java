/*
 * Stand-in for the console host: the console's properties, shared with
 * the Tools ("vconsole.*" keys and the tools' own preferences).
 */
package com.sun.management.viper.console;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * String properties, plus objects kept beside them (such as
 * "vconsole.frame").  Every change of a value is told to the property
 * change listeners.
 */
public class VConsoleProperties extends Properties {

    private transient Hashtable objects = new Hashtable();
    private transient Vector listeners = new Vector();

    public synchronized void addPropertyChangeListener(
	PropertyChangeListener l) {
	if (l != null && !listeners.contains(l))
	    listeners.addElement(l);
    }

    public Object setProperty(String key, String value) {
	Object old;
	synchronized (this) {
	    old = (value == null) ? remove(key) : super.setProperty(key, value);
	}
	fire(key, old, value);
	return old;
    }

    public Object getPropertyObject(String key) {
	return objects.get(key);
    }

    public void setPropertyObject(String key, Object value) {
	Object old = (value == null) ? objects.remove(key) :
	    objects.put(key, value);
	fire(key, old, value);
    }

    /**
     * Keep a copy of a serializable object.
     *
     * @exception NotSerializableException when it cannot be copied
     */
    public void setSerializablePropertyObject(String key, Serializable value)
	throws NotSerializableException {
	Object copy = null;
	if (value != null) {
	    try {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(value);
		out.close();
		copy = new ObjectInputStream(new ByteArrayInputStream(
		    bytes.toByteArray())).readObject();
	    } catch (NotSerializableException e) {
		throw e;
	    } catch (Exception e) {
		throw new NotSerializableException(value.getClass().getName());
	    }
	}
	setPropertyObject(key, copy);
    }

    public Object getSerializablePropertyObject(String key) {
	return getPropertyObject(key);
    }

    private void fire(String key, Object old, Object value) {
	if (old == null ? value == null : old.equals(value))
	    return;
	Vector v;
	synchronized (this) {
	    v = (Vector) listeners.clone();
	}
	PropertyChangeEvent e = new PropertyChangeEvent(this, key, old, value);
	for (int i = 0; i < v.size(); i++)
	    ((PropertyChangeListener) v.elementAt(i)).propertyChange(e);
    }
}
