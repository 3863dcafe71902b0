package com.sun.admin.logviewer.common;

/**
 * A condition on the records of a log. The log service applies it on its own side: the service
 * wrapper hands it over in its flattened form (see LogFilter.flattenFilter), and only the records
 * that meet it come back.
 */
public interface Filterable {
}
