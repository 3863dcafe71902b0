package com.sun.admin.projmgr.common;

/**
 * Parse state is kept in instance fields, so one instance must not run parseValue on two threads
 * at once.
 */
public class ResourceControlParser {
    /*
     * This class performs the parsing of resource control strings
     * of the form
     *
     *      name=(privilege,threshold,action[,action])...
     *
     * into a ResourceControl holding ResourceControlValue objects.
     *
     * The parser walks the value expression character by character
     * and uses a set of flags and a switch statement to transition
     * between the states.
     *
     */
    
    private static final int BADSPEC = -1;
    private ResourceControl rctl;
    private ResourceControlValue rctlValue;
    private String valueExpr;
    private String controlType;

    /*
     * Parses a resource control string and returns a ResourceControl object.
     * If the resource control string contains multiple resource control values,
     * the ResourceControlValue objects are encapsulated in the ResourceControl
     * object.  If there is an error, an exception is thrown.
     *
     */
    public ResourceControl parseValue(String rctlSpec) throws Exception {
	// Only the space character is removed; tabs and other whitespace stay in the string.
	String noSpaces = removeSpaces(rctlSpec);

	/* Get the rctl name */
	String rctlname = getRctlName(noSpaces).toLowerCase();
	rctl = new ResourceControl(rctlname);
	rctl.validateName(rctlname);
	controlType = rctl.getControlType();
	
	// This is everything after the first '='. It is empty when there is none, which leaves no
	// values and ends in the exception below.
	valueExpr = getValueExpr(noSpaces);

	boolean insideParens = false;
	boolean valuePursuing = false;  

	int errorCode = 0;
	// compState counts commas inside the current parentheses: 0 is privilege, 1 threshold, 2 and 3
	// actions. Any further component fails at the next ',' or ')'.
	int compState = 0;
	String compValue = "";
	int numValues = 0;

	int n = valueExpr.length();

	/* Loop through a state machine */
	for (int i=0; ((i < n) && (errorCode == 0)); i++) {

	    /* Transition between the states */
	    switch (valueExpr.charAt(i)) {

	    case '(':
		/*
		 * Goes from '=' to '(' or ')' (', ') to '('
		 * Check we are not already inside parens
		 */
		if (insideParens == true) {
		    errorCode = BADSPEC;
		    break;
		} else {		   
		    rctlValue = new ResourceControlValue(
					ResourceControlValue.MIN_VALUE, 
					"", 
					"", 
					"",
					"",
					controlType);

		    insideParens = true;
		    valuePursuing = true;
		    // compValue always starts just after the last '(' or ',', so its first ',' or ')' ends
		    // the current component.
		    compValue = valueExpr.substring(i + 1);
		    compState = 0;
		}
		break;
				    
	    // Outside parentheses a comma only separates values and is skipped.
	    case ',':					
		/* Ends the current component */
		if (compState > 3) {
		    errorCode = BADSPEC;
		    break;
		} else if (insideParens == true) {
		    errorCode = setComponentValue(
				    compState, 
				    compValue.substring(
				    0, compValue.indexOf(",")));
		    
		    /* Reset for next component */
		    compState++;
		    compValue = valueExpr.substring(i + 1);
		}
		break;
									
	    // Closing needs compState 2 or 3, so a value without an action, such as "(basic,10)", is
	    // rejected.
	    case ')':			    
		/* Goes from ',' to ')' */
		if (compState >= 2 && compState <= 3) { 
		    if (insideParens == true) {										
			/* Set the last actions */
			compValue = compValue.substring(0, 
					compValue.indexOf(")"));
	
			if (setComponentValue(compState, compValue) == BADSPEC) {
			    errorCode = BADSPEC;
			    break;
			}				
			insideParens = false;
			valuePursuing = false;
			numValues++;
			rctl.addValue(rctlValue);
		    } else {
			errorCode = BADSPEC;
		    }
		} else {
		    errorCode = BADSPEC;
		}
		break;
		    
	    // Any other character outside parentheses, such as text between ")" and "(", is an error.
	    // Inside them it stays part of compValue.
	    default:
		if (insideParens == false) {
		    errorCode = BADSPEC;
		}
		break;	    	
	    }
	}

	/*
	 * Finish checking the state machine.
	 * 
	 * Flags to check
	 * 1.  Has parens been closed at the end
	 * 2.  Is a valid value being pursued
	 * 3.  Did an error occur
	 */
	if (errorCode != 0 || (errorCode == 0 && (numValues == 0 
			|| valuePursuing == true))) {
	    throw new Exception("EXM_RCTL_BADSPEC");
	} else {
	    return rctl;
	}
    }	

