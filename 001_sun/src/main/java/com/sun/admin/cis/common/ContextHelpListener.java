package com.sun.admin.cis.common;

import com.sun.admin.cis.client.IClientComm;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * Shows a help page in a GenInfoPanel whenever the component it listens to gains focus.
 *
 * The desktop's listeners find the page through the client (IClientComm.getHelpUrl). The console
 * tools' listeners read it as the resource <appPath>/<helpName> beside their tool class, or, with
 * no class, from the URL <appPath>/<helpName>. Such a listener may join a cache (a Vector of
 * listeners) so that the pages of a screen are read together, by loadHelp, before they are shown;
 * a page not read yet is read when it is first shown. A missing page shows as an empty one.
 */
public class ContextHelpListener implements FocusListener {
    private GenInfoPanel infoPanel;
    private String helpName ;
    private String appPath;
    private IClientComm clientComm;
    private Class toolClass;
    private Vector cache;
    // The page once read; null until then
    private String helpText;

    public ContextHelpListener(IClientComm clientComm, GenInfoPanel infoPanel,
            String appPath,
            String helpName) {
        this.infoPanel = infoPanel;
        this.helpName = helpName;
        this.appPath = appPath;
        this.clientComm = clientComm;
    }

    public ContextHelpListener(Class toolClass, GenInfoPanel infoPanel,
            String appPath,
            String helpName) {
        this(null, toolClass, infoPanel, appPath, helpName);
    }

    /**
     * @param cache the listeners of a screen, this one is added to it; may be null
     * @param toolClass the class the page lies beside; null reads appPath as a URL
     */
    public ContextHelpListener(Vector cache, Class toolClass,
            GenInfoPanel infoPanel, String appPath, String helpName) {
        this.infoPanel = infoPanel;
        this.helpName = helpName;
        this.appPath = appPath;
        this.toolClass = toolClass;
        this.cache = cache;
        if (cache != null)
            cache.addElement(this);
    }

    /**
     * Reads the pages of all the listeners of a cache.
     */
    public static void loadHelp(Vector cache) {
        if (cache == null)
            return;
        Object[] listeners = cache.toArray();
        for (int i = 0; i < listeners.length; i++)
            ((ContextHelpListener) listeners[i]).load();
    }

    /**
     * Reads the page of a listener. Callers may be told of a page that cannot be had; a missing
     * page is read as an empty one.
     */
    public static void loadHelp(ContextHelpListener listener) throws AdminException {
        listener.load();
    }

    /**
     * Returns the page, read if it has not been.
     */
    public String getHtml() {
        return load();
    }

    /**
     * Returns another listener of the same cache that shows the same page, or null.
     */
    public static ContextHelpListener findMatch(ContextHelpListener listener) {
        Vector cache = listener.getCache();
        if (cache == null)
            return null;
        Object[] listeners = cache.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ContextHelpListener other = (ContextHelpListener) listeners[i];
            if (other != listener && other.toolClass == listener.toolClass
                    && other.appPath.equals(listener.appPath)
                    && other.helpName.equals(listener.helpName))
                return other;
        }
        return null;
    }

    public Vector getCache() {
        return cache;
    }

    public Class getToolClass() {
        return toolClass;
    }

    public String getAppPath() {
        return appPath;
    }

    /**
     * Returns the listener whose page its panel shows now.
     */
    public ContextHelpListener getCurrent() {
        return infoPanel.current;
    }

    public void removeFromCache() {
        if (cache != null)
            cache.removeElement(this);
    }

    /**
     * Each focus gain points the info panel at this field's help page. A malformed URL is printed
     * and the panel is left unchanged. A real focus gain (not a followed link, which passes no
     * event) starts the panel's link history from this page.
     */
    public void focusGained(FocusEvent event) {
        if (clientComm != null) {
            try {
                infoPanel.setUrl(new URL(clientComm.getHelpUrl(appPath, helpName)));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return;
        }
        infoPanel.setText(load());
        infoPanel.current = this;
        if (event != null)
            infoPanel.hyperBoot(this);
    }

    /**
     * Nothing happens on focus loss, so the last help page stays shown.
     */
    public void focusLost(FocusEvent event) {
    }

    /**
     * Reads the page once and returns it.
     */
    private synchronized String load() {
        if (helpText != null)
            return helpText;
        StringBuffer text = new StringBuffer();
        try {
            URL url;
            if (toolClass != null)
                url = toolClass.getResource(appPath + "/" + helpName);
            else
                url = new URL(appPath + "/" + helpName);
            if (url != null) {
                InputStream in = url.openStream();
                try {
                    Reader reader = new InputStreamReader(in, "UTF-8");
                    char[] buf = new char[4096];
                    int n;
                    while ((n = reader.read(buf)) > 0)
                        text.append(buf, 0, n);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            // no page: shown empty
            text.setLength(0);
        }
        helpText = text.toString();
        return helpText;
    }
}
