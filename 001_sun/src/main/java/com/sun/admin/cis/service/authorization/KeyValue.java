package com.sun.admin.cis.service.authorization;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/*
 * This class provides utilities for processing strings that are in
 * "key value list" format.
 */

public class KeyValue {

    private static final String BACKSLASH = "\\";

    /*
     * Attr2String
     *
     * convert a k=v to string format
     */
    private static String Attr2String (String key, String[] values) {

	String out = key + "=";
	StringTokenizer tok;

	for (int i = 0; i < values.length; i++) {

	    // parse this value
	    tok = new StringTokenizer (values[i], "=,:;", true);

	    // A value with no tokens is skipped.
	    if (tok.countTokens() == 0)
		continue;

	    String escaped= tok.nextToken();

	    while (tok.hasMoreTokens()) {

	       escaped += BACKSLASH + tok.nextToken();

	       if (tok.hasMoreTokens())
		   escaped += tok.nextToken();

	    }

	    out += escaped;

	    if (i < values.length - 1)
		out += ",";

	}

	return (out);

    }


    /*
     * Members
     */

    String keyName = null;
    String[] values = null;

    /*
     * Member functions
     */

    /*
     * parseAttrListIntoKeyValues
     *
     * Input: string containing list of attributes of form:
     * "k1 = v1; k2 = v2, ...., kn = vn;"
     *
     * note spaces are part of tokens so they should generally be omitted.
     *
     * in some entries in the list (or in loop below) \-escaped occurances of
     * "," and ";" may occur within value field.
     *
     * output: table of KeyValue entries, each of which contains a keyname and
     * an array of values.
     */
    private static KeyValue[] parseAttrListIntoKeyValues (String attrList)
        throws DirectoryTableException
    {

        KeyValue[] kv = null;
        StringTokenizer st = new StringTokenizer (attrList, ";");

        int totalTokens;
        int k;
        int p;

	String prevKey = null;

	String pair;

        if ((totalTokens = st.countTokens()) == 0) return null;

        // Sized by raw ";" pieces. A piece ending in a backslash is joined with the next piece and
        // leaves a null slot. For example, "a=1\;2;b=3" gives {null, a=[1;2], b=[3]}. Callers must
        // skip nulls.
        kv = new KeyValue[totalTokens];

	k = 0;

        while (st.hasMoreTokens()) {

            pair = st.nextToken();

	    // handle prev. embedded ';' in token
	    if (prevKey != null) {

		pair = prevKey + pair;
		prevKey = null;

	    }

	    if (pair.endsWith(BACKSLASH)) {

		prevKey = pair.substring (0, pair.length() - 1) + ";";

		kv[k++] = null;

		continue;

	    }

            kv[k] = new KeyValue();

            // The key must be non-empty: a missing "=" or one at position 0 is rejected.
            if ((p = pair.indexOf('=')) <= 0) {

                throw new DirectoryTableException(
                    "Invalid key value entry");

            }

            kv[k].keyName = pair.substring(0, p);

            // attempt to create array of values

            try {

		String vals = pair.substring(p + 1);

                int z = 0;

		if (vals.length() > 0) {

		    String vall = null;  // leftover last value

		    StringTokenizer vt =
			new StringTokenizer(vals, ",");

		    // Sized by raw "," pieces; slots freed by merged escaped commas are trimmed after
		    // the loop. For example, "a\,b,c" gives ["a,b", "c"].
		    kv[k].values = new String[vt.countTokens()];

		    while (vt.hasMoreTokens()) {

			String val = null;

			val = vt.nextToken();

			// handle prev. embedded ',' in values
			if (vall != null) {

			    val = vall + val;
			    vall = null;

			}

			if (val.endsWith(BACKSLASH)) {

			    vall = val.substring (0, val.length() - 1) + ",";
			} else {

			    kv[k].values[z++] = val.replace(BACKSLASH + "=", "=")
				.replace(BACKSLASH + ":", ":");

			}

		    }   // finish value tokens

		    if (z < kv[k].values.length) {

			String[] trimmed = new String[z];
			System.arraycopy(kv[k].values, 0, trimmed, 0, z);
			kv[k].values = trimmed;

		    }

		} else {

		    // no values
		    kv[k].values = new String[0];

		}

            } catch (IndexOutOfBoundsException exception) {

                throw new DirectoryTableException(
                    "Invalid key value entry");

            }

	    k++;

	} // finish key=val pairs

        return (kv);

    }

