package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.cis.service.authorization.UserAttrObj;
import com.sun.admin.usermgr.common.ProfAttrObj;

import java.util.Vector;

/**
 * This class manages auth rights of a user.
 */
public class AuthAttrMgmt { 
    public static final String AUTH_HELP_RELPATH = "auths"; 
    private String user_name;
    private AdminViews views;
    private UserMgrClient client;
    private UserAttrObj admin_auth;
    private UserAttrObj user_auth;
    private AuthAttrObj[] auth_list;
    private AuthAttrModelEntry[] auth_entries;
    // the console tool's source and the right whose authorizations are edited
    private IAuthSource source;
    private ProfAttrObj prof_auth;
    private com.sun.admin.usermgr.common.UserAttrObj console_admin;

    /**
     * Auth list and admin rights come from the AdminViews cache when present; otherwise
     * readAuthInfo fetches them.
     */
    public AuthAttrMgmt (String name, UserAttrObj auth) 
    throws AdminException {
        user_name = name;
        user_auth = auth;
        views = AdminViews.instance();
        client = UserMgrClient.instance();
        auth_list = null;
        if (views != null) {
            auth_list = views.getAuthAttrObjList();
        }
        admin_auth = null;
        if (views != null) {
            admin_auth = views.getAdminUserAttr();
        }
    }

    /**
     * The console tool's form: the authorizations of a right (type 1, the
     * right's profile attributes, null for a new right named name), read
     * from the tool's source.
     */
    public AuthAttrMgmt (IAuthSource source, ProfAttrObj prof, int type,
        String name) throws AdminException {
        user_name = name;
        this.source = source;
        prof_auth = prof;
        auth_list = source.getAuthList();
        console_admin = source.getAdminAuths();
    }

    /**
     * Fills whichever of the two is missing and stores it back in AdminViews. Failing to get the
     * auth list is rethrown; failing to get admin rights only leaves them null.
     */
    public void readAuthInfo() 
    throws AdminException {
        if (auth_list == null) {
            try {
                auth_list = client.getAuthAttrList();
            } catch (AdminException e) {
                AdminCommonTools.CMN_HandleOutput("Auth rights: unable to get auth list");
                throw e;
            }
            if (views != null) {
                views.setAuthAttrObjList(auth_list);
            }
        }
        if (admin_auth == null) {
            try {
                admin_auth = client.getAdminUserAttr();
            } catch (AdminException e) {
                AdminCommonTools.CMN_HandleOutput("Auth rights: unable to get admin rights");
                admin_auth = null;
            }
            if (views != null) {
                views.setAdminUserAttr(admin_auth);
            }   
        }
    } 
    
    /**
     * This function initializes auth rights before
     * actual display. Basically, auth entries are,
     * authorized if admin has rights to give away.
     * This function superimposes the current values for
     * the user.
     */
    public AuthAttrModelEntry[] getAuthEntries()
    throws AdminException {

        // Initialization
        if (auth_list == null) readAuthInfo();
        // Admin rights may still be null after this; the code below allows for that.
        if (admin_auth == null && source == null) readAuthInfo();

        // Sort auth
        if (auth_list.length > 1) {
            AuthAttrCompare c = new AuthAttrCompare();
            // After sorting, names sharing a prefix at the same depth are adjacent, so the loop
            // adds a header only when the prefix changes.
            Sort.sort(auth_list, c); 
        }

        String solaris_desc = null;
        String solaris_help = null;

        // Generate vector of entries
        // NB: insert empty entry at index 0, replaced by solaris.* below
        String prefix = "";
        int len = auth_list.length;
        Vector entry_v = new Vector(len);
        // Placeholder kept at index 0 so the solaris.* entry always comes first.
        entry_v.addElement(new AuthAttrModelEntry("","",""));
        for (int i = 0; i < len; i++) {
            String aname = auth_list[i].getAuthName();
            if (aname.equals("solaris.*")) { 
                solaris_desc = auth_list[i].getShortDesc();
                solaris_help = auth_list[i].getLongDescId();
                continue;
            }
            // solaris.grant never becomes an entry; setAuthEntries adds it together with
            // solaris.*.
            if (aname.equals("solaris.grant")) continue;
            AuthAttrModelEntry entry = new AuthAttrModelEntry(auth_list[i]);
            if (aname.endsWith(".")) {
                prefix = aname;
                entry_v.addElement(entry);
            } else {
                // Insert a header if header not in list
                int lastdot = aname.lastIndexOf('.');
                // Names with no dot after the first character get no header.
                if (lastdot > 0) {
                    String header = aname.substring(0,lastdot+1);
                    if (!header.equals(prefix)) {
                        prefix = header;
                        // A header built here has empty description and help.
                        entry_v.addElement(new AuthAttrModelEntry(prefix,"",""));
                    }
                }
                // Update authorized entries if initial object set up.
                if (canGrant(aname))
                entry.setToBeGranted();
                if (holds(aname))
                entry.grant();
                entry_v.addElement(entry);
            }
        }
        AuthAttrModelEntry[] list = new AuthAttrModelEntry[entry_v.size()];

        // Note: solaris.* management
        entry_v.copyInto(list);
        // solaris_desc and solaris_help stay null if the list holds no solaris.* entry.
        list[0] = new AuthAttrModelEntry("solaris.*", solaris_desc, solaris_help);
        if (canGrant("solaris.*"))
        list[0].setToBeGranted();
        if (holds("solaris.*"))
        list[0].grant(); 

        return list;    
    } 
    
