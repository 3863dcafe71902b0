package com.sun.admin.usermgr.common;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

//
// Encapsulates a keyname/values pair. Objects
// of this class are primarily intended to be temporary objects used in performing
// parsing and building of strings of the form:
// key1=val1;key2=val2a,val2b; (etc), specifically used by user/group
// extended attribute strings.
//
public class KeyValue {

    String keyName = null;
    String [] values = null;

    private static final String BACKSLASH = "\\";

    /**
     * Builds one "key=v1,v2" entry, putting a backslash before each of "=,:;" inside a value, so
     * "a,b" becomes "a\,b". A null value array yields just "key=".
     */
    private static String Attr2String(String keyname, String [] value) {
        String ret = keyname + "=";
        if (value == null)
            return ret;
        for (int i = 0; i < value.length; i++) {
            // Parse any values to escape "=,:;" with a '\'
            StringTokenizer st = 
                new StringTokenizer(value[i], "=,:;", true);
            // An empty value adds nothing to the entry.
            if (st.countTokens() == 0)
                // Empty value string
                continue;
            String escapedVal = st.nextToken();            
            while (st.hasMoreTokens()) {
                // Delimiters come back as tokens, so tokens alternate text, delimiter, text. The
                // backslash goes before each delimiter, and the text after it is copied unchanged.
                escapedVal = escapedVal + BACKSLASH + st.nextToken();
                if (st.hasMoreTokens())
                    // Now add the stuff that was not escaped
                    escapedVal = escapedVal + st.nextToken();
            }
            // Now add the escaped value
            ret += escapedVal;
            if (i < value.length-1)
                ret = ret + ",";
        }
            
        return ret;
    }

    /**
     * Merges every entry of str into ht, keyed by key name with AttrObj values. A key seen again
     * adds to its existing AttrObj; a new key gets a fresh one through set().
     */
    public static void getAttributes(String str, Hashtable ht) {

        KeyValue []kvs = null;
        kvs = parseAttrListIntoKeyValues(str);
        if (kvs != null) {
            for (int i = 0; i < kvs.length; i++) {
                // Null slots are pieces already joined into a later entry, or invalid entries.
                if (kvs[i] == null)
                    continue;
                String keyName = kvs[i].keyName;
                if (ht.containsKey(keyName)) {
                    AttrObj attrObj = (AttrObj)ht.get(keyName);
                    attrObj.add(kvs[i].values);
                } else {
                    AttrObj attrObj = new AttrObj(keyName);
                    attrObj.set(kvs[i].values);
                    ht.put(keyName, attrObj);
                }


            }
        }
        
    }

    /**
     * Splits on ';' into an array sized by the raw token count, and returns null when there is no
     * token. A token ending in a backslash is joined with the next one, its ';' restored and its
     * own slot left null, so "a=x\;y;b=z" gives [null, a=[x;y], b=[z]]. An entry without a
     * key name also leaves its slot null.
     */
    private static KeyValue [] parseAttrListIntoKeyValues(String defAttr) {

        StringTokenizer st = new StringTokenizer(defAttr, ";");
        int numTokens = st.countTokens();

        if (numTokens == 0)
            return null;

        int i, j;
        KeyValue [] kvs = new KeyValue[numTokens];

        for (i = j = 0, defAttr = null; st.hasMoreTokens(); i++, j = 0) {
            String token = st.nextToken();

            if (defAttr != null) {
                // Add the escaped part of the string
                token = defAttr + token;
                defAttr = null;
            }
            if (token.endsWith(BACKSLASH)) {
                // The ';' was escaped and should be retained in the string
                defAttr = token.substring(0, token.length()-1) + ";";
                kvs[i] = null;
                continue;
            }

            kvs[i] = new KeyValue();

            // The key must be non-empty. An entry with no '=' or with a leading '=' is reported
            // and its slot left null.
            int idx = token.indexOf('=');
            if (idx > 0) {
                kvs[i].keyName = token.substring(0, idx);
                try {
                    String val = token.substring(idx+1);
                    // "key=" yields an empty array rather than null.
                    if (val.length() > 0) {

                        StringTokenizer st1 = new StringTokenizer(val, ",");
                        kvs[i].values =
                            new String[st1.countTokens()];

                        for (j = 0, val = null; st1.hasMoreTokens(); ) {
                            token = st1.nextToken();
                            
                            if (val != null) {
                                // Add the escaped part of the string
                                token = val + token;
                                val = null;
                            }
                            
                            // An escaped ',' is joined the same way, so "a\,b" is stored as the
                            // single value "a,b"; j counts only stored values.
                            if (token.endsWith(BACKSLASH)) {
                                // The ',' was escaped and should be retained
                                // in the string
                                val =  token.substring(0,token.length()-1) + 
                                    ",";
                                continue;
                            } else {
                                kvs[i].values[j++] = token.replace(BACKSLASH + "=", "=")
                                    .replace(BACKSLASH + ":", ":");
                            }
                        }
                        if (j < kvs[i].values.length) {
                            String [] trimmed = new String[j];
                            System.arraycopy(kvs[i].values, 0, trimmed, 0, j);
                            kvs[i].values = trimmed;
                        }
                    } else {
                        kvs[i].values = new String[0];
                    }
                        
                } catch (IndexOutOfBoundsException ioob) {
                    System.out.println("Invalid key value entry");
                }
            } else {
                System.out.println("Invalid key value entry");
                kvs[i] = null;
                }
        }
        return kvs;
        
    }


    /**
     * Entries of defAttr whose keys are not in ht are kept first, in their original order. Every
     * ht entry is then appended in Hashtable enumeration order, so ht wins for a key present in
     * both. A null defAttr yields only the ht entries.
     */
    public static String putAttributes(String defAttr, Hashtable ht,
				       boolean emptyValsOK) {
        String ret = "";
        if (defAttr != null) {
            KeyValue[] kvs = null;
            kvs = parseAttrListIntoKeyValues(defAttr);
            if (kvs != null) {
                for (int i = 0; i < kvs.length; i++) {
                    if (kvs[i] == null)
                        continue;
                    if (!ht.containsKey(kvs[i].keyName)) {
                        // Not in the hashtable, add to ret
                        if (ret.length() > 0)
                            ret += ';';
                        ret += Attr2String(kvs[i].keyName, kvs[i].values);
                    }
                }
            }
        }
        for (Enumeration e = ht.keys(); e.hasMoreElements(); ) {
            String keyName = (String)e.nextElement();
            String [] values = null;
            AttrObj attr = (AttrObj)ht.get(keyName);
            values = attr.get();
	    // Unless emptyValsOK is set, a key is dropped when its first value is empty.
	    if (emptyValsOK || (values != null && values.length > 0 &&
				values[0].length() > 0)) {
		if (ret.length() > 0)
		    ret += ';';
		ret += Attr2String(keyName, values);
	    }
        }
        return ret;
    }
}
