/*
 * Holds one NFS share's path, description, resource and share options as typed option objects, and
 * converts between that form and the FsMgrShare option string. The FsMgrShare constructor splits
 * the option string on commas and feeds each piece through the setOption overloads. It then checks
 * the combination with verify and calls convertAccess, which moves plain rw, ro, root, kerberos
 * and secure settings under an enabled security mode; toFsMgrShare writes the fields back out. The
 * list of supported security modes and the default mode are static, shared by every instance, and
 * must be set before shares are parsed. While any security mode is enabled, the access options rw,
 * ro, root and window go to the enabled modes instead of to this class's own fields.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.fsmgr.client.FsMgrAccessListOption;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrIntegerOption;
import com.sun.admin.fsmgr.client.FsMgrStringOption;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;

import java.util.Vector;

public class FsMgrShareData
	implements Cloneable
{
  private static final String EMPTY_STRING = new String("");

  private static final String COMMA = new String(",");

  public static final String NFS = new String("nfs");

  /**
   * Security mode names that createOption accepts; shared by every instance and empty until
   * setSupportedSecurityModes is called, so until then any sec= option or conversion to a security
   * mode throws.
   */
  private static Vector supportedSecurityModes = new Vector();

  /**
   * Mode that convertAccess enables when a share holds no security option and neither kerberos nor
   * secure is true, and the mode isRw and isRo consult. It must name one of the four modes and be
   * in the supported list, or that conversion throws.
   */
  private static String defaultSecurityMode = EMPTY_STRING;

  public static final String SHARETAB = new String("sharetab");

  public static final String DFSTAB = new String("dfstab");

  public static final String SHARETAB_ARRAY[] = {SHARETAB};

  public static final String DFSTAB_ARRAY[] = {DFSTAB};

  public static final String SHAREBOTH_ARRAY[] = {SHARETAB, DFSTAB};

  /**
   * Raw text of the share as FsMgrShare gave it; never parsed here, only handed back by
   * toFsMgrShare.
   */
  private String rawString = EMPTY_STRING;

  private String pathname = EMPTY_STRING;

  private String description = EMPTY_STRING;

  /**
   * Passed through to toFsMgrShare; equals does not compare it.
   */
  private String resource = EMPTY_STRING;

  /**
   * Whether the share has a dfstab entry; kept from the FsMgrShare it was built from.
   */
  private boolean shareAtBoot = true;

  /**
   * One slot per security mode. A slot is non-null once its mode has been named and stays set
   * after the mode is disabled, so the enabled state, not presence, decides where access options
   * go.
   */
  private FsMgrSecurityOption secNone;

  private FsMgrSecurityOption secSys;

  private FsMgrSecurityOption secDh;

  private FsMgrSecurityOption secKrb4;

  /**
   * Plain rw and ro flags, used only while no security mode is enabled; convertAccess moves them
   * into a security mode and nulls them.
   */
  private FsMgrBooleanOption rw;

  private FsMgrBooleanOption ro;

  /**
   * Host lists given as rw=, ro= and root= while no mode is enabled. The rw and ro lists carry the
   * option names rw and ro, while getOption looks them up by RWLIST and ROLIST.
   */
  private FsMgrAccessListOption rwList;

  private FsMgrAccessListOption roList;

  private FsMgrAccessListOption rootList;

  private FsMgrBooleanOption aclok;

  private FsMgrBooleanOption nosuid;

  private FsMgrBooleanOption nosub;

  private FsMgrBooleanOption kerberos;

  private FsMgrBooleanOption secure;

  /**
   * Holds the public option; getOption and equals reach it through PUBLIC.
   */
  private FsMgrBooleanOption webnfs;

  private FsMgrIntegerOption anon;

  private FsMgrStringOption index;

  public static final String NONE = new String("none");

  public static final String SYS = new String("sys");

  public static final String DH = new String("dh");

  public static final String KRB4 = new String("krb4");

  public static final String ACLOK = new String("aclok");

  public static final String NOSUID = new String("nosuid");

  public static final String NOSUB = new String("nosub");

  public static final String KERBEROS = new String("kerberos");

  public static final String SECURE = new String("secure");

  public static final String PUBLIC = new String("public");

  public static final String ANON = new String("anon");

  public static final String INDEX = new String("index");

  /**
   * Option whose value is a colon-separated list of modes, handled by enableSecurityModes; it has
   * no field of its own.
   */
  public static final String SEC = new String("sec");

  public static final String RW = new String("rw");

  /**
   * Used only as a getOption key and as a marker in accessListKing; no option is parsed under this
   * name.
   */
  public static final String RWLIST = new String("rwlist");

  public static final String RO = new String("ro");

  public static final String ROLIST = new String("rolist");

  public static final String ROOT = new String("root");

  /**
   * Same text as ROOT but a distinct object, so getOption, which compares by identity, finds
   * rootList only through ROOTLIST.
   */
  public static final String ROOTLIST = new String("root");

  public static final String WINDOW = new String("window");

  public static final boolean RW_DEFAULT = true;

  public static final boolean RO_DEFAULT = false;

  public static final boolean ACLOK_DEFAULT = false;

  public static final boolean NOSUID_DEFAULT = false;

  public static final boolean NOSUB_DEFAULT = false;

  public static final boolean KERBEROS_DEFAULT = false;

  public static final boolean SECURE_DEFAULT = false;

  public static final boolean PUBLIC_DEFAULT = false;

  public static final int ANON_DEFAULT = 60001;

  /**
   * Set to RWLIST or ROLIST by whichever list, rw= or ro=, is stored first while no mode is
   * enabled; later lists leave it unchanged. Read by convertAccess.
   */
  private String accessListKing;

  /**
   * Creates a share for the path with every option field null; a null or empty path is logged and
   * throws.
   */
  public FsMgrShareData(String _pathname)

	  throws FsMgrShareDataException
  {

    if (_pathname == null || _pathname.length() == 0)
    {
      AdminCommonTools.CMN_HandleOutput("Invalid share path");
      throw new FsMgrShareDataException("EXM_SHRPATH");
    }

    this.pathname = _pathname;
  }

  public FsMgrShareData(FsMgrShare share)

	  throws FsMgrShareDataException
  {

    // A null share leaves the object at its defaults with an empty path, and neither verify nor
    // convertAccess runs.
    if (share == null)
    {
      return;
    }

    this.rawString = share.getRawString();
    this.pathname = share.getPathname();

    // Checked after copying, so the share's own path must be non-empty.
    if (pathname == null || pathname.length() == 0)
    {
      AdminCommonTools.CMN_HandleOutput("Invalid share path");
      throw new FsMgrShareDataException("EXM_SHRPATH");
    }

    this.description = share.getDescription();
    this.resource = share.getResource();
    this.shareAtBoot = share.getShareAtBoot();

    String options = share.getOptions();

    if (options != null && options.length() != 0)
    {
      int lastIndex = 0;
      int index = 0;
      String option = EMPTY_STRING;
      int commaChar = COMMA.charAt(0);
      boolean more = true;

      // Splits on commas and trims each piece; for example "rw,anon=0" gives "rw", then, with no
      // comma left, "anon=0" ends the loop. An empty piece, such as one after a trailing comma,
      // reaches setOption as an empty name and throws.
      while (more == true)
      {
	index = options.indexOf(commaChar, lastIndex);

	if (index == -1)
	{
	  int oindex = options.length() - 1;

	  if (lastIndex == oindex)
	  {
	    oindex = 0;
	  }

	  option = options.substring(lastIndex).trim();
	  more = false;
	}
	else
	{
	  option = options.substring(lastIndex, index).trim();
	  lastIndex = index + 1;
	}

	// Options apply in string order. An access option after sec= attaches to that group's modes,
	// while an rw or ro before the first sec= sets a plain field that verify then rejects.
	setOption(option);
      }
    }


    // verify checks the state as parsed. convertAccess must come after it because it clears
    // kerberos, secure, rw, ro and the lists, which verify needs to see.
    verify();
    convertAccess();
  }

  /**
   * Object.clone copies the fields, then each non-null option object is replaced by its own clone
   * so that changing the copy's options leaves this one as it was. Strings, including
   * accessListKing, are shared because they are immutable. The catch only returns null, and since
   * the class implements Cloneable that exception does not arise here.
   */
  public Object clone()
  {

    FsMgrShareData shareData = null;

    try
    {
      shareData = (FsMgrShareData) super.clone();

      if (secNone != null)
      {
	shareData.secNone = (FsMgrSecurityOption) secNone.clone();
      }

      if (secSys != null)
      {
	shareData.secSys = (FsMgrSecurityOption) secSys.clone();
      }

      if (secDh != null)
      {
	shareData.secDh = (FsMgrSecurityOption) secDh.clone();
      }

      if (secKrb4 != null)
      {
	shareData.secKrb4 = (FsMgrSecurityOption) secKrb4.clone();
      }

      if (rw != null)
      {
	shareData.rw = (FsMgrBooleanOption) rw.clone();
      }

      if (ro != null)
      {
	shareData.ro = (FsMgrBooleanOption) ro.clone();
      }

      if (rwList != null)
      {
	shareData.rwList = (FsMgrAccessListOption) rwList.clone();
      }

      if (roList != null)
      {
	shareData.roList = (FsMgrAccessListOption) roList.clone();
      }

      if (rootList != null)
      {
	shareData.rootList = (FsMgrAccessListOption) rootList.clone();
      }

      if (aclok != null)
      {
	shareData.aclok = (FsMgrBooleanOption) aclok.clone();
      }

      if (nosuid != null)
      {
	shareData.nosuid = (FsMgrBooleanOption) nosuid.clone();
      }

      if (nosub != null)
      {
	shareData.nosub = (FsMgrBooleanOption) nosub.clone();
      }

      if (kerberos != null)
      {
	shareData.kerberos = (FsMgrBooleanOption) kerberos.clone();
      }

      if (secure != null)
      {
	shareData.secure = (FsMgrBooleanOption) secure.clone();
      }

      if (webnfs != null)
      {
	shareData.webnfs = (FsMgrBooleanOption) webnfs.clone();
      }

      if (anon != null)
      {
	shareData.anon = (FsMgrIntegerOption) anon.clone();
      }

      if (index != null)
      {
	shareData.index = (FsMgrStringOption) index.clone();
      }
    }
	catch (CloneNotSupportedException e)
    {
      return null;
    }

    return shareData;
  }

  /**
   * Treats a missing option as one holding defaultValue: the null side is replaced by a new option
   * with the other side's name and the default, then both go to the Object overload. For example,
   * a null aclok against one set to false compares equal under ACLOK_DEFAULT, which is false.
   */
  public boolean equalAttributes(FsMgrBooleanOption a, FsMgrBooleanOption b, boolean defaultValue)
  {

    if (a == null && b == null)
    {
      return true;
    }
    else if (a == null || b == null)
    {
      if (a == null)
      {
	a = new FsMgrBooleanOption(b.getOptionName(), defaultValue);
      }
      else
      {
	b = new FsMgrBooleanOption(a.getOptionName(), defaultValue);
      }
    }

    return equalAttributes(a, b);
  }

  /**
   * Same defaulting as the boolean overload, applied to string options.
   */
  public boolean equalAttributes(FsMgrStringOption a, FsMgrStringOption b, String defaultValue)
  {

    if (a == null && b == null)
    {
      return true;
    }
    else if (a == null || b == null)
    {
      if (a == null)
      {
	a = new FsMgrStringOption(b.getOptionName(), defaultValue);
      }
      else
      {
	b = new FsMgrStringOption(a.getOptionName(), defaultValue);
      }
    }

    return equalAttributes(a, b);
  }


  /**
   * Dispatches on the runtime type of a; b must be of the same recognized type, and then that
   * type's equals decides. Two nulls are equal, one null is not, and any other type is logged and
   * gives false. With two arguments and no default, this is what anon, index, the security modes
   * and the access lists use.
   */
  public boolean equalAttributes(Object a, Object b)
  {

    if (a == null && b == null)
    {
      return true;
    }
    else if (a == null || b == null)
    {
      AdminCommonTools.CMN_HandleOutput("null object not equal to non-null object");
      return false;
    }

    if (a instanceof String)
    {
      if (b instanceof String)
      {
	return ((String) a).equals((String) b);
      }
      else
      {
	return false;
      }
    }
    else if (a instanceof FsMgrSecurityOption)
    {
      if (b instanceof FsMgrSecurityOption)
      {
	return ((FsMgrSecurityOption) a).equals((FsMgrSecurityOption) b);
      }
      else
      {
	return false;
      }
    }
    else if (a instanceof FsMgrBooleanOption)
    {
      if (b instanceof FsMgrBooleanOption)
      {
	return ((FsMgrBooleanOption) a).equals((FsMgrBooleanOption) b);
      }
      else
      {
	return false;
      }
    }
    else if (a instanceof FsMgrAccessListOption)
    {
      if (b instanceof FsMgrAccessListOption)
      {
	return ((FsMgrAccessListOption) a).equals((FsMgrAccessListOption) b);
      }
      else
      {
	return false;
      }
    }
    else if (a instanceof FsMgrStringOption)
    {
      if (b instanceof FsMgrStringOption)
      {
	return ((FsMgrStringOption) a).equals((FsMgrStringOption) b);
      }
      else
      {
	return false;
      }
    }
    else if (a instanceof FsMgrIntegerOption)
    {
      if (b instanceof FsMgrIntegerOption)
      {
	return ((FsMgrIntegerOption) a).equals((FsMgrIntegerOption) b);
      }
      else
      {
	return false;
      }
    }

    AdminCommonTools.CMN_HandleOutput("Can't compare unrecognizable attribute types");
    return false;
  }

  /**
   * Compares path, description, the aclok, nosuid, nosub and public flags with their defaults,
   * then anon and index, and finally the access settings through equalAccess. Resource, rawString
   * and shareAtBoot are not compared, and each mismatch is logged by name before returning false.
   */
  public boolean equals(Object object)
  {

    if (object == null)
    {
      return false;
    }

    if (!(object instanceof FsMgrShareData))
    {
      return false;
    }

    FsMgrShareData shareData = (FsMgrShareData) object;

    if (!equalAttributes(shareData.getPathname(), this.pathname))
    {
      AdminCommonTools.CMN_HandleOutput("pathname NOT equal");
      return false;
    }

    String description = shareData.getDescription();

    // A null description and an empty one count as equal.
    if (!equalAttributes(description, this.description))
    {
      if ((description != null && description.length() != 0) ||
	      (this.description != null && this.description.length() != 0))
      {
	AdminCommonTools.CMN_HandleOutput("description NOT equal");
	return false;
      }

    }

    // getOption is given this class's constants because it matches by identity.
    FsMgrBooleanOption option =
      (FsMgrBooleanOption) shareData.getOption(ACLOK);

    if (!equalAttributes(option, this.aclok, FsMgrShareData.ACLOK_DEFAULT))
    {
      AdminCommonTools.CMN_HandleOutput("aclok NOT equal");
      return false;
    }

    option = (FsMgrBooleanOption) shareData.getOption(NOSUID);

    if (!equalAttributes(option, this.nosuid, FsMgrShareData.NOSUID_DEFAULT))
    {
      AdminCommonTools.CMN_HandleOutput("nosuid NOT equal");
      return false;
    }

    option = (FsMgrBooleanOption) shareData.getOption(NOSUB);

    if (!equalAttributes(option, this.nosub, FsMgrShareData.NOSUB_DEFAULT))
    {
      AdminCommonTools.CMN_HandleOutput("nosub NOT equal");
      return false;
    }

    option = (FsMgrBooleanOption) shareData.getOption(PUBLIC);

    if (!equalAttributes(option, this.webnfs, FsMgrShareData.PUBLIC_DEFAULT))
    {
      AdminCommonTools.CMN_HandleOutput("webnfs NOT equal");
      return false;
    }

    FsMgrIntegerOption ioption =
      (FsMgrIntegerOption) shareData.getOption(ANON);

    // No default applies: an anon or index present on one side only makes the shares differ.
    if (!equalAttributes(ioption, this.anon))
    {
      AdminCommonTools.CMN_HandleOutput("anon NOT equal");
      return false;
    }

    FsMgrStringOption soption = (FsMgrStringOption) shareData.getOption(INDEX);

    if (!equalAttributes(soption, this.index))
    {
      AdminCommonTools.CMN_HandleOutput("index NOT equal");
      return false;
    }
    return equalAccess(object);

  }

  /**
   * Compares the four security mode slots, then rw and ro with defaults true and false, the three
   * host lists, and kerberos and secure with default false. Mismatches are logged by name, as in
   * equals.
   */
  public boolean equalAccess(Object object)
  {

    if (object == null)
    {
      return false;
    }

    if (!(object instanceof FsMgrShareData))
    {
      return false;
    }

    FsMgrShareData shareData = (FsMgrShareData) object;


    // Security slots compare without defaults, so a mode held on one side only counts as a
    // difference.
    FsMgrSecurityOption seco = (FsMgrSecurityOption)
			       shareData.getOption(NONE);

    if (!equalAttributes(seco, this.secNone))
    {
      AdminCommonTools.CMN_HandleOutput("secNone NOT equal");
      return false;
    }

    seco = (FsMgrSecurityOption) shareData.getOption(SYS);

    if (!equalAttributes(seco, this.secSys))
    {
      AdminCommonTools.CMN_HandleOutput("secSys NOT equal");
      return false;
    }

    seco = (FsMgrSecurityOption) shareData.getOption(DH);

    if (!equalAttributes(seco, this.secDh))
    {
      AdminCommonTools.CMN_HandleOutput("secDh NOT equal");
      return false;
    }

    seco = (FsMgrSecurityOption) shareData.getOption(KRB4);

    if (!equalAttributes(seco, this.secKrb4))
    {
      AdminCommonTools.CMN_HandleOutput("secKrb4 NOT equal");
      return false;
    }

    FsMgrBooleanOption option =
      (FsMgrBooleanOption) shareData.getOption(RW);

    if (!equalAttributes(option, this.rw, true))
    {
      AdminCommonTools.CMN_HandleOutput("rw NOT equal");
      return false;
    }

    option = (FsMgrBooleanOption) shareData.getOption(RO);

    if (!equalAttributes(option, this.ro, false))
    {
      AdminCommonTools.CMN_HandleOutput("ro NOT equal");
      return false;
    }

    FsMgrAccessListOption al = (FsMgrAccessListOption)
			       shareData.getOption(RWLIST);

    if (!equalAttributes(al, this.rwList))
    {
      AdminCommonTools.CMN_HandleOutput("rwList NOT equal");
      return false;
    }

    al = (FsMgrAccessListOption) shareData.getOption(ROLIST);

    if (!equalAttributes(al, this.roList))
    {
      AdminCommonTools.CMN_HandleOutput("roList NOT equal");
      return false;
    }

    al = (FsMgrAccessListOption) shareData.getOption(ROOTLIST);

    if (!equalAttributes(al, this.rootList))
    {
      AdminCommonTools.CMN_HandleOutput("rootList NOT equal");
      return false;
    }

    option = (FsMgrBooleanOption) shareData.getOption(KERBEROS);

    if (!equalAttributes(option, this.kerberos, false))
    {
      AdminCommonTools.CMN_HandleOutput("kerberos NOT equal");
      return false;
    }

    option = (FsMgrBooleanOption) shareData.getOption(SECURE);

    if (!equalAttributes(option, this.secure, false))
    {
      AdminCommonTools.CMN_HandleOutput("secure NOT equal");
      return false;
    }

    return true;
  }

  /**
   * Builds a security mode option after two checks: the slot must still be null, and the name must
   * be in supportedSecurityModes. A mode already held, even a disabled one, throws, so naming the
   * same mode in two sec= options fails.
   */
  private FsMgrSecurityOption createOption(String option, FsMgrSecurityOption opt)

	  throws FsMgrShareDataException
  {

    if (opt != null)
    {
      AdminCommonTools.CMN_HandleOutput("Can't set option twice");
      throw new FsMgrShareDataException("EXM_SHROPT", option);
    }

    boolean validsec = false;
    String temp_sec = "";
    for (int i = 0; i < supportedSecurityModes.size(); i++)
    {
      temp_sec = (String) supportedSecurityModes.elementAt(i);
      if (option.equals(temp_sec))
	  {
	      validsec = true;
	      break;
	  }
	  
    }

    if (validsec == false)
    {
      AdminCommonTools.CMN_HandleOutput("Attempt to create unsupported security mode = " + option);
      throw new FsMgrShareDataException("EXM_SHROPT", option);
    }

    return new FsMgrSecurityOption(option);
  }

  /**
   * The other createOption overloads only refuse a slot that is already set. Every caller tests
   * for null first, so on those paths the refusal does not arise.
   */
  private FsMgrAccessListOption createOption(String option, FsMgrAccessListOption opt, String value)

	  throws FsMgrShareDataException
  {

    if (opt != null)
    {
      AdminCommonTools.CMN_HandleOutput("Can't set option twice");
      throw new FsMgrShareDataException("EXM_SHROPT", option);
    }

    return new FsMgrAccessListOption(option, value);
  }

  private FsMgrBooleanOption createOption(String option, FsMgrBooleanOption opt, boolean value)

	  throws FsMgrShareDataException
  {

    if (opt != null)
    {
      AdminCommonTools.CMN_HandleOutput("Can't set option twice");
      throw new FsMgrShareDataException("EXM_SHROPT", option);
    }

    return new FsMgrBooleanOption(option, value);
  }

  private FsMgrIntegerOption createOption(String option, FsMgrIntegerOption opt, String value)

	  throws FsMgrShareDataException
  {

    if (opt != null)
    {
      AdminCommonTools.CMN_HandleOutput("Can't set option twice");
      throw new FsMgrShareDataException("EXM_SHROPT", option);
    }

    return new FsMgrIntegerOption(option, value);
  }

  private FsMgrStringOption createOption(String option, FsMgrStringOption opt, String value)

	  throws FsMgrShareDataException
  {

    if (opt != null)
    {
      AdminCommonTools.CMN_HandleOutput("Can't set option twice");
      throw new FsMgrShareDataException("EXM_SHROPT", option);
    }

    return new FsMgrStringOption(option, value);
  }

  /**
   * Splits at the first '='. The part before it is the name and the rest, which may itself contain
   * '=', is the value; with no '=' the option is a boolean set to true. For example, "anon=0"
   * gives setOption("anon", "0") and "nosuid" gives setOption("nosuid", true).
   */
  private void setOption(String option)

	  throws FsMgrShareDataException
  {

    int index = option.indexOf('=');

    if (index != -1)
    {
      setOption(option.substring(0, index), option.substring(index + 1));
    }
    else
    {
      setOption(option, true);
    }
  }

  /**
   * Replaces the slot named by option with secOpt and enables secOpt; null clears the slot. Every
   * enabled mode is disabled first, so afterwards at most the given mode is enabled. An unknown
   * name throws only after that disabling has taken place.
   */
  public void setOption(String option, FsMgrSecurityOption secOpt)

	  throws FsMgrShareDataException
  {

    disableSecurityModes();

    if (option.equals(NONE))
    {
      this.secNone = secOpt;
      
      if (secOpt != null)
      {
	this.secNone.enable();
      }
    }
    else if (option.equals(SYS))
    {
      this.secSys = secOpt;

      if (secOpt != null)
      {
	this.secSys.enable();
      }
    }
    else if (option.equals(DH))
    {
      this.secDh = secOpt;

      if (secOpt != null)
      {
	this.secDh.enable();
      }
    }
    else if (option.equals(KRB4))
    {
      this.secKrb4 = secOpt;

      if (secOpt != null)
      {
	this.secKrb4.enable();
      }
    }
    else
    {
      AdminCommonTools.CMN_HandleOutput("Unsupported security mode = "+ option);
      throw new FsMgrShareDataException("EXM_SHROPT", option);
    }
  }

  /**
   * Handles options that take a value. index and anon create their option on first use and
   * overwrite its value afterwards, so a repeated option keeps the last value.
   */
  public void setOption(String option, String value)
   throws FsMgrShareDataException
  {

    if (option.equals(INDEX))
    {

      if (this.index == null)
      {
	this.index = createOption(INDEX, this.index, value);
      }
      else
      {
	this.index.setValue(value);
      }
    }
    else if (option.equals(ANON))
    {

      if (this.anon == null)
      {
	this.anon = createOption(ANON, this.anon, value);
      }
      else
      {
	this.anon.setValue(value);
      }
    }
    else if (option.equals(SEC))
    {

      // Each sec= starts a new group: modes from earlier groups are disabled, so later access
      // options reach only the modes named in this value.
      disableSecurityModes();
      enableSecurityModes(value);
    }
    else if (option.equals(RW))
    {

      // With a mode enabled, the list goes to every enabled mode. Otherwise it is stored here, and
      // the first kind of list seen is recorded for convertAccess.
      if (securityModesAreEnabled())
      {
	setSecurityModeOption(option, value);
      }
      else
      {
	if (this.rwList == null)
	{
	  this.rwList = createOption(RW, this.rwList, value);
	}
	else
	{
	  this.rwList.setValue(value);
	}

	if (accessListKing == null)
	{
	  accessListKing = RWLIST;
	}
      }
    }
    else if (option.equals(RO))
    {

      if (securityModesAreEnabled())
      {
	setSecurityModeOption(option, value);
      }
      else
      {
	if (this.roList == null)
	{
	  this.roList = createOption(RO, this.roList, value);
	}
	else
	{
	  this.roList.setValue(value);
	}

	if (accessListKing == null)
	{
	  accessListKing = ROLIST;
	}
      }
    }
    else if (option.equals(ROOT) || option.equals(ROOTLIST))
    {

      if (securityModesAreEnabled())
      {
	setSecurityModeOption(option, value);
      }
      else
      {
	if (this.rootList == null)
	{
	  this.rootList = createOption(ROOT, this.rootList, value);
	}
	else
	{
	  this.rootList.setValue(value);
	}
      }
    }
    else if (option.equals(WINDOW))
    {

      // window has no field of its own and is accepted only while a security mode is enabled.
      if (securityModesAreEnabled())
      {
	setSecurityModeOption(option, value);
      }
      else
      {
	AdminCommonTools.CMN_HandleOutput("Invalid share option");
	throw new FsMgrShareDataException("EXM_SHROPT", option);
      }
    }
    else
    {
      AdminCommonTools.CMN_HandleOutput("Unsupported option = " + option);
      throw new FsMgrShareDataException("EXM_SHROPT", option);
    }
  }

  /**
   * Goes through the string path, so only names that path accepts, such as anon, are valid; a flag
   * name such as nosuid passed here throws.
   */
  public void setOption(String option, int value)

	  throws FsMgrShareDataException
  {

    setOption(option, Integer.toString(value));
  }

  /**
   * Flags other than rw and ro create their option on first use and overwrite it later. rw and ro,
   * like their list forms, go to the enabled security modes whenever any mode is enabled.
   */
  public void setOption(String option, boolean value)

	  throws FsMgrShareDataException
  {

    if (option.equals(ACLOK))
    {

      if (this.aclok == null)
      {
	this.aclok = createOption(ACLOK, this.aclok, value);
      }
      else
      {
	this.aclok.setValue(value);
      }
    }
    else if (option.equals(NOSUID))
    {

      if (this.nosuid == null)
      {
	this.nosuid = createOption(NOSUID, this.nosuid, value);
      }
      else
      {
	this.nosuid.setValue(value);
      }
    }
    else if (option.equals(NOSUB))
    {

      if (this.nosub == null)
      {
	this.nosub = createOption(NOSUB, this.nosub, value);
      }
      else
      {
	this.nosub.setValue(value);
      }
    }
    else if (option.equals(KERBEROS))
    {

      if (this.kerberos == null)
      {
	this.kerberos = createOption(KERBEROS, this.kerberos, value);
      }
      else
      {
	this.kerberos.setValue(value);
      }
    }
    else if (option.equals(SECURE))
    {

      if (this.secure == null)
      {
	this.secure = createOption(SECURE, this.secure, value);
      }
      else
      {
	this.secure.setValue(value);
      }
    }
    else if (option.equals(PUBLIC))
    {

      if (this.webnfs == null)
      {
	this.webnfs = createOption(PUBLIC, this.webnfs, value);
      }
      else
      {
	this.webnfs.setValue(value);
      }
    }
    else if (option.equals(RW))
    {

      if (securityModesAreEnabled())
      {
	setSecurityModeOption(option, value);
      }
      else
      {
	if (this.rw == null)
	{
	  this.rw = createOption(RW, this.rw, value);
	}
	else
	{
	  this.rw.setValue(value);
	}
      }
    }
    else if (option.equals(RO))
    {

      if (securityModesAreEnabled())
      {
	setSecurityModeOption(option, value);
      }
      else
      {
	if (this.ro == null)
	{
	  this.ro = createOption(RO, this.ro, value);
	}
	else
	{
	  this.ro.setValue(value);
	}
      }
    }
    else
    {
      AdminCommonTools.CMN_HandleOutput("Unsupported option = " + option);
      throw new FsMgrShareDataException("EXM_SHROPT", option);
    }
  }

  /**
   * Matches option by reference, not by content, so callers must pass this class's constants. An
   * equal string built elsewhere matches nothing, is logged as unsupported and gives null; null
   * also means the option was never set.
   */
  public Object getOption(String option)
  {

    Object opt = null;

    if (option == NONE)
    {
      opt = this.secNone;
    }
    else if (option == SYS)
    {
      opt = this.secSys;
    }
    else if (option == DH)
    {
      opt = this.secDh;
    }
    else if (option == KRB4)
    {
      opt = this.secKrb4;
    }
    else if (option == RW)
    {
      opt = this.rw;
    }
    else if (option == RO)
    {
      opt = this.ro;
    }
    else if (option == RWLIST)
    {
      opt = this.rwList;
    }
    else if (option == ROLIST)
    {
      opt = this.roList;
    }
    else if (option == ROOTLIST)
    {
      opt = this.rootList;
    }
    else if (option == ACLOK)
    {
      opt = this.aclok;
    }
    else if (option == NOSUID)
    {
      opt = this.nosuid;
    }
    else if (option == NOSUB)
    {
      opt = this.nosub;
    }
    else if (option == KERBEROS)
    {
      opt = this.kerberos;
    }
    else if (option == SECURE)
    {
      opt = this.secure;
    }
    else if (option == PUBLIC)
    {
      opt = this.webnfs;
    }
    else if (option == ANON)
    {
      opt = this.anon;
    }
    else if (option == INDEX)
    {
      opt = this.index;
    }
    else
    {
      AdminCommonTools.CMN_HandleOutput("Unsupported option = " + option);
    }

    return opt;
  }

  /**
   * Stores the caller's Vector itself, so later changes to it change what every instance accepts.
   * It must be set before shares naming a security mode are parsed.
   */
  public static void setSupportedSecurityModes(Vector modes)
  {
    supportedSecurityModes = modes;
  }

  public static Vector getSupportedSecurityMode()
  {
    return supportedSecurityModes;
  }

  public static void setDefaultSecurityMode(String mode)
  {
    defaultSecurityMode = mode;
  }

  public static String getDefaultSecurityMode()
  {
    return defaultSecurityMode;
  }

  /**
   * Rejects a plain rw or ro flag that is true together with the list of the same kind. When any
   * mode is enabled, it also rejects plain rw and ro flags that are true, plain rw and ro lists,
   * and any kerberos or secure option whatever its value. Each held security option, enabled or
   * not, then runs its own verify.
   */
  private void verify()

	  throws FsMgrShareDataException
  {

    if (rw != null && rw.getValue() && rwList != null)
    {
      AdminCommonTools.CMN_HandleOutput("Invalid share option");
      throw new FsMgrShareDataException("EXM_SHROPT", FsMgrShareData.RW);
    }

    if (ro != null && ro.getValue() && roList != null)
    {
      AdminCommonTools.CMN_HandleOutput("Invalid share option");
      throw new FsMgrShareDataException("EXM_SHROPT", FsMgrShareData.RO);
    }

    if (securityModesAreEnabled())
    {

      if (rw != null && rw.getValue())
      {
	AdminCommonTools.CMN_HandleOutput("Invalid share option");
	throw new FsMgrShareDataException("EXM_SHROPT", FsMgrShareData.RW);
      }

      if (ro != null && ro.getValue())
      {
	AdminCommonTools.CMN_HandleOutput("Invalid share option");
	throw new FsMgrShareDataException("EXM_SHROPT", FsMgrShareData.RO);
      }

      if (rwList != null)
      {
	AdminCommonTools.CMN_HandleOutput("Invalid share option");
	throw new FsMgrShareDataException("EXM_SHROPT", FsMgrShareData.RW);
      }

      if (roList != null)
      {
	AdminCommonTools.CMN_HandleOutput("Invalid share option");
	throw new FsMgrShareDataException("EXM_SHROPT", FsMgrShareData.RO);
      }

      if (kerberos != null)
      {
	AdminCommonTools.CMN_HandleOutput("Invalid share option");
	throw new FsMgrShareDataException("EXM_SHROPT", FsMgrShareData.KERBEROS);
      }

      if (secure != null)
      {
	AdminCommonTools.CMN_HandleOutput("Invalid share option");
	throw new FsMgrShareDataException("EXM_SHROPT", FsMgrShareData.SECURE);
      }

      if (secNone != null)
      {
	secNone.verify();
      }
      if (secSys != null)
      {
	secSys.verify();
      }
      if (secDh != null)
      {
	secDh.verify();
      }
      if (secKrb4 != null)
      {
	secKrb4.verify();
      }
    }
  }

  /**
   * Returns the held slot whose option name equals mode, or null, checking sys, dh, krb4 and none
   * in that order.
   */
  private FsMgrSecurityOption getSecurityOption(String mode)
  {

    int ctr = 0;
    FsMgrSecurityOption sec = null;

    if (this.secSys != null && this.secSys.getOptionName().equals(mode))
    {
      sec = this.secSys;
    }
    else if (this.secDh != null && this.secDh.getOptionName().equals(mode))
    {
      sec = this.secDh;
    }
    else if (this.secKrb4 != null && this.secKrb4.getOptionName().equals(mode))
    {
      sec = this.secKrb4;
    }
    else if (this.secNone != null && this.secNone.getOptionName().equals(mode))
    {
      sec = this.secNone;
    }

    return sec;
  }

  /**
   * True if any held security option is enabled; a mode that is held but disabled does not count.
   */
  private boolean securityModesAreEnabled()
  {

    boolean result = false;

    if ((this.secNone != null && this.secNone.isEnabled()) ||
	    (this.secSys != null && this.secSys.isEnabled()) ||
	    (this.secDh != null && this.secDh.isEnabled()) ||
	    (this.secKrb4 != null && this.secKrb4.isEnabled()))
    {
      result = true;
    }

    return result;
  }

  /**
   * Applies the option to every enabled mode, so after sec=sys:dh a following rw or ro is set on
   * both.
   */
  private void setSecurityModeOption(String option, boolean value)

	  throws FsMgrShareDataException
  {

    if (this.secNone != null && this.secNone.isEnabled())
    {
      this.secNone.setOption(option, value);
    }

    if (this.secSys != null && this.secSys.isEnabled())
    {
      this.secSys.setOption(option, value);
    }

    if (this.secDh != null && this.secDh.isEnabled())
    {
      this.secDh.setOption(option, value);
    }

    if (this.secKrb4 != null && this.secKrb4.isEnabled())
    {
      this.secKrb4.setOption(option, value);
    }
  }

  private void setSecurityModeOption(String option, String value)

	  throws FsMgrShareDataException
  {

    if (this.secNone != null && this.secNone.isEnabled())
    {
      this.secNone.setOption(option, value);
    }

    if (this.secSys != null && this.secSys.isEnabled())
    {
      this.secSys.setOption(option, value);
    }

    if (this.secDh != null && this.secDh.isEnabled())
    {
      this.secDh.setOption(option, value);
    }

    if (this.secKrb4 != null && this.secKrb4.isEnabled())
    {
      this.secKrb4.setOption(option, value);
    }
  }

  /**
   * Disables modes but keeps their slots, so toFsMgrShare still writes them and equals still
   * compares them.
   */
  private void disableSecurityModes()
  {

    if (this.secNone != null && this.secNone.isEnabled())
    {
      this.secNone.disable();
    }

    if (this.secSys != null && this.secSys.isEnabled())
    {
      this.secSys.disable();
    }

    if (this.secDh != null && this.secDh.isEnabled())
    {
      this.secDh.disable();
    }

    if (this.secKrb4 != null && this.secKrb4.isEnabled())
    {
      this.secKrb4.disable();
    }
  }

  /**
   * Parses a colon-separated mode list, creating and enabling one option per name; for example,
   * "sys:dh" gives "sys", then "dh", each trimmed. An unknown name throws, as does a name missing
   * from the supported list or one already held.
   */
  private void enableSecurityModes(String value)

	  throws FsMgrShareDataException
  {

    int lastIndex = 0;
    int index = 0;
    String mode = EMPTY_STRING;
    int colonChar = ':';
    boolean more = true;

    while (more == true)
    {
      index = value.indexOf(colonChar, lastIndex);

      if (index == -1)
      {
	if (lastIndex == value.length() - 1)
	{
	  break;
	}
	mode = value.substring(lastIndex).trim();
	more = false;
      }
      else
      {
	mode = value.substring(lastIndex, index).trim();
	lastIndex = index + 1;
      }

      if (mode.equals(FsMgrShareData.NONE))
      {
	this.secNone =
	  createOption(FsMgrShareData.NONE, this.secNone);

	this.secNone.enable();
      }
      else if (mode.equals(FsMgrShareData.SYS))
      {
	this.secSys =
	  createOption(FsMgrShareData.SYS, this.secSys);

	this.secSys.enable();
      }
      else if (mode.equals(FsMgrShareData.DH))
      {
	this.secDh =
	  createOption(FsMgrShareData.DH, this.secDh);

	this.secDh.enable();
      }
      else if (mode.equals(FsMgrShareData.KRB4))
      {
	this.secKrb4 =
	  createOption(FsMgrShareData.KRB4, this.secKrb4);

	this.secKrb4.enable();
      }
      else
      {
	AdminCommonTools.CMN_HandleOutput("Unsupported security mode = " + mode);
	throw new FsMgrShareDataException("EXM_SHROPT", mode);
      }
    }
  }

  /**
   * Answers for the default mode. When that mode is held and no other mode is, its own option
   * decides; when it is held alongside another mode, the result is false. Without it, any enabled
   * mode, any host list or a true ro flag gives false; otherwise the share is read-write, which is
   * the result even when no rw flag is set.
   */
  public boolean isRw()
  {

    boolean result = false;
    FsMgrSecurityOption sec = getSecurityOption(defaultSecurityMode);

    if (sec != null)
    {
      if ((this.secSys == null || this.secSys == sec) &&
	      (this.secNone == null || this.secNone == sec) &&
	      (this.secDh == null || this.secDh == sec) &&
	      (this.secKrb4 == null || this.secKrb4 == sec))
      {
	result = sec.isRw();
      }
    }
    else if (securityModesAreEnabled())
    {
      result = false;
    }
    else if (this.rwList != null || this.roList != null)
    {
      result = false;
    }
    else if (this.ro != null && this.ro.getValue())
    {
      result = false;
    }
    else if (this.rw != null && this.rw.getValue())
    {
      result = true;
    }
    else
    {
      result = true;
    }

    return result;
  }

  /**
   * Mirrors isRw but falls back to false. When the default mode is not held, only a true ro flag,
   * with no true rw flag, no list and no enabled mode, gives true.
   */
  public boolean isRo()
  {

    boolean result = false;
    FsMgrSecurityOption sec = getSecurityOption(defaultSecurityMode);

    if (sec != null)
    {
      if ((this.secSys == null || this.secSys == sec) &&
	      (this.secNone == null || this.secNone == sec) &&
	      (this.secDh == null || this.secDh == sec) &&
	      (this.secKrb4 == null || this.secKrb4 == sec))
      {
	result = sec.isRo();
      }
    }
    else if (securityModesAreEnabled())
    {
      result = false;
    }
    else if (this.rwList != null || this.roList != null)
    {
      result = false;
    }
    else if (this.rw != null && this.rw.getValue())
    {
      result = false;
    }
    else if (this.ro != null && this.ro.getValue())
    {
      result = true;
    }
    else
    {
      result = false;
    }

    return result;
  }

  /**
   * Boolean flags are written only when true; lists, anon, index and security modes are written
   * whenever present. Each piece is followed by a comma and the last comma is dropped, so a share
   * with no options gives an empty option string. The type is always nfs; the raw string and
   * the at-boot flag are carried over unchanged.
   */
  public FsMgrShare toFsMgrShare()
  {

    // Pieces are written in a fixed order: the rw and ro flags, the rw, ro and root lists, the
    // other flags, anon, index, and then the security modes.
    StringBuffer buffer = new StringBuffer(128);

    if (this.rw != null && this.rw.getValue())
    {
      buffer.append(this.rw.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.ro != null && this.ro.getValue())
    {
      buffer.append(this.ro.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.rwList != null)
    {
      buffer.append(this.rwList.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.roList != null)
    {
      buffer.append(this.roList.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.rootList != null)
    {
      buffer.append(this.rootList.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.aclok != null && this.aclok.getValue())
    {
      buffer.append(this.aclok.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.nosuid != null && this.nosuid.getValue())
    {
      buffer.append(this.nosuid.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.nosub != null && this.nosub.getValue())
    {
      buffer.append(this.nosub.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.kerberos != null && this.kerberos.getValue())
    {
      buffer.append(this.kerberos.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.secure != null && this.secure.getValue())
    {
      buffer.append(this.secure.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.webnfs != null && this.webnfs.getValue())
    {
      buffer.append(this.webnfs.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.anon != null)
    {
      buffer.append(this.anon.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.index != null)
    {
      buffer.append(this.index.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.secNone != null)
    {
      buffer.append(this.secNone.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.secSys != null)
    {
      buffer.append(this.secSys.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.secDh != null)
    {
      buffer.append(this.secDh.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (this.secKrb4 != null)
    {
      buffer.append(this.secKrb4.toString());
      buffer.append(FsMgrShareData.COMMA);
    }

    if (buffer.length() > 0)
    {
      buffer.setLength(buffer.length() - 1);
    }

    FsMgrShare share = new FsMgrShare(this.pathname, this.resource, FsMgrShareData.NFS, buffer.toString(), this.description, this.shareAtBoot);

    share.setRawString(this.rawString);

    return share;
  }

  /**
   * Moves plain access settings under a security mode. Nothing happens when any mode slot is held,
   * enabled or not. Otherwise a true kerberos picks krb4 and a true secure picks dh, each clearing
   * that flag, and the default mode is used if neither is true; a false kerberos or secure is left
   * in place. Enabling the mode makes the setOption calls that follow route into it.
   */
  public void convertAccess()

	  throws FsMgrShareDataException
  {

    if (this.secNone != null || this.secSys != null || this.secDh != null || this.secKrb4 != null)
    {
      return;
    }

    String mode = new String(FsMgrShareData.defaultSecurityMode);

    if (this.kerberos != null && this.kerberos.getValue() == true)
    {
      mode = new String(FsMgrShareData.KRB4);
      this.kerberos = null;
    }
    else if (this.secure != null && this.secure.getValue() == true)
    {
      mode = new String(FsMgrShareData.DH);
      this.secure = null;
    }

    // Throws if the chosen mode is unsupported, which aborts construction when called from the
    // constructor.
    enableSecurityModes(mode);

    if (this.rw != null)
    {
      // Re-applied through setOption, which now forwards it to the enabled mode, then nulled so
      // that only the mode holds the setting.
      setOption(FsMgrShareData.RW, this.rw.getValue());
      this.rw = null;
    }

    if (this.ro != null)
    {
      setOption(FsMgrShareData.RO, this.ro.getValue());
      this.ro = null;
    }

    // The access list seen first while parsing is re-applied first.
    if (this.accessListKing != null && !this.accessListKing.equals(FsMgrShareData.RWLIST))
    {

      if (this.roList != null)
      {
	// The list is re-parsed from its string form through setOption(String), which splits it at '='
	// as the constructor does.
	setOption(this.roList.toString());
	this.roList = null;
      }

      if (this.rwList != null)
      {
	setOption(this.rwList.toString());
	this.rwList = null;
      }
    }
    else
    {

      if (this.rwList != null)
      {
	setOption(this.rwList.toString());
	this.rwList = null;
      }

      if (this.roList != null)
      {
	setOption(this.roList.toString());
	this.roList = null;
      }
    }

    // The root list is applied last, after both the rw and ro lists.
    if (this.rootList != null)
    {
      setOption(this.rootList.toString());
      this.rootList = null;
    }
  }

  public String getRawString()
  {
    return rawString;
  }

  public String getPathname()
  {
    return pathname;
  }

  /**
   * Unlike the constructors, accepts a null or empty path without checking.
   */
  public void setPathname(String p)
  {
    pathname = p;
  }

  public String getDescription()
  {
    return description;
  }

  /**
   * equals treats a null description and an empty one as the same.
   */
  public void setDescription(String d)
  {
    description = d;
  }
}
