/*
 * Holds a dialog for picking which log records to show: a from/through date and time range,
 * severity, source, category, and user or computer name. The constructor builds the widgets and
 * seeds them from the boolean and string fields. Listeners keep the application category and its
 * four sources in step, and turn the date and time widgets on or off. The public getters read the
 * widgets, write the result back into those fields, and return a code, a name or null. OK applies
 * the filter only when the four date and time checks all pass, then closes the dialog.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.ColumnLayout;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.DateWidget;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.LAYOUT_ALIGNMENT;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.RowLayout;
import com.sun.admin.cis.common.TimeWidget;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * This panel contains the filtering criteria for filtering log records
 */

public class LogVFilter extends AdminDialog {
    public static String sccs_id =  "@(#)LogVFilter.java 1.1 12/06/98";

    /**
     * The panel whose records are refreshed by doFilterSettings; set once in the constructor.
     */
    LogPanel logPanel; 
    JLabel severity;
    JLabel source;
    JLabel user;
    JLabel computer;
    JLabel category;
    JButton OKBtn, CancelBtn;

    //check boxes for filtering criteria

    JCheckBox infoBtn, warnBtn, errorBtn;
    JCheckBox hMgrBtn, uMgrBtn, fsMgrBtn, appBtn,  sysBtn, serPortBtn, secBtn;

    /**
     * Each flag matches one checkbox. Its initial value is the checkbox's starting state in the
     * constructor, and the matching getter rewrites it on every call.
     */
    boolean info = true, warn = true, error = true, hmgr = true, umgr = true,
	fsmgr = true, serport = true, app = true, sys = true, secure= true;
    
    //radio  buttons for logs by date
    JRadioButton startBtn, beginBtn, logEnd, logEnding;

    /**
     * These give only the initial radio selection, start-of-log and end-of-log. The validity
     * checks read the buttons' own selected state, not these flags.
     */
    boolean start = true, begin = false, log = true, logE = false;

    // text fields for user and computer names
    JTextField userF, compF;


    //text fields for dates
    DateWidget textf, textf1;

    /**
     * timeTextf pairs with textf for the begin point, and timeText1 pairs with textf1 for the end
     * point.
     */
    TimeWidget timeText1, timeTextf;
    /**
     * userstr starts null and compstr starts empty. getUser and getComputer write them, and the
     * constructor copies them into the text fields.
     */
    String userstr, compstr = "";

    GenInfoPanel infoPanel;

    /**
     * Shared borders: emptyBorder10 pads the whole right panel, and emptyBorder5 pads the radio
     * columns left and right only.
     */
    public static final Border emptyBorder10 = new EmptyBorder(5, 10, 10, 10);
    public static final Border emptyBorder5 = new EmptyBorder(0, 10, 0, 10);

    // Selecting any source also selects the application category
    class CheckBoxListener implements ItemListener
       {
	 /**
	  * Acts only when one of the four source boxes becomes SELECTED while appBtn is off. Selecting
	  * appBtn then fires AppBoxListener, which ticks all four sources. So ticking fsMgrBtn alone
	  * with everything cleared ends with all four sources and the application box ticked.
	  * Deselecting a source never clears appBtn.
	  */
	 public void itemStateChanged(ItemEvent event)
	    {
             ItemSelectable itemSelected = event.getItemSelectable();
	     
	     if ((itemSelected == hMgrBtn || itemSelected == uMgrBtn || itemSelected == fsMgrBtn || itemSelected == serPortBtn)&& 
		 event.getStateChange() == ItemEvent.SELECTED &&
		 (hMgrBtn.isSelected() || uMgrBtn.isSelected() || fsMgrBtn.isSelected() || serPortBtn.isSelected())&&
		 !appBtn.isSelected())
		 {
		   appBtn.setSelected(true);
		 }		    
	   
}
}

// Toggling the application category toggles all sources along with it
class AppBoxListener implements ItemListener
       {
	 /**
	  * Ticking or unticking appBtn sets all four source boxes to match. Their DESELECTED events
	  * are ignored by CheckBoxListener, and their SELECTED events find appBtn already on, so the
	  * two listeners do not loop.
	  */
	 public void itemStateChanged(ItemEvent event)
	    {
	      if (event.getItemSelectable() == appBtn)
		{
		  if (appBtn.isSelected())
		    {
		      hMgrBtn.setSelected(true);
			fsMgrBtn.setSelected(true);
		      uMgrBtn.setSelected(true);
			serPortBtn.setSelected(true);

		    }
		  else if (!appBtn.isSelected())
		  {
		    hMgrBtn.setSelected(false);
			fsMgrBtn.setSelected(false);
		    uMgrBtn.setSelected(false);
		    serPortBtn.setSelected(false);
		  }		    
		}
	   
}
}

