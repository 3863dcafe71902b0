/*
 * Tests context help listeners. Listeners for the same class, folder and page share one cache
 * entry, and loadHelp loads the cached pages. Focus on a field shows its page in the info panel's
 * editor pane, where activated links move between pages and ":Back" returns.
 */
package com.sun.admin.cis.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

public class ContextHelpListenerTest {

    /**
     * Reads the pane's document from 0 to its length, so the checks match shown text rather than
     * markup.
     */
    private String shown(JEditorPane pane) throws Exception {
	return pane.getDocument().getText(0, pane.getDocument().getLength());
    }

    @Test
    public void pageBesideTheToolClassIsShownOnFocusAndLinksGoBack()
	throws Exception {
	JEditorPane pane = new JEditorPane("text/html", "");
	JPanel field = new JPanel();
	GenInfoPanel info = new GenInfoPanel(pane, new JPanel());
	Vector cache = new Vector();
	ContextHelpListener name = new ContextHelpListener(cache, getClass(),
	    info, "html", "name.html");
	ContextHelpListener twin = new ContextHelpListener(cache, getClass(),
	    info, "html", "name.html");
	// findMatch hands back the listener already cached for the same page, the first one rather
	// than the twin.
	assertSame(name, ContextHelpListener.findMatch(twin));
	// The cached listeners' pages are loaded before any focus event reaches them.
	ContextHelpListener.loadHelp(cache);

	name.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
	assertTrue(shown(pane).indexOf("Help for the name field") >= 0);

	// a local link shows its page beside the same class, Back returns
	pane.fireHyperlinkUpdate(new HyperlinkEvent(pane,
	    HyperlinkEvent.EventType.ACTIVATED, null, "other.html"));
	assertTrue(shown(pane).indexOf("The other page") >= 0);
	pane.fireHyperlinkUpdate(new HyperlinkEvent(pane,
	    HyperlinkEvent.EventType.ACTIVATED, null, ":Back"));
	assertTrue(shown(pane).indexOf("Help for the name field") >= 0);

	// a missing page shows empty
	new ContextHelpListener(getClass(), info, "html", "none.html")
	    .focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
	assertEquals("", shown(pane).trim());
	// A listener for the missing page finds no match.
	assertNull(ContextHelpListener.findMatch(
	    new ContextHelpListener(getClass(), info, "html", "none.html")));
	// A page name with no scheme counts as no external link.
	assertFalse(info.isExternalLink("other.html"));
    }
}
