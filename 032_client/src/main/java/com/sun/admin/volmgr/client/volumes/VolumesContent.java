/*
 * Backs the Volumes view of the volume manager console. It collects volumes from the service
 * wrapper and turns each into a scope node. Each node's columns come from one of two header sets:
 * a details layout, or a performance layout filled from per-device statistics. It also runs volume
 * actions (delete, resync, rename, root setup) through confirmation dialogs or wizards.
 * Performance-view state lives in shared fields that are restored from console properties on
 * navigation and written back when the tool stops. A Swing Timer repaints the columns while
 * polling is on, and refresh stops the timer before rebuilding and restarts it afterwards.
 */
package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.volmgr.client.Content;
import com.sun.admin.volmgr.client.DeviceStatisticalInformation;
import com.sun.admin.volmgr.client.NavigationSelectionListener;
import com.sun.admin.volmgr.client.ServiceWrapper;
import com.sun.admin.volmgr.client.TreeNodeData;
import com.sun.admin.volmgr.client.VVolMgr;
import com.sun.admin.volmgr.client.util.GUIUtil;
import com.sun.admin.volmgr.client.util.HelpCache;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VFilter;
import com.sun.management.viper.console.gui.VFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Timer;

import com.sun.admin.volmgr.client.wizards.RenameVolumeWizard;
import com.sun.admin.volmgr.client.wizards.SimpleVWizard;
import com.sun.admin.volmgr.client.wizards.cards.MirrorResyncBufferSizeCard;
import com.sun.admin.volmgr.client.wizards.cards.MirrorResyncReviewCard;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;

/**
 * Besides being the Content for volumes, the class listens for console property changes; it
 * registers itself on the console properties the first time a Volumes node is navigated to, so
 * icon-style changes can turn the performance view on or off.
 */
public class VolumesContent extends Content implements PropertyChangeListener
{
    private VFilter filterControl = null;
    private static String[][] columnHeaders = null;

    /**
     * Only one of these two header sets is active at a time; getColumnHeaders picks by
     * perfViewSelected, so the same device rows show either details or performance columns.
     */
    private String[][] detailsColumnHeaders = null;
    private String[][] perfColumnHeaders = null;
    /**
     * Keyed by the device's full name, each value is a DeviceStatisticalInformation created on
     * first display and refreshed on later ones; clear() does not touch this table, so entries
     * outlive a rebuild.
     */
    private Hashtable deviceStats = new Hashtable();
    /**
     * Only PERF_UNITS_OPS is tested for; any other mode value makes getColumnValues show the
     * kilobyte figures.
     */
    public final static int PERF_UNITS_OPS = 0;
    public final static int PERF_UNITS_KB = 1;
    /**
     * startPerfTimer multiplies this by 1000 because javax.swing.Timer takes milliseconds.
     */
    public final static int PERF_TIMER_DELAY = 30;  // default, in seconds

    // variables to support the performance view feature
    private boolean perfViewEnabled = false;
    /**
     * Persisted under perfViewSelectedKey; it also decides which header set the root node and
     * getColumnValues use.
     */
    private boolean perfViewSelected = false;
    /**
     * Polling only runs when this, perfViewSelected and (in most setters) perfViewEnabled are all
     * true.
     */
    private boolean perfViewPollingEnabled = false;
    private int perfViewMode = PERF_UNITS_OPS;
    /**
     * Null whenever no timer is running; stopPerfTimer resets it to null and startPerfTimer
     * replaces it with a new instance.
     */
    private Timer perfViewTimer = null;
    private ActionListener perfViewTimerListener = null;
    private int perfViewTimerDelay = PERF_TIMER_DELAY;
    /**
     * The four property keys are built in the constructor by appending a suffix to the class name,
     * so their values are stored per class in the console properties.
     */
    private String perfViewModeKey;
    private String perfViewSelectedKey;
    private String perfViewPollingEnabledKey;
    private String perfViewTimerDelayKey;
    /**
     * Makes sure the property change listener is added on the first navigation only, so later
     * navigations do not register this object again.
     */
    private boolean firstTime = true;

    /**
     * Set by the progress panel's stop button and read once per item in appendToResultsPane; the
     * loop resets it when it sees it, so the next load starts unstopped.
     */
    private boolean stopped = false;

