/*
 * Checks the rules for adding and removing patches without the tool or a provider. Patches are
 * built in memory with PatchMgrObj and passed to PatchInstallOrder, PatchRemoveOrder and the
 * static VerifyPatch checks. Each case asserts either the order returned, the key of a thrown
 * PatchException, or a substring of the message text built from the client resource bundle.
 */
package com.sun.admin.patchmgr.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules patches are added and removed by: their order, and the checks made before.
 */
public class PatchRulesTest {

    /**
     * Loaded once; the checks take it to build their messages.
     */
    private static final ResourceBundle BUNDLE =
	ResourceBundle.getBundle("com.sun.admin.patchmgr.client.resources.Resources");

    private static Vector v(String s) {
	return (s.length() == 0) ? new Vector() : new Vector(Arrays.asList(s.split(" ")));
    }

    /**
     * A patch; each list is ids separated by blanks, "" for none.
     */
    private static PatchMgrObj patch(String id, String requires, String obsoletes,
				     String incompatibles, String packages) {
	PatchMgrObj p = new PatchMgrObj();
	p.setPatchName(id);
	p.setRequires(requires.length() == 0 ? null : v(requires));
	p.setObsoletes(obsoletes.length() == 0 ? null : v(obsoletes));
	p.setIncompatibles(incompatibles.length() == 0 ? null : v(incompatibles));
	p.setPackages(packages.length() == 0 ? null : v(packages));
	return p;
    }

    /**
     * Keyed by patch name; a repeated name keeps the later patch.
     */
    private static Hashtable table(PatchMgrObj[] patches) {
	Hashtable t = new Hashtable();
	for (int i = 0; i < patches.length; i++)
	    t.put(patches[i].getPatchName(), patches[i]);
	return t;
    }

    @Test
    public void installOrderPutsRequiredPatchesFirstAndRefusesACircle() throws Exception {
	Hashtable spooled = table(new PatchMgrObj[] {
	    patch("100001-01", "", "", "", ""),
	    patch("100002-01", "100001-01", "", "", ""),
	    patch("100003-01", "100002-01 900000-01", "", "", ""),
	    patch("100004-01", "", "", "", "")});
	// 100004-01 requires nothing and keeps its place first. The chain 100003-01 → 100002-01 →
	// 100001-01 is reversed so each required patch comes first, and the requirement 900000-01,
	// absent from the spool, blocks nothing.
	assertEquals(v("100004-01 100001-01 100002-01 100003-01"),
	    new PatchInstallOrder(v("100004-01 100003-01 100002-01 100001-01"), spooled)
	    .getInstallOrder());
	// a patch the spool lacks requires nothing
	assertEquals(v("555555-01 100001-01"),
	    new PatchInstallOrder(v("555555-01 100001-01"), spooled).getInstallOrder());

	// Now 100001-01 requires 100003-01, closing the circle 100001 → 100003 → 100002 → 100001, so
	// no order exists.
	spooled.put("100001-01", patch("100001-01", "100003-01", "", "", ""));
	try {
	    new PatchInstallOrder(v("100003-01 100002-01 100001-01"), spooled)
		.getInstallOrder();
	    fail("a circle was ordered");
	} catch (PatchException e) {
	    assertEquals("EXM_PM_REQUIRES_CIRCLE", e.getKey());
	}
    }

    @Test
    public void removeOrderPutsDependentsFirstAndRefusesPatchesNotInstalled()
	throws Exception {
	Vector installed = new Vector();
	installed.addElement(patch("100001-01", "", "", "", ""));
	installed.addElement(patch("100002-01", "100001-01", "", "", ""));
	installed.addElement(patch("100003-01", "100002-01", "", "", ""));
	// Each patch requires the previous one, so removal runs from the last dependent back: 100003,
	// then 100002, then 100001.
	assertEquals(v("100003-01 100002-01 100001-01"),
	    new PatchRemoveOrder(v("100001-01 100002-01 100003-01"), installed)
	    .getRemoveOrder());
	try {
	    new PatchRemoveOrder(v("100001-01 100009-01"), installed).getRemoveOrder();
	    fail("removed a patch not installed");
	} catch (PatchException e) {
	    assertEquals("EXM_PM_NOT_INSTALLED", e.getKey());
	}
    }

