package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.sort.Compare;
import com.sun.admin.cis.service.authorization.AuthAttrObj;

import java.util.StringTokenizer;

/**
 * Orders auth names by depth first, then by name within the same depth.
 */
public class AuthAttrCompare implements Compare {
    
    /**
     * Compare AuthAttrObj (by auth name)
     * 1. header* < name < name.name*
     */

    public final int doCompare(Object first, Object second) {
        AuthAttrObj auth1 = (AuthAttrObj)first;
        AuthAttrObj auth2 = (AuthAttrObj)second;

        String auth_name_1 = auth1.getAuthName();
        String auth_name_2 = auth2.getAuthName();

        boolean is_header_1 = false;
        boolean is_header_2 = false;

        // NB: we cannot use auth_name_1.endsWith(".*") since auth name
        // like "solaris.*" is currently not a header while "solaris." is.

        if (auth_name_1.endsWith("."))
        is_header_1 = true;
        if (auth_name_2.endsWith("."))
        is_header_2 = true;

        StringTokenizer auth_st = new StringTokenizer(auth_name_1, ".", true);
        StringTokenizer header_st = new StringTokenizer(auth_name_2, ".", true);

        // Delimiters count as tokens and a trailing dot adds one, so "solaris.smf." and
        // "solaris.smf.manage" both count 5 and compare as strings, while "solaris.grant" counts 3
        // and sorts before both.
        int auth_count = auth_st.countTokens() + (is_header_1 ? 1 : 0);
        int header_count = header_st.countTokens() + (is_header_2 ? 1 : 0);

        // solaris.smf. < solaris.smf.manage
        // solaris.smf.* < solaris.smf.manage
        if (auth_count == header_count) {
            return auth_name_1.compareTo(auth_name_2);
        }

        if (auth_count > header_count) {
        return 1;
        } else { 
        return -1;
        }
    }
}
