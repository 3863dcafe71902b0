package com.sun.admin.cis.common;

import java.util.ResourceBundle;

/**
 * A tool or command that holds the resource bundle of its messages,
 * for the classes that work for it.
 */
public interface IClientResource {

    public ResourceBundle getResourceBundle();
}
