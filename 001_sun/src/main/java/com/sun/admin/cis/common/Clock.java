package com.sun.admin.cis.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/* This class handles creating the clock which allows the current time to be
 * displayed.
 *
 * It uses a second thread to count the time.
 */

public class Clock extends JPanel implements Runnable
{
	private Date currentDate;
	private JLabel clockString;
	private Thread runner;
	private SimpleDateFormat formatter;
	private long startTime;
	private long timeStamp;

   public Clock(){
		super ();

		setBorder(new CompoundBorder( new BevelBorder( BevelBorder.LOWERED ),
										new EmptyBorder ( 5, 5, 5, 5 )));

		setLayout( new BorderLayout () );

		setBackground( Color.white );

		clockString = new JLabel();
		clockString.setHorizontalAlignment(SwingConstants.CENTER);
		clockString.setFont( new Font( "SanSerif", Font.BOLD, 28 ));
		clockString.setForeground(  Color.black );

		add ( clockString, BorderLayout.CENTER );

		formatter = new SimpleDateFormat("h:mm:ss a");

		runner = new Thread( this );

   }

   // Set and get the date.
   public synchronized Date getDate() {

		return currentDate;
	}

	public synchronized void setDate( Date d ) {

		if ( d != null ) {
			currentDate = d;
			startTime = currentDate.getTime();
			timeStamp = System.currentTimeMillis();

			// A Thread can be started only once. The thread runs until the panel is removed,
			// so while it is alive later calls just reset the base time.
			startRunner();
		}
	}

	private synchronized void startRunner() {
		if ( currentDate != null && runner.getState() == Thread.State.NEW ) {
			runner.setDaemon( true );
			runner.start();
		}
	}

	public void addNotify() {
		super.addNotify();
		startRunner();
	}

	public void removeNotify() {
		synchronized ( this ) {
			runner.interrupt();
			runner = new Thread( this );
		}
		super.removeNotify();
	}

	/* This method updates the current time using the formatter
	 * the time is used to update the label
   	 */

	private void updateDisplay() {

		clockString.setText(formatter.format(currentDate));

	}

	/* This method gets the current time and updates it once a second.  The updates
	 * are made by setting the variables for time and then updating the time label
 	 */

	public void run() {
		for (int i = 0;i < 1;) {
	    	try {
		    	// An interrupt ends the loop.
		    	Thread.sleep(1000);
		    	long currentTime = System.currentTimeMillis();
		    	// Shows the date given to setDate plus the wall time elapsed since then: set
		    	// 10:00:00, read 3000 ms later, shows 10:00:03. The Date passed to setDate is
		    	// itself updated, and getDate returns that same object.
		    	synchronized ( this ) {
		    		currentDate.setTime(startTime + (currentTime - timeStamp));
		    		updateDisplay();
		    	}
	    	} catch (InterruptedException e){ return; }
		}
	}

}
