/*
 * Describes tables that are stored in system files, using a fixed catalog of string rows. Each row
 * gives a table name, a file path, column and comment separator characters, owner and group ids,
 * an access value, table attributes, and a list of column name/attribute pairs.
 * loadTableDefinitions finds a row by name, ignoring case, and unpacks it into this instance's
 * fields, parsing the numeric cells as it goes. The getters then read those fields, with columns
 * numbered from 1. For a table outside the catalog, a caller builds the definition by hand,
 * calling setNumberOfColumns first because it allocates the arrays that the column setters fill.
 */
package com.sun.admin.cis.service.directorytable;

/**
 * One instance describes one table at a time. Every field is overwritten by each successful load,
 * so loading a second name replaces everything the first load set, and nothing is merged.
 */
public class FileTableDefinitions implements TableDefinitions {
	 /**
	  * Must equal the number of rows in definitions, which is 21 here. The lookup scans exactly
	  * this many rows: a row added without raising this value can never be found, and a value
	  * above the row count makes a failed lookup index past the end of the array.
	  */
	 static int NUMBER_OF_TABLES = 21;
	 /**
	  * TABLE_NAME through NUMBER_OF_COLUMNS are the fixed positions 0 to 8 that open every row of
	  * definitions. The column name/attribute pairs start at the next index, 9.
	  */
	 static int TABLE_NAME = 0;
	 /**
	  * Cell 1 holds the file path, or an empty string for usageTable. It is copied unchanged into
	  * mappedTableName.
	  */
	 static int MAPPED_TABLE_NAME = 1;
	 /**
	  * Cell 2 is a string of separator characters. Most rows use space and tab; group, passwd,
	  * shadow, aliases, user_attr and auth_attr use a colon; services adds a slash to space and
	  * tab.
	  */
	 static int COLUMN_SEPARATORS = 2;
	 /**
	  * Cell 3 holds the comment characters, which is "#" in every row listed here.
	  */
	 static int COMMENT_SEPARATORS = 3;
	 /**
	  * Cells 4, 5 and 6 hold the uid, gid and access value as decimal text, and each is parsed
	  * with Integer.valueOf during the load.
	  */
	 static int USERID = 4;
	 static int GROUPID = 5;
	 static int ACCESS = 6;
	 /**
	  * Cell 7 is the table attributes number, also kept as decimal text and parsed during the
	  * load.
	  */
	 static int TABLE_ATTRIBUTES = 7;
	 /**
	  * Cell 8 holds the column count as text, and it must equal the number of pairs that follow
	  * it. For example, sharetab says 134 = 4 named columns + 65 for description0..64 + 65 for
	  * description100..164. A count larger than the number of pairs would read past the end of the
	  * row.
	  */
	 static int NUMBER_OF_COLUMNS = 8;
	 /**
	  * Default value of tableIndex. Because it lies outside the row range 0..20, it never matches
	  * a real catalog index.
	  */
	 static int USER_DEFINED = 99;


