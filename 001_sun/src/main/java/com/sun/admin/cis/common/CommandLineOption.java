/*
 * Extends the console command option with a hidden flag, which the second constructor stores
 * locally and also forwards to the base class through setHidden.
 */
package com.sun.admin.cis.common;

import com.sun.management.viper.util.CommandOption;

/**
 * This is a class that can be referred to across packages.
 */
public class CommandLineOption extends CommandOption {

    /**
     * Stays false when the first constructor is used, since that constructor leaves the base class
     * hidden setting untouched.
     */
    private boolean bHidden = false;

    public CommandLineOption(String name,
                 String longName,
                 String doc,
                 int arity,
                 boolean required,
                 boolean multiple,
                 Object default_,
                 boolean exitOnMissing) {
        super(name, longName, doc, arity, required, multiple, default_, exitOnMissing);

    }

    /**
     * Takes the same arguments as the first constructor plus isHidden.
     */
    public CommandLineOption(String name,
                 String longName,
                 String doc,
                 int arity,
                 boolean required,
                 boolean multiple,
                 Object default_,
                 boolean exitOnMissing, boolean isHidden) {
        super(name, longName, doc, arity, required, multiple, default_, exitOnMissing);
        this.bHidden = isHidden;
        // Forwards the flag because the base class tracks its hidden setting separately from
        // bHidden.
        super.setHidden(isHidden);

    }
}
