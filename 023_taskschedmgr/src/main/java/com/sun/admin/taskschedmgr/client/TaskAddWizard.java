/*
 * Collects the settings of a new scheduled cron task across a chain of wizard cards and submits
 * them when the wizard finishes. Every card is built with the application and this wizard, and the
 * setters and getters here are the state those cards share. Four schedule-mode flags decide which
 * values reach the ScheduledTaskCronData. The simple modes send one hour, one minute and a weekday
 * or month day. Advanced mode sends the hour, minute, day and month vectors instead. On finish the
 * data goes through the service wrapper, the current content view is refreshed and the wizard
 * closes.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.management.viper.console.gui.wizard.VWizard;

import java.awt.Frame;
import java.util.ResourceBundle;
import java.util.Vector;

public class TaskAddWizard extends VWizard {

    private ServiceWrapper taskMgrWrapper;
    VTaskSchedMgr         theApp;      // Main window of this application.
    private ResourceBundle bundle;
    /**
     * Points back at this same instance, so reading a field through it in doFinish gives the same
     * value as reading it directly.
     */
    TaskAddWizard         wizard;      // This instance of the wizard.
    public static Frame   tmpFrame;

    private String name     = "";
    private String owner    = "";
    private String command  = "";
    
    private int hr            = 0;
    private int min           = 0;
    private int dayOfTheWk    = 0;
    private int dayOfTheMth   = 0;
    
    /**
     * Daily is on by default, and each set*Type method turns one flag on and the other three off,
     * so exactly one flag is true at any time.
     */
    private boolean daily     = true;
    private boolean weekly    = false;
    private boolean monthly   = false;
    private boolean advanced  = false;
    
    /**
     * These vectors are read only in advanced mode; they start empty and are replaced by reference
     * through their setters.
     */
    private Vector  hours        = new Vector();
    private Vector  minutes      = new Vector();
    private Vector  daysOfTheWk  = new Vector();
    private Vector  daysOfTheMth = new Vector();
    private Vector  months       = new Vector();
    
    private String jobStatus = "";
       
    public TaskAddWizard(VTaskSchedMgr theApp, String title)
    {
      super(title);
      taskMgrWrapper = theApp.gettaskSched();
      this.theApp = theApp;
      this.wizard = this;
      bundle = theApp.getResourceBundle();
      this.addCard("idcard",new IdCard(theApp, this));
      this.addCard("cmdcard",new CmdCard(theApp, this));
      this.addCard("taskfreqcard",new TaskFreqCard(theApp, this));
      this.addCard("dailycard",new DailyCard(theApp, this));
      this.addCard("weeklycard",new WeeklyCard(theApp, this));
      this.addCard("monthlycard",new MonthlyCard(theApp, this));
      this.addCard("advmonthscard",new AdvMonthsCard (theApp, this));
      this.addCard("advdayscard",new AdvDaysCard(theApp, this));
      this.addCard("advtimescard",new AdvTimesCard (theApp, this));
      this.addCard("reviewcard",new ReviewCard(theApp, this));
      this.addCard("advreviewcard",new AdvReviewCard(theApp, this));



      // The flow starts at the identification card, and step numbers are hidden.
      this.setFirst("idcard");
      this.setShowsSteps(false);
      // Both review cards get an empty successor name, so no named card follows either of them.
      getManager().setNext("advreviewcard","");
      getManager().setNext("reviewcard","");
    }


    public void cancelWizard()
    {
      super.cancelWizard();
    }
   
    /**
     * The flags are tested in the order daily, weekly, monthly, advanced; because only one is ever
     * true, only one branch runs. For example, setWeeklyType, setDayOfTheWk(3), setHour(2) and
     * setMinute(30) lead to setWeeklySchedule(3, 2, 30).
     */
    public void doFinish()
    {
      ScheduledTaskCronData stcData = new ScheduledTaskCronData();
      stcData.setName(wizard.name);
      stcData.setOwner(wizard.owner);
      stcData.setCommand(wizard.command);
        if ( daily == true) {
          stcData.setDailySchedule(wizard.hr, wizard.min);
        } else if ( weekly == true ) {
          stcData.setWeeklySchedule(wizard.dayOfTheWk, wizard.hr, wizard.min);
        } else if ( monthly == true ) {
          stcData.setMonthlySchedule(wizard.dayOfTheMth, wizard.hr, wizard.min);
        } else if ( advanced == true ) {
          stcData.setHours(wizard.hours);
          stcData.setMinutes(wizard.minutes);
          stcData.setDaysOfTheMonth(wizard.daysOfTheMth);
          stcData.setDaysOfTheWeek(wizard.daysOfTheWk);
          stcData.setMonths(wizard.months);
        }
        // If the add call throws, the refresh and the close are skipped, the error is reported and
        // the wizard stays open with its values intact.
        try {
           taskMgrWrapper.addScheduledTaskCronData(stcData);
        theApp.getTree().getCurrentContent().refresh(stcData, 2);
          wizard.cancelWizard();
        } catch (Exception e) {
          theApp.reportErrorException(e);
      }      
    }
        
    public String getCommand() { return command; }

    public int getDayOfTheMth() { return dayOfTheMth; }
    
    public int getDayOfTheWk() { return dayOfTheWk; }
    
    public Vector getDaysOfTheMth() { return daysOfTheMth; }
    
    public Vector getDaysOfTheWk() { return daysOfTheWk; }
    
    public int getHour() { return hr; }
    
    public Vector getHours() { return hours; }
    
    public int getMinute() { return min; }
    
    public Vector getMinutes() { return minutes; }
    
    public Vector getMonths() { return months; }
    
    public String getName() { return name; }
    
    public String getOwner() { return owner; }

     /**
      * Maps the active mode to a code: advanced 0, daily 1, weekly 2, monthly 3, and 4 when no
      * flag is set. For example, after setMonthlyType the result is 3.
      */
     public int getSchedType() {
      int type;
       if ( advanced == true) {
        type = 0;
       } else if ( daily == true) {
         type = 1;
       } else if ( monthly == true) {
         type = 3;
       } else if ( weekly == true) {
         type = 2;
       } else {
         type = 4;
       }
        return type;
    }

     /**
      * Looks up all seven localized names on every call and picks one by index, with 0 as Sunday
      * through 6 as Saturday. For example, 5 yields the "new_friday" string, and any value outside
      * 0 to 6 falls back to the Monday string.
      */
     public String getStrDayOfTheWk() {
      String sunday     =null;
      String monday     =null;
      String tuesday    =null;
      String wednesday  =null;
      String thursday   =null;
      String friday     =null;
      String saturday   =null;
      monday = ResourceStrings.getString(bundle, "new_monday");
      tuesday = ResourceStrings.getString(bundle, "new_tuesday");
      wednesday = ResourceStrings.getString(bundle, "new_wednesday");
      thursday = ResourceStrings.getString(bundle, "new_thursday");
      friday = ResourceStrings.getString(bundle, "new_friday");
      saturday = ResourceStrings.getString(bundle, "new_saturday");
      sunday = ResourceStrings.getString(bundle, "new_sunday");
      if (dayOfTheWk == 0) {
        return sunday;
      } else if (dayOfTheWk == 1) {
        return monday;
      } else if (dayOfTheWk == 2) {
        return tuesday;
      } else if (dayOfTheWk == 3) {
        return wednesday;
      } else if (dayOfTheWk == 4) {
        return thursday;
      } else if (dayOfTheWk == 5) {
        return friday;
      } else if (dayOfTheWk == 6) {
        return saturday;
      } else  
        return monday;
     }

    public void init() {
        theApp = this.theApp;
        // The forward-movement property is set before the base class initializes.
        setProperty("vwp.canmoveforward", "vwp.true");
        super.init();
    }
    
    public void setAdvancedType() {
      advanced  = true;
      daily     = false;
      weekly    = false;
      monthly   = false;
    }
    
    public void setCommand(String command) { this.command = command; }

    public void setDailyType() {
      daily     = true;
      weekly    = false;
      monthly   = false;
      advanced  = false;
    }
    
    public void setDayOfTheMth(int dayOfTheMth) { this.dayOfTheMth = dayOfTheMth; }

    public void setDayOfTheWk(int dayOfTheWk) { this.dayOfTheWk = dayOfTheWk; }
    
    /**
     * Stores the caller's vector reference, so later changes the caller makes to that vector show
     * up in doFinish.
     */
    public void setDaysOfTheMth(Vector daysOfTheMth) { this.daysOfTheMth = daysOfTheMth; }

    public void setDaysOftheWk(Vector daysOfTheWk) { this.daysOfTheWk = daysOfTheWk; }
    
    public void setHour(int hr) { this.hr = hr; }
    
    public void setHours(Vector hours) { this.hours = hours; }
    
    public void setMinute(int min) { this.min = min; }
    
    public void setMinutes(Vector minutes) { this.minutes = minutes; }
    
    public void setMonthlyType() {
      monthly   = true;
      daily     = false;
      weekly    = false;
      advanced  = false;
    }
    
    public void setMonths(Vector months) { this.months = months; }

    /**
     * Appends to the current months vector instead of replacing it, so calls accumulate and are
     * not de-duplicated. For example, setMoths(1) twice gives [1, 1].
     */
    public void setMoths(int month) {
      Integer tmpMonth = new Integer (month); 
      months.addElement(tmpMonth);
    }
    
    public void setName(String name) { this.name = name; }

    public void setOwner(String owner) { this.owner = owner; }   

    public void setWeeklyType() {
      weekly    = true;
      daily     = false;
      monthly   = false;
      advanced  = false;
    }
   
}