    //Listens to the radio buttons for date filtering in particular
class RadioListener implements ActionListener
    {
        /**
         * The command strings are the ones set on the four radio buttons in the constructor. The
         * chosen option turns its date and time widgets on (Begin, LogsEnding) or off (Start,
         * EndOfLog).
         */
        public void actionPerformed(ActionEvent event)
        { 
	    String command = event.getActionCommand();
	    
	    
	      if (command == "EndOfLog")
		{
		  log = true;
		  textf1.setEnabled(false);
		  timeText1.setEnabled(false);
		}
	      if (command == "LogsEnding")
		{
		  logE = true;
		  textf1.setEnabled(true);
		  timeText1.setEnabled(true);
		}
	      if (command == "Start")
		{
		  start = true;
		  textf.setEnabled(false);
		  timeTextf.setEnabled(false);
		}
	      if (command == "Begin")
		{
		  begin = true;
		  textf.setEnabled(true);
		  timeTextf.setEnabled(true);
		}
	    
	}
}

	
	//Listens to the buttons on the dialog window ('OK','Cancel')	    
class OKCancelButtonListener implements ActionListener
    {
      /**
       * Cancel closes without touching the log panel. OK refreshes and closes only when all four
       * checks pass; otherwise the dialog stays open and this code shows no message.
       */
      public void actionPerformed(ActionEvent event)
        {
	   
	  if (event.getSource() == CancelBtn)
	    {
	        dispose();
		 
             }	  
	   else if (event.getSource() == OKBtn)
	    { 
	       if (isLogsBeginDateOK() && isLogsEndDateOK() && isLogsBeginTimeOK() && isLogsEndTimeOK() )
		{
	 	  
         	  doFilterSettings();
		  dispose();
		  
		 
		}
           }
      }
}

    
 /**
  * Returns true unless Begin is selected, and then returns the begin date widget's own validity.
  * isLogsEndDateOK and the two time checks follow the same pattern with their radio button and
  * widget.
  */
 public boolean isLogsBeginDateOK()
        {
	  boolean ok = true;
	  if (beginBtn.isSelected())
	    {
	      ok = textf.isValidDate();
	    }
	  
	  return ok;

	}

public boolean isLogsEndDateOK()
        {
	  boolean ok = true;
	  if (logEnding.isSelected())
	    {
	      ok = textf1.isValidDate();
	    }
	  
	  return ok;
	}
	
public boolean isLogsBeginTimeOK()
        {
	  boolean ok = true;
	  if (beginBtn.isSelected())
	    {
	      ok = timeTextf.isValidTime();
	    }
	  
	  return ok;

	}

public boolean isLogsEndTimeOK()
        {
	  boolean ok = true;
	  if (logEnding.isSelected())
	    {
	      ok = timeText1.isValidTime();
	    }
	  
	  return ok;
	}
	

/**
 * setSelected fires item events, so ticking appBtn also runs AppBoxListener on the sources. Radio
 * buttons set this way fire no action events, so RadioListener does not run and the date and time
 * widgets keep their enabled state. Text fields are left as they are.
 */
public void setDefaults()
{
	
  infoBtn.setSelected(true);
  warnBtn.setSelected(true);
  errorBtn.setSelected(true);
  hMgrBtn.setSelected(true);
  uMgrBtn.setSelected(true);
  fsMgrBtn.setSelected(true);
  appBtn.setSelected(true);
  sysBtn.setSelected(true);
  serPortBtn.setSelected(true);
  secBtn.setSelected(true);
  startBtn.setSelected(true);
  logEnd.setSelected(true);


}

/**
 * The log panel is refreshed twice, each time with its cache emptied first. It is done once right
 * away on the calling thread, then again on the event thread while a background thread keeps a
 * progress panel up. The steps always run in the order prepareData, setFilteredCache, populate.
 */
public void doFilterSettings()
	{
    
  // The thread's body runs only after t.start() below, so the synchronous refresh always completes
  // first.
  Thread t = new Thread() {
      ProgressPanel pPanel;

      public void run()
	{
	   // waitOn and waitOff bracket the whole refresh. Any new step that can return
	   // early must still reach waitOff.
	   LogVMainPanel.instance().clientComm.waitOn();
	  // Queued to the event thread; the progress panel is shown and the refresh runs there, not on
	  // this background thread.
	  SwingUtilities.invokeLater(new Runnable() {
	      public void run()
		{
	  String title = LogVResourceStrings.getString("LogViewerProgressPanelTitle");
	  String text = LogVResourceStrings.getString("LogViewerProgressPanelText");

	  pPanel = new ProgressPanel(LogVMainPanel.instance().getFrame(), 1, 30, false, false);
	  pPanel.setTitle(title);
	  pPanel.setText(text);
      
	  pPanel.setVisible(true);

	  pPanel.show();

	  logPanel.prepareData();

	  // The cache is emptied between prepareData and setFilteredCache, so the filtered cache is
	  // rebuilt from nothing each time.
	  logPanel.cache.removeAllElements();

	  logPanel.setFilteredCache();

	  logPanel.populate();

	  logPanel.invalidate();
	  logPanel.validate();
	  logPanel.repaint();

	  LogVMainPanel.instance().getToolBar().displayFilterString();
	  LogVMainPanel.instance().getToolBar().invalidate();
	  LogVMainPanel.instance().getToolBar().validate();
	  LogVMainPanel.instance().getToolBar().repaint();

	  LogVMainPanel.instance().invalidate();
	  LogVMainPanel.instance().validate();
	  LogVMainPanel.instance().repaint();
		}
	  });
      
	  try
	  {



	  // The sleep starts as soon as the first runnable is queued. Because the event queue runs in
	  // order, the hide below still runs only after that refresh runnable finishes. The panel
	  // therefore stays up for the longer of the refresh or about one second.
	  Thread.sleep(1000);
	  }
	  catch (Exception e) {
	  }
      
	  SwingUtilities.invokeLater(new Runnable() {
	      public void run()
		{
	  // pPanel is assigned in the earlier runnable, which the event queue always runs before this
	  // one.
	  pPanel.setVisible(false);
              pPanel.dispose();
		}
	  });
	  // Called from the background thread right after the hide is queued, so it may run before the
	  // panel is actually hidden.
	  LogVMainPanel.instance().clientComm.waitOff();
	}
    };

    // doFilterSettings is reached from the OK handler, so this first refresh runs on the event
    // thread before the dialog is disposed.
    logPanel.prepareData();
    logPanel.cache.removeAllElements();

    logPanel.setFilteredCache();

    logPanel.populate();
    logPanel.invalidate();
    logPanel.validate();
    logPanel.repaint();

    t.start();
}

/**
 * Severity codes are 0 info, 1 warning and 2 error; -1 means the box is unticked. getWarnSev and
 * getErrorSev work the same way.
 */
public int getInfoSev()
{
  if (infoBtn.isSelected())
      {
	info = true;
	return 0;
      }
  else
    {
      info = false;
      return -1;
    }
}

public int getWarnSev()
{
  if (warnBtn.isSelected())
      {
	warn = true;
	return 1;
      }
  else
    { 
      warn = false;
      return -1;
    }
}

public int getErrorSev()
{
  if (errorBtn.isSelected())
      {
	error = true;
	return 2;
      }
  else
    {
      error = false;
      return -1;
    }
}

/**
 * Returns the resource key of the host source when ticked, otherwise null. The other source
 * getters follow the same pattern with their own key.
 */
public String getHMgrName()
{
  
   if (hMgrBtn.isSelected())
   {
	hmgr = true;
        return("LM_HOST_APP_NAME");
   }
   else
    {
      hmgr = false;
      return(null);
    }

}

public String getUMgrName()
{
  if (uMgrBtn.isSelected())
      {
	umgr = true;
        return("LM_USER_APP_NAME");
      }
  else
    {
      umgr = false;
      return(null);
    }
}



public String getFsMgrName()
{
    if (fsMgrBtn.isSelected())
      {
	fsmgr = true;
        return("LM_FSMGR_APP_NAME");
      }
  else
     {
       fsmgr = false;
       return (null);
     }
}

public String getSerPortName()
{
  if (serPortBtn.isSelected())
      {
	serport = true;
        return("LM_SERIAL_APP_NAME");
      }
  else
     {
       serport = false;
       return (null);
     }
}
/**
 * Category codes are 0 application, 1 security and 2 system; each getter returns -1 when its box
 * is unticked.
 */
public int getAppCat()
{
  if (appBtn.isSelected())
      {
	app = true;
        return 0;
      }
  else
     {
       app = false;
       return -1;
     }
}


public int getSysCat()
{
  if (sysBtn.isSelected())
    {
	sys = true;
        return 2;
      }
  else 
     {
       sys = false;	 
       return -1;
     }
}

public int getSecCat()
{
  if (secBtn.isSelected())
      {
	secure = true;
        return 1;
      }
  else
     {
       secure = false;
       return -1;
     }
}

/**
 * Empty text yields null and stores "" in userstr. Any other text, including spaces only, is
 * returned and stored untrimmed. getComputer works the same way with compstr.
 */
public String getUser()
{
   String userName = null;
   userName = userF.getText();
   if ("".equals(userName))
     { 
       userstr = "";
       return (null);
     }
   
   else
     {
       userstr = userName;
       return (userName);
     }
}

public String getComputer()
{
  String compName = null;
  compName = compF.getText();
  if ("".equals(compName))
    {
      compstr = "";
      return (null);
    }
  else
    {
      compstr = compName;
      return (compName);
    }
}



//Constructor
  public LogVFilter( Frame parent, LogPanel newlogPanel)
    {
      // Nothing is attached to serPortBtn for help. Setup order matters: the widgets must exist
      // before the listeners and help bindings that refer to them are added.
      super( parent, "Filter", false );
      
        logPanel = newlogPanel;

	infoPanel = getInfoPanel();

	//setting up ok and cancel button
        OKBtn = getOKBtn();
	OKBtn.addActionListener( new OKCancelButtonListener() );

        CancelBtn = getCancelBtn();
	CancelBtn.addActionListener(new OKCancelButtonListener());

        JPanel main = getRightPanel(); 
	main.setBorder( emptyBorder10 );
        
	
	Font bold = new Font ("Dialog", Font.PLAIN, 12);
        main.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0));

	
	
        /***********************************************************
	 * The top part of the filtering dialog window contains:
	 * 
	 * setting up columns with the following titles:
	 *  Log by date:[Start of LOg/Logs Begin:]
         *              [End of Log/Logs Ending:]
	 */

     
        /* setting up log by date panels---------------------------------- */

        
        JPanel logs = new JPanel();
        // Two columns side by side: the "view from" choices on the left, the "view through"
        // choices on the right.
        logs.setLayout(new GridLayout( 1, 2 ));
        
	JPanel date = new JPanel();
	date.setLayout(new BorderLayout());
	Border etchedBorder3 = BorderFactory.createTitledBorder(
		  LogVResourceStrings.getString("view_from"));
	
        date.setBorder(etchedBorder3);

	JPanel date1 = new JPanel();
	date1.setBorder(emptyBorder5);
	date1.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0));
      
	startBtn = new JRadioButton(LogVResourceStrings.getString("start_log"));
	startBtn.setSelected(start);
	startBtn.setActionCommand("Start");
	beginBtn = new JRadioButton(LogVResourceStrings.getString("logs_begin"));
	beginBtn.setSelected(begin);
	beginBtn.setActionCommand("Begin");

	// The group makes Start and Begin exclusive; endGroup does the same for the two end options.
	ButtonGroup beginGroup = new ButtonGroup();
	beginGroup.add(startBtn);
	beginGroup.add(beginBtn);

       	JPanel beginPanel = new JPanel();
        Border emptyBorder6 = new EmptyBorder ( 5, 0, 5, 0 );
	beginPanel.setBorder( emptyBorder6 );
        
        beginPanel.setLayout(new RowLayout(LAYOUT_ALIGNMENT.EXPAND, 10, 0));
	textf = new DateWidget(LogVMainPanel.getFrame());
	// Starts disabled to match the default Start selection; RadioListener enables it when Begin is
	// clicked.
	textf.setEnabled(false);
	beginPanel.add(textf);
  
        JPanel bTimePanel = new JPanel();
	bTimePanel.setBorder(emptyBorder6);
        bTimePanel.setLayout(new RowLayout(LAYOUT_ALIGNMENT.EXPAND, 10, 0));
	timeTextf = new TimeWidget(LogVMainPanel.getFrame());
	timeTextf.setEnabled(false);
	bTimePanel.add(timeTextf);
        

	date1.add(startBtn);
	date1.add(beginBtn);
	date1.add(beginPanel);
        date1.add(bTimePanel);
	date.add(date1);

        /*---------------------------------------------------------------------------*/

	
        /* setting up log by date panels---------------------------------- */

        
	JPanel date2 = new JPanel();
	date2.setLayout(new BorderLayout());
	Border etchedBorder4 = BorderFactory.createTitledBorder(
		LogVResourceStrings.getString("view_through"));
	
        date2.setBorder(etchedBorder4);

	JPanel date3 = new JPanel();
	date3.setBorder(emptyBorder5);
	date3.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0));
      
	logEnd = new JRadioButton(LogVResourceStrings.getString("end_log"));
	logEnd.setSelected(log);
	logEnd.setActionCommand("EndOfLog");
	logEnding = new JRadioButton(LogVResourceStrings.getString("log_end"));
	logEnding.setSelected(logE);
        logEnding.setActionCommand("LogsEnding");

	ButtonGroup endGroup = new ButtonGroup();
	endGroup.add(logEnd);
	endGroup.add(logEnding);

       	JPanel endPanel = new JPanel();
	endPanel.setBorder(emptyBorder6);
        endPanel.setLayout(new RowLayout(LAYOUT_ALIGNMENT.EXPAND, 10, 0));
	textf1 = new DateWidget(LogVMainPanel.getFrame());
	// Disabled for the same reason: end-of-log is the default choice.
	textf1.setEnabled(false);
	endPanel.add(textf1);
  
	JPanel eTimePanel = new JPanel();
	eTimePanel.setBorder(emptyBorder6);
        eTimePanel.setLayout(new RowLayout(LAYOUT_ALIGNMENT.EXPAND, 10, 0));
	timeText1 = new TimeWidget(LogVMainPanel.getFrame());
	timeText1.setEnabled(false);
	eTimePanel.add(timeText1);

	date3.add(logEnd);
	date3.add(logEnding);
	date3.add(endPanel);
        date3.add(eTimePanel);
	date2.add(date3);

        /*---------------------------------------------------------------------------*/
      
	
	logs.add(date);
	logs.add(date2);

	// One listener serves all four radio buttons and tells them apart by action command.
	RadioListener listener2 = new RadioListener();
        startBtn.addActionListener(listener2);
	beginBtn.addActionListener(listener2);
	logEnd.addActionListener(listener2);
	logEnding.addActionListener(listener2);

	
	  /***********************************************************
	   * The below part of the filtering dialog window contains 
           * 
           Properties [ Severity  Source Categories Miscellaneous]
           Info             MgrApplication User
           Warning          UserMgr  System    Computer      
           Error            FSMgr    Security  
                            SerialPortMgr

	   */

	   
         JPanel prop = new JPanel();
	 prop.setLayout( new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0 ));
	 Border etchedBorder5 = BorderFactory.createTitledBorder(
		LogVResourceStrings.getString("Prop_lbl"));
	
         prop.setBorder(etchedBorder5);

	 JPanel filter = new JPanel();
	 // A 2x2 grid filled in row order by the adds below: severity and miscellaneous on top,
	 // category and source underneath.
	 filter.setLayout(new GridLayout( 2, 2 ));
         Border emptyBorderLR = new EmptyBorder ( 0, 10, 0, 10 );
	 filter.setBorder( emptyBorderLR );
         

         // ----------------------setting up severity panel----------------------

	 JPanel severity = new JPanel();
	 severity.setLayout(new BorderLayout());
	 Border etchedBorder6 = BorderFactory.createTitledBorder(
		LogVResourceStrings.getString("severity_lbl"));
	
         severity.setBorder(etchedBorder6);

	 JPanel sev = new JPanel();
	 sev.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0));
         Border emptyBorderLR10 = new EmptyBorder ( 0, 10, 0, 10 );
	 sev.setBorder( emptyBorderLR10);
	 
	 // all severity checkboxes
         infoBtn = new JCheckBox(LogVResourceStrings.getString("info"));
       
         infoBtn.setSelected(info);


	 warnBtn = new JCheckBox(LogVResourceStrings.getString("warn"));
        
	 warnBtn.setSelected(warn);


	 errorBtn = new JCheckBox(LogVResourceStrings.getString("error"));
         
	 errorBtn.setSelected(error);
	 

	 sev.add(infoBtn);
	 sev.add(warnBtn);
	 sev.add(errorBtn);
	 severity.add(sev);
         
	 // ------------------------------------------------------------------------------
	 
	 
	 
	 //--------------------------------setting up source panel-----------------------

	 JPanel source = new JPanel();
	 source.setLayout(new BorderLayout());
	 Border etchedBorder = BorderFactory.createTitledBorder(
		 LogVResourceStrings.getString("source_lbl"));
         source.setBorder(etchedBorder);

	 JPanel mgrs = new JPanel();
	 mgrs.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0));
	 Border emptyBorderLR11 = new EmptyBorder ( 0, 10, 0, 10 );
	 mgrs.setBorder(emptyBorderLR11);
         
	 // One listener instance is shared by the four source boxes; it checks which one fired.
	 CheckBoxListener listener = new CheckBoxListener();
	// all source checkboxes

	   hMgrBtn = new JCheckBox(LogVResourceStrings.getString("hostmgr"));
	 
   	   hMgrBtn.setSelected(hmgr);
	   hMgrBtn.addItemListener(listener);
       
   	   uMgrBtn = new JCheckBox(LogVResourceStrings.getString("usermgr"));
       
   	   uMgrBtn.setSelected(umgr);
	   uMgrBtn.addItemListener(listener);
        
	   fsMgrBtn = new JCheckBox(LogVResourceStrings.getString("fsmgr"));
	 
   	   fsMgrBtn.setSelected(fsmgr);
	   fsMgrBtn.addItemListener(listener);

         
	   serPortBtn = new JCheckBox(LogVResourceStrings.getString("serport"));
	 
   	   serPortBtn.setSelected(serport);
	   serPortBtn.addItemListener(listener);



	   mgrs.add(hMgrBtn);
	  
	   mgrs.add(uMgrBtn);
	   mgrs.add(fsMgrBtn);
	   mgrs.add(serPortBtn);


     
	   source.add(mgrs);
	
	 
	 

	 // ------------------------------------------------------------------------------
	 
	 //--------------------------------setting up category panel---------------------
	 

	JPanel cat = new JPanel();
	cat.setLayout(new BorderLayout());
	Border etchedBorder1 = BorderFactory.createTitledBorder(
		LogVResourceStrings.getString("cat_lbl1"));
	
        cat.setBorder(etchedBorder1);

	JPanel categories = new JPanel();
	categories.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0));
        categories.setBorder(emptyBorderLR10);

	// all checkboxes for categories
        

	appBtn = new JCheckBox (LogVResourceStrings.getString("application"));
	 
	appBtn.setSelected(app);
        AppBoxListener listener3 = new AppBoxListener();
	// Only appBtn gets AppBoxListener; the system and security boxes have no cross-linking.
	appBtn.addItemListener(listener3);
    
	sysBtn = new JCheckBox( LogVResourceStrings.getString("system"));

	sysBtn.setSelected(sys);
	  
        secBtn = new JCheckBox( LogVResourceStrings.getString("security"));

        secBtn.setSelected(secure);
       


	categories.add(appBtn);
	categories.add(sysBtn);
	categories.add(secBtn);
	cat.add(categories);

	

	//---------------------------------------------------------------------------------

	 //---------------------------------setting up miscelaneous panel--------------------------------

	JPanel misc = new JPanel();
	misc.setLayout(new BorderLayout());
	Border etchedBorder2 = BorderFactory.createTitledBorder(
		LogVResourceStrings.getString("misc"));
	
        misc.setBorder(etchedBorder2);


        JPanel mis = new JPanel();
	mis.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0));
        mis.setBorder(emptyBorderLR10);
        
	JLabel  user = new JLabel(LogVResourceStrings.getString("user_lbl"));
        user.setForeground(Constants.PROPS_LABEL_COLOR);
        user.setFont(Constants.PROPS_LABEL_FONT);
	userF  = new JTextField(15);
	// Seeds the field from the last value getUser stored.
	userF.setText(userstr);
	
	JLabel  computer = new JLabel(LogVResourceStrings.getString("computer_lbl"));
        computer.setForeground(Constants.PROPS_LABEL_COLOR);
        computer.setFont(Constants.PROPS_LABEL_FONT);
	compF  = new JTextField(15);
	compF.setText(compstr);
	

     
	mis.add(user);
	mis.add(userF);
	mis.add(computer);
	mis.add(compF);
	misc.add(mis);



        //-----------------------------------------------------------------------------------------------------

        filter.add(severity);
	filter.add(misc);
	filter.add(cat);
	filter.add(source);

	JLabel  propLabel = new JLabel(LogVResourceStrings.getString("Prop_title"));
        propLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        propLabel.setFont(Constants.PROPS_LABEL_FONT);
	prop.add(propLabel);
	prop.add(filter);


        main.add(logs);
	main.add(prop);

	// pack sizes the dialog to its contents; setMySize then records that packed size with
	// AdminDialog.
	pack();
	

	setMySize(getSize());
       
	// The overview topic is the default for focus; the bindings below override it for single
	// components.
	this.setDefaultFocusListener(
				     new LogVContextHelpListener(
								 infoPanel,
								 "lm_ctx_dlg_filter_overview"),
				     true);
	
	// Begin and Start share one help topic, and the two end radio buttons share another.
	beginBtn.addFocusListener(
	      new LogVContextHelpListener(
			      	 infoPanel,
				 "lm_ctx_dlg_filter_from_start"));

	startBtn.addFocusListener(
	      new LogVContextHelpListener(
			      	 infoPanel,
			      	 "lm_ctx_dlg_filter_from_start"));

	logEnd.addFocusListener(
	      new LogVContextHelpListener(
			      	 infoPanel,
			      	 "lm_ctx_dlg_filter_through_end"));
	
	// Date and time widgets get help through LogVMainPanel.addHelpListener rather than a direct
	// focus listener.
	LogVMainPanel.instance().addHelpListener(
		 infoPanel, 
		 textf, 
		 "lm_ctx_dlg_filter_from_beginlog_date"
		 );

	LogVMainPanel.instance().addHelpListener(
		         infoPanel, 
			 timeTextf, 
			 "lm_ctx_dlg_filter_beginlog_time"
			 );
	
	logEnding.addFocusListener(
	      new LogVContextHelpListener(
			      	 infoPanel,
			         "lm_ctx_dlg_filter_through_end"));
	
	
	LogVMainPanel.instance().addHelpListener(
		   infoPanel,
		   textf1,
		   "lm_ctx_dlg_filter_through_endlog_date"
		   );

	LogVMainPanel.instance().addHelpListener(
		   infoPanel,
		   timeText1,
		   "lm_ctx_dlg_filter_through_endlog_time"
		   );
	
	
	
	// setting up focus listeners for context sensitive help
	
	infoBtn.addFocusListener(
	    new LogVContextHelpListener(
                	infoPanel,
                	"lm_ctx_dlg_filter_show_security"
	    	)
		);
	
	warnBtn.addFocusListener(
	    new LogVContextHelpListener(
                	infoPanel,
                	"lm_ctx_dlg_filter_show_security"
	    	)
		);
	errorBtn.addFocusListener(
	    new LogVContextHelpListener(
                	infoPanel,
                	"lm_ctx_dlg_filter_show_security"
	    	)
		);
	

       
	appBtn.addFocusListener(
	    new LogVContextHelpListener(
                	infoPanel,
                	"lm_ctx_dlg_filter_show_category"
	    	)
		);
	
	secBtn.addFocusListener(
	    new LogVContextHelpListener(
                	infoPanel,
                	"lm_ctx_dlg_filter_show_category"
	    	)
		);

	sysBtn.addFocusListener(
	    new LogVContextHelpListener(
                	infoPanel,
                	"lm_ctx_dlg_filter_show_category"
	    	)
		);
	
	userF.addFocusListener(
	    new LogVContextHelpListener(
                	infoPanel,
                	"lm_ctx_dlg_filter_show_misc_user"
	    	)
		);
	

	compF.addFocusListener(
	    new LogVContextHelpListener(
                	infoPanel,
                	"lm_ctx_dlg_filter_show_misc_comp"
	    	)
		);

	// The source boxes that get help all share one topic.
	hMgrBtn.addFocusListener(
	    new LogVContextHelpListener(
                	infoPanel,
                	"lm_ctx_dlg_filter_show_source"
	    	)
		);
	uMgrBtn.addFocusListener(
	    new LogVContextHelpListener(
                	infoPanel,
                	"lm_ctx_dlg_filter_show_source"
	    	)
		);
	fsMgrBtn.addFocusListener(
	    new LogVContextHelpListener(
                	infoPanel,
                	"lm_ctx_dlg_filter_show_source"
	    	)
		);
  }

 /**
  * Returns the begin date widget's traditional-format string, or null for the empty-string case
  * tested here. The value is read whether or not Begin is selected; validity is checked separately
  * by isLogsBeginDateOK.
  */
 public String getStartDate()
        {
	  String startTimeStr = null;
	  String start;

	  start = textf.getTraditionalDate();

	  if (start == "")
	      return(null);
	  else
	     return(start);
        }

  /**
   * Same handling as getStartDate, applied to the begin time widget's string.
   */
  public String getStartTime()
	{
	  String start_time = null;
	  String st_time;
	  st_time = timeTextf.getTimeString();

	  if (st_time == "")
	    return(null);
	  else 
	    return(st_time);

	}

  /**
   * Returns the end date widget's string unchanged, null included; no empty-string mapping is done
   * here.
   */
  public String getEndDate()
        {
          String end;
	  end = textf1.getTraditionalDate();

	  if (end == null)
	    return(null);
	  else
	    return(end);
        }

  /**
   * Returns the end time widget's string unchanged, null included.
   */
  public String getEndTime()
        {
          String endTime;
	  String end_time = null;
	  endTime = timeText1.getTimeString();

	  if (endTime == null)
	    return(null);
	  else 
	    return(endTime);
        }
}
