/*
 * Joins AuthAttrTable and UserAttrTable into one type that declares no methods of its own.
 */
package com.sun.admin.cis.service.authorization;

public interface AttributeService extends
    AuthAttrTable,
    UserAttrTable
{
}