	 /**
	  * Each row is a flat list: the 9 header cells, then for each column j its name at index 9 +
	  * 2j and its attribute number at index 10 + 2j. For example, in passwd (count 7) "uid" sits
	  * at 13 and its attribute "5" at 14, and the last column "shell" ends the row at index 22.
	  * The nfssec row ends with a trailing comma, which Java allows in array initializers and
	  * which adds no element.
	  */
	 static String[][] definitions = {
	   {
	    "sharetab",           // name of table
	    "/etc/dfs/sharetab", // name in this directory
	    " \t",                // separators in 'sharetab'
	    "#",                  // comment characters in 'sharetab'
	    "0",                  // uid = root
	    "3",                  // gid
	    Integer.toString(287),
	    Integer.toString(4),
	    "134",
 	    "pathname",
	         Integer.toString(9),
 	    "resource",
	         Integer.toString(8),
 	    "fsType",
	         Integer.toString(8),
 	    "options",
 	       Integer.toString(8),
 	    "description0",
	         Integer.toString(8),
 	    "description1",
	         Integer.toString(8),
 	    "description2",
	         Integer.toString(8),
 	    "description3",
	         Integer.toString(8),
 	    "description4",
	         Integer.toString(8),
 	    "description5",
	         Integer.toString(8),
 	    "description6",
	         Integer.toString(8),
 	    "description7",
	         Integer.toString(8),
 	    "description8",
	         Integer.toString(8),
 	    "description9",
	         Integer.toString(8),
 	    "description10",
	         Integer.toString(8),
 	    "description11",
	         Integer.toString(8),
 	    "description12",
	         Integer.toString(8),
 	    "description13",
	         Integer.toString(8),
 	    "description14",
	         Integer.toString(8),
 	    "description15",
	         Integer.toString(8),
 	    "description16",
	         Integer.toString(8),
 	    "description17",
	         Integer.toString(8),
 	    "description18",
	         Integer.toString(8),
 	    "description19",
	         Integer.toString(8),
 	    "description20",
	         Integer.toString(8),
 	    "description21",
	         Integer.toString(8),
 	    "description22",
	         Integer.toString(8),
 	    "description23",
	         Integer.toString(8),
 	    "description24",
	         Integer.toString(8),
 	    "description25",
	         Integer.toString(8),
 	    "description26",
	         Integer.toString(8),
 	    "description27",
	         Integer.toString(8),
 	    "description28",
	         Integer.toString(8),
 	    "description29",
	         Integer.toString(8),
 	    "description30",
	         Integer.toString(8),
 	    "description31",
	         Integer.toString(8),
 	    "description32",
	         Integer.toString(8),
 	    "description33",
	         Integer.toString(8),
 	    "description34",
	         Integer.toString(8),
 	    "description35",
	         Integer.toString(8),
 	    "description36",
	         Integer.toString(8),
 	    "description37",
	         Integer.toString(8),
 	    "description38",
	         Integer.toString(8),
 	    "description39",
	         Integer.toString(8),
 	    "description40",
	         Integer.toString(8),
 	    "description41",
	         Integer.toString(8),
 	    "description42",
	         Integer.toString(8),
 	    "description43",
	         Integer.toString(8),
 	    "description44",
	         Integer.toString(8),
 	    "description45",
	         Integer.toString(8),
 	    "description46",
	         Integer.toString(8),
 	    "description47",
	         Integer.toString(8),
 	    "description48",
	         Integer.toString(8),
 	    "description49",
	         Integer.toString(8),
 	    "description50",
	         Integer.toString(8),
 	    "description51",
	         Integer.toString(8),
 	    "description52",
	         Integer.toString(8),
 	    "description53",
	         Integer.toString(8),
 	    "description54",
	         Integer.toString(8),
 	    "description55",
	         Integer.toString(8),
 	    "description56",
	         Integer.toString(8),
 	    "description57",
	         Integer.toString(8),
 	    "description58",
	         Integer.toString(8),
 	    "description59",
	         Integer.toString(8),
 	    "description60",
	         Integer.toString(8),
 	    "description61",
	         Integer.toString(8),
 	    "description62",
	         Integer.toString(8),
 	    "description63",
	         Integer.toString(8),
 	    "description64",
	         Integer.toString(8),
 	    "description100",
	         Integer.toString(8),
 	    "description101",
	         Integer.toString(8),
 	    "description102",
	         Integer.toString(8),
 	    "description103",
	         Integer.toString(8),
 	    "description104",
	         Integer.toString(8),
 	    "description105",
	         Integer.toString(8),
 	    "description106",
	         Integer.toString(8),
 	    "description107",
	         Integer.toString(8),
 	    "description108",
	         Integer.toString(8),
 	    "description109",
	         Integer.toString(8),
 	    "description110",
	         Integer.toString(8),
 	    "description111",
	         Integer.toString(8),
 	    "description112",
	         Integer.toString(8),
 	    "description113",
	         Integer.toString(8),
 	    "description114",
	         Integer.toString(8),
 	    "description115",
	         Integer.toString(8),
 	    "description116",
	         Integer.toString(8),
 	    "description117",
	         Integer.toString(8),
 	    "description118",
	         Integer.toString(8),
 	    "description119",
	         Integer.toString(8),
 	    "description120",
	         Integer.toString(8),
 	    "description121",
	         Integer.toString(8),
 	    "description122",
	         Integer.toString(8),
 	    "description123",
	         Integer.toString(8),
 	    "description124",
	         Integer.toString(8),
 	    "description125",
	         Integer.toString(8),
 	    "description126",
	         Integer.toString(8),
 	    "description127",
	         Integer.toString(8),
 	    "description128",
	         Integer.toString(8),
 	    "description129",
	         Integer.toString(8),
 	    "description130",
	         Integer.toString(8),
 	    "description131",
	         Integer.toString(8),
 	    "description132",
	         Integer.toString(8),
 	    "description133",
	         Integer.toString(8),
 	    "description134",
	         Integer.toString(8),
 	    "description135",
	         Integer.toString(8),
 	    "description136",
	         Integer.toString(8),
 	    "description137",
	         Integer.toString(8),
 	    "description138",
	         Integer.toString(8),
 	    "description139",
	         Integer.toString(8),
 	    "description140",
	         Integer.toString(8),
 	    "description141",
	         Integer.toString(8),
 	    "description142",
	         Integer.toString(8),
 	    "description143",
	         Integer.toString(8),
 	    "description144",
	         Integer.toString(8),
 	    "description145",
	         Integer.toString(8),
 	    "description146",
	         Integer.toString(8),
 	    "description147",
	         Integer.toString(8),
 	    "description148",
	         Integer.toString(8),
 	    "description149",
	         Integer.toString(8),
 	    "description150",
	         Integer.toString(8),
 	    "description151",
	         Integer.toString(8),
 	    "description152",
	         Integer.toString(8),
 	    "description153",
	         Integer.toString(8),
 	    "description154",
	         Integer.toString(8),
 	    "description155",
	         Integer.toString(8),
 	    "description156",
	         Integer.toString(8),
 	    "description157",
	         Integer.toString(8),
 	    "description158",
	         Integer.toString(8),
 	    "description159",
	         Integer.toString(8),
 	    "description160",
	         Integer.toString(8),
 	    "description161",
	         Integer.toString(8),
 	    "description162",
	         Integer.toString(8),
 	    "description163",
	         Integer.toString(8),
 	    "description164",
	         Integer.toString(8)
	    },
	    {
	     "dfstab",
	     "/etc/dfs/dfstab",
	     " \t",
	     "#",
	     "0",                  // uid = root
	     "3",                  // gid
	     Integer.toString(287),
	     Integer.toString(4),
	     "140",
 	     "c0",
	         Integer.toString(9),
 	     "c1",
	         Integer.toString(9),
 	     "c2",
	         Integer.toString(9),
         "c3",
	         Integer.toString(9),
 	     "c4",
	         Integer.toString(9),
 	     "c5",
	         Integer.toString(9),
 	     "c6",
	         Integer.toString(9),
 	     "c7",
	         Integer.toString(9),
 	     "c8",
	         Integer.toString(9),
 	     "c9",
	         Integer.toString(9),
 	     "c10",
	         Integer.toString(9),
 	     "c11",
	         Integer.toString(9),
 	     "c12",
	         Integer.toString(9),
 	     "c13",
	         Integer.toString(9),
 	     "c14",
	         Integer.toString(9),
 	     "c15",
	         Integer.toString(9),
 	     "c16",
	         Integer.toString(9),
 	     "c17",
	         Integer.toString(9),
 	     "c18",
	         Integer.toString(9),
 	     "c19",
	         Integer.toString(9),
 	     "c20",
	         Integer.toString(9),
 	     "c21",
	         Integer.toString(9),
 	     "c22",
	         Integer.toString(9),
 	     "c23",
	         Integer.toString(9),
 	     "c24",
	         Integer.toString(9),
 	     "c25",
	         Integer.toString(9),
 	     "c26",
	         Integer.toString(9),
 	     "c27",
	         Integer.toString(9),
 	     "c28",
	         Integer.toString(9),
 	     "c29",
	         Integer.toString(9),
 	     "c30",
	         Integer.toString(9),
 	     "c31",
	         Integer.toString(9),
 	     "c32",
	         Integer.toString(9),
 	     "c33",
	         Integer.toString(9),
 	     "c34",
	         Integer.toString(9),
 	     "c35",
	         Integer.toString(9),
 	     "c36",
	         Integer.toString(9),
 	     "c37",
	         Integer.toString(9),
 	     "c38",
	         Integer.toString(9),
 	     "c39",
	         Integer.toString(9),
 	     "c40",
	         Integer.toString(9),
 	     "c41",
	         Integer.toString(9),
 	     "c42",
	         Integer.toString(9),
 	     "c43",
	         Integer.toString(9),
 	     "c44",
	         Integer.toString(9),
 	     "c45",
	         Integer.toString(9),
 	     "c46",
	         Integer.toString(9),
 	     "c47",
	         Integer.toString(9),
 	     "c48",
	         Integer.toString(9),
 	     "c49",
	         Integer.toString(9),
 	     "c50",
	         Integer.toString(9),
 	     "c51",
	         Integer.toString(9),
 	     "c52",
	         Integer.toString(9),
 	     "c53",
	         Integer.toString(9),
 	     "c54",
	         Integer.toString(9),
 	     "c55",
	         Integer.toString(9),
 	     "c56",
	         Integer.toString(9),
 	     "c57",
	         Integer.toString(9),
 	     "c58",
	         Integer.toString(9),
 	     "c59",
	         Integer.toString(9),
 	     "c60",
	         Integer.toString(9),
 	     "c61",
	         Integer.toString(9),
 	     "c62",
	         Integer.toString(9),
 	     "c63",
	         Integer.toString(9),
 	     "c64",
	         Integer.toString(9),
 	     "c65",
	         Integer.toString(9),
 	     "c66",
	         Integer.toString(9),
 	     "c67",
	         Integer.toString(9),
 	     "c68",
	         Integer.toString(9),
 	     "c69",
	         Integer.toString(9),
 	     "c100",
	         Integer.toString(9),
 	     "c101",
	         Integer.toString(9),
 	     "c102",
	         Integer.toString(9),
 	     "c103",
	         Integer.toString(9),
 	     "c104",
	         Integer.toString(9),
 	     "c105",
	         Integer.toString(9),
 	     "c106",
	         Integer.toString(9),
 	     "c107",
	         Integer.toString(9),
 	     "c108",
	         Integer.toString(9),
 	     "c109",
	         Integer.toString(9),
 	     "c110",
	         Integer.toString(9),
 	     "c111",
	         Integer.toString(9),
 	     "c112",
	         Integer.toString(9),
 	     "c113",
	         Integer.toString(9),
 	     "c114",
	         Integer.toString(9),
 	     "c115",
	         Integer.toString(9),
 	     "c116",
	         Integer.toString(9),
 	     "c117",
	         Integer.toString(9),
 	     "c118",
	         Integer.toString(9),
 	     "c119",
	         Integer.toString(9),
 	     "c120",
	         Integer.toString(9),
 	     "c121",
	         Integer.toString(9),
 	     "c122",
	         Integer.toString(9),
 	     "c123",
	         Integer.toString(9),
 	     "c124",
	         Integer.toString(9),
 	     "c125",
	         Integer.toString(9),
 	     "c126",
	         Integer.toString(9),
 	     "c127",
	         Integer.toString(9),
 	     "c128",
	         Integer.toString(9),
 	     "c129",
	         Integer.toString(9),
 	     "c130",
	         Integer.toString(9),
 	     "c131",
	         Integer.toString(9),
 	     "c132",
	         Integer.toString(9),
 	     "c133",
	         Integer.toString(9),
 	     "c134",
	         Integer.toString(9),
 	     "c135",
	         Integer.toString(9),
 	     "c136",
	         Integer.toString(9),
 	     "c137",
	         Integer.toString(9),
 	     "c138",
	         Integer.toString(9),
 	     "c139",
	         Integer.toString(9),
 	     "c140",
	         Integer.toString(9),
 	     "c141",
	         Integer.toString(9),
 	     "c142",
	         Integer.toString(9),
 	     "c143",
	         Integer.toString(9),
 	     "c144",
	         Integer.toString(9),
 	     "c145",
	         Integer.toString(9),
 	     "c146",
	         Integer.toString(9),
 	     "c147",
	         Integer.toString(9),
 	     "c148",
	         Integer.toString(9),
 	     "c149",
	         Integer.toString(9),
 	     "c150",
	         Integer.toString(9),
 	     "c151",
	         Integer.toString(9),
 	     "c152",
	         Integer.toString(9),
 	     "c153",
	         Integer.toString(9),
 	     "c154",
	         Integer.toString(9),
 	     "c155",
	         Integer.toString(9),
 	     "c156",
	         Integer.toString(9),
 	     "c157",
	         Integer.toString(9),
 	     "c158",
	         Integer.toString(9),
 	     "c159",
	         Integer.toString(9),
 	     "c160",
	         Integer.toString(9),
 	     "c161",
	         Integer.toString(9),
 	     "c162",
	         Integer.toString(9),
 	     "c163",
	         Integer.toString(9),
 	     "c164",
	     Integer.toString(9),
 	     "c165",
	         Integer.toString(9),
 	     "c166",
	         Integer.toString(9),
 	     "c167",
	         Integer.toString(9),
 	     "c168",
	         Integer.toString(9),
 	     "c169",
	         Integer.toString(9)
        },
        {
	     "mounttab",
	     "/etc/vfstab",
	     " \t",
	     "#",
	     "0",                  // uid = root
	     "3",                  // gid
	     Integer.toString(273),
	     Integer.toString(4),
	     "8",
 	     "resource",
	         Integer.toString(9),
 	     "fsckDevice",
	         Integer.toString(8),
 	     "mountPoint",
	         Integer.toString(9),
 	     "fsType",
	         Integer.toString(8),
 	     "fsckPass",
	         Integer.toString(8),
 	     "bootMount",
	         Integer.toString(8),
 	     "options",
 	         Integer.toString(8),
          "filler",
	         Integer.toString(8)
        },

        {
	     "usageTable",
	     "",
	     " \t",
	     "#",
	     "0",                  // uid = root
	     "3",                  // gid
	     Integer.toString(273),
	     Integer.toString(4),
	     "7",
 	     "fileSystem",
	         Integer.toString(8),
 	     "totalBytes",
	         Integer.toString(8),
 	     "usedBytes",
	         Integer.toString(8),
 	     "availBytes",
	         Integer.toString(8),
 	     "capacity",
	         Integer.toString(8),
 	     "mountPoint",
	         Integer.toString(8),
          "filler",
	         Integer.toString(8)
        },
        {
            "nfssec",
            "/etc/nfssec.conf",
	     " \t",
	     "#",
	     "0",                  // uid = root
	     "3",                  // gid
	     Integer.toString(273),
	     Integer.toString(4),
	     "6",
 	     "modename",
	         Integer.toString(9),
 	     "modenumber",
	         Integer.toString(8),
 	     "gssname",
	         Integer.toString(8),
 	     "gssquality",
	         Integer.toString(8),
 	     "gssservices",
	         Integer.toString(8),
                "comment",
	         Integer.toString(8),
        },
        {
            "netconfig",
            "/etc/netconfig",
	     " \t",
	     "#",
	     "0",                  // uid = root
	     "3",                  // gid
	     Integer.toString(273),
	     Integer.toString(4),
	     "8",
 	     "networkId",
	         Integer.toString(9),
 	     "semantics",
	         Integer.toString(8),
 	     "flags",
	         Integer.toString(8),
 	     "protoFamily",
	         Integer.toString(8),
 	     "protoName",
	         Integer.toString(8),
 	     "device",
	         Integer.toString(8),
                "nameToAddrLibs",
	         Integer.toString(8),
 	     "filler",
	         Integer.toString(8)
        },
 	{
            "ethers",
            "/etc/ethers",
            " \t",
            "#",
            "0",                  // uid = root
            "3",                  // gid
            Integer.toString(287),
            Integer.toString(4),
            "3",
                "addr",
                Integer.toString(3),
                "name",
                Integer.toString(9),
                "comment",
                Integer.toString(8)
            },
            {
                "netmasks",
                "/etc/inet/netmasks",
                " \t",
                "#",
                "0",                  // uid = root
                "3",                  // gid
                Integer.toString(273),
                Integer.toString(4),
                "3",
                    "addr",
                    Integer.toString(3),
                    "mask",
                    Integer.toString(3),
                    "comment",
                    Integer.toString(8)
                },


        {
            "group",
            "/etc/group",
            ":",
            "#",
            "0",                  // uid = root
            "3",                  // gid
            Integer.toString(287),
            Integer.toString(10),
            "4",
                 "name",
                 Integer.toString(9),
                 "passwd",
                 Integer.toString(8),
                 "gid",
                 Integer.toString(5),
                 "members",
                 Integer.toString(8)
                },


               {
                "hosts",
                "/etc/inet/hosts",
                " \t",
                "#",
                "0",                  // uid = root
                "3",                  // gid
                Integer.toString(273),
                Integer.toString(4),
                "4",
                    "addr",
                    Integer.toString(3),
                    "cname",
                    Integer.toString(9),
                    "aliases",
	            Integer.toString(9),
                    "comment",
                    Integer.toString(8)
                },

               {
                "networks",
                "/etc/inet/networks",
                " \t",
                "#",
                "0",                  // uid = root
                "3",                  // gid
                Integer.toString(273),
                Integer.toString(20),
                "4",
                    "cname",
                    Integer.toString(9),
                    "addr",
                    Integer.toString(3),
                    "aliases",
	            Integer.toString(9),
                    "comment",
                    Integer.toString(8)
                },


        {
            "passwd",
            "/etc/passwd",
            ":",
            "#",
            "0",                  // uid = root
            "3",                  // gid
            Integer.toString(287),
            Integer.toString(10),
            "7",
                 "name",
                 Integer.toString(9),
                 "passwd",
                 Integer.toString(8),
                 "uid",
	         Integer.toString(5),
                 "gid",
	         Integer.toString(4),
                 "gcos",
	         Integer.toString(8),
                 "home",
	         Integer.toString(8),
                 "shell",
	         Integer.toString(8)
                },
        {
              "shadow",       // table name
	     "/etc/shadow",   // directory name
	     ":",                  // column separators
	     "#",                  // comment separators
             "0",               // uid = root
             "3",               // gid
              Integer.toString(1),   // access
             Integer.toString(10),   // table attributes
             "9",
	        "name",      // column name
                Integer.toString(9),
	        "passwd",
                Integer.toString(8),
	        "lastchg",
                Integer.toString(8),
	        "min",
                Integer.toString(8),
	        "max",
                Integer.toString(8),
	        "warn",
                Integer.toString(8),
	        "inactive",
                Integer.toString(8),
	        "expire",
                Integer.toString(8),
	        "flag",
                Integer.toString(8)
             },
 
        {
            "protocols",
            "/etc/inet/protocols",
             " \t",
            "#",
            "0",                  // uid = root
            "3",                  // gid
            Integer.toString(273),
            Integer.toString(4),
            "4",
                "cname",
                Integer.toString(9),
                "number",
                Integer.toString(9),
                "aliases",
                Integer.toString(9),
                "comment",
                Integer.toString(8)
            },

           {
            "services",
            "/etc/inet/services",
            " \t/",
            "#",
            "0",                  // uid = root
            "3",                  // gid
            Integer.toString(273),
            Integer.toString(4),
            "5",
                "cname",
                Integer.toString(9),
                "port",
                Integer.toString(5),
                "proto",
                Integer.toString(9),
                "aliases",
                Integer.toString(9),
                "comment",
                Integer.toString(8)
            },

           {
            "rpc",
            "/etc/rpc",
            " \t",
            "#",
            "0",                  // uid = root
            "3",                  // gid
            Integer.toString(287),
            Integer.toString(4),
            "4",
                "cname",
                Integer.toString(9),
                "number",
                Integer.toString(5),
                "aliases",
                Integer.toString(9),
                "comment",
                Integer.toString(8)
            },
         {
            "aliases",
            "/etc/mail/aliases",
            ":",
            "#",
            "0",                  // uid = root
            "3",                  // gid
            Integer.toString(287),
            Integer.toString(70),
            "3",
                "alias",
                Integer.toString(9),
                "expansion",
                Integer.toString(8),
                "comment",
                Integer.toString(8)
            },
        {
            "auto_master",
            "/etc/auto_master",
            " \t",
            "#",
            "0",                  // uid = root
            "3",                  // gid
            Integer.toString(287),
            Integer.toString(10),
            "2",
                "key",
                Integer.toString(9),
                "value",
                Integer.toString(8)
            },
        {
            "auto_home",
            "/etc/auto_home",
            " \t",
            "#",
            "0",                  // uid = root
            "3",                  // gid
            Integer.toString(287),
            Integer.toString(10),
            "2",
                "key",
                Integer.toString(9),
                "value",
                Integer.toString(8)
            },
        {
            "user_attr",
            "/etc/user_attr",
           ":"  ,
            "#",
            "0",                  // uid = root
            "3",                  // gid
            Integer.toString(287),
            Integer.toString(42),
            "5",
                 "name",
                 Integer.toString(9),
                 "qualifier",
                 Integer.toString(9),
                 "res1",
                 Integer.toString(8),
                 "res2",
                 Integer.toString(8),
                 "attr",
	             Integer.toString(8)
                },
        {
            "auth_attr",
            "/etc/security/auth_attr",
           ":",
            "#",
            "0",                  // uid = root
            "3",                  // gid
            Integer.toString(287),
            Integer.toString(42),
            "6",
                 "name",
                 Integer.toString(9),
                 "res1",
                 Integer.toString(8),
                 "res2",
                 Integer.toString(8),
                 "short_descr",
                 Integer.toString(8),
                 "long_descr",
                 Integer.toString(8),
                 "attr",
	             Integer.toString(8)
                }
};

