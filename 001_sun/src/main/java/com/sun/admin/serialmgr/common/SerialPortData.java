package com.sun.admin.serialmgr.common;

import java.io.Serializable;

/**
 * This object contains the information for a single serial port
 */

public class SerialPortData implements Serializable,Cloneable { 

    /** Total number of fields read by fillData. */
    public static final int NUM_FIELDS = 20;
    
    /**
     * Not among the fields fillData reads. Only the constructor and setPortName set it.
     */
    String portName = "";
    String portMonTag = "";
    String portMonType = "";
    String serviceTag = "";
    String portFlags = "";
    String identity = "";
    String reserve_1 = "";
    String reserve_2 = "";
    String reserve_3 = "";
    String deviceName = "";
    String ttyFlags = "";
    String countVal = "";
    String serviceCmdLine = "";
    String timeoutVal = "";
    String ttyLabel = "";
    String modules = "";
    String prompt = "";
    String disable = "";
    String terminalType = "";
    /**
     * The only text field with a non-empty default, so isSoftwareCarrier is true for a new object.
     */
    String softwareCarrier = "y";
    String comment = "";
    boolean noService = false;
    boolean enable = false;
    /**
     * The old tags hold the value each tag had before its last non-null set. fillData makes them
     * equal to the new tags.
     */
    String oldPortMonTag = "";
    String oldServiceTag = "";
    boolean deleted = false;

    /**
     * Constructor method for class .
     *
     * @param	String representing port name	
     */

    public SerialPortData(String portName) {

	// No null check here, unlike setPortName. A null name makes isEqualTo throw when it is the
	// receiver.
	this.portName = portName;

    } // SerialPortData constructor

    /**
     * For portNum "a" this gives prompt "ttya login:", service tag "ttya" and tty flags "b". Port
     * flags "" become "u" and then "ux", because setPortFlags runs before setDisableFlag.
     * setServiceTag also moves the previous service tag into oldServiceTag.
     */
    public void setDefaults(String portNum) {

	setEnable(false);
	ttyLabel = "9600";
	terminalType = "";
	setTTYFlags(false, true, false);
	setSoftwareCarrier(false);
	prompt = new StringBuffer("tty").append(portNum).append(" login:").toString();
	comment = "";
	setPortFlags(true);
        setDisableFlag();

	setServiceTag(new StringBuffer("tty").append(portNum).toString());

	setModules("ldterm,ttcompat");

    } // setDefaults
	
    public void setDeleted() {

	deleted = true;

    } //setDeleted

    public void setDeleted(boolean value) {

	deleted = value;

    } //setDeleted

    public void setNotDeleted() {

	deleted = false;
	
    } // setNotDeleted

    public boolean isDeleted() {

	return deleted;
	
    } // isDeleted

    /**
     * data needs at least NUM_FIELDS (20) entries, indexes 0 to 19. Fewer throws
     * ArrayIndexOutOfBoundsException. A null at index 3 or 19 throws in the checks below. portName
     * is left untouched.
     */
    public void fillData(String data[])                                    
      {                                                            
	portMonTag = data[0];
	oldPortMonTag = portMonTag;

	portMonType = data[1];
	serviceTag = data[2];
	oldServiceTag = serviceTag;

	portFlags = data[3];
	identity = data[4];
	reserve_1 = data[5];
	reserve_2 = data[6];
	reserve_3 = data[7];
	deviceName = data[8];
	ttyFlags = data[9];
	countVal = data[10];
	serviceCmdLine = data[11];
	timeoutVal = data[12];
	ttyLabel = data[13];
	modules = data[14];
	prompt = data[15];
	disable = data[16];
	terminalType = data[17];
	softwareCarrier = data[18];
	comment = data[19];

	// A comment that is only "#" is stored as empty.
	if(comment.compareTo("#") == 0)
	    comment = "";

	// An "x" anywhere in the port flags marks the port as having no service. Without it the
	// service is marked present and enabled. In the "x" case the enable flag keeps its earlier
	// value.
	if(this.portFlags.indexOf("x") >= 0 ) {
	    this.setNoService();
	}
	else {
	    this.setService();
            this.setEnable(true);
	}

      } // fillData

    /**
     * Returns the port monitor tag.
     *
     * @return	String representing port monitor tag
     */

    public String getPortMonTag() {

	return portMonTag;

    } // getPortMonTag

    /**
     * Returns the old port monitor tag.
     *
     * @return	String representing old port monitor tag
     */

    public String getOldPortMonTag() {

	return oldPortMonTag;

    } // getOldPortMonTag

    /**
     * Returns the port name.
     *
     * @return	String representing port name (ttyXX)
     */

