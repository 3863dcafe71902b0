/*
 * Shows a UmbFHandler filling an AWT panel, and overrides update to paint directly without
 * clearing the background first.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.UmbFHandler;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Panel;

class UmHandler extends Panel {

    public UmHandler() {
        setLayout(new BorderLayout());
        UmbFHandler c = new UmbFHandler();
        add(c, BorderLayout.CENTER);
    }

    public void update(Graphics g) {
        paint(g);
    }
}