  /*
   * DEFAULT CONSTRUCTOR: FileTableDefinitions()
   * - sets the default owner, group and access; a table
   *   definition is loaded with loadTableDefinitions().
   */
  public FileTableDefinitions() {
     // Field initializers run before this body, so access is first 0 from its declaration and then
     // becomes 273 here. userId and groupId have no initializer and get their values only here.
     // The arrays stay null until a load or setNumberOfColumns, and the column getters never touch
     // them before that because numberOfColumns is still 0.
     this.columnAttributes = null;
     this.userId = 0;
     this.groupId = 3;
     this.access = 273;
  }
  /**
   * Searches the catalog for tableName and, on a match, replaces every descriptive field with that
   * row's values. If the name is not found, it throws DirectoryTableInvalidParameterException with
   * key "EXM_NOTABLEDEF" and the requested name.
   */
  public void loadTableDefinitions(String tableName)
    throws DirectoryTableInvalidParameterException {
     // Set before the search. When no row matches, getTableName returns the requested name while
     // every other field keeps its previous value.
     this.tableName = tableName;
     // Declared outside the loop so the check after it can tell whether the scan ended through
     // break (a match) or by running out of rows.
     int i;
     for (i = 0; i < NUMBER_OF_TABLES; i++) {
        // Matching ignores case, and the first matching row wins. The receiver is the argument, so
        // a null tableName throws NullPointerException here instead of the "no table" exception.
        if ((tableName.equalsIgnoreCase(definitions[i][TABLE_NAME]))) {
           // Records which catalog row was loaded. It stays USER_DEFINED when the definition is
           // built through the setters.
           tableIndex = i;
           // Replaces the caller's spelling with the catalog's, so a request for "HOSTS" leaves
           // tableName as "hosts".
           this.tableName = definitions[i][TABLE_NAME];
           // Derived from the canonical name, so "hosts" gives the table type "hosts_tbl".
           this.tableType = this.tableName + "_tbl";
           this.mappedTableName = definitions[i][MAPPED_TABLE_NAME];
           this.columnSeparators = definitions[i][COLUMN_SEPARATORS];
           this.commentSeparators = definitions[i][COMMENT_SEPARATORS];
           // Integer.valueOf throws NumberFormatException for a cell that is not a decimal
           // integer. Such a failure leaves the fields before this point already updated and those
           // after it unchanged.
           this.userId = Integer.valueOf(definitions[i][USERID]).intValue();
           this.groupId = Integer.valueOf(definitions[i][GROUPID]).intValue();
           this.access = Integer.valueOf(definitions[i][ACCESS]).intValue();
           this.tableAttributes = Integer.valueOf(definitions[i][TABLE_ATTRIBUTES]).intValue();
           // Parsed from the row's count cell, this is the same field the column getters use for
           // their bounds checks. For passwd it becomes 7.
           numberOfColumns = Integer.valueOf(definitions[i][NUMBER_OF_COLUMNS]).intValue();
           // Fresh arrays on every load, so names and attributes from an earlier load or from the
           // setters are discarded. Their length comes from the count cell.
           this.columnNames = new String[numberOfColumns];
           this.mappedColumnNames = new String[numberOfColumns];
           this.columnAttributes = new int[numberOfColumns];
           for (int j = 0; j < numberOfColumns; j++) {
              // For column j, the name sits at 8 + 2j + 1. For hosts, j = 0 reads index 9 ("addr")
              // and j = 3 reads index 15 ("comment").
              this.columnNames[j] = definitions[i][NUMBER_OF_COLUMNS + (j * 2) + 1];
              // After a load each mapped column name equals the plain column name. They differ
              // only if setMappedColumnName is called afterwards.
              this.mappedColumnNames[j] = definitions[i][NUMBER_OF_COLUMNS + (j * 2) + 1];
              // The attribute number comes from the cell after the name, at 8 + 2j + 2. For hosts,
              // j = 0 reads index 10, which is "3".
              this.columnAttributes[j] = Integer.valueOf(definitions[i][NUMBER_OF_COLUMNS + (j * 2) + 2]).intValue();
           }
           // Stops at the first match, leaving i below NUMBER_OF_TABLES, which is what the check
           // below relies on.
           break;
        }
     }
     // i reaches NUMBER_OF_TABLES only when the loop ran to the end without a match.
     if (i == NUMBER_OF_TABLES)
        throw new DirectoryTableInvalidParameterException
           ("EXM_NOTABLEDEF", tableName);

  }

