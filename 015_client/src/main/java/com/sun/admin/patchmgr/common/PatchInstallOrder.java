package com.sun.admin.patchmgr.common;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The order to add a set of patches in: a patch comes after the patches of the set it requires;
 * otherwise the set keeps its order. The requirements are read from the patches of a spool
 * directory (id to PatchMgrObj); a patch not in it requires nothing.
 */
public class PatchInstallOrder {

    private Vector patchIds;
    private Hashtable spooled;

    public PatchInstallOrder(Vector patchIds, Hashtable spooled) {
	this.patchIds = patchIds;
	this.spooled = spooled;
    }

    /**
     * @return the ids of the set in the order to add them
     * @exception PatchException if patches of the set require each other in a circle
     */
    public Vector getInstallOrder() throws PatchException {
	Vector order = new Vector();
	Vector visiting = new Vector();
	for (int i = 0; i < patchIds.size(); i++)
	    add((String)patchIds.elementAt(i), order, visiting);
	return order;
    }

    private void add(String id, Vector order, Vector visiting)
	throws PatchException {
	if (order.contains(id))
	    return;
	if (visiting.contains(id))
	    throw new PatchException("EXM_PM_REQUIRES_CIRCLE", id);
	visiting.addElement(id);
	PatchMgrObj patch = (spooled == null) ? null : (PatchMgrObj)spooled.get(id);
	Vector requires = (patch == null) ? null : patch.getRequires();
	for (int i = 0; requires != null && i < requires.size(); i++) {
	    if (patchIds.contains(requires.elementAt(i)))
		add((String)requires.elementAt(i), order, visiting);
	}
	visiting.removeElement(id);
	order.addElement(id);
    }
}
