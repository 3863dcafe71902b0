/*
 * Holds one mount table entry as editable data: the text columns (resource, fsck device, mount
 * point, file system type, fsck pass, mount-at-boot) plus each recognised mount option as its own
 * typed option object, null when the entry lacks it. An FsMgrMount comes in through the
 * constructor. Its option string is split on commas, each item is routed through setOption, and
 * the result is normalised by convertAccess. toFsMgrMount reverses the trip by joining the present
 * options back into one comma list. setOption keeps paired options such as rw/ro in step, equals
 * and equalAccess compare entries treating an absent boolean option as its default, and clone
 * copies each option object.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrIntegerOption;
import com.sun.admin.fsmgr.client.FsMgrStringOption;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;

/**
 *  define data structures for file system mount tab entry
 */
public class FsMgrMountData implements Cloneable {

    /**
     * Starting value of every text column and of rawString, so fields that are never assigned read
     * as empty rather than null.
     */
    private static final String EMPTY_STRING = new String("");
    private static final String COMMA = new String(",");

    public static final String YES = new String("yes");
    public static final String NO = new String("no");
    /**
     * A lone dash is read by the constructor as "no options", and equals lets it match any fsck
     * device or fsck pass.
     */
    public static final String DASH = new String("-");
    /**
     * UFS is what isRw and equalAccess test before honouring rq; PROC, FD, TMPFS and SWAP are the
     * file system types isSpecial reports as special.
     */
    public static final String UFS = new String("ufs");
    public static final String NFS = new String("nfs");
    public static final String HSFS = new String("hsfs");
    public static final String SWAP = new String("swap");
    public static final String TMPFS = new String("tmpfs");
    public static final String PROC = new String("proc");
    public static final String FD = new String("fd");
    /**
     * DH and KRB4 are the sec values convertAccess puts in place of the secure and kerberos flags.
     */
    public static final String DH = new String("dh");  // Diffie-Hellman
    public static final String KRB4 = new String("krb4");  // Kerberos 4
    /**
     * ROOT, USR and VAR are the mount points isSpecial reports as special, compared by value.
     */
    public static final String ROOT = new String("/");
    public static final String USR = new String("/usr");
    public static final String VAR = new String("/var");

    public static final String MOUNTTAB = new String("mounttab");
    public static final String VFSTAB = new String("vfstab");
    public static final String[] MOUNTTAB_ARRAY = {MOUNTTAB};
    public static final String[] VFSTAB_ARRAY = {VFSTAB};
    public static final String[] MOUNTBOTH_ARRAY = {MOUNTTAB, VFSTAB};

    /**
     * Text of the entry as received from FsMgrMount; it is never parsed here and is only handed
     * back through setRawString in toFsMgrMount.
     */
    private String rawString = EMPTY_STRING;

    /**
     * Both constructors refuse a null or empty value for this column.
     */
    private String resource = EMPTY_STRING;
    /**
     * fsckDevice and fsckPass may hold a dash, which equals treats as matching any value on the
     * other side.
     */
    private String fsckDevice = EMPTY_STRING;
    private String mountPoint = EMPTY_STRING;
    private String fsType = EMPTY_STRING;
    private String fsckPass = EMPTY_STRING;
    /**
     * Copied in and written back out by toFsMgrMount, but equals never compares it.
     */
    private String bootMount = EMPTY_STRING;

    /**
     * Option slots: null means the entry lacks the option, which toFsMgrMount then leaves out and
     * equals compares against the default; a non-null boolean can hold false when its partner was
     * set later, for example ro turned off by rw.
     */
    private FsMgrBooleanOption rw;
    private FsMgrBooleanOption ro;
    private FsMgrBooleanOption intr;
    private FsMgrBooleanOption nointr;
    private FsMgrBooleanOption nosuid;
    private FsMgrBooleanOption suid;
    private FsMgrBooleanOption quota;
    private FsMgrBooleanOption noquota;

    // attribute cache options
    private FsMgrIntegerOption acdirmax;
    /**
     * convertAccess overwrites all four ac limits with the actimeo value whenever actimeo is
     * present.
     */
    private FsMgrIntegerOption acdirmin;
    private FsMgrIntegerOption acregmax;
    private FsMgrIntegerOption acregmin;
    private FsMgrIntegerOption actimeo;

    // NFS options
    private FsMgrBooleanOption bg;
    private FsMgrBooleanOption fg;
    private FsMgrBooleanOption grpid;
    private FsMgrBooleanOption hard;
    private FsMgrBooleanOption soft;
    private FsMgrBooleanOption kerberos;
    private FsMgrBooleanOption noac;
    private FsMgrIntegerOption port;
    private FsMgrBooleanOption posix;
    private FsMgrStringOption proto;
    /**
     * Holds the option named PUBLIC; setOption, getOption and removeOption all map that name to
     * this field.
     */
    private FsMgrBooleanOption webnfs;
    private FsMgrIntegerOption retrans;
    private FsMgrIntegerOption retry;
    private FsMgrIntegerOption rsize;
    private FsMgrStringOption sec;
    private FsMgrBooleanOption secure;
    private FsMgrIntegerOption timeo;
    private FsMgrIntegerOption vers;
    private FsMgrIntegerOption wsize;

    // UFS only options
    private FsMgrBooleanOption largefiles;
    private FsMgrBooleanOption nolargefiles;
    private FsMgrBooleanOption noatime;
    private FsMgrBooleanOption forcedirectio;
    private FsMgrBooleanOption noforcedirectio;
    private FsMgrBooleanOption logging;
    private FsMgrBooleanOption nologging;
    private FsMgrBooleanOption rq;
    /**
     * String-valued options that, unlike proto and sec, equals compares with ONERROR_DEFAULT or
     * TOOSOON_DEFAULT filling in for an absent side.
     */
    private FsMgrStringOption onerror;
    private FsMgrStringOption toosoon;

    // CacheFS options
    private FsMgrBooleanOption nrr;

    // HSFS options
    private FsMgrBooleanOption notraildot;
    private FsMgrBooleanOption nomaplcase;

    /**
     * Option names as they appear in the option string. Each is a distinct object made by new
     * String, so getOption and removeOption, which compare with ==, match only when handed these
     * exact constants; setOption compares with equals and accepts any equal text.
     */
    public static final String ACDIRMAX     = new String("acdirmax");
    public static final String ACDIRMIN     = new String("acdirmin");
    public static final String ACREGMAX     = new String("acregmax");
    public static final String ACREGMIN     = new String("acregmin");
    public static final String ACTIMEO      = new String("actimeo");
    public static final String BG           = new String("bg");
    public static final String FG           = new String("fg");
    public static final String GRPID        = new String("grpid");
    public static final String HARD         = new String("hard");
    public static final String SOFT         = new String("soft");
    public static final String INTR         = new String("intr");
    public static final String NOINTR       = new String("nointr");
    public static final String KERBEROS     = new String("kerberos");
    public static final String NOAC         = new String("noac");
    public static final String PORT         = new String("port");
    public static final String POSIX        = new String("posix");
    public static final String PROTO        = new String("proto");
    public static final String PUBLIC       = new String("public");
    public static final String QUOTA        = new String("quota");
    public static final String NOQUOTA      = new String("noquota");
    public static final String RETRANS      = new String("retrans");
    public static final String RETRY        = new String("retry");
    public static final String RO           = new String("ro");
    public static final String RW           = new String("rw");
    public static final String RSIZE        = new String("rsize");
    public static final String SEC          = new String("sec");
    public static final String SECURE       = new String("secure");
    public static final String SUID         = new String("suid");
    public static final String NOSUID       = new String("nosuid");
    public static final String TIMEO        = new String("timeo");
    public static final String VERS         = new String("vers");
    public static final String WSIZE        = new String("wsize");
    public static final String LARGEFILES   = new String("largefiles");
    public static final String NOLARGEFILES = new String("nolargefiles");
    public static final String NOATIME      = new String("noatime");
    public static final String FORCEDIRECTIO = new String("forcedirectio");
    public static final String NOFORCEDIRECTIO = new String("noforcedirectio");
    public static final String LOGGING      = new String("logging");
    public static final String NOLOGGING    = new String("nologging");
    public static final String RQ           = new String("rq");
    public static final String ONERROR      = new String("onerror");
    public static final String TOOSOON      = new String("toosoon");
    public static final String NRR          = new String("nrr");
    public static final String NOTRAILDOT   = new String("notraildot");
    public static final String NOMAPLCASE   = new String("nomaplcase");