    public VolumesContent()
    {
        // sortPreferencesKey is not declared here, so it is a field inherited from Content; it is
        // set here alongside the performance keys.
        sortPreferencesKey = getClass().getName() + ".sortPreferences";
        perfViewModeKey = getClass().getName() + ".perfViewMode";
        perfViewSelectedKey = getClass().getName() + ".perfViewSelected";
        perfViewPollingEnabledKey = getClass().getName() +
            ".perfViewPollingEnabled";
        perfViewTimerDelayKey = getClass().getName() +
            ".perfViewTimerDelayKey";
        
        
        // Each row pairs a localized header with an Integer given to constructColumnHeaders; the
        // header strings must match the keys getColumnValues puts into its Hashtable, since values
        // are looked up by header.
        Object[][]  detailsHeaderData = {
                {Util.getResourceString("type"), new Integer(8)},
                {Util.getResourceString("Diskset"), new Integer(8)},
                {Util.getResourceString("state"), new Integer(8)},
                {Util.getResourceString("size"), 
                        new Integer(20012)},
                {Util.getResourceString("usage"), new Integer(17)},
                {Util.getResourceString("HSP"), new Integer(6)}
                };
        
        Object[][] perfHeaderData = {
                {Util.getResourceString("view_totals"),
                        new Integer(20008)},
                {Util.getResourceString("view_reads"), 
                        new Integer(20008)},
            {Util.getResourceString("view_writes"),
                        new Integer(20008)},
            {Util.getResourceString("view_wait_queue"),
                        new Integer(20008)},
            {Util.getResourceString("view_svc_time"),
                        new Integer(20008)},
            {Util.getResourceString("view_wait_pcnt"),
                        new Integer(20008)},
            {Util.getResourceString("view_load_pcnt"),
                        new Integer(20008)}
        };
        // Both header arrays are built once here and reused for the life of this object; switching
        // views only swaps which array is returned.
        detailsColumnHeaders = constructColumnHeaders(detailsHeaderData);
        perfColumnHeaders = constructColumnHeaders(perfHeaderData);

        rootNode = new VScopeNode();
        // perfViewSelected is still false at this point, so the first root node gets the details
        // headers.
        rootNode.setColumnHeaders(getColumnHeaders());
        rootNode.setMenuBar(VMgrVolumesMenuBar.getMenuBar(this));
        rootNode.setToolBar(VMgrVolumesTBar.getToolBar(this));
        
        try
        {
            // The filter list starts empty; the filter control adds criteria later, and getDevices
            // passes these list properties to every query.
            listProperties = new ListProperties();
            Vector filters = new Vector();
            listProperties.setFilters(filters);
        }
        catch (AdminException ae)
        {
            // If ListProperties cannot be built the error is reported and construction continues,
            // leaving listProperties as it was.
            Util.getApp().reportErrorException(ae);
        }

        // periodically repaints the columns while polling is enabled
        perfViewTimerListener = new ActionListener()
            {
                // Each tick only repaints; the data itself is re-read when repaint asks
                // getColumnValues, which refreshes the stored statistics objects.
                public synchronized void actionPerformed(ActionEvent e)
                {
                    repaintColumns();
                }
            };


       // restore the perf view state on navigation and persist it
       // when the tool stops

       final VMgrVolumesMenuBar mbar = VMgrVolumesMenuBar.getMenuBar(this);
       final VMgrVolumesTBar tbar = VMgrVolumesTBar.getToolBar(this);
       // The listener runs on every navigation selection, not only on this view, and the early
       // return below filters out other views.
       Util.getApp().addNavigationSelectionListener(
               new NavigationSelectionListener()
               {
                   public void valueChanged(VScopeNode node)
                   {
                       // Only a TreeNodeData payload whose content is some other Content type
                       // causes an early return; a null node or a node with another kind of
                       // payload falls through and restores state.
                       if (node != null && node.getPayload() instanceof
                           TreeNodeData)
                       {
                           TreeNodeData data = (TreeNodeData)node.getPayload();

                           if (data != null && 
                               !(data.getContent() instanceof VolumesContent))
                           {
                               return;
                           }
                       }
                       VConsoleProperties appProperties =
                           Util.getApp().getProperties();

                       // The performance view is offered only in the console's details icon style;
                       // every other style disables it.
                       if (appProperties.getProperty(
                               "vconsole.iconstyle").equals("details"))
                       {
                           perfViewEnabled = true;
                       }
                       else
                       {
                           perfViewEnabled = false;
                       }

                       String selected =
                           appProperties.getProperty(perfViewSelectedKey);
                       if (selected != null)
                       {
                           // toolStopped writes "true" or "false"; new Boolean(String) yields true
                           // only for "true" ignoring case, so any other stored text reads as
                           // false.
                           perfViewSelected = (new Boolean(selected)).
                               booleanValue();
                       }

                       String pollEnabled =
                           appProperties.getProperty(perfViewPollingEnabledKey);
                       if (pollEnabled != null)
                       {
                           perfViewPollingEnabled = (new Boolean(pollEnabled)).
                               booleanValue();
                       }

                       String viewMode =
                           appProperties.getProperty(perfViewModeKey);
                       if (viewMode != null)
                       {
                           try
                           {
                               // A stored value that is not a number leaves perfViewMode unchanged
                               // instead of failing the navigation.
                               perfViewMode = Integer.parseInt(viewMode);
                           }
                           catch (NumberFormatException e)
                           {
                               // ignore
                           }
                       }

                       String timerDelay =
                           appProperties.getProperty(perfViewTimerDelayKey);
                       if (timerDelay != null)
                       {
                           try
                           {
                               // As with the mode, a malformed delay keeps the current value,
                               // which starts at PERF_TIMER_DELAY (30 seconds).
                               perfViewTimerDelay = Integer.parseInt(timerDelay);
                           }
                           catch (NumberFormatException e)
                           {
                               // ignore
                           }
                       }

                       // restore menu and toolbar states
                       mbar.setPerfViewItemState(perfViewEnabled,
                                                 perfViewSelected);
                       // Menu and toolbar are told the restored values so their controls match the
                       // fields before the user acts on them.
                       tbar.setUpdatePanelState(perfViewEnabled,
                                                perfViewSelected,
                                                perfViewPollingEnabled,
                                                perfViewMode,
                                                perfViewTimerDelay);
                      // Only the first navigation that reaches this point registers the listener;
                      // firstTime is then cleared so the object is not added twice.
                      if (firstTime)
                      {
                           appProperties.addPropertyChangeListener(
                               VolumesContent.this);
                           firstTime = false;
                      }
                   }

                   // Stops the timer so no repaint fires after the tool stops, then writes the
                   // four values as strings that valueChanged parses back on the next navigation.
                   public void toolStopped()
                   {
                       VolumesContent.this.stopPerfTimer();

                       // update persistence on stop
                       VConsoleProperties appProperties =
                           Util.getApp().getProperties();
                       appProperties.setProperty(
                           perfViewSelectedKey, (new Boolean(
                               perfViewSelected)).toString());

                       appProperties.setProperty(
                           perfViewPollingEnabledKey,
                           (new Boolean(perfViewPollingEnabled)).toString());

                       appProperties.setProperty(
                           perfViewModeKey, Integer.toString(perfViewMode));

                       appProperties.setProperty(
                           perfViewTimerDelayKey,
                           Integer.toString(perfViewTimerDelay));

                   }

                   public void toolDestroyed()
                   {
                       // Destroying the tool performs the same stop and persistence as stopping
                       // it.
                       toolStopped();
                   }
               });
    }