    // true if the administrator may grant the authorization
    private boolean canGrant(String aname) {
        if (source != null)
            return console_admin != null && console_admin.checkAuthGrant(aname);
        return admin_auth != null && admin_auth.checkAuthGrant(aname);
    }

    // true if the user, or in the console the right, holds the authorization
    private boolean holds(String aname) {
        if (source != null)
            return prof_auth != null && prof_auth.checkAuthName(aname);
        return user_auth != null && user_auth.checkAuthName(aname);
    }

    /**
     * This function translates the selection of models
     * to the actual auth control, using lean specifications: a
     * UserAttrObj for a user, in the console a ProfAttrObj for a right.
     */
    public Object setAuthEntries(AuthAttrModelEntry[] list)
    throws AdminException {
    
        // Generate lean specification.
        Vector attr_names = new Vector();

        // First deal with solaris.*
        boolean solaris_set = false;
        // Expects list[0] to be the solaris.* entry, as built by getAuthEntries.
        if (list[0].isGranted()) {
            solaris_set = true;
            attr_names.addElement("solaris.*");
            attr_names.addElement("solaris.grant");
        }

        // Take care of non leaf selection
        // A header stays granted only if every entry under it (the entries its name prefixes,
        // those of the headers nested in it too) is granted, except entries ending in "grant".
        // This changes the flags of the passed entries.
        for (int i = 1; i < list.length; i++) {
            String n = list[i].getName();
            if (n.endsWith(".")) {
                list[i].grant();
                for (int j = i + 1; j < list.length; j++) {
                    String m = list[j].getName();
                    // grant entries never revoke their header
                    if (m.startsWith(n) && !m.endsWith(".") && !m.endsWith("grant") && !list[j].isGranted()) {
                        list[i].revoke();
                        break;
                    }
                }
            }
        }

        // Use lean specifications.
        boolean header_set = true;
        // With solaris.* granted, every "solaris." name is skipped. A granted header becomes
        // "prefix.*" and its granted entries are dropped except those ending in "grant"; e.g.
        // "solaris.smf." with all entries granted yields only "solaris.smf.*".
        for (int i = 1; i < list.length; i++) {
            String n = list[i].getName();
            if (!solaris_set || !n.startsWith("solaris.")) {
                if (n.endsWith(".")) {
                    if (list[i].isGranted()) {
                        attr_names.addElement(n.concat("*"));
                        header_set = false;
                    } else {
                        header_set = true;
                    }
                } else if (list[i].isGranted() && (header_set || n.endsWith("grant"))){
                    attr_names.addElement(n);
                }
            }
        }
        String[] args = new String[attr_names.size()];
        attr_names.copyInto(args);
    
        // Overwrite attrs 
        if (source != null) {
            ProfAttrObj prof_values = (prof_auth != null)
                ? (ProfAttrObj)prof_auth.clone() : new ProfAttrObj(user_name);
            prof_values.setAuthNames(args);
            return prof_values;
        }
        UserAttrObj set_values = null;
        if (user_auth != null) {
            // Cloning keeps the user's other attributes; only the auth names are replaced.
            set_values = (UserAttrObj)user_auth.clone();
        } else {
            set_values = new UserAttrObj(user_name);
        }
        set_values.setAuthNames(args);
        return set_values;
    }

}
