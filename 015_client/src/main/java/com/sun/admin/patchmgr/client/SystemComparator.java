package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.PatchMgrObj;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Captures one system as a template and compares other systems against it. Both methods return
 * null on success and a formatted message otherwise.
 */
public class SystemComparator {

    private String           templateArch = "";
    private String           templateOS = "";
    private String           templateOSversion = "";
    private Vector           templatePatches = new Vector();

    private Hashtable templatePatchesHT = null;
    private IClientResource   theApp = null;
    private ResourceBundle   bundle = null;

    public SystemComparator(IClientResource theApp, ResourceBundle bundle) {
        this.theApp = theApp;
        this.bundle = bundle;
    }

    /**
     * Attempts to retrieve system data from srv and stores as template.
     *
     * @param host The hostName of the system we are getting information from.
     *
     * @param srv The ServiceWrapper object which points to the system we are
     * getting information from.
     *
     * @return Returns null if all of the information has been successfully
     * retrieved, and returns a string which will contain an error message if
     * anything went wrong.
     */
    public String setTemplate(String host, ServiceWrapper srv) {
        // The host name is argument {0} in every error message.
        Object [] args = new Object []{host};
        // The first failed lookup returns its message at once. Fields already read keep their new
        // values and the rest keep their old ones.
        try {
            templateArch  = srv.getArch();
        } catch (AdminException ignore) {
            return MessageFormat.format(ResourceStrings.getString(bundle, "er_arch_unknown"), args);
        }
        try {
            templateOS = srv.getOS().getSunOSRelease();
        } catch (AdminException ignore) {
            return MessageFormat.format(ResourceStrings.getString(bundle, "er_os_unknown"), args);
        }
        try {
            templateOSversion = srv.getOS().getSunOSVersion();
        } catch (AdminException ignore) {
            return MessageFormat.format(ResourceStrings.getString(bundle, "er_os_ver_unknown"), args);
        }
        try {
            templatePatches = srv.getAllInstalledPatches();
        } catch (AdminException ignore) {
            return MessageFormat.format(ResourceStrings.getString(bundle, "er_patches_unknown"), args);
        }

        // The lookup table is rebuilt only after all four lookups succeed. It is keyed by patch
        // name, so a repeated name is one entry and null entries are skipped.
        templatePatchesHT = new Hashtable();
        for (int i = 0; i < templatePatches.size(); i++) {
            PatchMgrObj p = (PatchMgrObj)templatePatches.elementAt(i);
            if (p != null) {
                templatePatchesHT.put(p.getPatchName(), p);
            }
        }
        return null;
    }

    /**
     * This method will take an srvWrapper and a host and compare them to the
     * template that was set.
     *
     * @param host The host name of the system we want to compare to the template

     * @param srv The ServiceWrapper object which points to the system we want
     *            to compare to the template.
     *
     * @return Returns null if they matched and it returns the error message
     * if they did not match.
     */
    public String compareToTemplate(String host, ServiceWrapper srv) {

        String os = "";
        String osVer = "";
        String arch = "";
        Vector patches = new Vector();
        Vector problems = new Vector();
        String errorMessage = null;
        PatchMgrObj pObj = null;

        Object [] args = new Object []{host};
        try {
            arch  = srv.getArch();
        } catch (AdminException ignore) {
            return MessageFormat.format(ResourceStrings.getString(bundle, "er_arch_unknown"), args);
        }
        try {
            os = srv.getOS().getSunOSRelease();
        } catch (AdminException ignore) {
            return MessageFormat.format(ResourceStrings.getString(bundle, "er_os_unknown"), args);
        }
        try {
            osVer = srv.getOS().getSunOSVersion();
        } catch (AdminException ignore) {
            return MessageFormat.format(ResourceStrings.getString(bundle, "er_os_ver_unknown"), args);
        }
        try {
            patches = srv.getAllInstalledPatches();
        } catch (AdminException ignore) {
            return MessageFormat.format(ResourceStrings.getString(bundle, "er_patches_unknown"), args);
        }

        // The OS version is compared only when the release matches, so at most one OS message is
        // added.
        if (! templateOS.equals(os)) {
            Object [] arg = new Object []{host, os, templateOS};
            problems.add(MessageFormat.format(ResourceStrings.getString(bundle, "er_os_mismatch"), arg));
        } else {
                if (! templateOSversion.equals(osVer)) {
                    Object [] arg = new Object []{host, osVer, templateOSversion};
                    problems.add(MessageFormat.format(ResourceStrings.getString(bundle, "er_osversion_mismatch"), arg));
                }
        }

        if (! templateArch.equals(arch)) {
            Object [] arg = new Object [] {host, arch, templateArch};
            problems.add(MessageFormat.format(ResourceStrings.getString(bundle, "er_arch_mismatch"), arg));
        }
        // With equal counts, each named patch must appear in the template. The first missing one
        // adds a single message and stops the scan. Template {A,B} against host {A,C} gives one
        // message. Host {A} differs in count and also gives one.
        if (patches.size() == templatePatches.size()) {
            for (int i = 0; i < patches.size(); i++) {
                pObj = (PatchMgrObj)patches.elementAt(i);
                if (pObj != null) {
                    if (!templatePatchesHT.containsKey(pObj.getPatchName())) {
                        Object [] arg = new Object []{host};
                        problems.add(MessageFormat.format(ResourceStrings.getString(bundle, "er_patch_mismatch"), arg));
                        break;
                    }
                }
            }
        } else {
            Object [] arg = new Object []{host};
            problems.add(MessageFormat.format(ResourceStrings.getString(bundle, "er_patch_mismatch"), arg));
        }

        // Problems are joined with newlines. Two problems give "p1\np2", and none leaves the
        // result null.
        if (problems.size() != 0) {
            for (int i = 0; i < problems.size(); i++) {
                if (errorMessage == null) {
                    errorMessage = (String)problems.elementAt(i);
                } else {
                    errorMessage = errorMessage + "\n" + (String)problems.elementAt(i);
                }
            }
        }

        return errorMessage;
    }
}
