/*
 * A text field that accepts only am or pm, in either letter case, and at most two characters. Its
 * document checks each insertion against the field's current text and the two character lists the
 * field builds. It beeps through the default toolkit on any refusal and completes a lone first
 * letter with the m.
 */
package com.sun.admin.cis.common;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class AmPmField extends JTextField  {
    static class AmPmDocument extends PlainDocument {

        public void insertString(int offset, String s, AttributeSet a)
            throws BadLocationException {
            char input[] = s.toCharArray();

            // An over-long entry is refused with a beep; the offset checks below decide what is
            // actually inserted.
            if  ((owner.amPmField.getText().length()+s.length()) > 2) {
                owner.toolkit.beep();
                return;
            }
            
            // At the start, the first character must be a, A, p or P, and a second character, if
            // given, must be m or M.
            if (offset == 0) {
                if (owner.validFirstChars.contains(new Character(input[0]))
                        && (input.length < 2
                            || owner.validLastChars.contains(new Character(input[1]))) ) {
                    super.insertString(offset, s, a);
                    // A single letter typed into an empty field is completed with an m of matching
                    // case: P becomes PM, and a becomes am.
                    if  (owner.amPmField.getText().length() < 2) {
                        String mN = "m";
                        if (java.lang.Character.isUpperCase(input[0]))  {
                            mN = "M";
                        }
                        super.insertString(1, mN, a);
                    }
                } else {
                    owner.toolkit.beep();
                }
            } else if (offset == 1) {
                if (owner.validLastChars.contains(new Character(input[0])) ) {
                    super.insertString(offset, s, a);
                } else {
                    owner.toolkit.beep();
                }
            } else {
                owner.toolkit.beep();
            }
        }

        private AmPmField owner;

        AmPmDocument(AmPmField owner) {
            this.owner = owner;
            this.owner = owner;
        }
    }

    java.awt.Toolkit toolkit;
    AmPmField amPmField;

    Vector validFirstChars;
    Vector validLastChars;
    int numCols;


    /**
     * JTextField's constructor calls createDefaultModel before these fields are set; the document
     * only stores its owner and reads these fields when text is inserted.
     */
    public AmPmField(int nCols) {
        super(nCols);
        amPmField = this;
        toolkit = java.awt.Toolkit.getDefaultToolkit();
        validFirstChars = new Vector(4);
        validLastChars = new Vector(2);
        validFirstChars.addElement(new Character('a'));  // add normal
        validFirstChars.addElement(new Character('A'));  // add uppercase
        validFirstChars.addElement(new Character('p')); 
        validFirstChars.addElement(new Character('P')); 
        validLastChars.addElement(new Character('m')); 
        validLastChars.addElement(new Character('M')); 

    }

    protected Document createDefaultModel() {
        return new AmPmDocument(this);
    }
}
