/*
 * A label that cycles its icon through twelve images, which are loaded once for the class,
 * stepping once a second while started. The constructor shows the first image. Start and stop only
 * switch the Swing timer. Each timer tick posts changeGear to the event queue, which advances the
 * shared counter and sets the next icon, so after a stop the animation resumes from the frame it
 * was on.
 */
package com.sun.admin.cis.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class Gears extends JLabel {

  private static ImageIcon gears1 = Constants.loadImageIcon("gears01.gif");
  private static ImageIcon gears2 = Constants.loadImageIcon("gears02.gif");
  private static ImageIcon gears3 = Constants.loadImageIcon("gears03.gif");
  private static ImageIcon gears4 = Constants.loadImageIcon("gears04.gif");
  private static ImageIcon gears5 = Constants.loadImageIcon("gears05.gif");
  private static ImageIcon gears6 = Constants.loadImageIcon("gears06.gif");
  private static ImageIcon gears7 = Constants.loadImageIcon("gears07.gif");
  private static ImageIcon gears8 = Constants.loadImageIcon("gears08.gif");
  private static ImageIcon gears9 = Constants.loadImageIcon("gears09.gif");
  private static ImageIcon gears10 = Constants.loadImageIcon("gears10.gif");
  private static ImageIcon gears11 = Constants.loadImageIcon("gears11.gif");
  private static ImageIcon gears12 = Constants.loadImageIcon("gears12.gif");
  /**
   * Starts at 1 to match the icon passed to the superclass, so the first tick shows the second
   * image.
   */
  private int gearcount = 1;
  private int sleepTime = 1000;

  public Gears() {
    super(gears1);
  }

  /**
   * Field initializers run in declaration order, so the delay is the 1000 already in sleepTime;
   * changing sleepTime later does not alter this timer.
   */
  Timer tm = new Timer(sleepTime, new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          changeGear();
        }
      });
    } //end actionPerformed
  });    //tm

  public void start() {
    tm.start();
  }

  public void stop() {
    tm.stop();
  }

  private void changeGear() {
    gearcount++;
    // Keeps the counter within 1 to 12: after the twelfth image, 13 wraps to 1, so the default
    // branch is never reached.
    if (gearcount == 13) gearcount = 1;

    switch (gearcount) {
    case 1:
        setIcon(gears1);
        break;
    case 2:
        setIcon(gears2);
        break;
    case 3:
        setIcon(gears3);
        break;
    case 4:
        setIcon(gears4);
        break;
    case 5:
        setIcon(gears5);
        break;
    case 6:
        setIcon(gears6);
        break;
    case 7:
        setIcon(gears7);
        break;
    case 8:
        setIcon(gears8);
        break;
    case 9:
        setIcon(gears9);
        break;
    case 10:
        setIcon(gears10);
        break;
    case 11:
        setIcon(gears11);
        break;
    case 12:
        setIcon(gears12);
        break;
    default:
        break;
    }
  }
}
