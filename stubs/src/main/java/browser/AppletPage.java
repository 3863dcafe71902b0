/*
 * Stand-in for the web browser that shows an applet's page, which this
 * machine lacks: it does the browser's part for one applet tag.  It loads
 * the applet class by name, gives it the tag's parameters through an
 * applet stub, puts it in a frame (the page) and calls init and start;
 * closing the frame calls stop and destroy.
 *
 *   java browser.AppletPage <applet class> [name=value ...]
 *   e.g. java browser.AppletPage com.sun.admin.hostmgr.client.HostMgrApplet demo=true
 */
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JFrame;

public class AppletPage implements AppletStub {

    private Hashtable parameters = new Hashtable();
    private Applet applet;

    public static void main(String[] args) throws Exception {
	if (args.length < 1) {
	    System.err.println("usage: java browser.AppletPage <applet class> [name=value ...]");
	    System.exit(2);
	}
	AppletPage page = new AppletPage();
	for (int i = 1; i < args.length; i++) {
	    int eq = args[i].indexOf('=');
	    if (eq > 0)
		page.parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
	}
	page.show((Applet) Class.forName(args[0]).newInstance());
    }

    private void show(final Applet applet) {
	this.applet = applet;
	applet.setStub(this);
	JFrame frame = new JFrame(applet.getClass().getName());
	frame.getContentPane().add(applet);
	frame.setSize(300, 100);
	frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		applet.stop();
		applet.destroy();
		System.exit(0);
	    }
	});
	frame.setVisible(true);
	applet.init();
	applet.start();
    }

    // AppletStub

    public boolean isActive() {
	return true;
    }

    public URL getDocumentBase() {
	return getCodeBase();
    }

    public URL getCodeBase() {
	try {
	    return new File(".").toURI().toURL();
	} catch (Exception e) {
	    return null;
	}
    }

    public String getParameter(String name) {
	return (String) parameters.get(name);
    }

    public AppletContext getAppletContext() {
	return null;
    }

    public void appletResize(int width, int height) {
	applet.setSize(width, height);
    }
}