    public String getPortName() {

	return portName;

    } // getPortName

    /**
     * Sets the port name.
     *
     * @param	String representing port name (ttyXX)
     *
     * @return	None
     */

    public void setPortName(String portName) {

      if(portName != null)
	  this.portName = portName;

    } // setPortName

    /**
     * Returns the service tag.
     *
     * @return	String representing service tag
     */

    public String getServiceTag() {

	return serviceTag;

    } // getServiceTag

    /**
     * Returns the old service tag.
     *
     * @return	String representing old service tag
     */

    public String getOldServiceTag() {

	return oldServiceTag;

    } // getOldServiceTag

    /**
     * Sets the port monitor tag.
     *
     * @param	String representing port monitor tag
     *
     * @return	None
     */

    public void setPortMonTag(String portMonTag) {

      if(portMonTag != null) {
	  // Setting the same value twice leaves old and current tags equal.
	  this.oldPortMonTag = this.portMonTag;
	  this.portMonTag = portMonTag;
      }

    } // setPortMonTag

    /**
     * Sets the port service tag.
     *
     * @param	String representing port service tag
     *
     * @return	None
     */

    public void setServiceTag(String serviceTag) {

      if(serviceTag != null) {
	  this.oldServiceTag = this.serviceTag;
	  this.serviceTag = serviceTag;
      }

    } // setServiceTag

    /**
     * Set enable status.
     *
     * @param enable status (true or false) 
     *
     * @return None
     */
    public void setEnable(boolean value) {
	this.enable = value;

    } // setEnable
	
    /**
     * Checks if service is enabled.
     *
     * @param None
     *
     * @return true or false
     */
    public boolean isEnableSet() {

	return this.enable;

    } // isEnableSet
	
    /**
     * Returns the device name.
     *
     * @return	String representing device name
     */

    public String getDeviceName() {

	return deviceName;

    } // getDeviceName

    /**
     * Sets the device name.
     *
     * @param	String representing device name
     *
     * @return	None
     */

    public void setDeviceName(String name) {

      if(name != null) {
	  deviceName = name;
      }

    } // setDeviceName

    /**
     * Returns the tty label.
     *
     * @return	String representing tty label
     */

    public String getTTYLabel() {

	return ttyLabel;

    } // getTTYLabel

    /**
     * Sets the tty label.
     *
     * @param	String representing port tty label
     *
     * @return	None
     */

    public void setTTYLabel(String label) {

      if(label != null) {
	  ttyLabel = label;
      }

    } // setTTYLabel

    /**
     * Returns the command line used to start service
     *
     * @return	String representing service command line
     */

    public String getServiceCmdLine() {

	return serviceCmdLine;

    } // getServiceCmdLine

    /**
     * Sets the command line used when the service starts.
     * A command line containing a space is enclosed in quotes.
     *
     * @param	String cmd line used to start service
     */

    public void setServiceCmdLine(String cmdLine) {

      if(cmdLine != null) {
	  // Example: " a b " becomes "\"a b\"", quotes included, while " ab " becomes "ab". A command
	  // already in quotes that holds a space gets a second pair of quotes.
	  cmdLine = cmdLine.trim();

	  if(cmdLine.indexOf(" ") > 0 && cmdLine.indexOf(" ") < cmdLine.length() )
	      cmdLine = new StringBuffer("\"").append(cmdLine).append("\"").toString();

	  serviceCmdLine = cmdLine;
      }

    } // setServiceCmdLine

    /**
     * Returns the tty flags stored in a character format
     *
     * @return	String representing tty flags in character format
     */

    public String getTTYFlags() {

	return this.ttyFlags;
    } // getTTYFlags

    /*
     * Sets the tty flags in ttyFlags
     *
     * This is done by checking each boolean value.  If true is 
     * encountered the corresponding flag is appended to the ttyFlags
     * character string. 
     *
     * @param	init			Appends the 'I' (initialize) flag.
     *
     * @param 	biDirectional		Appends the 'b' (bidirectional) flag.
     *
     * @param	connectOnCarrier	Appends the 'c' (connect-on-carrier) flag.
     *
     * @return	None
     *
     */

    public void setTTYFlags(boolean init, boolean biDirectional, boolean connectOnCarrier)        {

	// Rebuilt from scratch in the fixed order I, b, c. For example, (true, false, true) gives
	// "Ic".
	ttyFlags = "";

	if(init) 
	    ttyFlags = new StringBuffer(ttyFlags).append("I").toString();

	if(biDirectional) 
	    ttyFlags = new StringBuffer(ttyFlags).append("b").toString();

	if(connectOnCarrier) 
	    ttyFlags = new StringBuffer(ttyFlags).append("c").toString();

    } // setTTYFlags


