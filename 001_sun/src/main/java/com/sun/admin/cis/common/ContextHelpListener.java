package com.sun.admin.cis.common;

import com.sun.admin.cis.client.IClientComm;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.MalformedURLException;
import java.net.URL;

public class ContextHelpListener implements FocusListener {
    private GenInfoPanel infoPanel;
    private String helpName ;
    private String appPath;
    private IClientComm clientComm;

    public ContextHelpListener(IClientComm clientComm, GenInfoPanel infoPanel,
            String appPath,
            String helpName) {
        this.infoPanel = infoPanel;
        this.helpName = helpName;
        this.appPath = appPath;
        this.clientComm = clientComm;
    }

    /**
     * Each focus gain points the info panel at this field's help page. A malformed URL is printed
     * and the panel is left unchanged.
     */
    public void focusGained(FocusEvent event) {
        try {
            infoPanel.setUrl(new URL(clientComm.getHelpUrl(appPath, helpName)));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens on focus loss, so the last help page stays shown.
     */
    public void focusLost(FocusEvent event) {
    }
}
