/*
 * Declares what an icon view's model supplies: ordering of objects, each object's icon, label and
 * help name, and a button width.
 */
package com.sun.admin.serialmgr.client;

import javax.swing.ImageIcon;

public abstract class AbstractIconModel {

    public abstract int compare(Object o1, Object o2);

    public abstract ImageIcon getIcon(Object o);

    public abstract String getIconLabel(Object o);

    public abstract String getHelpName(Object o);

    public abstract int getButtonWidth();
}