  /**
   * Fields are package-private and start in a state describing an empty table with no columns. A
   * load or the setters fill them in.
   */
  int tableIndex = FileTableDefinitions.USER_DEFINED;
  /**
   * Empty until a load or setTableName. A failed load also sets it, to the requested name.
   */
  String tableName = "";
  /**
   * Set by a load to the table name plus "_tbl", or directly through setTableType.
   */
  String tableType = "";
  String mappedTableName = "";
  /**
   * Same default as most catalog rows, space and tab, so a hand-built definition splits on
   * whitespace unless setColumnSeparators changes it.
   */
  String columnSeparators = " \t";
  String commentSeparators = "#";
  /**
   * The upper bound for every 1-based column number accepted by the column getters and setters.
   * While it is 0, every such call throws.
   */
  int numberOfColumns = 0;
  int tableAttributes = 0;
  /**
   * The three column arrays below always have length numberOfColumns once allocated. Only
   * loadTableDefinitions and setNumberOfColumns allocate them.
   */
  int[] columnAttributes = null;
  String columnNames[] = null;
  String mappedColumnNames[] = null;
  /**
   * No initializer here; the constructor gives userId 0 and groupId 3, and a load replaces both
   * with the row's parsed values.
   */
  int userId;
  int groupId;
  int access = 0;