    private String removeSpaces(String str) {
	StringBuffer nsString = new StringBuffer(str); 
	int index = nsString.indexOf(" ");
	while (index >= 0) {
	    nsString.deleteCharAt(index);
	    index = nsString.indexOf(" ");
	}
	return nsString.toString();
    }	

    private String getRctlName(String str) {
	int n = str.indexOf("=");
        if (n >= 0) {
            return str.substring(0, n);
	} else {
	    return "";
	}
    }

    private String getValueExpr(String str) {
	int n = str.indexOf("=");
	if (n < 0) {
	    return "";
	}
        n += 1;

	if (str.length() > n) {
	    return str.substring(n);
	} else {
	    return "";
	}
    }

    private int setComponentValue(int compState, String compValue) {
	if (compState == 0) {	
	    return setPrivilege(compValue);

	} else if (compState == 1) {		
	    return setThreshold(compValue);

	} else if (compState >= 2) {
	    return setAction(compValue);

	} else {
	    /* Wrong parameter */
	    return BADSPEC;

	}
    }
	
    private int setPrivilege(String priv) { 
	if (priv.equalsIgnoreCase(ResourceControlValue.BASIC)) {
	    rctlValue.setPrivilege(ResourceControlValue.BASIC);
	} else if (priv.equalsIgnoreCase(ResourceControlValue.PRIVILEGED) ||
	    priv.equalsIgnoreCase(ResourceControlValue.PRIV)) {
	    rctlValue.setPrivilege(ResourceControlValue.PRIVILEGED);		
	} else {
	    return BADSPEC;
	}
	return 0;
    }

    private int setThreshold(String threshold) {
	try {
	    rctlValue.setThreshold(threshold, controlType);
	    // throws exception if bad threshold value.
	    rctlValue.validateValue(rctlValue.getThreshold());  
	    rctlValue.validateUnits(rctlValue.getThresholdUnits());	    
	} catch (Exception e) {
	    rctlValue.setThreshold(ResourceControlValue.MIN_VALUE);
	    rctlValue.setThresholdUnits("");
	    return BADSPEC;
	}
	return 0;
    }

    /**
     * Per value there is at most one deny and one signal. "none" is ignored once a deny or signal
     * is set, and a later deny or signal replaces an earlier "none".
     */
    private int setAction(String action) {
	/* A value may specify more than one action, need to add all */	
	int n;
	if (action.equalsIgnoreCase(ResourceControlValue.NOACTION)) {
    
	   /* Sets NONE action - but allows for both 
	    * signal none, signal xxx
	    * signal none, deny
	    * deny, signal none
	    */
	   

	    if (rctlValue.getAction().equals(
				ResourceControlValue.DENY)) {
		return 0;
	    }

	    if ((rctlValue.getSignal() != null) && 
		(!rctlValue.getSignal().equals(""))) {
		    return 0;
		}
	    
	    rctlValue.setAction(
		ResourceControlValue.NOACTION);
	    
	}  else if (
	    action.equalsIgnoreCase(ResourceControlValue.DENY)) {
	    
	   /* Setting deny */
	    
	   if (rctlValue.getAction().equals(
			ResourceControlValue.DENY)) {

		   return BADSPEC;

	   } else {		


	    rctlValue.setAction(
		ResourceControlValue.DENY);
	    
	    }	
	} else {
	
	   /* Setting signal can be
		   * signal xxx, signal none
		   * deny, signal xxx
		   */
    
	   if ((rctlValue.getSignal() != null) && 
		    (!rctlValue.getSignal().equals(""))) {
	    
		    return BADSPEC;
		    
		}
	    
	    n = action.indexOf("=");

	    if (n < 0) {
		    /* Invalid action */
		    return BADSPEC;
		}

	    // The keyword may be "sig" or "signal" in any case. The value is trimmed and upper-cased,
	    // so "signal=hup" stores "HUP" without the prefix.
	    String signalName = action.substring(0, n).toLowerCase();

	    if (!signalName.equals("sig") && 
		    !signalName.equals("signal")) {
		    
		    return BADSPEC;
		    
		}
	    
	    n += 1;
	    String signalValue = 
		action.substring(n).trim().toUpperCase();

	    try {
		    rctlValue.validateSignal(signalValue);
		} catch (Exception e) {
		    return BADSPEC;
		}
	    
	    rctlValue.setSignal(signalValue);

	    if (rctlValue.getAction().equals(
		    ResourceControlValue.NOACTION)) {
	
		    rctlValue.setAction("");
		    
		}
	}
	return 0;
    }
}