    @Test
    public void removingIsRefusedForAPatchAnotherRequiresAndWarnsOfObsoletes() {
	Vector installed = new Vector();
	installed.addElement(patch("100001-01", "", "", "", ""));
	installed.addElement(patch("100002-01", "100001-01", "100000-01", "", ""));
	Vector warnings = new Vector();
	// Removing 100001-01 alone is refused. The installed 100002-01 requires it, and the message
	// names that dependent.
	String error = VerifyPatch.verifyPatchesToRemove(v("100001-01"), installed, warnings,
	    BUNDLE);
	assertTrue(error, error.indexOf("100002-01") > 0);

	// Removing both passes. 100002-01 obsoletes 100000-01, which yields one warning naming it, and
	// coaleseMessages joins the warnings into one text, or returns null for none.
	error = VerifyPatch.verifyPatchesToRemove(v("100001-01 100002-01"), installed,
	    warnings, BUNDLE);
	assertNull(error);
	assertEquals(1, warnings.size());
	assertTrue(VerifyPatch.coaleseMessages(warnings).indexOf("100000-01") > 0);
	assertNull(VerifyPatch.coaleseMessages(new Vector()));
	// The warnings Vector is reused; only the returned error is checked here.
	assertTrue(VerifyPatch.verifyPatchesToRemove(v("100009-01"), installed, warnings,
	    BUNDLE).indexOf("not installed") > 0);
    }

    @Test
    public void aPatchIsAddedOnlyWhenTheSystemNeedsAndTakesIt() {
	Vector installed = new Vector();
	installed.addElement(patch("100001-02", "", "100005-01", "100006-01", ""));
	Hashtable packages = new Hashtable();
	packages.put("SUNWcsu", "11.8.0");
	Hashtable spooled = table(new PatchMgrObj[] {
	    patch("100001-01", "", "", "", ""),
	    patch("100001-03", "", "", "", ""),
	    patch("100007-01", "", "", "100001-02", ""),
	    patch("100008-01", "", "", "", "SUNWxyz SUNWabc"),
	    patch("100009-01", "", "", "", "SUNWxyz SUNWcsu")});
	// Each row pairs an id with a phrase its refusal must contain. 100001-01 is older than the
	// installed 100001-02, 100005-01 is obsoleted by it, and 100006-01 is declared incompatible by
	// it. 100007-01 declares the installed one incompatible, and 100008-01 touches only
	// uninstalled packages.
	String[][] cases = {
	    {"100001-02", "already installed"},
	    {"100001-01", "later revision 100001-02"},
	    {"100005-01", "makes it obsolete"},
	    {"100006-01", "incompatible"},
	    {"100007-01", "incompatible"},
	    {"100008-01", "none of its packages"}};
	for (int i = 0; i < cases.length; i++) {
	    String error = VerifyPatch.verifyPatchToAdd(cases[i][0], spooled, installed,
		packages, BUNDLE);
	    assertTrue(cases[i][0] + ": " + error, error != null
		&& error.indexOf(cases[i][1]) > 0);
	}
	// A later revision of an installed patch is accepted, and so is 100009-01, since one of its
	// packages, SUNWcsu, is on the system.
	assertNull(VerifyPatch.verifyPatchToAdd("100001-03", spooled, installed, packages,
	    BUNDLE));
	assertNull(VerifyPatch.verifyPatchToAdd("100009-01", spooled, installed, packages,
	    BUNDLE));
    }

    @Test
    public void aSetToInstallMayHoldNoIncompatiblePatches() {
	// 100001-01 declares 100002-01 incompatible, so a set holding both is refused, naming
	// 100002-01.
	Hashtable spooled = table(new PatchMgrObj[] {
	    patch("100001-01", "", "", "100002-01", ""),
	    patch("100002-01", "", "", "", "")});
	Vector failed = new Vector();
	String error = VerifyPatch.verifyPatchPropsConfig(v("100001-01 100002-01"), failed,
	    spooled, BUNDLE);
	assertTrue(error, error.indexOf("100002-01") > 0);

	// 100003-01 is absent from the spool: no error is returned, but it is added to failed. The
	// same Vector served both calls, so a size of 1 shows the refused pair added nothing to it.
	assertNull(VerifyPatch.verifyPatchPropsConfig(v("100002-01 100003-01"), failed,
	    spooled, BUNDLE));
	assertEquals(1, failed.size());
	assertTrue((String)failed.elementAt(0), ((String)failed.elementAt(0))
	    .indexOf("100003-01") > 0);
    }
}