      /**
      * Checks if 'I' is contained in the ttyFlags.
      *
      * @return	true or false
      */

    public boolean isInitializeSet() {
	
	// Only presence matters; the position of the flag in the string is ignored.
	if(ttyFlags.indexOf(73) >= 0) {
	    return true;
	}		
	
	return false;

    } // isInitializeSet

    /**
     * Sets the 'I' (Initialization) in ttyFlags
     *
     * @param true or false.
     *
     * @return	None
     */
    public void setInitialize(boolean flag) {

        if(flag) {
	    if(isInitializeSet()) {
	        return;
	    }

		this.ttyFlags = new StringBuffer(ttyFlags).append("I").toString();
		return;
	}

        if(!isInitializeSet()) {
	    return;
	}

	// Removes the first occurrence only. For example, "bIc" becomes "bc", and when the flag is
	// last ("bcI") only the prefix "bc" is kept.
	int indexOf = this.ttyFlags.indexOf('I');
	String substring = this.ttyFlags.substring(0,indexOf);

	if(indexOf < this.ttyFlags.length() - 1) {
	    substring = new StringBuffer(substring).
			append(this.ttyFlags.substring(indexOf + 1)).toString();
	}
	this.ttyFlags = substring;
	return;

    } // setInitialize

    /**
      * Checks if 'b' is contained in the ttyFlags.
      *
      * @return	true or false
      */

    public boolean isBidirectionalSet() {
	
	if(ttyFlags.indexOf(98) >= 0) {
	    return true;
	}		
	return false;

    } // isBidirectionalSet

    /**
     * Sets the 'b' in ttyFlags
     *
     * @param true or false.
     *
     * @return	None
     */
    public void setBidirectional(boolean flag) {

	// Appends at the end, so the order can differ from setTTYFlags. For example, "Ic" plus b gives
	// "Icb", and isEqualTo then finds it unequal to "Ibc".
	if(flag)  {
	    if(isBidirectionalSet()) {
	        return;
	    }
	    this.ttyFlags = new StringBuffer(ttyFlags).append("b").toString();
            return;
	}

	if(!isBidirectionalSet()) {
	    return;
	}

	int indexOf = this.ttyFlags.indexOf('b');
	String substring = this.ttyFlags.substring(0,indexOf);

	if(indexOf < this.ttyFlags.length() - 1) {
	    substring = new StringBuffer(substring).
			append(this.ttyFlags.substring(indexOf + 1)).toString();
	}
	this.ttyFlags = substring;
	return;

    } // setBidirectional

    /**
      * Checks if 'c' is contained in the ttyFlags.
      *
      * @return	true or false
      */

    public boolean isConnectOnCarrierSet() {

	if(ttyFlags.indexOf(99) >= 0) {
	    return true;
	}
		
	return false;

    } // isConnectOnCarrierSet

    /**
     * Sets the 'c' in ttyFlags
     *
     * @param true or false.
     *
     * @return	None
     */

    public void setConnectOnCarrier(boolean flag) {

	if(flag)  {
	        if(isConnectOnCarrierSet()) {
	            return;
	        }
		this.ttyFlags = new StringBuffer(ttyFlags).append("c").toString();
		return;
	}
        if(!isConnectOnCarrierSet())
	    return;

	int indexOf = this.ttyFlags.indexOf('c');
	String substring = this.ttyFlags.substring(0,indexOf);

	if(indexOf < this.ttyFlags.length() - 1) {
	    substring = new StringBuffer(substring).
			append(this.ttyFlags.substring(indexOf + 1)).toString();
	}
	this.ttyFlags = substring;
	return;

    } // setConnectOnCarrier

    /**
     * Returns the modules string.
     *
     * @return	String representing module names
     */

    public String getModules() {

	return modules;

    } // getModules

    /**
     * Sets the modules string.
     *
     * @param	String representing list of module names
     *
     * @return	None
     */

    public void setModules(String modList) {

      if(modList != null) {
	  modules = modList;
      }

    } // setModules

    /**
     * Return the prompt string.
     *
     * @return	String representing prompt
     */

    public String getPrompt() {

	return prompt;

    } // getPrompt

    /**
     * Sets the prompt string.
     *
     * @param	String representing the prompt string
     *
     * @return	None
     */

    public void setPrompt(String pVal) {

      if(pVal != null) {
	  prompt = pVal;
      }

    } // setPrompt

    /**
     * Returns the timeout string.
     *
     * @return	String representing timeout
     */
    public String getTimeoutVal() {

	return this.timeoutVal;

    } // getTimeoutVal

