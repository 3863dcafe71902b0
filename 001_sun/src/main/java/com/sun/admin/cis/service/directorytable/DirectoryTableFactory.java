package com.sun.admin.cis.service.directorytable;

/**
 * This implements the factory pattern for the <CODE>DirectoryTable</CODE>
 * objects.
 *
 */
public class DirectoryTableFactory {

    /**
     * Factory for creating <CODE>DirectoryTable</CODE> objects.
     *
     * @param name Directory service that this should be implemented with and,
     *             when necessary, detail context for the
     *             service in the form &quot;<I>service</I>:/<I>context</I>&quot;
     *             where service is the directory service name and context
     *             contains detail context for where this object should
     *             reference the directory table information (e.g. specific
     *             server, URL, LDAP base, etc.)
     * @return Instance of a directory table subclass
     */
    public static DirectoryTable getDirectoryTableInstance(String name)
            throws DirectoryTableException {
        DirectoryTable table = null;
        // The search for the ":/" separator between the service name and the context starts at the
        // beginning of the string.
        int index = name.indexOf(":/", 0);

        // The service part must be at least two characters long. For example ":/x" and "F:/x" both
        // fail with EXM_INVALID, as does a name with no separator.
        if ((index == -1) || (index < 2))
            throw new DirectoryTableInvalidParameterException("EXM_INVALID");

        // Case is normalized to one leading capital, so "NISPLUS:/..." and "nisplus:/..." both
        // give "Nisplus". An upper-case name such as "LDAP" becomes "Ldap".
        String service = name.substring(0, 1).toUpperCase() +
                name.substring(1, index).toLowerCase();
        String context;
        // Everything after ":/" is the context. "File:/" yields an empty context, not an error.
        if (name.length() > (index + 2)) {
            context = name.substring(index + 2);
        } else {
            context = "";
        }

        // The implementation is chosen by naming convention: service "Nis" loads NisDirectoryTable
        // from this package.
        String classname = "com.sun.admin.cis.service.directorytable." +
                service + "DirectoryTable";
        try {

            // The class needs an accessible no-argument constructor. A class of that name that is
            // not a DirectoryTable raises ClassCastException, which is not caught here.
            table = (DirectoryTable) Class.forName(classname).newInstance();
            if (table != null) table.setContext(context);
        } catch (ClassNotFoundException e) {
            // All three reflection failures report the same EXM_NODIRECTORY key, with the
            // normalized service name as detail.
            throw new DirectoryTableInvalidParameterException("EXM_NODIRECTORY",
                    service);
        } catch (InstantiationException e) {
            throw new DirectoryTableInvalidParameterException("EXM_NODIRECTORY",
                    service);
        } catch (IllegalAccessException e) {
            throw new DirectoryTableInvalidParameterException("EXM_NODIRECTORY",
                    service);
        }

        return table;
    }

    /**
     * Factory for creating <CODE>DirectoryTable</CODE> objects.
     *
     * @param dirService Directory service that this should be implemented
     *                   with (e.g. "File", "Nis", "Nisplus", "LDAP", etc.)
     * @param context    Detail context for the service specified in dirService
     *                       (e.g. a specific server name or an actual context or
     *                       parameters specific to the directory service, etc.)
     * @param server     This is used in the case of NIS maps where more than a
     *                   single master exists (&quot;multidomain&quot;).
     */
    public static DirectoryTable getDirectoryTableInstance(String dirService,
                                                           String context, String server) {
        try {
            return getDirectoryTableInstance(dirService + ":/" +
                    server + "/" + context);
        } catch (DirectoryTableException e) {
            // The exception is dropped here. Callers of this overload get null on any failure and
            // must check for it.
            return null;
        }
    }

    /**
     * Unit Test.
     */
    public static void main(String[] args) {
        try {
            System.out.println("Instantiate a table object for a given nameservice");
            DirectoryTable table = DirectoryTableFactory.getDirectoryTableInstance("File", "", "");

            System.out.println("Open the networks table");
            TableDefinitions definitions = table.getTableDefinitionsInstance();
            definitions.loadTableDefinitions("networks");
            // Table may not exist yet so create it on open failure.
            try {
                table.open(definitions);
            } catch (DirectoryTableDoesNotExistException x) {
                table.create(definitions);
            }

            System.out.println("Build a new row to add");
            DirectoryRow row = table.getRowInstance();
            row.putColumn(definitions.getColumnNumber("cname"), "network1");
            row.putColumn(definitions.getColumnNumber("addr"), "100.100.100");
            System.out.println("Add the new row we built");
            table.addRow(row);

            System.out.println("Now delete the row we added before");
            table.deleteRow(row);

            System.out.println("Build a different new row to add");
            row = table.getRowInstance();
            row.putColumn(definitions.getColumnNumber("cname"), "network2");
            row.putColumn(definitions.getColumnNumber("addr"), "100.100.200");
            System.out.println("Add the new row we built");
            table.addRow(row);

            System.out.println("Build a modify template");
            DirectoryRow template = table.getRowInstance();
            template.putColumn(definitions.getColumnNumber("cname"), "network2");
            template.putColumn(definitions.getColumnNumber("addr"), "100.100.201");
            template.putColumn(definitions.getColumnNumber("comment"), "my network");
            System.out.println("Modify the last row we added");
            // The first argument is the stored row to find; the template carries the values it is
            // changed to.
            table.modifyRow(row, template);

            System.out.println("Now enumerate all the filtered " +
                    "rows with getFirst/getNext");

            // Filter on the cname and addr columns
            DirectoryFilter filter = new DirectoryFilter(4);
            filter.add(definitions.getColumnNumber("cname"), 1, 1,
                    "net");
            filter.add(definitions.getColumnNumber("cname"), 2, 2,
                    "arpa");
            filter.add(definitions.getColumnNumber("addr"), 3, 8,
                    "192.9.150");
            filter.add(definitions.getColumnNumber("addr"), 2, 7,
                    "190.9.250");
            // getFirstRow starts the filtered scan and getNextRow continues it on the same table.
            // Null ends the scan.
            DirectoryRow rows = table.getFirstRow(filter);
            int rowCount = 0;
            while (rows != null) {
                System.out.print("Row " + rowCount + ": ");
                // Column numbers are 1-based, up to getNumberOfColumns() inclusive.
                for (int i = 1; i <= rows.getNumberOfColumns(); i++) {
                    System.out.print(definitions.getColumnName(i) + "=" +
                            rows.getColumn(i) + " ");
                }
                System.out.println("");
                rows = table.getNextRow(filter);
                rowCount++;
            }

            System.out.println("Now delete the row we modified");
            // The row is deleted through the template because the stored row now holds the
            // template's values.
            table.deleteRow(template);

            System.out.println("Now enumerate all the rows using getAll() sorted by cname");
            // getAll returns one DirectoryRow holding every row. Rows are addressed 1-based by the
            // second argument of getColumn.
            rows = table.getAll();
            if (rows != null) {
                rows.sortByColumn(definitions.getColumnNumber("cname"),
                        definitions);
                rowCount = 1;
                while (rowCount <= rows.getNumberOfRows()) {
                    System.out.print("Row " + rowCount + ": ");
                    for (int i = 1; i <= rows.getNumberOfColumns(); i++) {
                        System.out.print(definitions.getColumnName(i) + "=" +
                                rows.getColumn(i, rowCount) + " ");
                    }
                    System.out.println("");
                    rowCount++;
                }
            }

            System.out.println("Close the table");
            table.close();

        } catch (DirectoryTableException t) {
            // Only the message is printed; the run stops at the first failed table operation.
            System.out.println(t.getMessage());
        }
    }

}
