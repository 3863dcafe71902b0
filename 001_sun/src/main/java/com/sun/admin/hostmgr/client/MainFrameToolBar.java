package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Holds the info-box toggle button, whose pressed look follows the help panel's splitter position.
 */
public class MainFrameToolBar extends JPanel {

    /**
     * Button whose icon and text come from resource keys derived from stringName, e.g. "TBInfoBox"
     * reads "TBInfoBoxEnabledGif" and "TBInfoBoxTooltip".
     */
    static class ToolBarButton extends JButton {
        private MainFrameToolBar toolBar;
        private ImageIcon enabledIcon;
        private Border defaultBorder;

        /** Default action command is "undefined". */
        public ToolBarButton(MainFrameToolBar toolBar, String stringName) {
            this(toolBar, stringName, "undefined");
        }

        public ToolBarButton(MainFrameToolBar toolBar, String stringName, String command) {
            this.toolBar = toolBar;
            MainFrame theFrame = MainFrame.getTheFrame();
            ResourceBundle resources = theFrame.getResourceBundle();

            enabledIcon = theFrame.loadImageIcon(
                ResourceStrings.getString(resources, stringName + "EnabledGif"),
                stringName);

            // if the imageIcon is invalid, pick up the string instead
            if (enabledIcon.getIconHeight() != -1)
                setIcon(enabledIcon);
            else
                setText(ResourceStrings.getString(resources, stringName));

            // use painted border
            setBorderPainted(true);
            // The original border is saved here so showAsEnabled can restore it after
            // showAsDepressed replaces it.
            defaultBorder = getBorder();

            setFocusPainted(false);
            setActionCommand(command);
            setToolTipText(ResourceStrings.getString(resources, stringName + "Tooltip"));
            setMargin(new Insets(0, 0, 0, 0));
            // buttonClickListener is a field initializer of the toolbar, so it is already set when
            // buttons are created in the toolbar constructor.
            addActionListener(toolBar.buttonClickListener);
        }

        /** Used to indicate that a toolbar button has already been pressed. */
        public void showAsDepressed() {
            // This only changes the border; the button stays enabled and still sends its command.
            setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        }

        /** Resets a button that's been depressed. */
        public void showAsEnabled() {
            setBorder(defaultBorder);
            setEnabled(true);
        }
    }


    ToolBarButton tbInfoBox;
    /**
     * Field initializers run before the constructor body, which is required because ToolBarButton
     * reads this listener.
     */
    MainFrameActionsListener buttonClickListener = new MainFrameActionsListener();

    public MainFrameToolBar() {

        //-------------------------------------------------
        // 1. Info box toggle button
        //-------------------------------------------------
        setLayout(new GridBagLayout());
        // The filler added after the button is the only component with weightx 1.0, so it takes
        // the spare width and keeps the button at the left.
        Constraints.constrain(this, tbInfoBox = new ToolBarButton(this, "TBInfoBox",
                                MainFrameActionsListener.INFO_TOGGLE), GridBagConstraints.RELATIVE, 0,
                1, 1, 2, 5, 3, 0);

        //-------------------------------------------------
        // 2. Filler, to make sure that all buttons
        // are adjusted to the left
        //-------------------------------------------------
        Constraints.constrain(this,
                              new Box.Filler(new Dimension(1,1),
                                             new Dimension(1,1),
                                             new Dimension(1,1)),
                              GridBagConstraints.RELATIVE, 0,
                              GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.WEST,
                              1.0d, 0.0d, 2, 0, 3, 0);

        // ... initial setup for MainFrameToolBar
        MainFrame.getTheFrame().getContentPanel().addComponentListener(new ComponentAdapter(){
            // The button looks pressed whenever the splitter is anywhere but the extreme bottom.
            public void componentResized(ComponentEvent e) {
                MainFrame theFrame = MainFrame.getTheFrame();
                if (theFrame.getVerticalSplitPane().isSplitterAtExtremeBottom()) {
                    // The help panel is closed, the info box is hidden.
                    helpPanelClosed();
                } else if (theFrame.getVerticalSplitPane().isSplitterAtExtremeTop()) {
                    // The help panel is opened and the info box is shown.
                    helpPanelOpened();
                } else {
                    // The Content area is being resized.
                    // The info box is shown.
                    helpPanelOpened();
                }
            }
        });
    }


    /**
     * Called when the help panel is opened,
     * the info box toggle button is depressed.
     */
    final void helpPanelOpened() {
        tbInfoBox.showAsDepressed();
    }

    /**
     * Called when the help panel is completely closed,
     * the info box toggle button is enabled.
     */
    final void helpPanelClosed() {
        tbInfoBox.showAsEnabled();
    }

} // end, MainFrameToolBar.java
