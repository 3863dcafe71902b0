package com.sun.admin.patchmgr.common;

import java.util.Vector;

/**
 * The order to remove a set of installed patches in: a patch goes before the patches of the set
 * it requires; otherwise the set keeps its order.
 */
public class PatchRemoveOrder {

    private Vector patchNames;
    private Vector installed;

    /**
     * @param patchNames the ids of the patches to remove
     * @param installed the installed patches (PatchMgrObj)
     */
    public PatchRemoveOrder(Vector patchNames, Vector installed) {
	this.patchNames = patchNames;
	this.installed = installed;
    }

    /**
     * @return the ids in the order to remove them
     * @exception PatchException if one is not installed, or they require each other in a circle
     */
    public Vector getRemoveOrder() throws PatchException {
	Vector order = new Vector();
	Vector visiting = new Vector();
	for (int i = 0; i < patchNames.size(); i++) {
	    String name = (String)patchNames.elementAt(i);
	    if (VerifyPatch.findPatch(name, installed) == null)
		throw new PatchException("EXM_PM_NOT_INSTALLED", name);
	}
	for (int i = 0; i < patchNames.size(); i++)
	    add((String)patchNames.elementAt(i), order, visiting);
	return order;
    }

    private void add(String name, Vector order, Vector visiting)
	throws PatchException {
	if (order.contains(name))
	    return;
	if (visiting.contains(name))
	    throw new PatchException("EXM_PM_REQUIRES_CIRCLE", name);
	visiting.addElement(name);
	// the patches of the set that require this one go first
	for (int i = 0; i < patchNames.size(); i++) {
	    String other = (String)patchNames.elementAt(i);
	    Vector requires = VerifyPatch.findPatch(other, installed).getRequires();
	    if (requires != null && requires.contains(name))
		add(other, order, visiting);
	}
	visiting.removeElement(name);
	order.addElement(name);
    }
}