    // default values
    public static final int ACDIRMAX_DEFAULT = 60;
    public static final int ACDIRMIN_DEFAULT = 30;
    public static final int ACREGMAX_DEFAULT = 60;
    public static final int ACREGMIN_DEFAULT = 3;
    /**
     * The boolean defaults, and the ONERROR and TOOSOON string defaults, fill in for an absent
     * option when equals or equalAccess compares entries; integer options get no such default, so
     * a missing port and port=2049 differ.
     */
    public static final boolean BG_DEFAULT = false;  // foreground versus background
    public static final boolean FG_DEFAULT = true;
    public static final boolean GRPID_DEFAULT = false;
    public static final boolean HARD_DEFAULT = true;  // soft versus hard
    public static final boolean SOFT_DEFAULT = false;
    public static final boolean INTR_DEFAULT = true;  // no interrupt versus interrupt
    public static final boolean NOINTR_DEFAULT = false;
    public static final boolean KERBEROS_DEFAULT = false;
    public static final boolean NOAC_DEFAULT = false;
    public static final int PORT_DEFAULT = 2049;
    public static final boolean POSIX_DEFAULT = false;
    public static final String PROTO_DEFAULT = new String("tcp");
    public static final boolean PUBLIC_DEFAULT = false;
    public static final boolean QUOTA_DEFAULT = false;
    public static final boolean NOQUOTA_DEFAULT = true;
    public static final int RETRANS_DEFAULT = 5;
    public static final int RETRY_DEFAULT = 10000;
    public static final boolean RO_DEFAULT = false;       // read-only versus read-write
    public static final boolean RW_DEFAULT = true;
    public static final int RSIZE_DEFAULT = 32768;
    public static final boolean SECURE_DEFAULT = false;
    public static final boolean SUID_DEFAULT = true;
    public static final boolean NOSUID_DEFAULT = false;
    public static final int TIMEO_DEFAULT = 11;
    public static final int VERS_DEFAULT = 3;
    public static final int WSIZE_DEFAULT = 32768;
    public static final boolean LARGEFILES_DEFAULT = true;
    public static final boolean NOLARGEFILES_DEFAULT = false;
    public static final boolean NOATIME_DEFAULT = false;
    public static final boolean FORCEDIRECTIO_DEFAULT = false;
    public static final boolean NOFORCEDIRECTIO_DEFAULT = true;
    public static final boolean LOGGING_DEFAULT = false;
    public static final boolean NOLOGGING_DEFAULT = true;
    public static final boolean RQ_DEFAULT = false;
    public static final String ONERROR_DEFAULT = new String("panic");
    public static final String TOOSOON_DEFAULT = new String("1w");
    public static final boolean NRR_DEFAULT = false;
    public static final boolean NOTRAILDOT_DEFAULT = false;
    public static final boolean NOMAPLCASE_DEFAULT = false;

    /**
     * Starts an entry from just its resource, with every other column empty and no options; a null
     * or empty resource is logged and raises FsMgrMountDataException with key EXM_MNTRSRC.
     */
    public FsMgrMountData(String resourceValue) throws
						FsMgrMountDataException {
	if (resourceValue == null || resourceValue.length() == 0) {
	    AdminCommonTools.CMN_HandleOutput("Invalid mount resource");
	    throw new FsMgrMountDataException("EXM_MNTRSRC");
	} else {
	    resource = resourceValue;
	}
    }

    /**
     *  creates <code>FsMgrMountData</code> object from the specified
     *  <code>FsMgrMount</code> object.
     */
    public FsMgrMountData(FsMgrMount mount) throws
						FsMgrMountDataException {
	// Copies the columns from mount and parses its option string; a null mount is accepted and
	// leaves every field at its initial value, including an empty resource. The resource check
	// comes right after copying, so a missing resource fails before any option is parsed.
	if (mount != null) {
	    rawString = mount.getRawString();
	    resource = mount.getResource();
	    if (resource == null || resource.length() == 0) {
		AdminCommonTools.CMN_HandleOutput("Invalid mount resource");
		throw new FsMgrMountDataException("EXM_MNTRSRC");
	    }
	    fsckDevice = mount.getFsckDevice();
	    mountPoint = mount.getMountPoint();
	    fsType = mount.getFsType();
	    fsckPass = mount.getFsckPass();
	    bootMount = mount.getBootMount();

	    // Null, empty or a lone dash after trimming, such as " - ", means no options; returning
	    // here also skips verify and convertAccess, so every option slot stays null.
	    String optionStr = mount.getOptions();
	    if (optionStr == null || optionStr.length() == 0 ||
		    optionStr.trim().equals(DASH)) {
		// don't process if there are no options
		return;
	    }
	    // Splits on commas and trims each item. The loop runs while more is true and stops after
	    // the last piece, the one with no comma after it. Example: " rw, vers=3" gives "rw" and
	    // "vers=3". An empty item, as from "rw,,bg" or a trailing comma, reaches setOption as ""
	    // and is rejected as unsupported, which fails the whole constructor.
	    int startIndex = 0, endIndex = 0;
	    int commaChar = ',';
	    boolean more = true;
	    do {
		String optionName;
		endIndex = optionStr.indexOf(commaChar, startIndex);

		if (endIndex == -1) { // no more comma found
		    optionName = optionStr.substring(startIndex).trim();
		    more = false;
		} else {
		    optionName = optionStr.substring(startIndex, endIndex).trim();
		    startIndex = endIndex + 1;
		}
		// Each item goes to the private setOption, which sends name=value items to the string
		// setter and bare names to the boolean setter; an unknown name throws and aborts
		// construction. A repeated name does not throw: the existing option object receives the
		// later value through setValue.
		setOption(optionName);
	    } while (more);

	    // Runs only after the whole list is parsed, so convertAccess sees every option wherever it
	    // stood; with "acdirmax=60,actimeo=10" or the reverse order, acdirmax is handed actimeo's
	    // value either way.
	    verify();
	    convertAccess();
	}
    }