    /**
     * The returned array is one of the two built in the constructor, chosen by perfViewSelected at
     * call time.
     */
    public String[][] getColumnHeaders()
    {
        if (perfViewSelected)
        {
            return perfColumnHeaders;
        }
        else
        {
            return detailsColumnHeaders;
        }
    }

    // column values corresponding to above headers
    public Hashtable getColumnValues(Device d)
    {
        // The returned table maps localized header strings to display strings for a single device
        // row.
        Hashtable ht = new Hashtable();           

        if (perfViewSelected)
        {
            String deviceName = Util.getDeviceFullName(d);
            // With no full name there is nothing to key the statistics by, so the row gets an
            // empty table and shows no values.
            if (deviceName == null)
            {
                return ht;
            }

            // reuse the statistics object per device
            DeviceStatisticalInformation info =
                (DeviceStatisticalInformation)deviceStats.get(deviceName);
            // The first call for a device builds its statistics object and stores it; later calls
            // call refresh() on the stored object instead of building a new one.
            if (info == null)
            {
                info = new DeviceStatisticalInformation(deviceName);
                deviceStats.put(deviceName, info);
            }
            else
            {
                info.refresh();
            }
            
            // Only the totals, reads and writes columns depend on the mode; the wait queue,
            // service time and two percentage columns read the same fields in both modes.
            if (perfViewMode == PERF_UNITS_OPS)
            {
                ht.put(Util.getResourceString("view_totals"),
                        Util.formatDouble(info.totalOpsPerSecond));
                ht.put(Util.getResourceString("view_reads"),
                        Util.formatDouble(info.readOpsPerSecond));
                ht.put(Util.getResourceString("view_writes"),
                        Util.formatDouble(info.writeOpsPerSecond));
            }
            else
            {
                ht.put(Util.getResourceString("view_totals"),
                       Util.formatDouble(info.totalKbytesPerSecond));
                ht.put(Util.getResourceString("view_reads"),
                       Util.formatDouble(info.kbytesReadPerSecond));
                ht.put(Util.getResourceString("view_writes"),
                       Util.formatDouble(info.kbytesWrittenPerSecond));
            }
            
            ht.put(Util.getResourceString("view_wait_queue"),
                   Util.formatDouble(info.avgTransactionsWaiting));
            ht.put(Util.getResourceString("view_svc_time"),
                Util.formatDouble(info.avgServiceTimeInMS));
            ht.put(Util.getResourceString("view_wait_pcnt"),
                Util.formatDouble(info.pcntTimeTransactionWaiting));
            ht.put(Util.getResourceString("view_load_pcnt"),
                Util.formatDouble(info.pcntTimeTransactionRunning));
        }
        else
        {            
            // The device's type property is used as a resource key; if no localized string is
            // found the column shows an empty string.
            String devType =
                Util.getResourceString((String)d.getProperty("type"));
            if (devType == null)
                devType = "";
            ht.put(Util.getResourceString("type"), devType);

            String diskset = Util.getDisplayableDiskSetName(d);
            ht.put(Util.getResourceString("Diskset"), diskset);

            ht.put(Util.getResourceString("state"),
                   Util.formatProperty(d, "state"));
            ht.put(Util.getResourceString("size"),
                   Util.getDeviceSizeWithUnits(d));

            ht.put(Util.getResourceString("usage"),
                   Util.getDeviceUsage(d));


            String hspname = 
                Util.getDisplayableHSPName(d);
            ht.put(Util.getResourceString("HSP"), hspname);
        }
        return ht;
    }


