/*
 * Places the given string on the system clipboard when constructed; the StringSelection serves as
 * both the contents and their clipboard owner.
 */
package com.sun.admin.cis.common;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

public class ClipCopy {

    public ClipCopy(String cp) {
	Clipboard clipBoard =
		Toolkit.getDefaultToolkit().getSystemClipboard();
	StringSelection stuffText = new StringSelection(cp);

	clipBoard.setContents(stuffText, stuffText);
    }
}
