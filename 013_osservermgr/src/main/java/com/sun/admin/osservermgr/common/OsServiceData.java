/*
 * Holds the settings for one OS service entry (media path, platform, cluster, locale and update
 * type) as plain strings. Each field starts from a public, non-final static default copied at
 * construction, so reassigning a default changes only objects created afterwards. Setters store
 * values as given, null included, with no checks.
 */
package com.sun.admin.osservermgr.common;

/**
  * This class encapsulates the Service Entry fields 
  * and provides a default value for each field. 
*/
public class OsServiceData  {

	// Default values for fields in this data object
	public static String DEFAULT_MEDIA_PATH = "";
	public static String DEFAULT_PLATFORM = "";
	public static String DEFAULT_CLUSTER = "";
	public static String DEFAULT_LOCALE = "";
	public static String DEFAULT_TYPE_OF_UPDATE = "";
	
	/**
	 * Field order differs from the declaration order of the defaults, which has no effect, since
	 * each field names its own default.
	 */
	String locale = OsServiceData.DEFAULT_LOCALE;
    String platform = OsServiceData.DEFAULT_PLATFORM;
    String cluster = OsServiceData.DEFAULT_CLUSTER;
    String mediaPath = OsServiceData.DEFAULT_MEDIA_PATH;
	String typeOfUpdate = OsServiceData.DEFAULT_TYPE_OF_UPDATE;
	
	public String getMediaPath(){
		return mediaPath;
	}
	public void setMediaPath(String tmpMediaPath) {
		this.mediaPath = tmpMediaPath;
	}
	public String getPlatform(){
		return platform;	
	}
	public void setPlatform(String tmpPlatform) {
		this.platform = tmpPlatform;
	}
	public String getCluster(){
		return cluster;
	}
	public void setCluster(String tmpCluster) {
		this.cluster = tmpCluster;
	}
	public String getLocale(){
		return locale;
	}
	public void setLocale(String tmpLocale) {
		this.locale = tmpLocale;
	}
	public String getTypeOfUpdate(){
		return typeOfUpdate;
	}
	public void setTypeOfUpdate(String tmpTypeOfUpdate) {
		this.typeOfUpdate = tmpTypeOfUpdate;
	}
}