    /**
     * Sets the timeout string.
     *
     * @param	String representing the timeout string
     *		(if string equals "never" the timeout value is left unchanged)
     *
     * @return	None
     */
    public void setTimeoutVal(String timeVal) {
	if(timeVal == null)
	    return;

	if(timeVal.equalsIgnoreCase("never")) {
	    timeVal = new String("");
	    return;
	}

	this.timeoutVal = timeVal;

    } // setTimeoutVal

    /**
     * Returns a "y" or "n" representing software carrier.
     *
     * @return	String containing "y" or "n"
     */
    public String getSoftwareCarrier() 
	{
	return this.softwareCarrier;
	} // getSoftwareCarrier

    /**
     * Checks if softwareCarrier is set
     *
     * @return	true or false
     */

    public boolean isSoftwareCarrier() {

	// Any value other than "y" or "Y" counts as false, including unexpected values loaded by
	// fillData.
	if(this.softwareCarrier.equalsIgnoreCase("y"))
	    return true;

	return false;

    } //isSoftwareCarrier

    /**
     * Sets the softwareCarrier.
     *
     * @param	boolean indicating if softwareCarrier is set
     *
     * @return	None
     */
    public void setSoftwareCarrier(boolean value ) {

	if(value){
	    this.softwareCarrier = new String("y");
	    return;
	}

	this.softwareCarrier = new String("n");
				
    } // setSoftwareCarrier
    
     /**
     * Returns the string of terminal type.
     *
     * @return	String representing terminal type
     */
    public String getTerminalType() {

	return this.terminalType;
    } // getTerminalType

    /**
     * Sets the terminalType.
     *
     * @param	String representing terminal type
     *
     * @return	None
     */
    public void setTerminalType(String type) {

      if(type != null) 
	  this.terminalType = type;

    } // setTerminalType

    /**
     * Returns the identity string.
     *
     * @return	String representing identity
     */
    public String getIdentity() {

	// An empty identity is reported as "root", but the field itself stays empty.
	if(identity == null || identity.length() == 0)
	    return new String("root");

	return this.identity;

    } // getIdentity

    /**
     * Sets the identity.
     *
     * @param	String representing the identity
     *
     * @return	None
     */
    public void setIdentity(String identity) {

      if(identity != null)
	  this.identity = identity;
	
    }

    /**
     * Returns the portFlags  
     *
     * @return	String containing the port flags
     */

    public String getPortFlags() 
	{

	return this.portFlags;
	} // getPortFlags

    /**
     * Sets the port flags .
     *
     * @param	boolean value 
     *
     * @return	None
     */
    public void setPortFlags(boolean flag ) {

	// Adds "u" at most once; false removes it.
	int index = this.portFlags.indexOf("u");
	if(flag && index < 0) {
	    this.portFlags = new StringBuffer(this.portFlags).append("u").toString();
	} else if(!flag && index >= 0) {
	    this.portFlags = new StringBuffer(this.portFlags).deleteCharAt(index).toString();
	}
				
    } // setPortFlags

    /**
     * Checks if 'u' (create a utmp entry) is contained in the port flags.
     *
     * @return	true or false
     */
    public boolean isUTMPSet() {

	return this.portFlags.indexOf("u") >= 0;

    } // isUTMPSet

    /**
     * Returns the comment string.
     *
     * @return	String representing comment
     */

    public String getComment() {
	return this.comment;
    } // getComment

    /**
     * Sets the comment.
     *
     * @param	String representing comment
     *
     * @return	None
     */

    public void setComment(String comment) {
      if(comment != null) {
	  this.comment = comment;
      }

    } // setComment

    /**
     * Returns true if this object is equal to supplied object
     *
     * @return	true or false
     */
    public boolean isEqualTo(SerialPortData spd) {

	// spd must not be null. Comparison ignores case and skips identity, device name, port monitor
	// type, the disable and count fields, and the enable, service and deleted flags.
	if(!portName.equalsIgnoreCase(spd.getPortName()))
	    return false;

	if(!portMonTag.equalsIgnoreCase(spd.getPortMonTag()))
	    return false;

	if(!serviceTag.equalsIgnoreCase(spd.getServiceTag()))
	    return false;
	
	if(!portFlags.equalsIgnoreCase(spd.getPortFlags()))
	    return false;

	if(!ttyFlags.equalsIgnoreCase(spd.getTTYFlags()))
	    return false;

	if(!serviceCmdLine.equalsIgnoreCase(spd.getServiceCmdLine()))
	    return false;

	if(!timeoutVal.equalsIgnoreCase(spd.getTimeoutVal()))
	    return false;
	
	if(!ttyLabel.equalsIgnoreCase(spd.getTTYLabel()))
	    return false;

	if(!modules.equalsIgnoreCase(spd.getModules()))
	    return false;

	if(!prompt.equalsIgnoreCase(spd.getPrompt()))
	    return false;

	if(!terminalType.equalsIgnoreCase(spd.getTerminalType()))
	    return false;

	if(!softwareCarrier.equalsIgnoreCase(spd.getSoftwareCarrier()))
	    return false;

	if(!comment.equalsIgnoreCase(spd.getComment()))
	    return false;

	return true;

   } // isEqualTo