    /**
     * clones this <code>FsMgrMountData</code> object
     * @see java.lang.Cloneable
     */
    public Object clone() {
	// super.clone copies every field, sharing the immutable column strings and, at first, the
	// option objects; each non-null option is then replaced by its own clone so that edits to the
	// copy's options do not reach this entry. Null option slots stay null.
	try {
	    FsMgrMountData mountData = (FsMgrMountData)super.clone();
	    if (acdirmax != null) {
		mountData.acdirmax = (FsMgrIntegerOption)acdirmax.clone();
	    }
	    if (acdirmin != null) {
		mountData.acdirmin = (FsMgrIntegerOption)acdirmin.clone();
	    }
	    if (acregmax != null) {
		mountData.acregmax = (FsMgrIntegerOption)acregmax.clone();
	    }
	    if (acregmin != null) {
		mountData.acregmin = (FsMgrIntegerOption)acregmin.clone();
	    }
	    if (actimeo != null) {
		mountData.actimeo = (FsMgrIntegerOption)actimeo.clone();
	    }
	    if (bg != null) {
		mountData.bg = (FsMgrBooleanOption)bg.clone();
	    }
	    if (fg != null) {
		mountData.fg = (FsMgrBooleanOption)fg.clone();
	    }
	    if (grpid != null) {
		mountData.grpid = (FsMgrBooleanOption)grpid.clone();
	    }
	    if (hard != null) {
		mountData.hard = (FsMgrBooleanOption)hard.clone();
	    }
	    if (soft != null) {
		mountData.soft = (FsMgrBooleanOption)soft.clone();
	    }
	    if (intr != null) {
		mountData.intr = (FsMgrBooleanOption)intr.clone();
	    }
	    if (nointr != null) {
		mountData.nointr = (FsMgrBooleanOption)nointr.clone();
	    }
	    if (kerberos != null) {
		mountData.kerberos = (FsMgrBooleanOption)kerberos.clone();
	    }
	    if (noac != null) {
		mountData.noac = (FsMgrBooleanOption)noac.clone();
	    }
	    if (port != null) {
		mountData.port = (FsMgrIntegerOption)port.clone();
	    }
	    if (posix != null) {
		mountData.posix = (FsMgrBooleanOption)posix.clone();
	    }
	    if (proto != null) {
		mountData.proto = (FsMgrStringOption)proto.clone();
	    }
	    if (webnfs != null) {
		mountData.webnfs = (FsMgrBooleanOption)webnfs.clone();
	    }
	    if (quota != null) {
		mountData.quota = (FsMgrBooleanOption)quota.clone();
	    }
	    if (noquota != null) {
		mountData.noquota = (FsMgrBooleanOption)noquota.clone();
	    }
	    if (retrans != null) {
		mountData.retrans = (FsMgrIntegerOption)retrans.clone();
	    }
	    if (retry != null) {
		mountData.retry = (FsMgrIntegerOption)retry.clone();
	    }
	    if (ro != null) {
		mountData.ro = (FsMgrBooleanOption)ro.clone();
	    }
	    if (rw != null) {
		mountData.rw = (FsMgrBooleanOption)rw.clone();
	    }
	    if (rsize != null) {
		mountData.rsize = (FsMgrIntegerOption)rsize.clone();
	    }
	    if (sec != null) {
		mountData.sec = (FsMgrStringOption)sec.clone();
	    }
	    if (secure != null) {
		mountData.secure = (FsMgrBooleanOption)secure.clone();
	    }
	    if (suid != null) {
		mountData.suid = (FsMgrBooleanOption)suid.clone();
	    }
	    if (nosuid != null) {
		mountData.nosuid = (FsMgrBooleanOption)nosuid.clone();
	    }
	    if (timeo != null) {
		mountData.timeo = (FsMgrIntegerOption)timeo.clone();
	    }
	    if (vers != null) {
		mountData.vers = (FsMgrIntegerOption)vers.clone();
	    }
	    if (wsize != null) {
		mountData.wsize = (FsMgrIntegerOption)wsize.clone();
	    }
	    if (largefiles != null) {
		mountData.largefiles = (FsMgrBooleanOption)largefiles.clone();
	    }
	    if (nolargefiles != null) {
		mountData.nolargefiles = (FsMgrBooleanOption)nolargefiles.clone();
	    }
	    if (noatime != null) {
		mountData.noatime = (FsMgrBooleanOption)noatime.clone();
	    }
	    if (forcedirectio != null) {
		mountData.forcedirectio = (FsMgrBooleanOption)forcedirectio.clone();
	    }
	    if (noforcedirectio != null) {
		mountData.noforcedirectio = (FsMgrBooleanOption)noforcedirectio.clone();
	    }
	    if (logging != null) {
		mountData.logging = (FsMgrBooleanOption)logging.clone();
	    }
	    if (nologging != null) {
		mountData.nologging = (FsMgrBooleanOption)nologging.clone();
	    }
	    if (rq != null) {
		mountData.rq = (FsMgrBooleanOption)rq.clone();
	    }
	    if (onerror != null) {
		mountData.onerror = (FsMgrStringOption)onerror.clone();
	    }
	    if (toosoon != null) {
		mountData.toosoon = (FsMgrStringOption)toosoon.clone();
	    }
	    if (nrr != null) {
		mountData.nrr = (FsMgrBooleanOption)nrr.clone();
	    }
	    if (notraildot != null) {
		mountData.notraildot = (FsMgrBooleanOption)notraildot.clone();
	    }
	    if (nomaplcase != null) {
		mountData.nomaplcase = (FsMgrBooleanOption)nomaplcase.clone();
	    }

	    return mountData;
	}
	catch (CloneNotSupportedException cnse) {
	    // Not reached: the class implements Cloneable, so Object.clone does not throw here.
	    return null;
	}
    }

    /**
     * Compares two boolean options when one may be absent: two nulls are equal, and a single null
     * is replaced by a fresh option carrying the other's name and the given default before the
     * ordinary comparison. With HARD_DEFAULT true, an entry without hard is compared as if it had
     * hard set to true.
     */
    public boolean equalAttributes(FsMgrBooleanOption attr1,
	   FsMgrBooleanOption attr2, boolean value) {
        if ((attr1 == null) && (attr2 == null)) {
	    return true;
	}
	// attr1 or attr2 may be null
	if ((attr1 == null) || (attr2 == null)) {
	    if (attr1 == null) {
		attr1 = new FsMgrBooleanOption(attr2.getOptionName(), value);
	    } else {
		attr2 = new FsMgrBooleanOption(attr1.getOptionName(), value);
	    }
	}
	return equalAttributes(attr1, attr2);
    }

    /**
     * Same scheme for string options: with ONERROR_DEFAULT "panic", an entry lacking onerror is
     * compared as if it carried onerror=panic.
     */
    public boolean equalAttributes(FsMgrStringOption attr1,
	   FsMgrStringOption attr2, String value) {
        if ((attr1 == null) && (attr2 == null)) {
	    return true;
	}
	// attr1 or attr2 may be null
	if ((attr1 == null) || (attr2 == null)) {
	    if (attr1 == null) {
		attr1 = new FsMgrStringOption(attr2.getOptionName(), value);
	    } else {
		attr2 = new FsMgrStringOption(attr1.getOptionName(), value);
	    }
	}
	return equalAttributes(attr1, attr2);
    }

    /**
     * Base comparison, used by the two overloads above and directly for the column strings and for
     * integer and string options that have no default. Two nulls are equal and exactly one null is
     * unequal; otherwise the equals method of the matching option type decides. An argument of any
     * other type is logged and treated as unequal.
     */
    public boolean equalAttributes(Object attr1, Object attr2) {

        if ((attr1 == null) && (attr2 == null)) {
	    return true;
	}

	if ((attr1 == null) || (attr2 == null)) {
	    return false;
	}


	if (attr1 instanceof String) {
	    if (attr2 instanceof String) {
        	return ((String)attr1).equals((String)attr2);
	    } else {
		return false;
	    }
	} else if (attr1 instanceof FsMgrBooleanOption) {
	    if (attr1 instanceof FsMgrBooleanOption) {
        	return ((FsMgrBooleanOption)attr1).equals(
				 (FsMgrBooleanOption)attr2);
	    } else {
		return false;
	    }
	} else if (attr1 instanceof FsMgrStringOption) {
	    if (attr1 instanceof FsMgrStringOption) {
        	return ((FsMgrStringOption)attr1).equals(
				(FsMgrStringOption)attr2);
	    } else {
		return false;
	    }
	} else if (attr1 instanceof FsMgrIntegerOption) {
	    if (attr1 instanceof FsMgrIntegerOption) {
        	return ((FsMgrIntegerOption)attr1).equals(
				(FsMgrIntegerOption)attr2);
	    } else {
		return false;
	    }
	} else {
	    // we really should not get here
	    AdminCommonTools.CMN_HandleOutput("Can't compare unrecognizable attribute types");
    	    return false;
	}
    }

