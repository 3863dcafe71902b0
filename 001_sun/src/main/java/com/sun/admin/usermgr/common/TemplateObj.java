/*
 * Holds the settings of a reusable user-account template: home directory, mail, groups, scripts,
 * shell, password aging, expiry and lock state, plus the template's own name, owner, description
 * and modification time. The constructor applies defaults through setDefaults. Callers then fill
 * fields through plain setters and read them back through matching getters, none of which validate
 * or convert anything. clone yields a shallow copy, and debugPrint dumps every field to standard
 * output.
 */
package com.sun.admin.usermgr.common;

import java.util.Date;
import java.util.Vector;

public class TemplateObj implements Cloneable {

	private String tName;
	private String tUserName;
	private Date modDateTime;
	private String tDescription;
	private boolean useUserNameInPath;

        private String homeDirServer;
	private String homeDirPath;
	private String mailServer;
	private String mailBox;
	private String dirToCopyFilesFrom;
	private String primaryGroup;
	/**
	 * Starts null rather than empty, so readers must check for null before iterating; debugPrint
	 * does exactly that.
	 */
	private Vector secondaryGroups = null;
	private String scriptBefore;
	private String scriptAfter;

	private boolean autoMountHomeDir;
	private String initialShell;
	private String homeDirPerms;

	private boolean changePwdAtLogin;

	/**
	 * These password-aging values and the expiry date are kept as raw strings; no parsing, range
	 * check or unit conversion happens in this class.
	 */
	private String changePwdInterval;
	private String pwdValidTime;
	private String warnPwdExpires;
	private String doNotReUsePwdFor;

	private String accountExpireDate;
	private boolean isAccountLocked;

	//
	//	Default Values
	//
	public final static String DEFAULT_PERMS="750";
	/**
	 * Among these defaults, setDefaults applies only DEFAULT_PRIMARY_GROUP, so homeDirPerms and
	 * dirToCopyFilesFrom stay null in a new object until their setters are called.
	 */
	public final static String DEFAULT_DIR_TO_COPY="/etc/skel";
	public final static String DEFAULT_PRIMARY_GROUP="staff";


	/**
	 * Every new template starts with primaryGroup "staff", all four flags false and all other
	 * fields null.
	 */
	public TemplateObj() {

		setDefaults();
	}

