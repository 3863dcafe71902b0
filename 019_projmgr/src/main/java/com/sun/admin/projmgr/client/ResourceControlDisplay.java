package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.projmgr.common.ResourceControl;
import com.sun.admin.projmgr.common.ResourceControlValue;

import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 * Builds localized display strings and HTML tooltips for resource controls. All labels are read
 * from the bundle once, in the constructor.
 */
public class ResourceControlDisplay {

    private ResourceBundle bundle;
    
    private String strBasic;
    private String strPriv;
    private String strNoAction;
    private String strNoSignal;
    private String strDeny;
    private String strThreshTT;
    private String strPrivTT;
    private String strSignalTT;
    private String strActionTT;
    private String strDelim;

    private static final String OPEN_PAREN = "(";
    private static final String CLOSE_PAREN = ")";
    private static final String HTML_START = "<html>";
    private static final String HTML_END = "</html>";
    private static final String BOLD_START = "<b>";
    private static final String BOLD_END = "</b>";
    private static final String BREAK = "<p>";
    
    public ResourceControlDisplay(ResourceBundle resBundle) {
        bundle = resBundle;
        
        strBasic = ResourceStrings.getString(bundle, "proj_basic");
        strPriv = ResourceStrings.getString(bundle, "proj_priv");
        strNoAction = ResourceStrings.getString(bundle, "proj_noaction");
        strNoSignal = ResourceStrings.getString(bundle, "proj_nosignal");
        strDeny = ResourceStrings.getString(bundle, "proj_deny");
        strThreshTT = ResourceStrings.getString(bundle, "proj_thresh_tooltip");
        strPrivTT = ResourceStrings.getString(bundle, "proj_priv_tooltip");
        strSignalTT = ResourceStrings.getString(bundle, "proj_signal_tooltip");
        strActionTT = ResourceStrings.getString(bundle, "proj_action_tooltip");
        // The trailing space gives for example "4GB, basic" rather than "4GB,basic" between the
        // four fields.
        strDelim = ResourceStrings.getString(bundle, "proj_delim_tooltip") + " ";
    }
    
    /**
     * Given a ResourceControl object this method will return the desired display
     * string. An example would be:
     *    project.max-shm-memory=(4GB,priv,none,deny)
     *    
     * @param rctl - a ResourceControl object
     * @return string required to display the ResourceControl
     */
    public String getRctlDisplayString(ResourceControl rctl) {
        
        // For example, the name project.max-shm-memory and one value give
        // "project.max-shm-memory=(...)". An empty value list gives just
        // "project.max-shm-memory=".
        StringBuffer buf = new StringBuffer(rctl.getName());
        
        buf.append("=");
        buf.append(getRctlValuesDisplayString(rctl.getValues()));

        return buf.toString();
    }

    /**
     * Given a ResourceControl object's array list of values, this method will return
     * a display string with the values separated by commas. An example would be:
     * (4GB,priv,none,deny),(2GB,basic,none,none)
     *    
     * @param list list containing the array list of ResourceControlValue objects
     * @return string required to display the ResourceControl object's array list of values
     */
    public String getRctlValuesDisplayString(ArrayList list) {
        
        StringBuffer buf = new StringBuffer();

        // Each value is followed by a comma, and the last comma is trimmed below. For example,
        // "(a)," + "(b)," becomes "(a),(b)", and an empty list gives "".
        for (int i = 0; i < list.size(); i++) {

            ResourceControlValue value = 
                (ResourceControlValue)list.get(i);
            
            buf.append(getRctlValueDisplayString(value));
            buf.append(",");
        }
        
        // return buffer, minus the last comma
        return (buf.length() > 0 ? buf.substring(0, buf.length()-1).toString() : "");
    }
    
    /**
     * Given a Resource Control Value object this method will return a nice
     * string for displaying in the UI. An example would be:
     *    (4GB,priv,none,deny)
     *    
     * @param rctlValue - Resource Control value object
     * @return string required to display the ResourceControlValue
     *  
     */
    public String getRctlValueDisplayString(ResourceControlValue rctlValue) {
        // The fields are always in the order threshold, privilege, signal, action. Privilege shows
        // one of two labels, basic or privileged. An empty signal shows the no-signal label. An
        // empty action shows the no-action label, and any action not matched here shows the deny
        // label.
        StringBuffer buf = new StringBuffer();
        
        buf.append(OPEN_PAREN); // open parens
        
        // put in the threshold value
        buf.append(rctlValue.getThresholdStr()).append(strDelim);

        // put in the privilege
        buf.append(("basic".equals(rctlValue.getPrivilege()) ? strBasic : strPriv));
        buf.append(strDelim);
        
        // put in the signal
        buf.append(rctlValue.getSignal().equals("") ? strNoSignal : rctlValue.getSignalStr());
        buf.append(strDelim);
        
        // put in the action
        String action = rctlValue.getAction();
        buf.append((action.equals("") || action.equals("none") ? strNoAction : strDeny));
         buf.append(CLOSE_PAREN);// close parens
        
        return buf.toString();
    }

    /**
     * This will get the tool tip text for the table in the Combo Box on the general Panel,
     * and the "array box" in the "Value" section of the Text Box on the Add Rctl Dialog and
     * the Modify Rctl Dialog. 
     * 
     * An example would be:
     * <html><b>threshold:</b> 4GB, <b>privilege:</b> basic,
     *       <b>priv-signal:</b> none, <b>denial-action:</b> deny<p>
     *       ...</html>
     * 
     * @param valuesArray - list of ResourceControlValue objects
     * @return String - ToolTip text to use, or null if the list is null or empty
     */
    public String getToolTipStr(ArrayList valuesArray) {

        // sanity checks
        if (valuesArray == null || valuesArray.size() == 0) {
            // Null rather than an empty HTML string; passed to Swing's setToolTipText, null
            // removes the tooltip.
            return null;
        }
        
        StringBuffer toolTipText = new StringBuffer();
        
        // use html for formatting
        toolTipText.append(HTML_START);

        for (int i=0; i < valuesArray.size(); i++) {
            ResourceControlValue value = (ResourceControlValue)valuesArray.get(i);
            
            // build the tooltip
            toolTipText.append(BOLD_START).append(strThreshTT).append(BOLD_END).
               append(" ").append(value.getThresholdStr());
            toolTipText.append(strDelim);
            toolTipText.append(BOLD_START).append(strPrivTT).append(BOLD_END).
               append(" ");
            toolTipText.append(("basic".equals(value.getPrivilege()) ? strBasic : strPriv));
            toolTipText.append(strDelim);
            toolTipText.append(BOLD_START).append(strSignalTT).append(BOLD_END).
               append(" ");
            toolTipText.append(value.getSignal().equals("") ? strNoSignal : value.getSignalStr());
            toolTipText.append(strDelim);
            toolTipText.append(BOLD_START).append(strActionTT).append(BOLD_END).
               append(" ");
            String action = value.getAction();
            toolTipText.append((action.equals("") || action.equals("none") ? strNoAction : strDeny));

            // break it unless its the last one
            if (i + 1 < valuesArray.size()) {
                toolTipText.append(BREAK);
            }
        }
        
        toolTipText.append(HTML_END);
        
        return toolTipText.toString();
    }
}