    /*
     * determines whether object is equal to another object.
     * two objects are equal if they have the same
     * resource, fsckDevice, mountPoint, fsType, fsckPass and options
     */
    public boolean equals(Object obj) {
	// Compares the five columns, then the options, returning false at the first difference and
	// logging which field differed. bootMount, rawString and the bg, fg and retry options take no
	// part, so two entries that differ only there are equal.
	if (obj == null) {
	    AdminCommonTools.CMN_HandleOutput("object is null");
	    return false;
	}
	if (!(obj instanceof FsMgrMountData)) {
	    return false;
	}
	// The other entry is read through its getters and getOption, which finds its fields because
	// getOption is called with the name constants themselves.
	FsMgrMountData lhs = (FsMgrMountData)obj;

	// check resource
	if (!equalAttributes(lhs.getResource(), resource)) {
	    AdminCommonTools.CMN_HandleOutput("resource NOT equal");
	    return false;
	}

	// check fsckDevice
	String fsckDev = lhs.getFsckDevice();
	// A dash on either side counts as a match, so "-" against any device name passes; any other
	// difference fails.
	if (!equalAttributes(fsckDev, fsckDevice)) {
	    // allow "-" to match up with any value
	    if (!fsckDev.equals(DASH) && !fsckDevice.equals(DASH)) {
		AdminCommonTools.CMN_HandleOutput("fsckDevice NOT equal");
		return false;
	    }
	}

	// check mountPoint
	if (!equalAttributes(lhs.getMountPoint(), mountPoint)) {
	    AdminCommonTools.CMN_HandleOutput("mountPoint NOT equal");
	    return false;
	}

	// check fsType
	if (!equalAttributes(lhs.getFsType(), fsType)) {
	    AdminCommonTools.CMN_HandleOutput("fsType NOT equal");
	    return false;
	}

	// check fsckPass
	String fsckPas = lhs.getFsckPass();
	// Same dash rule for the fsck pass: "-" matches "2", while "1" against "2" fails.
	if (!equalAttributes(fsckPas, fsckPass)) {
	    // allow "-" to match up with any value
	    if (!fsckPas.equals(DASH) && !fsckPass.equals(DASH)) {
		AdminCommonTools.CMN_HandleOutput("fsckPass NOT equal");
		return false;
	    }
	}

	// check integer options
	if (!equalAttributes((FsMgrIntegerOption)lhs.getOption(ACDIRMAX),
		acdirmax)) {
	    AdminCommonTools.CMN_HandleOutput("acdirmax NOT equal");
	    return false;
	}
	// Integer options resolve to the two-argument overload, so there is no default: an entry
	// without acdirmin differs from one that states acdirmin=30, even though ACDIRMIN_DEFAULT is
	// 30.
	if (!equalAttributes((FsMgrIntegerOption)lhs.getOption(ACDIRMIN),
		acdirmin)) {
	    AdminCommonTools.CMN_HandleOutput("acdirmin NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrIntegerOption)lhs.getOption(ACREGMAX),
		acregmax)) {
	    AdminCommonTools.CMN_HandleOutput("acregmax NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrIntegerOption)lhs.getOption(ACREGMIN),
		acregmin)) {
	    AdminCommonTools.CMN_HandleOutput("acregmin NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrIntegerOption)lhs.getOption(ACTIMEO),
		actimeo)) {
	    AdminCommonTools.CMN_HandleOutput("actimeo NOT equal");
	    return false;
	}

	// Boolean options from here on pass their default, so with GRPID_DEFAULT false a missing grpid
	// counts as grpid set to false.
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(GRPID),
		grpid, GRPID_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("grpid NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(HARD),
		hard, HARD_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("hard NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(SOFT),
		soft, SOFT_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("soft NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(INTR),
		intr, INTR_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("intr NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(NOINTR),
		nointr, NOINTR_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("nointr NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(KERBEROS),
		kerberos, KERBEROS_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("kerberos NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(NOAC),
		noac, NOAC_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("noac NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrIntegerOption)lhs.getOption(PORT),
		port)) {
	    AdminCommonTools.CMN_HandleOutput("port NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(POSIX),
		posix, POSIX_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("posix NOT equal");
	    return false;
	}
	// proto, like sec below, is compared without a default, so a missing proto differs from an
	// explicit proto=tcp.
	if (!equalAttributes((FsMgrStringOption)lhs.getOption(PROTO),
		proto)) {
	    AdminCommonTools.CMN_HandleOutput("proto NOT equal");
	    return false;
	}
	// The option named PUBLIC lives in the webnfs field, so the other entry is queried by PUBLIC
	// while this side supplies webnfs.
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(PUBLIC),
		webnfs, PUBLIC_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("webnfs NOT equal");
	    return false;
	}

	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(QUOTA),
		quota, QUOTA_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("quota NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(NOQUOTA),
		noquota, NOQUOTA_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("noquota NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrIntegerOption)lhs.getOption(RETRANS),
		retrans)) {
	    AdminCommonTools.CMN_HandleOutput("retrans NOT equal");
	    return false;
	}

	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(RO),
		ro, RO_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("ro NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(RW),
		rw, RW_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("rw NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrIntegerOption)lhs.getOption(RSIZE),
		rsize)) {
	    AdminCommonTools.CMN_HandleOutput("rsize NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrStringOption)lhs.getOption(SEC),
		sec)) {
	    AdminCommonTools.CMN_HandleOutput("sec NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(SECURE),
		secure, SECURE_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("secure NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(SUID),
		suid, SUID_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("suid NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(NOSUID),
		nosuid, NOSUID_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("nosuid NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrIntegerOption)lhs.getOption(TIMEO),
		timeo)) {
	    AdminCommonTools.CMN_HandleOutput("timeo NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrIntegerOption)lhs.getOption(VERS),
		vers)) {
	    AdminCommonTools.CMN_HandleOutput("vers NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrIntegerOption)lhs.getOption(WSIZE),
		wsize)) {
	    AdminCommonTools.CMN_HandleOutput("wsize NOT equal");
	    return false;
	}

	// UFS only options
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(LARGEFILES),
		largefiles, LARGEFILES_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("largefiles NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(NOLARGEFILES),
		nolargefiles, NOLARGEFILES_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("nolargefiles NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(NOATIME),
		noatime, NOATIME_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("noatime NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(FORCEDIRECTIO),
		forcedirectio, FORCEDIRECTIO_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("forcedirectio NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(NOFORCEDIRECTIO),
		noforcedirectio, NOFORCEDIRECTIO_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("noforcedirectio NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(LOGGING),
		logging, LOGGING_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("logging NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(NOLOGGING),
		nologging, NOLOGGING_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("nologging NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(RQ),
		rq, RQ_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("rq NOT equal");
	    return false;
	}

	// onerror and toosoon do pass a default, so an absent toosoon compares as 1w and an absent
	// onerror as panic.
	if (!equalAttributes((FsMgrStringOption)lhs.getOption(ONERROR),
		onerror, ONERROR_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("onerror NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrStringOption)lhs.getOption(TOOSOON),
		toosoon, TOOSOON_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("toosoon NOT equal");
	    return false;
	}

	// CacheFS options
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(NRR),
		nrr, NRR_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("nrr NOT equal");
	    return false;
	}

	// HSFS options
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(NOTRAILDOT),
		notraildot, NOTRAILDOT_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("notraildot NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(NOMAPLCASE),
		nomaplcase, NOMAPLCASE_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("nomaplcase NOT equal");
	    return false;
	}

	return true;
    }

    /**
     * determines whether mountData is equal based on the
     * access type
     */
    public boolean equalAccess(Object obj) {
	// Narrower comparison covering only the read/write options: rw and ro with their defaults,
	// plus rq when this entry's own fsType is ufs, without checking the other entry's type.
	// Columns and every other option are ignored, so two entries on different devices can match.
	if (obj == null) {
	    return false;
	}
	if (!(obj instanceof FsMgrMountData)) {
	    return false;
	}
	FsMgrMountData lhs = (FsMgrMountData)obj;

	// check options
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(RW),
		rw, RW_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("rw NOT equal");
	    return false;
	}
	if (!equalAttributes((FsMgrBooleanOption)lhs.getOption(RO),
		ro, RO_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("ro NOT equal");
	    return false;
	}
	// UFS only options
	if (UFS.equals(fsType) && !equalAttributes((FsMgrBooleanOption)lhs.getOption(RQ),
		rq, RQ_DEFAULT)) {
	    AdminCommonTools.CMN_HandleOutput("rq NOT equal");
	    return false;
	}

	return true;
    }

    /**
     * Builds a new boolean option, refusing with EXM_MNTOPT when the slot is already filled; the
     * setters call it only when the slot is null and update an existing option through setValue
     * instead.
     */
    private FsMgrBooleanOption createOption(String optionName,
	    FsMgrBooleanOption fsmgrOption, boolean optionValue)
					throws FsMgrMountDataException {
	if (fsmgrOption != null) {
	    AdminCommonTools.CMN_HandleOutput("Can't set option twice");
	    throw new FsMgrMountDataException("EXM_MNTOPT", optionName);
	} else {
	    return new FsMgrBooleanOption(optionName, optionValue);
	}
    }

    /**
     * Integer counterpart of the same rule; the value is passed on as text to the
     * FsMgrIntegerOption constructor.
     */
    private FsMgrIntegerOption createOption(String optionName,
	    FsMgrIntegerOption fsmgrOption, String optionValue)
					throws FsMgrMountDataException {
	if (fsmgrOption != null) {
	    AdminCommonTools.CMN_HandleOutput("Can't set option twice");
	    throw new FsMgrMountDataException("EXM_MNTOPT", optionName);
	} else {
	    return new FsMgrIntegerOption(optionName, optionValue);
	}
    }

    /**
     * String counterpart of the same rule.
     */
    private FsMgrStringOption createOption(String optionName,
	    FsMgrStringOption fsmgrOption, String optionValue)
					throws FsMgrMountDataException {
	if (fsmgrOption != null) {
	    AdminCommonTools.CMN_HandleOutput("Can't set option twice");
	    throw new FsMgrMountDataException("EXM_MNTOPT", optionName);
	} else {
	    return new FsMgrStringOption(optionName, optionValue);
	}
    }

    /**
     *  Set mount options.  String can either '='(name=value) or boolean attr.
     */
    private void setOption(String optionName)
					throws FsMgrMountDataException {
	// Splits at the first '=' only, so "sec=a=b" becomes name "sec" and value "a=b". A name with
	// '=' must be an integer or string option and a bare name a boolean one, so "bg=1" and a bare
	// "vers" both throw as unsupported. A bare name is set to true, so "rw" enables rw.
	int eqChar = optionName.indexOf('=');
	if (eqChar != -1) {
	    // name=value (integer or string) options
	    String anOption = optionName.substring(0, eqChar);
	    String optionVal = optionName.substring(eqChar + 1);
	    setOption(anOption, optionVal);
	    return;
	}

	// boolean attribute options
	setOption(optionName, true);
    }

    /**
     * Sets an integer or string option by name, compared with equals, creating the option object
     * on first use and otherwise passing the new text to setValue. Unlike the boolean setter it
     * flips no partner options. Any other name, including a boolean one, is logged and raises
     * EXM_MNTOPT.
     */
    public void setOption(String optionName, String optionValue)
					throws FsMgrMountDataException {

	if (optionName.equals(ACDIRMAX)) {
	    if (acdirmax == null) {
		acdirmax = createOption(ACDIRMAX, acdirmax, optionValue);
	    } else {
		acdirmax.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(ACDIRMIN)) {
	    if (acdirmin == null) {
		acdirmin = createOption(ACDIRMIN, acdirmin, optionValue);
	    } else {
		acdirmin.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(ACREGMAX)) {
	    if (acregmax == null) {
		acregmax = createOption(ACREGMAX, acregmax, optionValue);
	    } else {
		acregmax.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(ACREGMIN)) {
	    if (acregmin == null) {
		acregmin = createOption(ACREGMIN, acregmin, optionValue);
	    } else {
		acregmin.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(ACTIMEO)) {
	    if (actimeo == null) {
		actimeo = createOption(ACTIMEO, actimeo, optionValue);
	    } else {
		actimeo.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(PORT)) {
	    if (port == null) {
		port = createOption(PORT, port, optionValue);
	    } else {
		port.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(PROTO)) {
	    if (proto == null) {
		proto = createOption(PROTO, proto, optionValue);
	    } else {
		proto.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(RETRANS)) {
	    if (retrans == null) {
		retrans = createOption(RETRANS, retrans, optionValue);
	    } else {
		retrans.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(RETRY)) {
	    if (retry == null) {
		retry = createOption(RETRY, retry, optionValue);
	    } else {
		retry.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(RSIZE)) {
	    if (rsize == null) {
		rsize = createOption(RSIZE, rsize, optionValue);
	    } else {
		rsize.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(SEC)) {
	    if (sec == null) {
		sec = createOption(SEC, sec, optionValue);
	    } else {
		sec.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(TIMEO)) {
	    if (timeo == null) {
		timeo = createOption(TIMEO, timeo, optionValue);
	    } else {
		timeo.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(VERS)) {
	    if (vers == null) {
		vers = createOption(VERS, vers, optionValue);
	    } else {
		vers.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(WSIZE)) {
	    if (wsize == null) {
		wsize = createOption(WSIZE, wsize, optionValue);
	    } else {
		wsize.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(ONERROR)) {
	    if (onerror == null) {
		onerror = createOption(ONERROR, onerror, optionValue);
	    } else {
		onerror.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(TOOSOON)) {
	    if (toosoon == null) {
		toosoon = createOption(TOOSOON, toosoon, optionValue);
	    } else {
		toosoon.setValue(optionValue);
	    }
	    return;
	} else {
	    AdminCommonTools.CMN_HandleOutput("Unsupported option = " + optionName);
	    throw new FsMgrMountDataException("EXM_MNTOPT", optionName);
	}
    }

    /**
     * Integer convenience form: the value becomes decimal text, so setOption(PORT, 2049) is the
     * same as setOption(PORT, "2049"); the string setter then decides which names are accepted.
     */
    public void setOption(String optionName, int optionValue)
					throws FsMgrMountDataException {
	String val = Integer.toString(optionValue);
	setOption(optionName, val);
    }

    /**
     * Sets a boolean option, creating it on first use. For the pairs bg/fg, hard/soft,
     * intr/nointr, quota/noquota, ro/rw, suid/nosuid, largefiles/nolargefiles,
     * forcedirectio/noforcedirectio and logging/nologging, the partner gets the opposite value if
     * it is present. The later of two partners therefore wins: parsing "ro,rw" leaves ro false and
     * rw true.
     */
    public void setOption(String optionName, boolean optionValue)
					throws FsMgrMountDataException {

	if (optionName.equals(BG)) {
	    if (bg == null) {
		bg = createOption(BG, bg, optionValue);
	    } else {
		bg.setValue(optionValue);
	    }
	    // turn off fg
	    if (fg != null) {
		// An absent partner is not created, so setting bg to false with no fg leaves neither of
		// them true, and toFsMgrMount then writes neither.
		fg.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(FG)) {
	    if (fg == null) {
		fg = createOption(FG, fg, optionValue);
	    } else {
		fg.setValue(optionValue);
	    }
	    // turn off bg
	    if (bg != null) {
		bg.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(GRPID)) {
	    if (grpid == null) {
		grpid = createOption(GRPID, grpid, optionValue);
	    } else {
		grpid.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(HARD)) {
	    if (hard == null) {
		hard = createOption(HARD, hard, optionValue);
	    } else {
		hard.setValue(optionValue);
	    }
	    // turn off soft
	    if (soft != null) {
		soft.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(SOFT)) {
	    if (soft == null) {
		soft = createOption(SOFT, soft, optionValue);
	    } else {
		soft.setValue(optionValue);
	    }
	    // turn off hard
	    if (hard != null) {
		hard.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(INTR)) {
	    if (intr == null) {
		intr = createOption(INTR, intr, optionValue);
	    } else {
		intr.setValue(optionValue);
	    }
	    // turn off nointr
	    if (nointr != null) {
		nointr.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(NOINTR)) {
	    if (nointr == null) {
		nointr = createOption(NOINTR, nointr, optionValue);
	    } else {
		nointr.setValue(optionValue);
	    }
	    // turn off intr
	    if (intr != null) {
		intr.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(KERBEROS)) {
	    if (kerberos == null) {
		kerberos = createOption(KERBEROS, kerberos, optionValue);
	    } else {
		kerberos.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(NOAC)) {
	    if (noac == null) {
		noac = createOption(NOAC, noac, optionValue);
	    } else {
		noac.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(POSIX)) {
	    if (posix == null) {
		posix = createOption(POSIX, posix, optionValue);
	    } else {
		posix.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(PUBLIC)) {
	    // The name is PUBLIC but the slot is webnfs.
	    if (webnfs == null) {
		webnfs = createOption(PUBLIC, webnfs, optionValue);
	    } else {
		webnfs.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(QUOTA)) {
	    if (quota == null) {
		quota = createOption(QUOTA, quota, optionValue);
	    } else {
		quota.setValue(optionValue);
	    }
	    // turn off noquota
	    if (noquota != null) {
		noquota.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(NOQUOTA)) {
	    if (noquota == null) {
		noquota = createOption(NOQUOTA, noquota, optionValue);
	    } else {
		noquota.setValue(optionValue);
	    }
	    // turn off quota
	    if (quota != null) {
		quota.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(RO)) {
	    if (ro == null) {
		ro = createOption(RO, ro, optionValue);
	    } else {
		ro.setValue(optionValue);
	    }
	    // turn off rw
	    if (rw != null) {
		// ro false turns an existing rw on, but creates none when rw is absent; isRw still reports
		// read-write in that case because ro is false.
		rw.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(RW)) {
	    if (rw == null) {
		rw = createOption(RW, rw, optionValue);
	    } else {
		rw.setValue(optionValue);
	    }
	    // turn off ro
	    if (ro != null) {
		ro.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(SECURE)) {
	    if (secure == null) {
		secure = createOption(SECURE, secure, optionValue);
	    } else {
		secure.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(SUID)) {
	    if (suid == null) {
		suid = createOption(SUID, suid, optionValue);
	    } else {
		suid.setValue(optionValue);
	    }
	    // turn off nosuid
	    if (nosuid != null) {
		nosuid.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(NOSUID)) {
	    if (nosuid == null) {
		nosuid = createOption(NOSUID, nosuid, optionValue);
	    } else {
		nosuid.setValue(optionValue);
	    }
	    // turn off suid
	    if (suid != null) {
		suid.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(LARGEFILES)) {
	    if (largefiles == null) {
		largefiles = createOption(LARGEFILES, largefiles, optionValue);
	    } else {
		largefiles.setValue(optionValue);
	    }
	    // turn off nolargefiles
	    if (nolargefiles != null) {
		nolargefiles.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(NOLARGEFILES)) {
	    if (nolargefiles == null) {
		nolargefiles = createOption(NOLARGEFILES, nolargefiles,
							 optionValue);
	    } else {
		nolargefiles.setValue(optionValue);
	    }
	    // turn off largefiles
	    if (largefiles != null) {
		largefiles.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(NOATIME)) {
	    if (noatime == null) {
		noatime = createOption(NOATIME, noatime, optionValue);
	    } else {
		noatime.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(FORCEDIRECTIO)) {
	    if (forcedirectio == null) {
		forcedirectio = createOption(FORCEDIRECTIO, forcedirectio, optionValue);
	    } else {
		forcedirectio.setValue(optionValue);
	    }
	    // turn off noforcedirectio
	    if (noforcedirectio != null) {
		noforcedirectio.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(NOFORCEDIRECTIO)) {
	    if (noforcedirectio == null) {
		noforcedirectio = createOption(NOFORCEDIRECTIO, noforcedirectio,
							 optionValue);
	    } else {
		noforcedirectio.setValue(optionValue);
	    }
	    // turn off forcedirectio
	    if (forcedirectio != null) {
		forcedirectio.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(LOGGING)) {
	    if (logging == null) {
		logging = createOption(LOGGING, logging, optionValue);
	    } else {
		logging.setValue(optionValue);
	    }
	    // turn off nologging
	    if (nologging != null) {
		nologging.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(NOLOGGING)) {
	    if (nologging == null) {
		nologging = createOption(NOLOGGING, nologging, optionValue);
	    } else {
		nologging.setValue(optionValue);
	    }
	    // turn off logging
	    if (logging != null) {
		logging.setValue(!optionValue);
	    }
	    return;
	} else if (optionName.equals(RQ)) {
	    // rq has no partner here; its quota and rw effects are applied later by convertAccess.
	    if (rq == null) {
		rq = createOption(RQ, rq, optionValue);
	    } else {
		rq.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(NRR)) {
	    if (nrr == null) {
		nrr = createOption(NRR, nrr, optionValue);
	    } else {
		nrr.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(NOTRAILDOT)) {
	    if (notraildot == null) {
		notraildot = createOption(NOTRAILDOT, notraildot, optionValue);
	    } else {
		notraildot.setValue(optionValue);
	    }
	    return;
	} else if (optionName.equals(NOMAPLCASE)) {
	    if (nomaplcase == null) {
		nomaplcase = createOption(NOMAPLCASE, nomaplcase, optionValue);
	    } else {
		nomaplcase.setValue(optionValue);
	    }
	    return;
	}
	else {
	    // Also reached for integer and string names such as vers, which must go through the string
	    // setter.
	    AdminCommonTools.CMN_HandleOutput("Unsupported option = " + optionName);
	    throw new FsMgrMountDataException("EXM_MNTOPT", optionName);
        }
    }

    /**
     * Returns the option object itself, not a copy, or null when the option is absent, so edits
     * through the result change this entry. Matching is by reference against the constants:
     * getOption("vers") with a literal misses VERS, logs it as unsupported and returns null.
     * Callers cast the result to the type the name implies.
     */
    public Object getOption(String optionName) {
	Object anOption = null;

	// reference comparison against the option name constants
	if (optionName == ACDIRMAX) {
	    anOption = acdirmax;
	} else if (optionName == ACDIRMIN) {
	    anOption = acdirmin;
	} else if (optionName == ACREGMAX) {
	    anOption = acregmax;
	} else if (optionName == ACREGMIN) {
	    anOption = acregmin;
	} else if (optionName == ACTIMEO) {
	    anOption = actimeo;
	} else if (optionName == BG) {
	    anOption = bg;
	} else if (optionName == FG) {
	    anOption = fg;
	} else if (optionName == GRPID) {
	    anOption = grpid;
	} else if (optionName == HARD) {
	    anOption = hard;
	} else if (optionName == SOFT) {
	    anOption = soft;
	} else if (optionName == INTR) {
	    anOption = intr;
	} else if (optionName == NOINTR) {
	    anOption = nointr;
	} else if (optionName == KERBEROS) {
	    anOption = kerberos;
	} else if (optionName == NOAC) {
	    anOption = noac;
	} else if (optionName == PORT) {
	    anOption = port;
	} else if (optionName == POSIX) {
	    anOption = posix;
	} else if (optionName == PROTO) {
	    anOption = proto;
	} else if (optionName == PUBLIC) {
	    anOption = webnfs;
	} else if (optionName == QUOTA) {
	    anOption = quota;
	} else if (optionName == NOQUOTA) {
	    anOption = noquota;
	} else if (optionName == RETRANS) {
	    anOption = retrans;
	} else if (optionName == RETRY) {
	    anOption = retry;
	} else if (optionName == RO) {
	    anOption = ro;
	} else if (optionName == RW) {
	    anOption = rw;
	} else if (optionName == RSIZE) {
	    anOption = rsize;
	} else if (optionName == SEC) {
	    anOption = sec;
	} else if (optionName == SECURE) {
	    anOption = secure;
	} else if (optionName == SUID) {
	    anOption = suid;
	} else if (optionName == NOSUID) {
	    anOption = nosuid;
	} else if (optionName == TIMEO) {
	    anOption = timeo;
	} else if (optionName == VERS) {
	    anOption = vers;
	} else if (optionName == WSIZE) {
	    anOption = wsize;
	} else if (optionName == LARGEFILES) {
	    anOption = largefiles;
	} else if (optionName == NOLARGEFILES) {
	    anOption = nolargefiles;
	} else if (optionName == NOATIME) {
	    anOption = noatime;
	} else if (optionName == FORCEDIRECTIO) {
	    anOption = forcedirectio;
	} else if (optionName == NOFORCEDIRECTIO) {
	    anOption = noforcedirectio;
	} else if (optionName == LOGGING) {
	    anOption = logging;
	} else if (optionName == NOLOGGING) {
	    anOption = nologging;
	} else if (optionName == RQ) {
	    anOption = rq;
	} else if (optionName == ONERROR) {
	    anOption = onerror;
	} else if (optionName == TOOSOON) {
	    anOption = toosoon;
	} else if (optionName == NRR) {
	    anOption = nrr;
	} else if (optionName == NOTRAILDOT) {
	    anOption = notraildot;
	} else if (optionName == NOMAPLCASE) {
	    anOption = nomaplcase;
	} else {
	    AdminCommonTools.CMN_HandleOutput("Unsupported option = " + optionName);
	}
	return anOption;
    }

    private void verify() throws FsMgrMountDataException {
    }

    /**
     * Empties one option slot, so the option drops out of toFsMgrMount and equals falls back to
     * the default for it. Matching is by reference, as in getOption, and an unmatched name is
     * ignored without logging. The partner of a paired option is left as it is: removing rw keeps
     * ro.
     */
    public void removeOption(String optionName) {
	if (optionName == ACDIRMAX) {
	    acdirmax = null;
	    return;
	} else if (optionName == ACDIRMIN) {
	    acdirmin = null;
	    return;
	} else if (optionName == ACREGMAX) {
	    acregmax = null;
	    return;
	} else if (optionName == ACREGMIN) {
	    acregmin = null;
	    return;
	} else if (optionName == ACTIMEO) {
	    actimeo = null;
	    return;
	} else if (optionName == BG) {
	    bg = null;
	    return;
	} else if (optionName == FG) {
	    fg = null;
	    return;
	} else if (optionName == GRPID) {
	    grpid = null;
	    return;
	} else if (optionName == HARD) {
	    hard = null;
	    return;
	} else if (optionName == SOFT) {
	    soft = null;
	    return;
	} else if (optionName == INTR) {
	    intr = null;
	    return;
	} else if (optionName == NOINTR) {
	    nointr = null;
	    return;
	} else if (optionName == KERBEROS) {
	    kerberos = null;
	    return;
	} else if (optionName == NOAC) {
	    noac = null;
	    return;
	} else if (optionName == PORT) {
	    port = null;
	    return;
	} else if (optionName == POSIX) {
	    posix = null;
	    return;
	} else if (optionName == PROTO) {
	    proto = null;
	    return;
	} else if (optionName == PUBLIC) {
	    webnfs = null;
	    return;
	} else if (optionName == QUOTA) {
	    quota = null;
	    return;
	} else if (optionName == NOQUOTA) {
	    noquota = null;
	    return;
	} else if (optionName == RETRANS) {
	    retrans = null;
	    return;
	} else if (optionName == RETRY) {
	    retry = null;
	    return;
	} else if (optionName == RO) {
	    ro = null;
	    return;
	} else if (optionName == RW) {
	    rw = null;
	    return;
	} else if (optionName == RSIZE) {
	    rsize = null;
	    return;
	} else if (optionName == SEC) {
	    sec = null;
	    return;
	} else if (optionName == SECURE) {
	    secure = null;
	    return;
	} else if (optionName == SUID) {
	    suid = null;
	    return;
	} else if (optionName == NOSUID) {
	    nosuid = null;
	    return;
	} else if (optionName == TIMEO) {
	    timeo = null;
	    return;
	} else if (optionName == VERS) {
	    vers = null;
	    return;
	} else if (optionName == WSIZE) {
	    wsize = null;
	    return;
	} else if (optionName == LARGEFILES) {
	    largefiles = null;
	    return;
	} else if (optionName == NOLARGEFILES) {
	    nolargefiles = null;
	    return;
	} else if (optionName == NOATIME) {
	    noatime = null;
	    return;
	} else if (optionName == FORCEDIRECTIO) {
	    forcedirectio = null;
	    return;
	} else if (optionName == NOFORCEDIRECTIO) {
	    noforcedirectio = null;
	    return;
	} else if (optionName == LOGGING) {
	    logging = null;
	    return;
	} else if (optionName == NOLOGGING) {
	    nologging = null;
	    return;
	} else if (optionName == RQ) {
	    rq = null;
	    return;
	} else if (optionName == ONERROR) {
	    onerror = null;
	    return;
	} else if (optionName == TOOSOON) {
	    toosoon = null;
	    return;
	} else if (optionName == NRR) {
	    nrr = null;
	    return;
	} else if (optionName == NOTRAILDOT) {
	    notraildot = null;
	    return;
	} else if (optionName == NOMAPLCASE) {
	    nomaplcase = null;
	}
    }

    public boolean isRw() {
	/*
	 * read-write if rw is set, rq is set on ufs, or ro is
	 * missing or not set
	 */
	boolean usingReadWrite = false;

        // && binds tighter than ||, so this reads: rw true, or ufs with rq true, or ro absent, or
        // ro false. It is false only when ro is present and true and neither of the first two
        // holds; with both ro and rw true it returns true while isRo also returns true.
        if (((rw != null) && rw.getValue()) ||
            fsType.equals(UFS) && ((rq != null) && rq.getValue()) ||
            (ro == null) || !ro.getValue()) {
	    usingReadWrite = true;
	}
	return usingReadWrite;
    }

    /**
     * True only when ro is present and set; an absent ro counts as not read-only.
     */
    public boolean isRo() {
        boolean usingReadOnly = false;

        if ((ro != null) && ro.getValue()) {
            usingReadOnly = true;
        }
        return usingReadOnly;
    }

    /**
     *  converts this object to <code>FsMgrMount</code> object
     */
    public FsMgrMount toFsMgrMount() {
	// Writes the options in the fixed order of the checks below, not the order they were parsed
	// in, each followed by a comma. The result is a new FsMgrMount carrying the same columns and
	// rawString; this entry is left unchanged.
	StringBuffer optionString = new StringBuffer(128);

	// Integer and string options are written whenever present, whatever their value.
	if (acdirmax != null) {
	    optionString.append(acdirmax.toString());
	    optionString.append(COMMA);
	}
	if (acdirmin != null) {
	    optionString.append(acdirmin.toString());
	    optionString.append(COMMA);
	}
	if (acregmax != null) {
	    optionString.append(acregmax.toString());
	    optionString.append(COMMA);
	}
	if (acregmin != null) {
	    optionString.append(acregmin.toString());
	    optionString.append(COMMA);
	}
	if (actimeo != null) {
	    optionString.append(actimeo.toString());
	    optionString.append(COMMA);
	}
	// Boolean options are written only when true, so a flag turned off by its partner vanishes:
	// after "fg,bg" the string holds bg and no fg.
	if (bg != null && bg.getValue()) {
	    optionString.append(bg.toString());
	    optionString.append(COMMA);
	}
	if (fg != null && fg.getValue()) {
	    optionString.append(fg.toString());
	    optionString.append(COMMA);
	}
	if (grpid != null && grpid.getValue()) {
	    optionString.append(grpid.toString());
	    optionString.append(COMMA);
	}
	if (hard != null && hard.getValue()) {
	    optionString.append(hard.toString());
	    optionString.append(COMMA);
	}
	if (soft != null && soft.getValue()) {
	    optionString.append(soft.toString());
	    optionString.append(COMMA);
	}
	if (intr != null && intr.getValue()) {
	    optionString.append(intr.toString());
	    optionString.append(COMMA);
	}
	if (nointr != null && nointr.getValue()) {
	    optionString.append(nointr.toString());
	    optionString.append(COMMA);
	}
	if (kerberos != null && kerberos.getValue()) {
	    optionString.append(kerberos.toString());
	    optionString.append(COMMA);
	}
	if (noac != null && noac.getValue()) {
	    optionString.append(noac.toString());
	    optionString.append(COMMA);
	}
	if (port != null) {
	    optionString.append(port.toString());
	    optionString.append(COMMA);
	}
	if (posix != null && posix.getValue()) {
	    optionString.append(posix.toString());
	    optionString.append(COMMA);
	}
	if (proto != null) {
	    optionString.append(proto.toString());
	    optionString.append(COMMA);
	}
	if (webnfs != null && webnfs.getValue()) {
	    optionString.append(webnfs.toString());
	    optionString.append(COMMA);
	}
	if (quota != null && quota.getValue()) {
	    optionString.append(quota.toString());
	    optionString.append(COMMA);
	}
	if (noquota != null && noquota.getValue()) {
	    optionString.append(noquota.toString());
	    optionString.append(COMMA);
	}
	if (retrans != null) {
	    optionString.append(retrans.toString());
	    optionString.append(COMMA);
	}
	if (retry != null) {
	    optionString.append(retry.toString());
	    optionString.append(COMMA);
	}
	if (ro != null && ro.getValue()) {
	    optionString.append(ro.toString());
	    optionString.append(COMMA);
	}
	if (rw != null && rw.getValue()) {
	    optionString.append(rw.toString());
	    optionString.append(COMMA);
	}
	if (rsize != null) {
	    optionString.append(rsize.toString());
	    optionString.append(COMMA);
	}
	if (sec != null) {
	    optionString.append(sec.toString());
	    optionString.append(COMMA);
	}
	if (secure != null && secure.getValue()) {
	    optionString.append(secure.toString());
	    optionString.append(COMMA);
	}
	if (suid != null && suid.getValue()) {
	    optionString.append(suid.toString());
	    optionString.append(COMMA);
	}
	if (nosuid != null && nosuid.getValue()) {
	    optionString.append(nosuid.toString());
	    optionString.append(COMMA);
	}
	if (timeo != null) {
	    optionString.append(timeo.toString());
	    optionString.append(COMMA);
	}
	if (vers != null) {
	    optionString.append(vers.toString());
	    optionString.append(COMMA);
	}
	if (wsize != null) {
	    optionString.append(wsize.toString());
	    optionString.append(COMMA);
	}
	if (largefiles != null && largefiles.getValue()) {
	    optionString.append(largefiles.toString());
	    optionString.append(COMMA);
	}
	if (nolargefiles != null && nolargefiles.getValue()) {
	    optionString.append(nolargefiles.toString());
	    optionString.append(COMMA);
	}
	if (noatime != null && noatime.getValue()) {
	    optionString.append(noatime.toString());
	    optionString.append(COMMA);
	}
	if (forcedirectio != null && forcedirectio.getValue()) {
	    optionString.append(forcedirectio.toString());
	    optionString.append(COMMA);
	}
	if (noforcedirectio != null && noforcedirectio.getValue()) {
	    optionString.append(noforcedirectio.toString());
	    optionString.append(COMMA);
	}
	if (logging != null && logging.getValue()) {
	    optionString.append(logging.toString());
	    optionString.append(COMMA);
	}
	if (nologging != null && nologging.getValue()) {
	    optionString.append(nologging.toString());
	    optionString.append(COMMA);
	}
	if (rq != null && rq.getValue()) {
	    optionString.append(rq.toString());
	    optionString.append(COMMA);
	}
	if (onerror != null) {
	    optionString.append(onerror.toString());
	    optionString.append(COMMA);
	}
	if (toosoon != null) {
	    optionString.append(toosoon.toString());
	    optionString.append(COMMA);
	}
	if (nrr != null && nrr.getValue()) {
	    optionString.append(nrr.toString());
	    optionString.append(COMMA);
	}
	if (notraildot != null && notraildot.getValue()) {
	    optionString.append(notraildot.toString());
	    optionString.append(COMMA);
	}
	if (nomaplcase != null && nomaplcase.getValue()) {
	    optionString.append(nomaplcase.toString());
	    optionString.append(COMMA);
	}

	/*
	 * take out the final COMMA character appended by the
	 * previous methods
	 */
	if (optionString.length() > 0) {
	    // Drops the comma after the last option. With no options the string stays empty, so an
	    // entry read from "-" comes back with an empty option string rather than a dash.
	    optionString.setLength(optionString.length() - 1);
	}

	// Columns go out exactly as held, with no defaults filled in for empty ones.
	FsMgrMount mountEntry = new FsMgrMount(resource, fsckDevice,
        mountPoint, fsType, fsckPass, bootMount, optionString.toString());
	mountEntry.setRawString(rawString);

	return mountEntry;
    }

    /**
     * converts deprecated secure/kerberos to sec=dh/krb4,
     * rq to quota and rw, and actimeo to acdirmax/min and acregmax/min
     */
    public void convertAccess() throws FsMgrMountDataException {

	// convert deprecated secure/kerberos to sec=dh/krb4
	if (kerberos != null && kerberos.getValue()) {
	    // Rewrites older option forms into their current ones; the constructor calls it after
	    // parsing, and it is also public. kerberos is checked first and wins over secure: with
	    // both true, sec becomes krb4 and secure stays set. The chosen flag's slot is then
	    // cleared, and an existing sec is overwritten through setValue.
	    setOption(SEC, KRB4);
	    kerberos = null;
	} else if (secure != null && secure.getValue()) {
	    setOption(SEC, DH);
	    secure = null;
	}

	// rq sets quota and rw
	if (rq != null && rq.getValue()) {
	    // rq sets quota and rw through the setter so that noquota and ro, when present, are
	    // switched off, then clears the quota and rw slots; rq itself stays, for isRw and
	    // equalAccess to read. So "rq,ro" on ufs ends with ro false and no rw or quota option.
	    setOption(QUOTA, true);
	    quota = null;
	    setOption(RW, true);
	    rw = null;
	}

	// map actimeo onto acdirmax/min and acregmax/min
	if (actimeo != null) {
	    // Each of the four limits is created, or overwritten even when the entry states its own,
	    // with actimeo's value; actimeo itself stays in place and is written back out by
	    // toFsMgrMount.
	    setOption(ACDIRMAX, actimeo.getValue());
	    setOption(ACDIRMIN, actimeo.getValue());
	    setOption(ACREGMAX, actimeo.getValue());
	    setOption(ACREGMIN, actimeo.getValue());
	}
    }

    /**
     * gets the block special or name of remote filesystem to mount
     * @return a String that represents block special, special device name, or
     * remote filesystem to mount
     */
    public String getResource() {
	return resource;
    }

    /**
     * sets the block special or special device name
     */
    public void setResource(String resource) {
	// No check here, unlike the constructors: a null or empty resource is stored as given.
	this.resource = resource;
    }

    /**
     * gets the raw device name to fsck
     * @return a String that represents the raw device name
     */
    public String getFsckDevice() {
	return fsckDevice;
    }

    /**
     * sets the raw device name to fsck
     */
    public void setFsckDevice(String device) {
	this.fsckDevice = device;
    }

    /**
     * gets the name of directory on which to mount filesystem
     * @return a String that represents the name of directory on which
     * to mount filesystem
     */
    public String getMountPoint() {
	return mountPoint;
    }

    /**
     * sets the name of directory on which to mount filesystem
     */
    public void setMountPoint(String mountPoint) {
	this.mountPoint = mountPoint;
    }

    /**
     * gets the file system type
     * @return a String that represents the filesystem type
     */
    public String getFsType() {
	return fsType;
    }

    /**
     * sets the file system type
     */
    public void setFsType(String type) {
	this.fsType = type;
    }

    /**
     * gets filesystem check pass
     * @return a String that represents the pass number for parallel fsck
     */
    public String getFsckPass() {
	return fsckPass;
    }

    /**
     * sets filesystem check pass
     */
    public void setFsckPass(String pass) {
	this.fsckPass = pass;
    }

    /**
     * gets the mountAtBoot flag
     * @return a String that represents "yes" or a "no"
     */
    public String getBootMount() {
	return bootMount;
    }

    /**
     * sets the mountAtBoot flag
     */
    public void setBootMount(String at) {
	this.bootMount = at;
    }

    /**
     * checks whether this mount point is a special mount point entry
     */
    public boolean isSpecial() {
	// True for the /, /usr and /var mount points and for proc, fd, tmpfs and swap file systems,
	// compared by value; every other entry, nfs and ufs ones included, is not special. mountPoint
	// and fsType must be non-null, since equals is called on them.
	if (mountPoint.equals(ROOT) ||
	    mountPoint.equals(USR) ||
	    mountPoint.equals(VAR) ||
	    fsType.equals(PROC) ||
	    fsType.equals(FD) ||
	    fsType.equals(TMPFS) ||
	    fsType.equals(SWAP)) {
	    return true;
	} else {
	    return false;
        }
    }
}