	//--------------------------- clone ------------------------------------
	//
	//	Creates a copy of the Template Object
	//
	//----------------------------------------------------------------------
	public Object clone() {

		// Object.clone copies field by field, so the copy shares the same secondaryGroups Vector
		// and modDateTime Date as the original; changing either through one object shows up in the
		// other. Since the class implements Cloneable, the exception branch is not reached in
		// practice.
		try {
		 	return ((TemplateObj) super.clone());
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * Prints one line per field to System.out, then a blank line, for inspecting a template by
	 * hand; nothing is returned or logged elsewhere.
	 */
	public void debugPrint() {

		System.out.println("!!!!!Template Info");
                System.out.println("tName = " + tName);
		System.out.println("tUserName= " + tUserName);
		System.out.println("modDateTime= " + modDateTime);
		System.out.println("tDescription= " + tDescription);
		System.out.println("useUserNameInPath= " + useUserNameInPath);
                System.out.println("homeDirServer= " + homeDirServer);
		System.out.println("homeDirPath= " + homeDirPath);
		System.out.println("mailServer= " + mailServer);
		System.out.println("mailBox= " + mailBox);
		System.out.println("dirToCopyFilesFrom= " + dirToCopyFilesFrom);
		System.out.println("primaryGroup= " + primaryGroup);
		// A null list and an empty list print differently: null gives the "are null" line, while
		// an empty Vector prints "NOT null" followed by no element lines.
		if (secondaryGroups==null) {
		       System.out.println("Secondary Groups are null");
               }
		else {
		       System.out.println("Secondary Groups are NOT null");
		       for (int i = 0; i < secondaryGroups.size(); i++) {
                          System.out.println("secondaryGroups= " + secondaryGroups.elementAt(i));
	               }
	        }

		System.out.println("scriptBefore= " + scriptBefore);
		System.out.println("scriptAfter= " + scriptAfter);
		System.out.println("autoMountHomeDir= " + autoMountHomeDir);
   	        System.out.println("initialShell= " + initialShell);
		System.out.println("homeDirPerms= " + homeDirPerms);
		System.out.println("changePwdAtLogin= " + changePwdAtLogin);
		System.out.println("changePwdInterval= " + changePwdInterval);
		System.out.println("pwdValidTime= " + pwdValidTime);
		System.out.println("warnPwdExpires= " + warnPwdExpires);
		System.out.println("doNotReUsePwdFor= " + doNotReUsePwdFor);
		System.out.println("accountExpireDate= " + accountExpireDate);
		System.out.println("isAccountLocked= " + isAccountLocked);
		System.out.println("");
         }

	/**
	 * Getters hand back the stored references themselves, so a caller that changes the returned
	 * Vector or Date changes this template too.
	 */
	public String getAccountExpireDate() { return accountExpireDate; }
        public boolean getAutoMountHomeDir() { return autoMountHomeDir; }
	public boolean getChangePwdAtLogin() { return changePwdAtLogin; }
        public String getChangePwdInterval() { return changePwdInterval; }
	public String getDirToCopyFilesFrom() { return dirToCopyFilesFrom; }
	public String getDoNotReUsePwdFor() { return doNotReUsePwdFor; }
	public String getHomeDirPath() { return homeDirPath; }
        public String getHomeDirPerms() { return homeDirPerms; }

	public String getHomeDirServer() { return homeDirServer; }
        public String getInitialShell() { return initialShell; }
	public boolean getIsAccountLocked() { return isAccountLocked; }
	public String getMailBox() { return mailBox; }

	public String getMailServer() { return mailServer; }
	public Date getModDateTime() { return modDateTime; }
	public String getPrimaryGroup() { return primaryGroup; }
	public String getPwdValidTime() { return pwdValidTime; }

	public String getScriptAfter() { return scriptAfter; }
	public String getScriptBefore() { return scriptBefore; }
	public Vector getSecondaryGroups() { return secondaryGroups; }

	public String getTDescription() { return tDescription; }
	public String getTName() { return tName; }
	public String getTUserName() { return tUserName; }
	public boolean getUseUserNameInPath() { return useUserNameInPath; }
	public String getWarnPwdExpires() { return warnPwdExpires; }


	public void setAccountExpireDate(String aed) { accountExpireDate = aed; }
	public void setAutoMountHomeDir(boolean ahd) { autoMountHomeDir = ahd; }
	public void setChangePwdAtLogin(boolean cpln) { changePwdAtLogin=  cpln; }
	public void setChangePwdInterval(String cpi) { changePwdInterval = cpi; }


	/**
	 * Private and called only from the constructor; the boolean assignments repeat Java's default
	 * of false but make the starting state explicit.
	 */
	private void setDefaults() {

		useUserNameInPath = false;
		autoMountHomeDir = false;
		changePwdAtLogin = false;
		isAccountLocked = false;
		// The only string field given a non-null start value.
		primaryGroup =  DEFAULT_PRIMARY_GROUP;

	}

	public void setDirToCopyFilesFrom(String dc) { dirToCopyFilesFrom = dc; }
	public void setDoNotReUsePwdFor(String d) { doNotReUsePwdFor = d; }
	public void setHomeDirPath(String dp) { homeDirPath = dp; }
	public void setHomeDirPerms(String hdp) { homeDirPerms = hdp; }

	public void setHomeDirServer(String hs) { homeDirServer = hs; }
	public void setInitialShell(String is) {initialShell = is;}
	public void setIsAccountLocked(boolean ial) {isAccountLocked= ial;}
	public void setMailBox(String mb) { mailBox = mb; }

	public void setMailServer(String s) { mailServer = s; }
	/**
	 * Stores the caller's Date as given, without copying it, so later changes to that Date object
	 * also alter this template's modification time.
	 */
	public void setModDateTime(Date d) {modDateTime = d; }
	public void setPrimaryGroup(String pg) { primaryGroup = pg; }
	public void setPwdValidTime(String pvt) { pwdValidTime = pvt; }

	public void setScriptAfter(String sfc) {scriptAfter = sfc;}
	public void setScriptBefore(String sb) { scriptBefore = sb; }
	/**
	 * Keeps the caller's Vector itself, not a copy, so the caller and this template share one
	 * list; passing null restores the "no secondary groups" state.
	 */
	public void setSecondaryGroups(Vector sg) { secondaryGroups = sg; }
	public void setTDescription(String s) {tDescription = s; }
	public void setTName(String s) {tName = s; }
	public void setTUserName(String s) {tUserName = s; }
	public void setUseUserNameInPath(boolean b) {useUserNameInPath = b;}
	public void setWarnPwdExpires(String d) { warnPwdExpires = d; }

}
