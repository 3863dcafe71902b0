package com.sun.admin.cis.service.logging;

/**
 * FilterThread keeps only the records for which checkConstraints returns true.
 */
public interface Filterable {

   /* This method checks the given LogRecord and decides whether it meets
      the filter criteria or not.
      Parameters :
      LogRecord :		Record to be filtered 
      Return :	 boolean     true for the record meeting the criteria 
			 false for someother record from the one the
			 filter was constructed with.
      */
    boolean checkConstraints(LogRecord record);
 }
