package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ListProperties;

/**
 * This interface controls the display of the filter dialogs and the
 * filtering of the user, group and email views.
 */

public interface IUMgrFilter
{
	/**
	 * Users, groups and email each keep separate list properties, dialog switch, filter activation
	 * and show-none flag.
	 */
	public ListProperties getUserListProperties();
	public ListProperties getGroupListProperties();
	public ListProperties getEmailListProperties();

	/**
	 * FilterListener stores a freshly built ListProperties here each time the dialog's filter
	 * action fires.
	 */
	public void setUserListProperties(ListProperties lp);
	public void setGroupListProperties(ListProperties lp);
	public void setEmailListProperties(ListProperties lp);
	
	/**
	 * If false, the dialog will not be displayed. Otherwise, a dialog will
	 * show to allow user to select filter.
	   @return boolean Set to true or false indicating whether or not to show the FilterObj dialogs.
	*/
	public boolean showUserFilterDialog();
	public boolean showGroupFilterDialog();
	public boolean showEmailFilterDialog();
	
	/**
	 * Enable/Disable the showUserDialog
	 * @param boolean This is to let us enable or disable this service.
	 */
	public void enableUserFilterDialog(boolean flag);
	public void enableGroupFilterDialog(boolean flag);
	public void enableEmailFilterDialog(boolean flag);
	
	/**
	 *	Checks if the filter is enabled.
	  * @return boolean Return True if the filter is enabled.
	*/
	public boolean isUserFilterEnabled();
	public boolean isGroupFilterEnabled();
	public boolean isEmailFilterEnabled();

	/**
	 *	 Check if the ShowNone is enable. If it is enable, there
	 *   is no data wanted  to show.
	 *	@return boolean Return true if the ShowNone option is checked
	 */
	public boolean isShowNoUserDataEnabled();
	public boolean isShowNoGroupDataEnabled();
	public boolean isShowNoEmailDataEnabled();

	// These enable or disable the ShowNone option, in which no data
	// is shown.
	public void enableNoUserData(boolean flag);
	/**
	 * FilterListener sets this true for Show None and false for Filter or Show All. Show None
	 * leaves filter activation unchanged, for groups as for users and email.
	 */
	public void enableNoGroupData(boolean flag);
	public void enableNoEmailData(boolean flag);

	/**
	 * These allow/disallow filtering.
	 */
	public void activateUserFiltering(boolean flag);
	public void activateGroupFiltering(boolean flag);
	public void activateEmailFiltering(boolean flag);
}
