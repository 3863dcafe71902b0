package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.perfmgr.common.SystemProjectData;
import com.sun.admin.perfmgr.common.SystemSummaryData;
import com.sun.admin.perfmgr.common.SystemUserData;

import java.util.Vector;

import javax.wbem.client.CIMClient;

/**
 * A service wrapper that returns fixed demo data
 */


public class DemoServiceWrapper extends ServiceWrapper {


    /**
     * Used when perfmgr.serviceType is "Demo". Because it is not a WbemServiceWrapper,
     * ApplicationContext makes no connection, and this init does nothing.
     */
    public void init(Object hostName, Object authInfo)
	throws Exception {
	}

    /**
     * The demo data is read-only: write authorization is always refused and read authorization
     * always granted.
     */
    public boolean hasWriteAuthorization() {
			return false;
	}

    public boolean hasReadAuthorization() {
			return true;
	}


	/**
	 * Terminate the services connection
     */
	public void terminateConnection() throws Exception {
	}

    /**
     * This wrapper has no CIM client or management scope; callers get null from both getters.
     */
    public CIMClient getCIMClient() {
		return(null);
	}

	public WbemMgmtScope getWbemMgmtScope() {
		return(null);
	}

	/**
	 * Each call builds a new Vector holding one fixed record, so changes a caller makes do not
	 * reach later calls.
	 */
	public Vector getSystemSummaryData() throws AdminException {
		Vector sysList = new Vector();
		sysList.addElement(new SystemSummaryData(
			11111111L,
			123L,
			1000L,
            63000L,
            2000L,
            5000L,
            500L,
            1500L,
            123L,
			543L,
			314L,
			271L,
            31.45,		// cpu
            1.9765,		// load
            0.99876,	// memory
            0.25678));	// swap
		return(sysList);
	}

	public Vector getSystemProjectData() throws AdminException {
		Vector sysList = new Vector();
		// Each row holds a name, a 0L value, and the numeric fields as strings, in the order the
		// trailing comments give.
		sysList.addElement(new SystemProjectData(
			"Marketing",
			0L,
	        "20",	// cpu
			"15",	// load
			"2",  	// memory
			"0",    // swap
			"0",	// cpusmax
			"3",	// loadmax
			"44",	// memorymax
			"33",	// swapmax
			"3",	// cpuundercap
			"234",	// loadundercap
			"8",	// memoryundercap
			"123",	// swapundercap
			"3",	// cpuoverloaded
			"20",	// loadoverloaded
			"5432",	// memoryoverloaded
			"2312",	// swapoverloaded
			"324",	// cpupickedon
			"2348",	// loadpickedon
			"3242",	// memorypickedon
			"234",	// swappickedon
			"12",	// cpustarving
			"32",	// loadstarving
			"3234",	// memorystarving
			"22", 	// swapstarving
			"66",	// cpuidle
			"3781",	// loadidle
			"181",	// memoryidle
			"282",	// swapidle
			"1823",	// cpunotused
			"2829",	// loadnotused
			"3",	// memorynotused
	        "1"));	// swapnotused

		// From cpupickedon onward, all three project rows repeat the same values, so sorting on
		// those columns gives ties.
		sysList.addElement(new SystemProjectData(
			"2000 Statistics",
			0L,
	        "15",	// cpu
			"10",	// load
			"3",  	// memory
			"1",    // swap
			"0",	// cpusmax
			"1",	// loadmax
			"55",	// memorymax
			"25",	// swapmax
			"6",	// cpuundercap
			"232",	// loadundercap
			"9",	// memoryundercap
			"101",	// swapundercap
			"2",	// cpuoverloaded
			"14",	// loadoverloaded
			"6231",	// memoryoverloaded
			"2312",	// swapoverloaded
			"324",	// cpupickedon
			"2348",	// loadpickedon
			"3242",	// memorypickedon
			"234",	// swappickedon
			"12",	// cpustarving
			"32",	// loadstarving
			"3234",	// memorystarving
			"22", 	// swapstarving
			"66",	// cpuidle
			"3781",	// loadidle
			"181",	// memoryidle
			"282",	// swapidle
			"1823",	// cpunotused
			"2829",	// loadnotused
			"3",	// memorynotused
	        "1"));	// swapnotused

		sysList.addElement(new SystemProjectData(
			"Nightly Builds",
			0L,
	        "65",	// cpu
			"10",	// load
			"50",  	// memory
			"0",    // swap
			"0",	// cpusmax
			"5",	// loadmax
			"120",	// memorymax
			"78",	// swapmax
			"18",	// cpuundercap
			"154",	// loadundercap
			"10",	// memoryundercap
			"258",	// swapundercap
			"5",	// cpuoverloaded
			"6",	// loadoverloaded
			"7066",	// memoryoverloaded
			"2312",	// swapoverloaded
			"324",	// cpupickedon
			"2348",	// loadpickedon
			"3242",	// memorypickedon
			"234",	// swappickedon
			"12",	// cpustarving
			"32",	// loadstarving
			"3234",	// memorystarving
			"22", 	// swapstarving
			"66",	// cpuidle
			"3781",	// loadidle
			"181",	// memoryidle
			"282",	// swapidle
			"1823",	// cpunotused
			"2829",	// loadnotused
			"3",	// memorynotused
	        "1"));	// swapnotused

		return(sysList);
	}

