/*
 * Parses single-letter command-line options one word per call, in the style of getopt. Letters
 * come from optionString, where a following ':' makes an argument mandatory and ';' makes it
 * optional. Each getNextOption call reads the word at optind, stores any argument for getOptionArg
 * and advances optind. Parsing stops with -1 at the first word that is not an option, and
 * getNextOptionIndex then points at the remaining operands.
 */
package com.sun.admin.cis.common;

public class GetOpt {
    
    private int optind;
    private String optarg;
    private String[] argv;
    private int argc;
    private String optionString;
    
    /**
     * Character positions inside an option word: the dash, the letter, and the start of an
     * argument attached to the letter.
     */
    static  int MINUS_POSITION = 0;
    static  int OPTION_POSITION = 1;
    static  int AFTER_OPTION_POSITION = 2;
    
    public GetOpt(String argv[], String optionString) {
        this.argv=argv;
        this.optionString=optionString;
        this.argc=argv.length;
    }
    
    public int getNextOption() throws IllegalArgumentException{
        optarg=null;
        // The end of argv, or a word shorter than two characters such as a lone "-", ends parsing
        // without moving optind.
        if(optind < argc && (argv[optind].length() >=2)) {
            if (argv[optind].charAt(MINUS_POSITION) == '-') {
                char currentOpt = argv[optind].charAt(OPTION_POSITION);
                if(!isValidOption(currentOpt)) {
                    // The bad word is skipped before throwing, so a caller that catches the
                    // exception can keep calling.
                    optind ++;
                    throw new IllegalArgumentException("Illegal Option -- " + currentOpt);
                }
                else {
                    if(isOptionArgAllowedByOption(currentOpt)) {
                        // Try to get Option Value
                        if(argv[optind].length() != 2) {
                            // Option and Arg are present in the same string
                            optarg = argv[optind].substring(AFTER_OPTION_POSITION);
                            // For example, with "f:" in optionString the word "-fout" yields
                            // optarg "out".
                            optind++;
                        }    
                        else if (optind +1 < argc) {
                                // The next argument is the option value unless it is another valid option
                                if (argv[optind+1].length() < 2
                                        || argv[optind+1].charAt(MINUS_POSITION) != '-'
                                        || !isValidOption(argv[optind+1].charAt(OPTION_POSITION))) { 
                                    // The next word is taken when it is shorter than two
                                    // characters, lacks a dash, or names no known letter, so
                                    // ["-f", "x"] gives optarg "x" and advances optind by two.
                                    optarg = argv[++optind];
                                optind ++;
                               } 
                               else {
                                    optind ++;
                                    // The next word is a valid option, so it is left for the next
                                    // call; only a ':' letter fails here, while a ';' letter
                                    // returns with a null argument.
                                    if(isOptionArgMandatoryByOption(currentOpt))
                                        throw new IllegalArgumentException("Option -- " + currentOpt +
                                        " requires an argument");
                                    
                               }

                        }
                        else {
                            //It is solaris like logic i.e.
                            //if there is no argument to the option, leave the option alone
                            // and increment the index and return the char
                            optind ++;
                            if(isOptionArgMandatoryByOption(currentOpt) )
                                throw new IllegalArgumentException("Option requires an argument:"+
                                currentOpt);
                        }
                        
                    }
                    else {
                        // Letters without ':' or ';' must stand alone, so for such a letter "-ab"
                        // fails here instead of being read as two flags.
                        if(argv[optind].length() != 2) {
                            optind ++;
                            throw new IllegalArgumentException("Option -- " + currentOpt +
                            " does not take an argument");    
                        }
                        else
                            optind ++;
                    }
                    return currentOpt;
                }    
            }
            else {
                return -1;
            }    
        }
        else {
            return -1;
        }   
    }
    
    public String getOptionArg() {
        return optarg;

    }

    /**
     * ':' is rejected because in optionString it marks arguments rather than naming a letter.
     */
    private boolean isValidOption(char currentOpt) {
        if(currentOpt == ':')
            return false;

        if(optionString.indexOf(currentOpt) != -1)
            return true;
        else
            return false;
    }        
            
    private boolean isOptionArgMandatoryByOption(char currentOpt) {
        // Uses the first occurrence of the letter and checks that a character follows it, so a
        // letter at the end of optionString takes no argument.
        if(isValidOption(currentOpt) && optionString.length()>optionString.indexOf(currentOpt)+1) {
            if(optionString.charAt(optionString.indexOf(currentOpt)+1) == ':')
                return true;
        }
        return false;
    }

    public int getNextOptionIndex(){
        return optind;
    }

    private boolean isOptionArgAllowedByOption(char currentOpt) {
        if(isValidOption(currentOpt) && optionString.length()>optionString.indexOf(currentOpt)+1) {
            if(optionString.charAt(optionString.indexOf(currentOpt)+1) == ':' ||
            optionString.charAt(optionString.indexOf(currentOpt)+1) == ';'
            )
            return true;
        }
        return false;
    }
}