    // return an array of devices, don't include inner stripes
    public Device[] getDevices()
    {
        // Six device kinds are queried in a fixed order (Trans, Raid, Mirror, Concat, Stripe,
        // SoftPartition) with the same list properties, so the result is grouped by kind in that
        // order and filters apply to each query.
        ServiceWrapper iface = Util.getApp().getServiceWrapper();
        ListProperties props = getListProperties();
        ArrayList result = new ArrayList();
        Vector temp;
        Device d = null;
        int n = 0;
        
        temp = iface.getDevices("Trans", props);
        result.addAll(temp);
        temp = iface.getDevices("Raid", props);
        result.addAll(temp);
        temp = iface.getDevices("Mirror", props);
        result.addAll(temp);
        temp = iface.getDevices("Concat", props);
        result.addAll(temp);
        
        // Stripes are the only kind filtered item by item: any stripe for which Util.isInnerStripe
        // is true is left out, and all other stripes are kept.
        temp = iface.getDevices("Stripe", props);
        n = temp.size();
        
        for (int i=0; i < n; i++)
        {
            d = (Device)temp.get(i);
            if (Util.isInnerStripe(d) == false)
            {
                result.add(d);
            }
        }
        
        temp = iface.getDevices("SoftPartition", props);
        result.addAll(temp);
        
        // Copies the mixed list into a typed array sized exactly to the number of devices kept.
        return (Device[])result.toArray(new Device[result.size()]);
    }
  