    /*
     * public static methods
     */

    /*
     * make authorization attributes from string
     */

    public static void getAttributes (Object obj, String attrsTxt,
                      Hashtable hashTable) throws DirectoryTableException {

	KeyValue [] kv;

        kv = parseAttrListIntoKeyValues(attrsTxt);

	if (kv == null) return;

        for (int i = 0; i < kv.length; i++) {

	    String attr;

	    if (kv[i] == null) continue;

	    if (hashTable.containsKey((attr = kv[i].keyName))) {

	    	Method mp;
		try {

		    Object[] args = new Object[1];
		    args[0] = kv[i].values;
		    mp = (Method) hashTable.get(attr);

		    mp.invoke(obj, args);

		} catch (Exception ex) {

		    AdminCommonTools.CMN_Trace1 ("Auth service: " +
			"error setting user attr object values: " + 
			ex.getMessage());

		}

	    } else {

		AdminCommonTools.CMN_Trace3 ("Auth service: " +
	            "User attr entry keyword " + kv[i].keyName + 
		    " was ignored.");

	    }

	}

    }


    /*
     * make string from authorization attributes
     */

    public static String putAttributes (Object obj,
	String oldList, Hashtable ht) throws DirectoryTableException {

	KeyValue[] oldListKv;
	StringBuffer newList = new StringBuffer("");

        // keep old attributes whose keys are not in the method table
	if (oldList != null) {

            oldListKv = parseAttrListIntoKeyValues(oldList);

	    if (oldListKv != null) {

		for (int i = 0; i < oldListKv.length; i++) {

		    if (oldListKv[i] != null &&
			!ht.containsKey(oldListKv[i].keyName)) {

			    if (newList.length() > 0) newList.append(';');
			    newList.append(
		  		Attr2String(oldListKv[i].keyName,
                                            oldListKv[i].values));

		    }

		}

	    }

        }

	Enumeration e;
	for (e = ht.keys(); e.hasMoreElements(); ) {

	    Method method;
	    String key;
            String[] vp = null;

	    key = (String) e.nextElement();
	    method = (Method) ht.get(key);

	    try {
		vp = null;
		vp = (String[]) method.invoke(obj);

	        // A key is written only when its getter returns a non-empty array whose first element
	        // is non-empty. Otherwise the key is left out of the result.
	        if (vp != null && vp.length > 0 && vp[0].length() > 0) {

	       	    if (newList.length() > 0) newList.append(';');

		    newList.append(Attr2String(key, vp));

	        }

	    } catch (Exception ex) {

		// A failing getter only drops its key; the rest of the list is still built.
		AdminCommonTools.CMN_Trace1 ("Auth service: " +
		    "error getting user attr object values: " + 
		    ex.getMessage());

	    }

	}

	return (newList.toString());

    }

    /*
     * create a hash table mapping each key to the declared method
     * named at the same index
     */

    public static Hashtable getAttrHash(Object obj,
	Class[] argClasses, 
	String[] kl, 
	String[] fl) {

	Method mh;
	Hashtable h = new Hashtable (fl.length);

	for (int i = 0; i < fl.length; i++) {

	    try {

		mh = obj.getClass().getDeclaredMethod(fl[i], argClasses);

		h.put(kl[i], mh);

	    } catch (Exception ex) {

		AdminCommonTools.CMN_Trace1 ("Auth service: " +
	            "error generating user attr method hash: " + 
		    ex.getMessage());

	    }

	}

	return (h);

    }

}
