package com.sun.admin.cis.common;

import java.awt.Toolkit;

import javax.swing.JTextField;

/**
 * Extends JTextField with an ISOLatinDcoument so that only ISO 
 * latin character input is allowed.
 */

public class ISOLatinField extends JTextField {

    /* notify user by beeping computer */
    public Toolkit toolkit;

    /* number of chars allowed */
    private int limitInput = -1;
    

    /* 
     * constructor without an input limit
     * @param value is the initial text.
     */
    public ISOLatinField (String value) {
        // -1 means no input limit.
        this(-1, value) ;
    }


    /* 
     * constructor
     * @param limit is the maximum number of input.
     */
    public ISOLatinField (int aLimitInput, String value) {
        super();
        toolkit = Toolkit.getDefaultToolkit();
        limitInput = aLimitInput;
        // The document is installed before setText so the initial value is filtered and
        // limit-checked like typed input. A value longer than the limit leaves the field empty.
        setDocument (new ISOLatinDocument (limitInput, this));
        setText (value);
    }


    /**
     * Constructor
     * @param limit is the maximum number of input.
     * @param cols is the number of columns.
     */
    public ISOLatinField (int aLimitInput, String value, int cols) {
        this (aLimitInput, value) ;
        // Columns only set the preferred width; they do not limit input.
        setColumns (cols);
    }

}