    public void deleteSelected()
    {
        // Nothing happens with no selection, so no dialog appears.
        Vector selvec = getSelected();
        if (selvec.isEmpty())
        {
            return;
        }
                
        int count = selvec.size();
        Device dev;
        String volname;
        VScopeNode node;
        String setname;
        // sa and adesc are parallel arrays with one entry per selected node at the same index;
        // executeCommands receives them together.
        final String[] sa = new String[count];
        final String[] adesc = new String[count];
        for (int i = 0, n = selvec.size(); i < n; i++)
        {
            node = (VScopeNode)selvec.get(i);
            dev = (Device)node.getPayload();

            volname = Util.getDeviceBaseName(dev);
            setname = Util.getDiskSetFlag(dev);
            // The disk set flag is appended directly after "metaclear" with no separator, and a
            // single space then precedes the volume's base name.
            sa[i] = Util.getBasedir()
                        + "usr/sbin/metaclear"
                        + setname + " "
                        + volname;
            adesc[i] =
                Util.getResourceString("volume_delete_cmd", volname);
        }

        // The metaclear commands run only from this listener, that is, after the user confirms in
        // the warning dialog.
        ActionListener ok = new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {                
                Util.executeCommands(sa, adesc);
            }
        };
        // The dialog receives the command array through ConfVolumePanel and the ok listener to run
        // on confirmation.
        WarningDialog dialog =
            new WarningDialog(GUIUtil.getAppFrame(),
            Util.getResourceString("warning_delete_volume"),
            new ConfVolumePanel(sa, Util.getResourceString("sure_delete_volume")), ok,
            Util.getResourceString("warning_delete"));
    }





    public String whatAmI()
    {
        return Util.getResourceString("volumes");
    }





    public void updateStatusBar()
    {
        // The count is the size of the data cache, which appendToResultsPane fills with one device
        // per node it adds.
        String msg = Util.getResourceString("VolumesListContents",
                              new Integer(getDataCache().size()));
        Util.getApp().setStatusBar(msg);
    }

    public boolean isFilteringSupported()
    {
        return true;
    }

    /**
     * Synchronized so concurrent callers share one control; because isFilteringSupported returns
     * true here, the first call creates a VolumeFilterControl and later calls return the same one.
     */
    public synchronized VFilter getFilterControl()
    {
        // override if you need a custom controller.
        if (isFilteringSupported() && filterControl == null)
        {
            filterControl = new VolumeFilterControl(this);
        }
        
        return filterControl;
    }



    public void appendToResultsPane(Device[] items)
    {
        // An empty array returns before any progress panel is shown and without firing an
        // updatescope event.
        if (items.length == 0)
        {
            return;
        }
        
        // Cleared before the loop so a stop left over from an earlier load cannot abort this one
        // at its first item.
        stopped = false;
        ProgressPanel meter = new ProgressPanel(GUIUtil.getAppFrame(), 
            2, 30, true, true);
        meter.setTitle(Util.getResourceString("device_refresh_progress_title"));
        // The range runs from 0 to the item count, and setValue(i + 1) below reaches the top on
        // the last item; with 5 items the meter shows 1 through 5.
        meter.setRange(0, items.length);
        meter.setVisible(true);
        meter.setStopListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                stopped = true;
            }
        });        
        
        VScopeNode vn;

        // Headers are set again before adding rows so they match the current view, which may have
        // changed since the root was built.
        this.rootNode.setColumnHeaders(getColumnHeaders());

        for (int i = 0; i < items.length; i++)
        {
            // The stop request is checked before each item; nodes already added stay in place, and
            // the code after the loop still fires the update and disposes the meter.
            if (stopped)
            {
                stopped = false;
                break;
            }
            
            String s = Util.getDeviceFullName(items[i]);
            meter.setText(Util.getResourceString("volume_refresh_loading_device", s));
            meter.setValue(i + 1);
            VMgrVolumesMenuBar mbManager =
                VMgrVolumesMenuBar.getMenuBar(this);
            // The device's full name serves as both name strings, the Device is the payload that
            // other methods read back from selected nodes, and the popup menu comes from the menu
            // bar manager.
            vn = new VScopeNode(
                null,
                null,
                null,
                null,
                null,
                mbManager.getPopupMenu(),
                Util.getSmallIcon(items[i]),
                Util.getLargeIcon(items[i]),
                s,
                s,
                null,
                -1,
                items[i]);

            vn.setToolTipText(
                new StringBuffer().
                append(Util.getResourceString("tooltip_content_type")).
                append(" ").
                append(Util.getResourceString("Volume")).
                append("  ").
                append(Util.getResourceString("tooltip_content_name")).
                append(" ").
                append(s).toString());
            
            // Help text is looked up per device from HelpCache.
            vn.setHTMLText(HelpCache.getHelpText(items[i]));
            // In the performance view this call also creates or refreshes the device's statistics
            // object, so loading the list updates the stored figures.
            vn.setColumnValues(getColumnValues(items[i]));

            // Each added node gets a matching data cache entry, added in the same iteration.
            this.rootNode.add(vn);
            this.vDataCache.addElement(items[i]);
        }

        // let the app know about the changes
        VVolMgr app = Util.getApp();
        // A single updatescope event is fired after the whole batch, not one per device.
        app.fireConsoleAction(new VConsoleEvent(
                app, "vconsole.updatescope", this.getTreeNode()));
        meter.dispose();
    }
    


    // used to get rid of cache and scope stuff for discarding
    public void clear(boolean update)
    {
        // The selection is cleared first because the selected nodes belong to the root that is
        // replaced below.
        clearSelection();
        this.getDataCache().removeAllElements();    
        // Only a request to the JVM to collect garbage after the cache is emptied.
        System.gc();

        // A new root with fresh headers, menu bar and tool bar replaces the old one on the tree
        // node, dropping every child node it held.
        this.rootNode = new VScopeNode();
        this.rootNode.setColumnHeaders(getColumnHeaders());
        this.rootNode.setMenuBar(VMgrVolumesMenuBar.getMenuBar(this));
        this.rootNode.setToolBar(VMgrVolumesTBar.getToolBar(this));
        this.getTreeNode().setInternalRoot(rootNode);
        VVolMgr app = Util.getApp();        
        // The scope is only told about the change when update is true; either way bRefresh, an
        // inherited flag, is set true.
        if (update)
        {
            app.fireConsoleAction(new VConsoleEvent(app, "vconsole.updatescope", this.treeNode));
        }
        this.bRefresh = true;
    }






    
    // public methods for Performance View support

    public boolean isPerformanceViewSelected()
    {
        return perfViewSelected;
    }

    /**
     * refresh(false) redraws with the header set for the new selection and may already start the
     * timer; the three-condition check then restarts or stops it, so polling also requires
     * perfViewEnabled.
     */
    public void setPerformanceViewSelected(boolean selected)
    {
        perfViewSelected = selected;
        refresh(false);
        
        if (perfViewEnabled && perfViewSelected && perfViewPollingEnabled)
        {
            startPerfTimer();
        }
        else
        {
            stopPerfTimer();
        }

        // keep menu and toolbar state in sync
        VMgrVolumesMenuBar.getMenuBar(this).setPerfViewItemState(
            perfViewEnabled, perfViewSelected);

        VMgrVolumesTBar.getToolBar(this).setUpdatePanelState(
            perfViewEnabled, perfViewSelected,
            perfViewPollingEnabled, perfViewMode,
            perfViewTimerDelay);
    }

    public int getPerformanceViewMode()
    {
        return perfViewMode;
    }

    /**
     * Changing units only needs a redraw; getColumnValues reads perfViewMode on every call.
     */
    public void setPerformanceViewMode(int mode)
    {
        perfViewMode = mode;
        refresh(false);
    }
    
    /**
     * Only "vconsole.iconstyle" is handled, and this method never starts the timer; switching back
     * to details just enables the view until a later selection, polling, delay or refresh call
     * starts polling.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("vconsole.iconstyle"))
        {
            if (evt.getNewValue().equals("details"))
            {
                perfViewEnabled = true;
            }
            else
            {
                perfViewEnabled = false;
                stopPerfTimer();
            }

            // keep menu and toolbar state in sync
            VMgrVolumesMenuBar.getMenuBar(VolumesContent.this).
                setPerfViewItemState(perfViewEnabled,
                                     perfViewSelected);
            VMgrVolumesTBar.getToolBar(VolumesContent.this).setUpdatePanelState(
                perfViewEnabled,
                perfViewSelected,
                perfViewPollingEnabled,
                perfViewMode,
                perfViewTimerDelay);
        }
    }

    /**
     * Safe to call repeatedly: with no timer running it does nothing.
     */
    public void stopPerfTimer()
    {
        if (perfViewTimer != null)
        {
            perfViewTimer.stop();
            perfViewTimer = null;
        }
    }

    public boolean isPerformanceViewPollingEnabled()
    {
        return perfViewPollingEnabled;
    }

    /**
     * The same three flags decide whether polling runs; turning it off stops the timer at once.
     */
    public void setPerformanceViewPollingEnabled(boolean value)
    {
        perfViewPollingEnabled = value;

        if (perfViewEnabled && perfViewSelected && perfViewPollingEnabled)
        {
            startPerfTimer();
        }
        else
        {
            stopPerfTimer();
        }
    }

    /**
     * Any running timer is stopped first so only one exists; the delay in seconds becomes
     * milliseconds, e.g. 30 gives a tick every 30000 ms, repeating until stopped.
     */
    public void startPerfTimer()
    {
        stopPerfTimer();
        perfViewTimer = new Timer(
            perfViewTimerDelay * 1000, perfViewTimerListener);

        perfViewTimer.start();
    }

    public int getPerfTimerDelay()
    {
        return perfViewTimerDelay;
    }

    /**
     * A new delay takes effect only through a restart; if polling conditions are not met the value
     * is just stored for the next start, and a running timer is not stopped here.
     */
    public void setPerfTimerDelay(int delay)
    {
        perfViewTimerDelay = delay;
        if (perfViewEnabled && perfViewSelected && perfViewPollingEnabled)
        {
            startPerfTimer();
        }
    }

    /**
     * The timer is stopped so no repaint runs while Content rebuilds; the menu bar's rename cache
     * is cleared so it is rebuilt from the new data.
     */
    public void refresh(boolean rebuild)
    {
        stopPerfTimer();
        super.refresh(rebuild);          

        // supports rename cache
        VMgrVolumesMenuBar.getMenuBar(this).clearRenameCache();

        // Unlike the setters, this restart tests only perfViewSelected and perfViewPollingEnabled,
        // not perfViewEnabled.
        if (perfViewSelected && perfViewPollingEnabled)
        {
            startPerfTimer();
        }
    }

    /**
     * Acts on the first selected node only; the work runs on a new thread and returns at once when
     * nothing is selected.
     */
    public void resync()
    {
        final Vector selvec = getSelected();
        if (selvec.isEmpty())
        {
            return;
        }
        new Thread()
        {
            public void run()
            {
                // The factory is given the device's base name and disk set name, which both
                // branches below use to build their commands.
                Device m = (Device)((VScopeNode)selvec.get(0)).getPayload();
                VolumeCommandFactory factory = new VolumeCommandFactory();
                factory.setDeviceName(Util.getDeviceBaseName(m));
                factory.setDiskSetName(Util.getDiskSetName(m));

                // A "Mirror" type takes the wizard path; every other type takes the RAID path.
                if (((String)m.getProperty("type")).equals("Mirror"))
                {
                    // a mirror: choose the buffer size, review, finish
                    GUIUtil.waitOn();
                    VFrame popup = new VFrame();
                    SimpleVWizard wizard =
                        new SimpleVWizard("mirror_resync_title");
                    // addCard returns a name that setFirst uses, so the buffer size card is shown
                    // first and the review card second.
                    String first = wizard.addCard(
                        new MirrorResyncBufferSizeCard(factory));
                    wizard.addCard(new MirrorResyncReviewCard(factory));
                    wizard.setFirst(first);
                    wizard.init();
                    wizard.setContainer(popup);
                    popup.showCenter(GUIUtil.getAppFrame());
                    wizard.start();
                    GUIUtil.waitOff();
                }
                else
                {
                    // a RAID: confirm, then resync
                    final String[] sa = factory.getResyncRAIDCommands();
                    // When confirmed, the listener reads the volume name again from the first node
                    // of the Vector captured when resync was called.
                    ActionListener ok = new ActionListener()
                    {
                        public void actionPerformed(ActionEvent evt)
                        {
                            Util.executeCommands(sa,
                                Util.getResourceString("resync_volume_cmd",
                                    Util.getDeviceBaseName((Device)
                                    ((VScopeNode)selvec.get(0)).getPayload())));
                        }
                    };
                    // The dialog shows the RAID resync commands from the factory through
                    // ConfVolumePanel and runs them through the ok listener.
                    new WarningDialog(GUIUtil.getAppFrame(),
                        Util.getResourceString("warning_resync_raid"),
                        new ConfVolumePanel(sa,
                            Util.getResourceString("sure_resync_raid")), ok,
                        Util.getResourceString("warning_resync"));
                }
            }
        }.start();
    }

    public void makeRoot()
    {
        Vector selvec = getSelected();
        
        // Needs exactly one selected volume; zero or several selections return without any dialog.
        if (selvec.isEmpty() || selvec.size() > 1)
        {

            return;
        }

        Device ministripe = (Device)((VScopeNode)selvec.elementAt(0)).getPayload();
        
        final String volname = Util.getDeviceBaseName(ministripe);
        
        // A single metaroot command built from the base directory and the volume's base name, with
        // no disk set flag.
        final String[] sa = {Util.getBasedir() + "usr/sbin/metaroot "
            + volname};
        final String adesc =
            Util.getResourceString("mount_root_cmd", volname);


        ActionListener ok = new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {                            
                Util.executeCommands(sa, adesc);                
            }
        };
        
        WarningDialog dialog =
            new WarningDialog(GUIUtil.getAppFrame(),
                    Util.getResourceString("warning_mount_root"), 
                    new ConfVolumePanel(sa,Util.getResourceString("sure_mount_root")), ok,
                    Util.getResourceString("warning_mount"));
    }

    /**
     * Like makeRoot, this needs exactly one selected volume.
     */
    @SuppressWarnings("unused")
	public void unMakeRoot()
    {
        final Vector selvec = getSelected();
        
        if (selvec.isEmpty() || selvec.size() > 1)
            return;
        Device stripe = (Device)((VScopeNode)selvec.elementAt(0)).getPayload();
        // The service wrapper supplies the "BasedOn" antecedent lists walked below.
        ServiceWrapper svc = Util.getApp().getServiceWrapper();
        
        // a stripe is handled through the device it is based on,
        // a mirror through that of its first submirror
        if (!((String)stripe.getProperty("type")).equals("Stripe"))
        {
            // Any type other than "Stripe" is first replaced by the first device it is based on,
            // before the lookup below.
            stripe = (Device)svc.getAntecedents(stripe, "BasedOn").elementAt(0);
        }
        {
            // The metaroot command is built from the first device that this stripe is based on,
            // not from the stripe itself.
            Vector temp = svc.getAntecedents(stripe,
                                             "BasedOn");
            // For a selected mirror this takes two steps: first submirror, then the first device
            // that submirror is based on; for a selected stripe it is one step.
            Device s = (Device)temp.elementAt(0);
            final String volname = Util.getDeviceBaseName(s);
            // The command has the same form as in makeRoot but names the device found above
            // instead of the selected volume.
            final String[] sa = {Util.getBasedir() + "usr/sbin/metaroot "
                + volname};
            final String adesc =
                Util.getResourceString("umount_root_cmd", volname);

            ActionListener ok = new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {                
                    Util.executeCommands(sa, adesc);
                }
            };
            WarningDialog dialog =
                new WarningDialog(GUIUtil.getAppFrame(),
                        Util.getResourceString("warning_unmount_root"), 
                        new ConfVolumePanel(sa, Util.getResourceString("sure_unmount_root")), ok,
                        Util.getResourceString("warning_unmount"));            
        }

    }





    /**
     * Needs exactly one selected volume; otherwise it returns without opening the wizard.
     */
    public void renameSelected()
    {
        final Vector selvec = getSelected();
        
        if (selvec.isEmpty() || selvec.size() > 1)
            return;
              
        // The wizard runs on a new thread, and waitOn and waitOff bracket its setup and start.
        final Thread t = new Thread()
        {
            @SuppressWarnings("unused")
            public void run()
            {
              GUIUtil.waitOn();
              
              VFrame popup = new VFrame();
              
              Device dev = (Device)((VScopeNode)selvec.elementAt(0)).getPayload();
                
              RenameVolumeWizard rvw =
                        new RenameVolumeWizard(dev);
                // Uses the same order as the resync wizard: init, attach to the popup frame,
                // center it on the application frame, then start.
                rvw.init();
                rvw.setContainer(popup);
                popup.showCenter(GUIUtil.getAppFrame());




                rvw.start();
                GUIUtil.waitOff();
            }
        };
        t.start();
    }
}
