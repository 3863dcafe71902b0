/*
 * Supplies a toolbar laid out with GridBagLayout and an inner button class that builds its face,
 * tooltip and action command from resource keys. Each button shows an icon when the image loads
 * and falls back to bundle text otherwise. It can switch between a lowered bevel border and its
 * original border.
 */
package com.sun.admin.sysinfo.client;

import com.sun.admin.cis.common.ResourceStrings;

import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class MainToolBar extends JToolBar
{ 
    private VSysInfo theApp;
    private ResourceBundle bundle;

    /**
     * Each ToolBarButton adds this listener while it is being constructed, so it has to be set
     * before buttons are created.
     */
    SysInfoActionsListener buttonClickListener;

    public MainToolBar(VSysInfo theApp)
    {
        this.theApp = theApp;
        this.setLayout(new GridBagLayout());
    }


    class ToolBarButton extends JButton
    {
        private ImageIcon enabledIcon;
        private javax.swing.border.Border defaultBorder;

        public ToolBarButton(String nameKey) {

            this(nameKey, "???", "undefined");
        }

        public ToolBarButton(String nameKey, String gifName,
                             String actionName) {
            // Also stores the bundle in the outer toolbar's field.
            bundle = theApp.getResourceBundle();
            enabledIcon = theApp.loadImageIcon(gifName + ".gif");
            // An ImageIcon reports a height of -1 when its image failed to load, so a null icon or
            // that height both fall back to the text label.
            if ((enabledIcon == null) || (enabledIcon.getIconHeight() == -1)) {
                setText(ResourceStrings.getString(bundle, nameKey));
            } else {
                setIcon(enabledIcon);
            }     
            
            setBorderPainted(true);
            // The look-and-feel border is saved so that showAsEnabled can restore it after
            // showAsDepressed replaces it with a lowered bevel.
            defaultBorder = getBorder();

            setFocusPainted(false);
            setActionCommand(actionName);      
            setToolTipText(ResourceStrings.getString(bundle,
                nameKey + "Tooltip"));
            setMargin(null);
            addActionListener(buttonClickListener);
        }

        public void showAsDepressed() {
		setBorder(BorderFactory.createBevelBorder(
                               BevelBorder.LOWERED));
        }

        public void showAsEnabled() {
		setBorder(defaultBorder);
                setEnabled(true);
        }
    }

    private void notifySelectionChange(int numSelections) {
    }
}
