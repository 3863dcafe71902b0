package com.sun.admin.patchmgr.common;

import com.sun.admin.cis.common.ResourceStrings;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The checks made before patches are added or removed. Each returns the message (from the
 * bundle given) that forbids the change, or null when the change may go on.
 */
public class VerifyPatch {

    /**
     * Checks that patches may be removed: each is installed and no installed patch that stays
     * requires it. Removing a patch that made others obsolete adds a warning.
     *
     * @param names the ids to remove
     * @param installed the installed patches (PatchMgrObj)
     * @param warnings receives the warnings
     */
    public static String verifyPatchesToRemove(Vector names, Vector installed,
					       Vector warnings, ResourceBundle bundle) {
	for (int i = 0; i < names.size(); i++) {
	    String name = (String)names.elementAt(i);
	    PatchMgrObj patch = findPatch(name, installed);
	    if (patch == null)
		return format(bundle, "er_remove_not_installed", name, null);
	    for (int j = 0; j < installed.size(); j++) {
		PatchMgrObj other = (PatchMgrObj)installed.elementAt(j);
		if (!names.contains(other.getPatchName()) && other.getRequires() != null
		    && other.getRequires().contains(name))
		    return format(bundle, "er_remove_required", name, other.getPatchName());
	    }
	    if (patch.getObsoletes() != null && patch.getObsoletes().size() > 0)
		warnings.addElement(format(bundle, "wrn_remove_obsoletes", name,
		    join(patch.getObsoletes())));
	}
	return null;
    }

    /**
     * The messages one a line, or null for none.
     */
    public static String coaleseMessages(Vector messages) {
	if (messages == null || messages.size() == 0)
	    return null;
	return join(messages, "\n");
    }

    /**
     * Checks that a set of patches may be installed together: no two are incompatible. A patch
     * missing from the spooled patches (id to PatchMgrObj) adds its message to failed.
     */
    public static String verifyPatchPropsConfig(Vector patchIds, Vector failed,
						Hashtable spooled, ResourceBundle bundle) {
	for (int i = 0; i < patchIds.size(); i++) {
	    String id = (String)patchIds.elementAt(i);
	    PatchMgrObj patch = (spooled == null) ? null : (PatchMgrObj)spooled.get(id);
	    if (patch == null) {
		failed.addElement(format(bundle, "er_patch_not_spooled", id, null));
		continue;
	    }
	    Vector incompatibles = patch.getIncompatibles();
	    for (int j = 0; incompatibles != null && j < incompatibles.size(); j++) {
		if (patchIds.contains(incompatibles.elementAt(j)))
		    return format(bundle, "er_incompatible_set", id, incompatibles.elementAt(j));
	    }
	}
	return null;
    }

    /**
     * Checks that a spooled patch may be added to a system: it is not installed, no later
     * revision is, no installed patch makes it obsolete or is incompatible with it, and the
     * system holds one of the packages it applies to.
     *
     * @param spooled the spooled patches (id to PatchMgrObj)
     * @param installed the installed patches (PatchMgrObj)
     * @param packages the packages of the system (name to version)
     */
    public static String verifyPatchToAdd(String id, Hashtable spooled, Vector installed,
					  Hashtable packages, ResourceBundle bundle) {
	if (installed == null)
	    installed = new Vector();
	if (findPatch(id, installed) != null)
	    return format(bundle, "er_add_installed", id, null);
	String base = PatchMgrObj.getBase(id);
	for (int i = 0; i < installed.size(); i++) {
	    PatchMgrObj other = (PatchMgrObj)installed.elementAt(i);
	    String otherId = other.getPatchName();
	    if (PatchMgrObj.getBase(otherId).equals(base)
		&& PatchMgrObj.getRevision(otherId) > PatchMgrObj.getRevision(id))
		return format(bundle, "er_add_newer_installed", id, otherId);
	    if (other.getObsoletes() != null && other.getObsoletes().contains(id))
		return format(bundle, "er_add_obsoleted", id, otherId);
	    if (other.getIncompatibles() != null && other.getIncompatibles().contains(id))
		return format(bundle, "er_add_incompatible", id, otherId);
	}
	PatchMgrObj patch = (spooled == null) ? null : (PatchMgrObj)spooled.get(id);
	if (patch == null)
	    return null;
	Vector incompatibles = patch.getIncompatibles();
	for (int i = 0; incompatibles != null && i < incompatibles.size(); i++) {
	    if (findPatch((String)incompatibles.elementAt(i), installed) != null)
		return format(bundle, "er_add_incompatible", id, incompatibles.elementAt(i));
	}
	Vector pkgs = patch.getPackages();
	if (pkgs != null && pkgs.size() > 0 && packages != null) {
	    for (int i = 0; i < pkgs.size(); i++) {
		if (packages.containsKey(pkgs.elementAt(i)))
		    return null;
	    }
	    return format(bundle, "er_add_no_packages", id, join(pkgs));
	}
	return null;
    }

    /**
     * The patch of that id among the patches (PatchMgrObj), or null.
     */
    public static PatchMgrObj findPatch(String id, Vector patches) {
	for (int i = 0; patches != null && i < patches.size(); i++) {
	    PatchMgrObj patch = (PatchMgrObj)patches.elementAt(i);
	    if (patch.getPatchName().equals(id))
		return patch;
	}
	return null;
    }

    private static String format(ResourceBundle bundle, String key, Object arg0, Object arg1) {
	return MessageFormat.format(ResourceStrings.getString(bundle, key),
	    new Object[] {arg0, arg1});
    }

    private static String join(Vector v) {
	return join(v, " ");
    }

    private static String join(Vector v, String separator) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < v.size(); i++) {
	    if (i > 0)
		sb.append(separator);
	    sb.append(v.elementAt(i));
	}
	return sb.toString();
    }
}
