/*
 * Splits the contents of an opened file into whitespace-separated tokens and counts how many fail
 * the name syntax check. Callers read that count through getErrors after calling parse.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.CheckSyntax;

import java.io.FileInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class FileParser {

    /**
     * Count of tokens rejected by CheckSyntax.isNameOK. It is only ever incremented, so it
     * accumulates over every parse call on this instance.
     */
    int numOfErrors;
    
    public FileParser() {
    
    }

    public Vector parse(FileInputStream lFilein) {
        Vector answer = new Vector();
        
        if(lFilein == null){
            return null;
        }
        
        int length = 0;
        try { length = lFilein.available(); } 
        catch(Exception e){
            AdminCommonTools.CMN_TraceStack(1,e);
        }       
        
        // A failed available() call leaves length at 0, so that case also ends here with null.
        if(length == 0){
            System.out.println("File Empty!!");
            return null;
        }
        byte [] bytearray = new byte[length];
        int result = 0;
        try { result = lFilein.read(bytearray); } 
        catch(Exception e){
            AdminCommonTools.CMN_TraceStack(1,e);
        }
        if(result <=0){
            System.out.println("EOF reached!! ");
            return null;
        } else {
            String lData = new String(bytearray);
            StringTokenizer st = new StringTokenizer(lData);
            while (st.hasMoreTokens()) {
                String onetoken = st.nextToken();
                // A rejected token is still added to the result, and only the counter records it.
                // For example, two bad tokens out of five give five elements and a count of 2.
                if(!CheckSyntax.isNameOK(onetoken)){
                    numOfErrors++;
                }
                answer.addElement(onetoken);
            }
        }
        return answer;
    }

    public int getErrors() {
        return numOfErrors;
    }

}