  /*
   * INTERFACE TableDefinitions FUNCTIONS
   */

  /* METHOD: getNumberOfColumns()
   * returns the total number of columns in the table
   */
  public int getNumberOfColumns() {
      // Returns 0 before any load or setNumberOfColumns call.
      return this.numberOfColumns;
  }
  /* METHOD: getColumnName(int column)
   * Usage: Returns the name of the table column given a column number
   */
  public String getColumnName(int column)
     throws DirectoryTableInvalidParameterException {
     // Columns are numbered from 1, so the valid range is 1..numberOfColumns. Column 0 and
     // anything above the count throw "EXM_NOCOLUMN".
     if (column <= 0 || column > this.numberOfColumns) {
        throw new DirectoryTableInvalidParameterException
           ("EXM_NOCOLUMN");
     } else {
        // Converts the 1-based number to an array index. Column 1 of passwd returns "name".
        return columnNames[column - 1];
     }
  }
  /* METHOD: getMappedColumnName(int column)
   * Usage: Returns the mapped name of the table column given a column number
   */
  public String getMappedColumnName(int column)
     throws DirectoryTableInvalidParameterException {
     // Uses the same 1-based bounds rule as getColumnName.
     if (column <= 0 || column > this.numberOfColumns) {
        throw new DirectoryTableInvalidParameterException
           ("EXM_NOCOLUMN");
     } else {
        // May be null for a hand-built definition whose mapped name was never set.
        return mappedColumnNames[column - 1];
     }
  }
  /* METHOD: getColumnNumber(String columnName)
   * Usage: Returns the column number of the table column given a column name
   */
  public int getColumnNumber(String columnName)
     throws DirectoryTableInvalidParameterException {
     // A linear scan in column order, so with duplicate names the lowest-numbered column wins.
     for (int i = 0; i < this.numberOfColumns; i++) {
        // Compares ignoring case, and the stored name is the receiver. A column whose name was
        // never set after setNumberOfColumns is null and throws NullPointerException here if the
        // scan reaches it.
        if ((columnNames[i].equalsIgnoreCase(columnName))) {
          // Converts the 0-based index back to the 1-based numbering used by the other methods.
          // For hosts, "ALIASES" matches index 2 and returns 3.
          return ++i;
        }
     }
     // Reached when no column matches, including when the table has no columns at all.
     throw new DirectoryTableInvalidParameterException
           ("EXM_NOCOLUMN");
  }
  /* METHOD: getColumnAttributes(int column)
   * Usage: Returns the integer value of the column attributes
   */
  public int getColumnAttributes(int column)
     throws DirectoryTableInvalidParameterException {
     // Accepts only 1..numberOfColumns, the same rule written in the opposite order to
     // getColumnName.
     if (column <= this.numberOfColumns && column > 0) {
        // After a load, this is the number parsed from the cell following the column's name. For
        // services column 2 ("port") it is 5.
        return this.columnAttributes[column - 1];
     } else {
        throw new DirectoryTableInvalidParameterException
           ("EXM_NOCOLUMN");
     }
  }
  /* METHOD: getTableAttributes()
   * Usage: Returns the integer value of the table attributes
   */
  public int getTableAttributes() {
      // 0 until a load or setTableAttributes. For the catalog rows it is the number parsed from
      // cell 7, such as 10 for passwd.
      return this.tableAttributes;
  }
  /* METHOD: getRawMappedTableName()
   * Usage: Returns the mapped table name associated with this object.
   */
  public String getRawMappedTableName() {
     // Returns the same field as getMappedTableName, so the two always agree.
     return this.mappedTableName;
  }
  /**
   * Usage: Returns the mapped table name associated with this object.
   */
  public String getMappedTableName() {
     // After a load this is the row's path, such as "/etc/passwd", or an empty string for
     // usageTable.
     return this.mappedTableName;
  }
  /*
   * Usage: Returns the table name associated with this object.
   */
  public String getTableName() {
     // The catalog's spelling after a successful load, or the caller's spelling after a failed
     // one.
     return this.tableName;
  }
  /*
   * Usage: Returns the table type name associated with this object.
   */
  public String getTableType() {
     // Not kept in step with tableName by setTableName. It changes only on a load or through
     // setTableType.
     return this.tableType;
  }
  /*
   * Usage: Returns the CommentSeparators associated with this object.
   */
  public String getCommentSeparators() {
     // "#" unless a caller changed it. Every catalog row also uses "#".
     return this.commentSeparators;
  }
  /*
   * Usage: Returns the ColumnSeparators associated with this object.
   */
  public String getColumnSeparators() {
     // Returns the separator string itself, which may list several characters, such as space and
     // tab.
     return this.columnSeparators;
  }
  /*
   * Usage: Returns the user associated with this object.
   */
  public int getUser() {
     // 0 from the constructor, then the row's parsed uid after a load; every catalog row holds 0.
     return userId;
  }
  /*
   * Usage: Returns the group associated with this object;
   */
  public int getGroup() {
     // 3 from the constructor, then the row's parsed gid after a load; every catalog row holds 3.
     return groupId;
  }
  /*
   * Usage: Returns the access permission associated with this object;
   */
  public int getAccess() {
     // 273 from the constructor, then the row's parsed access value after a load, or whatever
     // setAccess stored.
     return access;
  }
  /* METHOD: setNumberOfColumns(int numberOfColumns)
   * sets the total number of columns in the table
   */
  public void setNumberOfColumns(int numberOfColumns)
        throws DirectoryTableInvalidParameterException {
      // A negative count throws the exception with no message key, unlike the "EXM_NOCOLUMN"
      // errors of the column methods. Zero is accepted and yields empty arrays.
      if (numberOfColumns < 0) {
         throw new DirectoryTableInvalidParameterException();
      } else {
        // Must precede any setColumnName, setMappedColumnName or setColumnAttributes call, since
        // those check against this count.
        this.numberOfColumns = numberOfColumns;
	// Reallocates all three arrays even when the count is unchanged. Names become null and
	// attributes 0, so any values loaded or set earlier are lost.
	this.columnNames = new String[this.numberOfColumns];
	this.mappedColumnNames = new String[this.numberOfColumns];
	this.columnAttributes = new int[this.numberOfColumns];
      }
  }
  /* METHOD: setColumnName(int column, String columnName)
   * Usage: Sets the name of the table column given a column number
   */
  public void setColumnName(int column, String columnName)
     throws DirectoryTableInvalidParameterException {
     // Accepts only 1..numberOfColumns, so setNumberOfColumns has to run first. Setting a name has
     // no effect on the mapped name.
     if (column <= this.numberOfColumns && column > 0) {
        // Replaces the name that getColumnNumber searches, so a later lookup by the old name
        // throws.
        this.columnNames[column - 1] = columnName;
     } else {
        throw new DirectoryTableInvalidParameterException
           ("EXM_NOCOLUMN");
     }
  }
  /* METHOD: setMappedColumnName(int column, String columnName)
   * Usage: Sets the mapped name of the table column given a column number
   */
  public void setMappedColumnName(int column, String columnName)
     throws DirectoryTableInvalidParameterException {
     // Uses the same 1-based bounds as setColumnName, and changes only the mapped name array.
     if (column <= this.numberOfColumns && column > 0) {
        mappedColumnNames[column - 1] = columnName;
     } else {
        throw new DirectoryTableInvalidParameterException
           ("EXM_NOCOLUMN");
     }
  }
  /* METHOD: setColumnAttributes(int column, int attributes)
   * Usage: Sets the integer value of the column attributes
   */
  public void setColumnAttributes(int column, int attributes)
     throws DirectoryTableInvalidParameterException {
     // Same 1-based bounds. The attribute is stored as given, without further validation.
     if (column <= this.numberOfColumns && column > 0) {
        this.columnAttributes[column - 1] = attributes;
     } else {
        throw new DirectoryTableInvalidParameterException
           ("EXM_NOCOLUMN");
     }
  }
  /* METHOD: setTableAttributes()
   * Usage: Sets the integer value of the table attributes
   */
  public void setTableAttributes(int attributes) {
      // Stored as given, with no validation, and replaced by the next successful load.
      this.tableAttributes = attributes;
  }
  /* METHOD: setMappedTableName()
   * Usage: Sets the mapped table name associated with this object.
   */
  public void setMappedTableName(String mappedTableName) {
     // Also changes what getRawMappedTableName returns, since both getters read this field.
     this.mappedTableName = mappedTableName;
  }
  /*
   * Usage: Sets the table name associated with this object.
   */
  public void setTableName(String tableName) {
     // Changes only the name; tableType, mappedTableName and the columns keep their values from
     // any earlier load.
     this.tableName = tableName;
  }
  /*
   * Usage: Sets the table type name associated with this object.
   */
  public void setTableType(String tableType) {
     // Replaces the type a load derived as name plus "_tbl".
     this.tableType = tableType;
  }
  /*
   * Usage: Sets the CommentSeparators associated with this object.
   */
  public void setCommentSeparators(String commentSeparators) {
     // Stored as given, with no validation.
     this.commentSeparators = commentSeparators;
  }
  /*
   * Usage: Sets the ColumnSeparators associated with this object.
   */
  public void setColumnSeparators(String columnSeparators) {
     // Stored as given. An empty string is accepted without a check.
     this.columnSeparators = columnSeparators;
  }
  /*
   * Usage: Sets the user associated with this object.
   */
  public void setUser(int user) {
     // Stored as given, and replaced by the next successful load.
     this.userId = user;
  }
  /*
   * Usage: Sets the group associated with this object;
   */
  public void setGroup(int group) {
     // Stored as given, and replaced by the next successful load.
     this.groupId = group;
  }
  /*
   * Usage: Sets the access permission associated with this object;
   */
  public void setAccess(int access) {
     // Stored as given, with no range check, and replaced by the next successful load.
     this.access = access;
  }

}
