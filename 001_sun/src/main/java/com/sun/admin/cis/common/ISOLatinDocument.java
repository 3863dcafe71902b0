package com.sun.admin.cis.common;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * The ISOLatinDocument class constraints input to ISO latin characters.
 */

public class ISOLatinDocument extends PlainDocument {

    /**
     * Any negative limit disables the length check.
     */
    public final static int NO_LIMIT = -1;

    /* notify user by beeping computer */
    public Toolkit toolkit;

    /* number of chars allowed, negative value indicates no limit */
    private int limitInput = NO_LIMIT ;

    /* this ISOLatinDocument's parent composite */
    private JTextComponent textComp;


    /**
     * constructor
     * @param limit number of characters that is allowed. a negative
     *        value indicates no limit.
     * @param tc the parent text component that uses this document
     */
    public ISOLatinDocument (int limit, JTextComponent tc) {
    	limitInput = limit ;
    	toolkit =  Toolkit.getDefaultToolkit();
    	textComp = tc ;
    }


    /**
     * this method filters the text input for only ISO latin characters.
     * otherwise it does not allow the text input.
     * @param offs int           the offset into the document to insert the
     *                           content >= 0. All positions that track
     *                           change at this location will be updated.
     * @param str String         the string to insert
     * @param a AttributeSet     the attributes to associate with the
     *                           inserted content. This may be null
     *                           if there are no attributes
     * @exception BadLocationException the given insert position is not a
     *                           valid position within the document
     */

    public void insertString (int offs, String str, AttributeSet a) 
	throws BadLocationException {
	char cArray[] = str.toCharArray () ;
	char filterArray[] = new char[cArray.length] ;
	int filterCount = 0 ;
	for (int i = 0 ; i < cArray.length ; i++) {
	    // These two blocks together cover U+0000 to U+00FF.
	    Character.UnicodeBlock ubc = Character.UnicodeBlock.of(cArray[i]) ;
	    if (ubc != null && (ubc.equals(Character.UnicodeBlock.BASIC_LATIN) ||
				ubc.equals(Character.UnicodeBlock.LATIN_1_SUPPLEMENT)))
		filterArray[filterCount++] = cArray[i] ;
	    else   
		toolkit.beep() ;
	}
	// The limit applies to the whole resulting text, and an insertion that would exceed it is
	// rejected entirely, not truncated. With limit 5 and text "abc", inserting "xyz" gives length
	// 6, so nothing is inserted. Text is read from textComp, which must already display this
	// document.
	if (limitInput > -1) {
	    String tempStr = textComp.getText().substring(0, offs) ;
	    tempStr = tempStr + new String(filterArray, 0, filterCount) ;
	    tempStr = tempStr + textComp.getText().substring(offs) ;

	    /* check if adding the text input will exceed limit */
	    if (tempStr.length() > limitInput)
		toolkit.beep() ;
	    else
		/* add the characters to the document */
		super.insertString (offs, new String (filterArray, 0, filterCount), a) ;
	} else {
	    super.insertString (offs, new String (filterArray, 0, filterCount), a) ;
	}
    }

}
