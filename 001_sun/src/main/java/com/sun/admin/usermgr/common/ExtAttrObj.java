package com.sun.admin.usermgr.common;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base class for the entries of the extended attribute tables
 * (user_attr, prof_attr, exec_attr): a set of attributes, each a key
 * with one or more string values, kept as AttrObj objects by key.
 * The string form is the "key1=val1;key2=val2a,val2b" column of
 * those tables (see KeyValue).
 */
public class ExtAttrObj implements Serializable {

    /**
     * The attributes of this entry, AttrObj values by key.
     */
    public Hashtable attrSet = null;

    /**
     * Constructor
     */
    public ExtAttrObj() {
        attrSet = new Hashtable();
    }

    /**
     * Add a value to an attribute, creating the attribute if needed.
     *
     * @param key The attribute key
     * @param val The value to add
     */
    public void addAttribute(String key, String val) {
        getAttrObj(key).add(val);
    }

    /**
     * Add values to an attribute, creating the attribute if needed.
     *
     * @param key The attribute key
     * @param vals The values to add
     */
    public void addAttribute(String key, String [] vals) {
        getAttrObj(key).add(vals);
    }

    /**
     * Remove all attributes.
     */
    public void clearAttributes() {
        attrSet.clear();
    }

    /**
     * Copy the attributes of this object into another one.
     *
     * @param obj The object that gets a copy of each attribute
     */
    public void clone(ExtAttrObj obj) {
        // Each attribute is copied into a new AttrObj, so the two objects
        // share no value vectors.
        obj.attrSet.clear();
        for (Enumeration e = attrSet.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            AttrObj attr = new AttrObj(key);
            attr.set(((AttrObj)attrSet.get(key)).get());
            obj.attrSet.put(key, attr);
        }
    }

    /**
     * Print the attributes, one line per key.
     */
    public void debugPrint() {
        for (Enumeration e = attrSet.elements(); e.hasMoreElements(); ) {
            ((AttrObj)e.nextElement()).debugPrint();
        }
    }

    /**
     * Remove a value from an attribute. An attribute left without
     * values is removed.
     *
     * @param key The attribute key
     * @param val The value to remove
     */
    public void delAttribute(String key, String val) {
        AttrObj attr = (AttrObj)attrSet.get(key);
        if (attr != null) {
            attr.del(val);
            if (attr.get().length == 0) {
                attrSet.remove(key);
            }
        }
    }

    /**
     * Remove values from an attribute. An attribute left without
     * values is removed.
     *
     * @param key The attribute key
     * @param vals The values to remove
     */
    public void delAttribute(String key, String [] vals) {
        AttrObj attr = (AttrObj)attrSet.get(key);
        if (attr != null) {
            attr.del(vals);
            if (attr.get().length == 0) {
                attrSet.remove(key);
            }
        }
    }

    /**
     * Returns true if both objects hold the same keys with the same
     * values in the same order.
     *
     * @param obj The object to compare with
     */
    public boolean equals(ExtAttrObj obj) {
        if (obj == null || attrSet.size() != obj.attrSet.size()) {
            return false;
        }
        for (Enumeration e = attrSet.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            AttrObj other = (AttrObj)obj.attrSet.get(key);
            if (other == null || !((AttrObj)attrSet.get(key)).equals(other)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return the values of an attribute.
     *
     * @param key The attribute key
     * @return a copy of the values, or null if the attribute is not set
     */
    public Vector getAttribute(String key) {
        AttrObj attr = (AttrObj)attrSet.get(key);
        if (attr == null) {
            return null;
        }
        return attr.getVector();
    }

    /**
     * Return the values of an attribute as an array.
     *
     * @param key The attribute key
     * @return the values, or null if the attribute is not set
     */
    public String [] getAttributeArray(String key) {
        AttrObj attr = (AttrObj)attrSet.get(key);
        if (attr == null) {
            return null;
        }
        return attr.get();
    }

    /**
     * Return the attributes in the "key=val1,val2;key2=val" form of
     * the attribute tables. Attributes without a value are left out.
     */
    public String getAttributeString() {
        return KeyValue.putAttributes(null, attrSet, false);
    }

    /**
     * Add the attributes of a "key=val1,val2;key2=val" string to this
     * object.
     *
     * @param str The attribute string
     */
    public void putAttributeString(String str) {
        if (str != null) {
            KeyValue.getAttributes(str, attrSet);
        }
    }

    /**
     * Set the value of an attribute, replacing any values it had.
     *
     * @param key The attribute key
     * @param val The value
     */
    public void setAttribute(String key, String val) {
        getAttrObj(key).set(val);
    }

    /**
     * Set the values of an attribute, replacing any values it had.
     * A null array removes the attribute.
     *
     * @param key The attribute key
     * @param vals The values
     */
    public void setAttribute(String key, String [] vals) {
        if (vals == null) {
            attrSet.remove(key);
        } else {
            getAttrObj(key).set(vals);
        }
    }

    /**
     * Set the values of an attribute, replacing any values it had.
     * A null vector removes the attribute.
     *
     * @param key The attribute key
     * @param vals Vector of String values
     */
    public void setAttribute(String key, Vector vals) {
        if (vals == null) {
            attrSet.remove(key);
        } else {
            getAttrObj(key).set(vals);
        }
    }

    /**
     * Return the attribute object of a key, adding an empty one if the
     * key is not set.
     */
    private AttrObj getAttrObj(String key) {
        AttrObj attr = (AttrObj)attrSet.get(key);
        if (attr == null) {
            attr = new AttrObj(key);
            attrSet.put(key, attr);
        }
        return attr;
    }
}

// End of file ExtAttrObj.java