    public void validateComment() throws SerialPortException { }
    
     public void validateTTYLabel() throws SerialPortException { }
     
     public void validateTerminalType() throws SerialPortException { }
     
     public void validateModules() throws SerialPortException {

       // Modules must be separated without spaces. "ldterm, ttcompat" is rejected, while leading
       // and trailing blanks are ignored.
       if(this.modules != null && this.modules.trim().indexOf(" ") > 0) {
          throw new SerialPortException("EXM_DAT_MOD");
       }
     }

     public void validatePrompt() throws SerialPortException { }
 
     public void validatePortMonitorTag() throws SerialPortException { 
        // A tag made only of blanks counts as empty.
        String pmTag = this.portMonTag.trim();

	if(pmTag.length() == 0) {
           throw new SerialPortException("EXM_DAT_PMTAG");
	}

      }

     public void validateTimeout() throws SerialPortException { }
      
     public void validateServiceCmdLine() throws SerialPortException { 

        // A command line made only of blanks counts as empty.
        String cmdLine = this.serviceCmdLine.trim();

	if(cmdLine.length() == 0) {
           throw new SerialPortException("EXM_DAT_SVCCMDLINE");
	}

     }
      
     public void tweakPortFlags() {

         // Without "x" the flags stay as they are. "x" becomes "", while "xu" and "ux" both become
         // "u". Any other characters are dropped too.
         int index = this.portFlags.indexOf("x");

	 if(index < 0)
	     return;

	 if(index == 0) {
	     if(this.portFlags.length() > 1)
	         this.portFlags = "u";
	     else
	         this.portFlags = "";
	     return;
	 }

	 this.portFlags = "u";

     } // tweakPortFlags

     public void setDisableFlag() {

	 // Appends "x" once, so "u" becomes "ux". The noService flag is not changed here.
	 if(this.portFlags.indexOf("x") < 0) {
	     this.portFlags = new StringBuffer(this.portFlags).append("x").toString();
	 }

     } // setDisableFlag

     public void setNoService() {

	 this.noService = true;

    } // setNoService

    public void setService() {

   	this.noService = false;

    } // setService

    public boolean isThereNoService() {

	return this.noService;

    } // isThereNoService

   /**
    * Returns a string representation of the object.
    *
    * @return A string representation of the object
    */

    public String toString() {

	// Each field goes on its own tab-indented line. The result starts with a newline and tab and
	// ends with a newline.
	String TAB = "\n\t";
	String EOL = "\n";

	String retValue= TAB;

	retValue = new StringBuffer(retValue).append("Port Name: ").append(portName).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Port Monitor Tag: ").append(portMonTag).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Port Monitor Type: ").append(portMonType).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Service Tag: ").append(serviceTag).append(TAB).toString();

	retValue =  new StringBuffer(retValue).append("Port Flags: ").append(portFlags).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Identity: ").append(identity).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Reserved Field 1: ").append(reserve_1).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Reserve Field 2: ").append(reserve_2).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Reserve Field 3: ").append(reserve_3).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Device Name: ").append(deviceName).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("tty Flags : ").append(ttyFlags).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Count Value : ").append(countVal).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Service Command Line : ").append(serviceCmdLine).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Timeout Value : ").append(timeoutVal).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("tty label : ").append(ttyLabel).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Modules : ").append(modules).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Prompt : ").append(prompt).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Disable : ").append(disable).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Terminal type : ").append(terminalType).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Software Carrier : ").append(softwareCarrier).append(TAB).toString();

	retValue = new StringBuffer(retValue).append("Comment: ").append(comment).append(EOL).toString();

	return retValue;

    } // toString
    
    /** 
     * Clone the object
     */
    public Object clone() {
        try {
            // All fields are Strings or booleans, so the shallow copy shares nothing mutable. The
            // class is Cloneable, so the catch is not reached.
            return super.clone();
        } catch (CloneNotSupportedException e) { return null; }
    } // clone
} // class SerialPortData
