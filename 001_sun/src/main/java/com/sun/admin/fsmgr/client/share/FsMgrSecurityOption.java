/*
 * Holds the share options of one named security mode: read-write and read-only flags, read-write,
 * read-only and root access lists, and a window value. Callers fill it through the setOption
 * overloads, which record which access list appeared first. It can then check for conflicting
 * settings with verify and report the access it grants through the isRw family. toString renders
 * the mode as one comma-separated option string that starts with sec= and its name. Copies made
 * with clone own their option objects; equals compares two modes field by field, with defaults
 * standing in for absent flags.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.fsmgr.client.FsMgrAccessListOption;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrIntegerOption;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;

public class FsMgrSecurityOption implements Cloneable {
    // --------------------------------------------------
    // constructors
    // --------------------------------------------------

    /**
     * Construct an empty security option with given name.
     */
    public FsMgrSecurityOption(String name) {
	// Only the name is set: every option starts absent, enabled is false and no access list is
	// ranked first, so isRw reports true and toString yields just sec= and the name.
	optionName = name;
    }

    /**
     * super.clone copies the fields, so each non-null option object is cloned again below;
     * otherwise changing an option on the copy would also change this instance.
     */
    public Object clone() {
	try {
	    FsMgrSecurityOption clone =
		(FsMgrSecurityOption) super.clone();
	    if (rw != null)
		clone.rw = (FsMgrBooleanOption) rw.clone();
	    if (ro != null)
		clone.ro = (FsMgrBooleanOption) ro.clone();
	    if (rwList != null)
		clone.rwList = (FsMgrAccessListOption) rwList.clone();
	    if (roList != null)
		clone.roList = (FsMgrAccessListOption) roList.clone();
	    if (rootList != null)
		clone.rootList = (FsMgrAccessListOption) rootList.clone();
	    if (window != null)
		clone.window = (FsMgrIntegerOption) window.clone();
	    return clone;
	}
	catch (CloneNotSupportedException e) {
	    // Callers get null rather than an exception if cloning fails.
	    return null;
	}
    }

    /**
     * Equality test for the two boolean in the same type of security option
     * in both objects.
     * Used for equals().
     */
    public boolean equalAttributes(FsMgrBooleanOption option1,
				    FsMgrBooleanOption option2,
				    boolean defaultValue) {
	// An absent flag is treated as one holding the default. For example, a missing rw compared
	// with an explicit rw of true is rebuilt as rw true, because RW_DEFAULT is true, and so counts
	// as equal. The two-argument call then resolves to the Object overload below.
	if (option1 == null && option2 == null)
	    // Both are null
	    return true;
	else if ((option1 == null) || (option2 == null)) {
	    // One is null; create the non-null one to default value
	    if (option1 == null)
		option1 = new FsMgrBooleanOption(option2.getOptionName(),
					    defaultValue);
	    else
		option2 = new FsMgrBooleanOption(option1.getOptionName(),
					    defaultValue);
	}
	return (equalAttributes(option1, option2));
    }

    /**
     * Equality test of the two given objects.
     * They can be either all FsMgrBooleanOptions or
     * all FsMgrAccessListOptions or all FsMgrIntegerOptions.
     */
    public boolean equalAttributes(Object option1,
				    Object option2) {
	// Two nulls are equal and a single null is not. Otherwise the type of option1 picks the
	// comparison, and an option2 of any other type is unequal. Types outside String and the three
	// option classes are logged and reported unequal.
	if (option1 == null && option2 == null)
	    // both are null
	    return true;
	else if ((option1 == null) || (option2 == null)) {
	    // One is null
	    AdminCommonTools.CMN_HandleOutput("null object not equal to non-null object");
	    return false;
	}
	else if (option1 instanceof String) {
	    if (option2 instanceof String)
		return (((String) option1).equals((String) option2));
	    else
		return false;
	}
	else if (option1 instanceof FsMgrBooleanOption) {
	    if (option2 instanceof FsMgrBooleanOption)
		return (((FsMgrBooleanOption) option1).equals(
			 (FsMgrBooleanOption) option2));
	    else
		return false;
	}
	else if (option1 instanceof FsMgrAccessListOption) {
	    if (option2 instanceof FsMgrAccessListOption)
		return (((FsMgrAccessListOption) option1).equals(
			 (FsMgrAccessListOption) option2));
	    else
		return false;
	}
	else if (option1 instanceof FsMgrIntegerOption) {
	    if (option2 instanceof FsMgrIntegerOption)
		return ((((FsMgrIntegerOption) option1).equals(
			  (FsMgrIntegerOption) option2)));
	    else
		return false;
	}
	else {
	    AdminCommonTools.CMN_HandleOutput("Can't compare unrecognizable attribute types");
	    return false;
	}
    }

    public boolean equals(Object object) {
	if (object == null)
	    return false;
	if (!(object instanceof FsMgrSecurityOption))
	    return false;

	// Only the flags get defaults. The access lists and the window must both be absent or both be
	// equal, and enabled and accessListKing play no part in equality.
	FsMgrSecurityOption othersec = (FsMgrSecurityOption) object;

	// Compare its optionName
	if (!equalAttributes(othersec.getOptionName(), optionName)) {
	    AdminCommonTools.CMN_HandleOutput("optionName NOT equal");
	    return false;
	}

	// Compare its RW option
	if (!equalAttributes((FsMgrBooleanOption) othersec.getOption(RW),
			     rw, RW_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("rw NOT equal");
	    return false;
	}

	// Compare its RO option
	if (!equalAttributes((FsMgrBooleanOption) othersec.getOption(RO),
			     ro, RO_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("ro NOT equal");
	    return false;
	}

	// Compare its RWLIST option
	if (!equalAttributes((FsMgrAccessListOption) othersec.getOption(RWLIST),
			     rwList)) {
	    AdminCommonTools.CMN_HandleOutput("rwList NOT equal");
	    return false;
	}

	// Compare its ROLIST option
	if (!equalAttributes((FsMgrAccessListOption) othersec.getOption(ROLIST),
			     roList)) {
	    AdminCommonTools.CMN_HandleOutput("roList NOT equal");
	    return false;
	}

	// Compare its ROOTLIST option
	if (!equalAttributes((FsMgrAccessListOption) othersec.getOption(ROOTLIST),
			     rootList)) {
	    AdminCommonTools.CMN_HandleOutput("rootList NOT equal");
	    return false;
	}

	// Compare its WINDOW option
	if (!equalAttributes((FsMgrIntegerOption) othersec.getOption(WINDOW),
			     window)) {
	    AdminCommonTools.CMN_HandleOutput("window NOT equal");
	    return false;
	}

	// Compared with the given FsMgrSecurityOption with itself,
	// they are equal
	return true;
    }

    /**
     * Any access list rules out plain read-write. Otherwise only an explicit ro of true does, so a
     * mode with nothing set counts as read-write.
     */
    public boolean isRw() {
	if (rwList != null || roList != null)
	    return false;
	else if (ro != null && ro.getValue()) {
	    return false;
	}
	else if (rw != null && rw.getValue())
	    return true;
	else
	    return true;
    }

    /**
     * True only when ro is true, rw is not true and no access list exists. If both flags are true,
     * this method and isRw both return false, because each checks the opposing flag first.
     */
    public boolean isRo() {
	if (rwList != null || roList != null)
	    return false;
	else if (rw != null && rw.getValue()) {
	    return false;
	}
	else if (ro != null && ro.getValue())
	    return true;
	else
	    return false;
    }

    /**
     * The rw flag wins over ro here, and lists are only consulted when neither flag is true. Then
     * any list makes the mode not globally read-write.
     */
    public boolean isGloballyRw() {
	if (rw != null && rw.getValue())
	    return true;
	else if (ro != null && ro.getValue())
	    return false;
	else {
	    if (rwList != null || roList != null)
		return false;
	    else
		return true;
	}
    }

    /**
     * Every path except an ro of true returns false, so this reports exactly whether ro is set
     * true.
     */
    public boolean isGloballyRo() {
	if (ro != null && ro.getValue())
	    return true;
	else if (rw != null && rw.getValue()) {
	    return false;
	}
	else {
	    if  (rwList != null || roList != null)
		return false;
	    else
		return false;
	}
    }

    public String toString() {

	StringBuffer secBuffer  = new StringBuffer(128);
	FsMgrAccessListOption  appended = null;
        String          listString;

        // This prefix always ends in a comma, so removing one final character before returning
        // never cuts into the text. With no options set, the result is sec= followed by the name.
        // Each later part is added with its own trailing comma, and flags appear only when true.
        secBuffer.append(SEC);
        secBuffer.append(EQUALS);
        secBuffer.append(optionName); // flavor name
        secBuffer.append(COMMA);

	// Generate the boolean options
	if ( rw != null && rw.getValue()) {
	    secBuffer.append(rw.toString());
	    secBuffer.append(COMMA);
	}

	if (ro != null && ro.getValue()) {
	    secBuffer.append(ro.toString());
	    secBuffer.append(COMMA);
	}

	/*
	** accessListKing decides which access list is generated first:
	** unless it is set to something other than RWLIST, rw= comes
	** before ro=; otherwise ro= comes before rw=.
	*/
	if (accessListKing != null && !accessListKing.equals(RWLIST)) {
	    // Generate ro= first
	    if (roList != null &&
		(listString = roList.toString()).length() != 0) {
		secBuffer.append(listString);
		secBuffer.append(COMMA);
	    }
	    // Then the rw= part
	    if (rwList != null &&
		(listString = rwList.toString()).length() != 0) {
		secBuffer.append(listString);
		secBuffer.append(COMMA);
	    }
	}
	else {
	    // Generate rw= first
	    if (rwList != null &&
		(listString = rwList.toString()).length() != 0) {
		secBuffer.append(listString);
		secBuffer.append(COMMA);
	    }
	    // Then the ro= part
	    if (roList != null &&
		(listString = roList.toString()).length() != 0) {
		secBuffer.append(listString);
		secBuffer.append(COMMA);
	    }
	}

	// Generate the rootlist
	if (rootList != null &&
	    (listString = rootList.toString()).length() != 0) {
	    secBuffer.append(listString);
	    secBuffer.append(COMMA);
	}

	// Generate the window option
	if (window != null &&
	    window.toString().length() != 0) {
	    secBuffer.append(window.toString());
	    secBuffer.append(COMMA);
	}

	// Drop the trailing comma
	secBuffer.setLength(secBuffer.length() - 1);

	return secBuffer.toString();
    }

    public String getOptionName() {
	return optionName;
    }

    public void enable() {
	enabled = true;
    }

    public void disable() {
	enabled = false;
    }

    public boolean isEnabled() {
	return enabled;
    }

    /**
     * add the given boolean option to this security mode
     */
    public void setOption(String type, boolean boolValue)
	throws FsMgrShareDataException {
	// RW
	if (type.equals(RW)) {
	    // The option is created on first use and later only changes value. A false value is stored
	    // too, though toString then leaves it out.
	    if (rw == null) {
		rw = new FsMgrBooleanOption(RW, boolValue);
	    }
	    else
		rw.setValue(boolValue);
	    return;
	}
	// RO
	else if (type.equals(RO)) {
	    if (ro == null)
		ro = new FsMgrBooleanOption(RO, boolValue);
	    else
		ro.setValue(boolValue);
	    return;
	}
	else {
	    // An unknown type is logged and then rejected with the EXM_SHROPT message key.
	    AdminCommonTools.CMN_HandleOutput("Unsupported option = " + type);
	    throw new FsMgrShareDataException("EXM_SHROPT", type);
	}
    }

    /**
     * add the given list entry or value to this security mode
     */
    public void setOption(String type, String strValue)
	throws FsMgrShareDataException {
	// RWLIST
	if (type.equals(RW)) {
	    // Entries accumulate across calls. The first list created while no ranking exists becomes
	    // the ranking. For example, adding a read-only host before any read-write host makes
	    // toString write the ro list before the rw list.
	    if (rwList == null) {
		rwList = new FsMgrAccessListOption(RW);
		if (getAccessListKing() == null) {
		    setAccessListKing(RWLIST);
		}
	    }
	    rwList.addToList(strValue);
	    return;
	}
	// ROLIST
	else if (type.equals(RO)) {
	    if (roList == null) {
		roList = new FsMgrAccessListOption(RO);
		if (getAccessListKing() == null) {
		    setAccessListKing(ROLIST);
		}
	    }
	    roList.addToList(strValue);
	    return;
	}
	// ROOTLIST
	else if (type.equals(ROOT)) {
	    // Root entries do not affect the list ranking.
	    if (rootList == null)
		rootList = new FsMgrAccessListOption(ROOT);
	    rootList.addToList(strValue);
	    return;
	}
	// WINDOW
	else if (type.equals(WINDOW)) {
	    // The window keeps only the latest value, given as a string.
	    if (window == null)
		window = new FsMgrIntegerOption(WINDOW, strValue);
	    else
		window.setValue(strValue);
	    return;
	}
	else {
	    AdminCommonTools.CMN_HandleOutput("Unsupported option = " + type);
	    throw new FsMgrShareDataException("EXM_SHROPT", type);
	}
    }

    /**
     * replace the given access list of this security mode
     */
    public void setOption(String type, FsMgrAccessListOption optionValue)
	throws FsMgrShareDataException {
	// RWLIST
	if (type.equals(RW) || type.equals(RWLIST)) {
	    // The given list replaces the stored one outright, so null removes it. The ranking set by
	    // earlier additions is left as it was.
	    rwList = optionValue;
	}
	// ROLIST
	else if (type.equals(RO) || type.equals(ROLIST)) {
	    roList = optionValue;
	}
	// ROOTLIST
	else if (type.equals(ROOT) || type.equals(ROOTLIST)) {
	    rootList = optionValue;
	}
	else {
	    AdminCommonTools.CMN_HandleOutput("Unsupported option = " + type);
	    throw new FsMgrShareDataException("EXM_SHROPT", type);
	}
    }

    /**
     * This is called with the RW, RO, RWLIST, ROLIST, ROOTLIST or WINDOW type
     */
    public Object getOption(String type) {
	// Types are matched by reference, not by equals, so callers must pass these class constants.
	// An equal string built elsewhere is logged and yields null.
	Object optionValue = null;

	if (type == RW)
	    optionValue = (Object) rw;
	else if (type == RO)
	    optionValue = (Object) ro;
	else if (type == RWLIST)
	    optionValue = (Object) rwList;
	else if (type == ROLIST)
	    optionValue = (Object) roList;
	else if (type == ROOTLIST)
	    optionValue = (Object) rootList;
	else if (type == WINDOW)
	    optionValue = (Object) window;
	else
	  AdminCommonTools.CMN_HandleOutput("Unsupported option = " + type);

	return optionValue;
    }

    public void verify() throws FsMgrShareDataException {

	// A flag set true together with a list of the same kind is rejected, with the clashing option
	// named in the exception.
	if (rw != null && rw.getValue() && rwList != null) {
	    AdminCommonTools.CMN_HandleOutput("Invalid share option");
	    throw new FsMgrShareDataException("EXM_SHROPT", RW);
	}

	if (ro != null && ro.getValue() && roList != null) {
	    AdminCommonTools.CMN_HandleOutput("Invalid share option");
	    throw new FsMgrShareDataException("EXM_SHROPT", RO);
	}
    }

    private FsMgrBooleanOption getRw() {
	return rw;
    }
    private FsMgrBooleanOption getRo() {
	return ro;
    }
    private FsMgrAccessListOption getRwList() {
	return rwList;
    }
    private FsMgrAccessListOption getRoList() {
	return roList;
    }
    private FsMgrAccessListOption getRootList() {
	return rootList;
    }
    private FsMgrIntegerOption getWindow() {
	return window;
    }

    /**
     * What kind of access list gets generated first.
     */
    public String getAccessListKing() {
	return accessListKing;
    }

    public void setAccessListKing(String accessListKing) {
	// Values other than the two list constants are ignored silently. A null argument throws
	// NullPointerException, because equals is called on it.
	if (accessListKing.equals(ROLIST) ||
	    accessListKing.equals(RWLIST)) {
	    this.accessListKing = accessListKing;
	}
    }

    // --------------------------------------------------
    // private data
    // --------------------------------------------------

    private static final String EMPTY_STRING = new String("");
    private static final String SEC = new String("sec");
    private static final String EQUALS = new String("=");
    private static final String COMMA = new String(",");

    /**
     * Written after sec= in toString and compared first in equals.
     */
    private String optionName; // flavor name
    private FsMgrBooleanOption rw;
    private FsMgrBooleanOption ro;
    private FsMgrAccessListOption rwList;
    private FsMgrAccessListOption roList;
    private FsMgrAccessListOption rootList;
    private FsMgrIntegerOption window;
    /**
     * Changed only by enable and disable, and false until enable is called.
     */
    private boolean enabled;

    public static final String RW = FsMgrShareData.RW;
    public static final String RO = FsMgrShareData.RO;
    public static final String ROLIST = FsMgrShareData.ROLIST;
    public static final String RWLIST = FsMgrShareData.RWLIST;
    public static final String ROOT = FsMgrShareData.ROOT;
    /**
     * ROOTLIST holds the same value as ROOT, so both names reach the root list in the setOption
     * overloads.
     */
    public static final String ROOTLIST = FsMgrShareData.ROOT;
    public static final String WINDOW = FsMgrShareData.WINDOW;

    // The default values for the all the boolean options for any security mode
    private static final boolean RW_DEFAULT = true;
    /**
     * Used only by equals, to fill in a missing flag when the other mode has one.
     */
    private static final boolean RO_DEFAULT = false;

    // The default for the integer option window
    private static final int WINDOW_DEFAULT = 30000;

    // Which access list gets generated first
    private String accessListKing;
}
