/*
 * Shows the cached applications as large-icon buttons placed by hand in rows of three on a white
 * panel inside the scroll pane, and tracks which buttons are selected. populate makes one button
 * per cache entry and adjustPane positions them. Presses on any button go through one shared
 * listener that selects, toggles or, on a double click, runs the Select action. Every change to
 * the selection is reported to the view's listeners through fireItemPressed with a click count of
 * 0.
 */
package com.sun.admin.fsmgr.client.apps;

import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.CorkBoard;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AppsIconView
    extends AppsListView
{
    /**
     * adjustPane derives the number of rows from this.
     */
    private static int BTNS_PER_ROW = 3;
    private JPanel iconPanel;
    /**
     * Every button in cache order; vSelectedBtns holds the selected subset in the order it was
     * selected.
     */
    private Vector vButtons = new Vector();
    private Vector vSelectedBtns = new Vector();
    /**
     * Read from the Apps singleton when the view is built, so an Apps panel must exist first;
     * setAppsCache can replace it.
     */
    private AppsCache appsCache = Apps.getInstance().getAppsCache();
    private ButtonMouseListener buttonMouseListener;
    
    public AppsIconView()
    {
        super();
        buttonMouseListener = new ButtonMouseListener(this, this);
        iconPanel = new JPanel();
        iconPanel.setBackground(Color.white);
        iconPanel.setLayout(new CorkBoard());
        getViewport().add(iconPanel);
        // Clicks that reach the scroll pane rather than a button clear the selection.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                clearSelection();
            }
        });
    }

    public void setAppsCache(AppsCache a) {
        appsCache = a;
    }

    protected int getViewType() {
        return AppsListView.ICON_VIEW;
    }

    /**
     * Keeps its AppData so a selected button maps back to its application.
     */
    static class AppButton extends JButton {
        private AppsIconView view;
        private AppData appData;

        public AppButton(AppsIconView view, AppData appData) {
            super(appData.getAppName(), appData.getAppIconLarge());
            this.view = view;
            this.appData = appData;
        }

        public AppData getAppData() {
            return appData;
        }
    }

    static class ButtonMouseListener
        extends MouseAdapter {
        private AppsIconView view;
        AppsListView listView;

        public ButtonMouseListener(AppsIconView view, AppsListView listView) {
            this.view = view;
            this.listView = listView;
        }

        /**
         * With Control held, a press toggles this button; otherwise it becomes the only selection,
         * and on a double click itemPressed(2) is fired and Select runs, opening that button's
         * application.
         */
        public void mousePressed(MouseEvent evt) {
            AppButton button = (AppButton)evt.getComponent();
            if (evt.isControlDown()) {
                if (button.isSelected()) {
                    view.unselect(button);
                } else {
                    view.select(button);
                }
            } else {
                view.clearSelection();
                view.select(button);

                // double click on item
                if (evt.getClickCount() == 2) {
                    listView.fireItemPressed(2);
                    ActionEvent actionEvent =
                        new ActionEvent(listView,
                                        ActionEvent.ACTION_PERFORMED,
                                        AppsActionsListener.SELECT);
                    AppsActionsListener al = new AppsActionsListener();
                    al.actionPerformed(actionEvent);
                }
            }
        }
    }

    public void populate() {
	clear();

	// One button per cache element, in cache order.
	for (int i=0; i<appsCache.size(); i++) {
            AppData app = (AppData)appsCache.elementAt(i);
            vButtons.addElement(new AppButton(this, app));
	}
	adjustPane();
    }

    public void clear() {
	clearSelection();
	iconPanel.removeAll();
	vButtons.removeAllElements();
    }

    public void append(Vector v) {
    }

    private void adjustPane() {
	iconPanel.removeAll();

	// determine number of rows
	int rows = vButtons.size() / BTNS_PER_ROW;
	// Rows round up, so 3 buttons need 1 row and 4 need 2.
	if ((vButtons.size() %  BTNS_PER_ROW) > 0) rows++;

	int btnIdx = 0;	
	int y = 10;
	for (int r = 0; r < rows; r++) {
	    int x = 10;
	    int rowHeight = 0;
	    for (int i = 0; i < BTNS_PER_ROW; i++, btnIdx++) {
		// Setting r to rows ends the outer loop once the last button of a partial row is placed; y
		// is still advanced for that row.
		if (btnIdx == vButtons.size()) {
		    r = rows;
		    break;
		}
		AppButton b = (AppButton)vButtons.elementAt(btnIdx);
		b.setBorderPainted(false);
		b.setFocusPainted(false);
		b.setBackground(Color.white);
		b.setHorizontalTextPosition(SwingConstants.CENTER);
		b.setVerticalTextPosition(SwingConstants.BOTTOM);
		b.setHorizontalAlignment(SwingConstants.CENTER);
		b.setVerticalAlignment(SwingConstants.BOTTOM);

		// add button to corkboard
		b.setLocation(x, y);
		iconPanel.add(b);
		b.addMouseListener(buttonMouseListener);
		// Each button starts 10 pixels past the previous one's preferred width, and each row
		// starts 10 below the tallest button of the row above; with buttons 60 high, rows start at
		// y=10 and y=80.
		x += b.getPreferredSize().width + 10;
		rowHeight = Math.max(rowHeight, b.getPreferredSize().height);
	    }
	    y += rowHeight + 10;
	}

	iconPanel.invalidate();
	iconPanel.validate();
	iconPanel.repaint();
    }

    private void select(AppButton b) {
	// check if already selected
	if (b.isSelected())
	    return;

	b.setBackground(Constants.ICONCOLOR);
	b.setSelected(true);
	vSelectedBtns.addElement(b);
	fireItemPressed(0);
    }

    public void clearSelection() {
	// Every selected button goes back to a white background before the list is emptied.
	for (int i=0; i<vSelectedBtns.size(); i++) {
	    AppButton b = (AppButton)vSelectedBtns.elementAt(i);
	    b.setBackground(Color.white);
	    b.setSelected(false);
	}
	vSelectedBtns.removeAllElements();
	fireItemPressed(0);
    }

    public void unselect(AppButton b) {
	// check if it's selected
	if (!b.isSelected())
	    return;

	// unselect it
	b.setBackground(Color.white);
	b.setSelected(false);
	int idx = vSelectedBtns.indexOf(b);
	if (idx < 0)
	    return;
	vSelectedBtns.removeElementAt(idx);
	fireItemPressed(0);
    }

    public void selectAll() {
	// Old entries are dropped without resetting their colours, because every button is marked
	// selected again below.
	vSelectedBtns.removeAllElements();
	for (int i=0; i<vButtons.size(); i++) {
	    AppButton b = (AppButton)vButtons.elementAt(i);
	    // Select-all shades buttons light gray, while a single select uses Constants.ICONCOLOR.
	    b.setBackground(Color.lightGray);
	    b.setSelected(true);
	    vSelectedBtns.addElement(b);
	}
	fireItemPressed(0);
    }

    /**
     * With several selections the loop ends on the most recently selected button's data; with
     * none, null.
     */
    public Object getSelectedItem() {
	AppData rval = null;
	for (int i=0; i<vSelectedBtns.size(); i++) {
	    rval = ((AppButton)vSelectedBtns.elementAt(i)).getAppData();
	}
	return rval;
    }

    public int getNumSelections() {
	return vSelectedBtns.size();
    }

}
