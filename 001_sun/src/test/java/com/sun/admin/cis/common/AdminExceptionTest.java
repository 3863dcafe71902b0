/*
 * Tests an exception that builds its message from a resource bundle key and added arguments, and
 * shows the raw text when the text is no key. It also checks that the log form reads back to the
 * same message, and that a cause is reached through the VException supertype.
 */
package com.sun.admin.cis.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.management.viper.VException;

import org.junit.Test;

public class AdminExceptionTest {

    @Test
    public void messageIsFormattedFromTheBundle() {
	AdminException e = new AdminException("EXM_PNF");
	// The argument fills the property name into the message that EXM_PNF selects.
	e.addArg("admin.client.workdir");
	assertEquals("The property admin.client.workdir is not set.",
		     e.getMessage());
	assertEquals(e.getMessage(), e.getLocalizedMessage());

	// a text that is no key is shown as it is
	assertEquals("Invalid value", new AdminException("Invalid value")
	    .getLocalizedMessage());

	// a subclass names its own bundle
	AdminException own = new AdminException("ShowAll",
						new String[] {"users"}) {
	    protected String getBundleName() {
		return "com.sun.admin.cis.resources.ResourceBundle";
	    }
	};
	assertEquals("Show all users", own.getLocalizedMessage());

	// the log form gives the same message back
	AdminException back = AdminException.parseLogStr(e.formatForLogging());
	assertEquals(e.getMessage(), back.getMessage());
    }

    @Test
    public void anArgumentWithAnAmpersandReadsBackWhole() {
	AdminException e = new AdminException("EXM_PNF");
	// The ampersand and bang must come back whole through formatForLogging and parseLogStr.
	e.addArg("R&D!");
	assertEquals("The property R&D! is not set.",
		     AdminException.parseLogStr(e.formatForLogging()).getMessage());
    }

    @Test
    public void consoleToolsReachTheEmbeddedException() {
	Exception cause = new Exception("disk full");
	// Held by its VException type, so the checks go through the supertype's embedded exception
	// accessors.
	VException v = new AdminException("EXM_NWP", cause);
	assertTrue(v.isEmbeddedException());
	assertSame(cause, v.getEmbeddedException());
    }
}
