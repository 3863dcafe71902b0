/*
 * Signals an already connected session, using message key EXM_CCE with the given name as its
 * argument.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminException;

public class ConnectionExistsException extends AdminException {

    public ConnectionExistsException(String name) {
        super("EXM_CCE");
        addArg(name);
    }
}