	public Vector getSystemUserData() throws AdminException {
		Vector sysList = new Vector();
		// The four fixed users differ from one another only in the first few fields,
		// memoryundercap and loadoverloaded.
		sysList.addElement(new SystemUserData(
			"Aramis",
			0L,
	        "20",	// cpu
			"15",	// load
			"2",  	// memory
			"0",    // swap
			"0",	// cpusmax
			"3",	// loadmax
			"44",	// memorymax
			"33",	// swapmax
			"3",	// cpuundercap
			"234",	// loadundercap
			"44",	// memoryundercap
			"123",	// swapundercap
			"3",	// cpuoverloaded
			"9",	// loadoverloaded
			"5432",	// memoryoverloaded
			"2312",	// swapoverloaded
			"324",	// cpupickedon
			"2348",	// loadpickedon
			"3242",	// memorypickedon
			"234",	// swappickedon
			"12",	// cpustarving
			"32",	// loadstarving
			"3234",	// memorystarving
			"22", 	// swapstarving
			"66",	// cpuidle
			"3781",	// loadidle
			"181",	// memoryidle
			"282",	// swapidle
			"1823",	// cpunotused
			"2829",	// loadnotused
			"3",	// memorynotused
	        "1"));	// swapnotused

		sysList.addElement(new SystemUserData(
			"Athos",
			0L,
	        "15",	// cpu
			"10",	// load
			"3",  	// memory
			"1",    // swap
			"0",	// cpusmax
			"1",	// loadmax
			"55",	// memorymax
			"25",	// swapmax
			"6",	// cpuundercap
			"232",	// loadundercap
			"45",	// memoryundercap
			"101",	// swapundercap
			"2",	// cpuoverloaded
			"8",	// loadoverloaded
			"6231",	// memoryoverloaded
			"2312",	// swapoverloaded
			"324",	// cpupickedon
			"2348",	// loadpickedon
			"3242",	// memorypickedon
			"234",	// swappickedon
			"12",	// cpustarving
			"32",	// loadstarving
			"3234",	// memorystarving
			"22", 	// swapstarving
			"66",	// cpuidle
			"3781",	// loadidle
			"181",	// memoryidle
			"282",	// swapidle
			"1823",	// cpunotused
			"2829",	// loadnotused
			"3",	// memorynotused
	        "1"));	// swapnotused

		sysList.addElement(new SystemUserData(
			"Porthos",
			0L,
	        "65",	// cpu
			"10",	// load
			"50",  	// memory
			"0",    // swap
			"0",	// cpusmax
			"5",	// loadmax
			"120",	// memorymax
			"78",	// swapmax
			"18",	// cpuundercap
			"154",	// loadundercap
			"46",	// memoryundercap
			"258",	// swapundercap
			"5",	// cpuoverloaded
			"30",	// loadoverloaded
			"7066",	// memoryoverloaded
			"2312",	// swapoverloaded
			"324",	// cpupickedon
			"2348",	// loadpickedon
			"3242",	// memorypickedon
			"234",	// swappickedon
			"12",	// cpustarving
			"32",	// loadstarving
			"3234",	// memorystarving
			"22", 	// swapstarving
			"66",	// cpuidle
			"3781",	// loadidle
			"181",	// memoryidle
			"282",	// swapidle
			"1823",	// cpunotused
			"2829",	// loadnotused
			"3",	// memorynotused
	        "1"));	// swapnotused

		// Matches the previous user except in memoryundercap and loadoverloaded, so only those
		// columns order these two rows.
		sysList.addElement(new SystemUserData(
			"D'Artagnan",
			0L,
	        "65",	// cpu
			"10",	// load
			"50",  	// memory
			"0",    // swap
			"0",	// cpusmax
			"5",	// loadmax
			"120",	// memorymax
			"78",	// swapmax
			"18",	// cpuundercap
			"154",	// loadundercap
			"47",	// memoryundercap
			"258",	// swapundercap
			"5",	// cpuoverloaded
			"40",	// loadoverloaded
			"7066",	// memoryoverloaded
			"2312",	// swapoverloaded
			"324",	// cpupickedon
			"2348",	// loadpickedon
			"3242",	// memorypickedon
			"234",	// swappickedon
			"12",	// cpustarving
			"32",	// loadstarving
			"3234",	// memorystarving
			"22", 	// swapstarving
			"66",	// cpuidle
			"3781",	// loadidle
			"181",	// memoryidle
			"282",	// swapidle
			"1823",	// cpunotused
			"2829",	// loadnotused
			"3",	// memorynotused
	        "1"));	// swapnotused

		return(sysList);
	}
}
