/*
 * A Swing text document that refuses any insertion that would push its text past a character
 * limit, and beeps instead. It keeps its own running copy of the text in totalString. That copy
 * grows on insert and is cut by the removed length on remove, and the limit is checked against it
 * rather than against the document content.
 */
package com.sun.admin.cis.common;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitInputDocument extends PlainDocument {

    int  limit = 8; //default number of characters 
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    String totalString = new String();	

    public LimitInputDocument() {
	this(8);
    }

    public LimitInputDocument(int limit) {	
    super();
    // A limit of zero or less keeps the default of 8.
    if (limit > 0) {
        this.limit = limit;
    }
    }

    public void insertString(int offs, String str, 
    AttributeSet attributeSet) throws BadLocationException {
	
	String tmpString = totalString.concat(str);
    	AdminCommonTools.CMN_HandleOutput("TotalString is: "+ totalString);
	AdminCommonTools.CMN_HandleOutput("tmpString is: "+ tmpString);
    	// The whole string is rejected, not cut short: with limit 8 and 6 characters held, pasting
    	// 3 gives 9, so nothing is inserted.
    	if ((tmpString.length() > limit)) {
        	toolkit.beep();
        	AdminCommonTools.CMN_HandleOutput("BEEP");
	}

	else {
	totalString = totalString.concat(str);
   	AdminCommonTools.CMN_HandleOutput("TotalString is INSERT: "+ totalString);
	super.insertString(offs, str, attributeSet);
	}
    }

    public void remove(int offset, int length) throws BadLocationException {
	int resetTotalString = totalString.length() - length;
	totalString = totalString.substring(0,resetTotalString);
    	AdminCommonTools.CMN_HandleOutput("TotalString is REMOVE: "+ totalString);
	super.remove(offset, length);
    }
}
