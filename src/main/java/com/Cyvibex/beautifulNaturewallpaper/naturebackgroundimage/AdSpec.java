/*
 * Turns one spec record into six longs and two strings, all in the constructor, which is the only
 * parser. It splits the text on commas, runs isNumeric on fields 0 to 5 and fills every field only
 * if all six pass. Fields after the eighth are ignored. Callers read the package-private fields
 * directly, as AdsTest does.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

/**
 * Parses one comma-separated record of eight fields. Any record that fails the checks leaves every
 * number 0 and both strings empty.
 */
public class AdSpec {

      /**
       * Fields 0 to 5 keep the record's order. AdsTest shows a spec is passed over once today's
       * impressions reach field 0 or today's clicks reach field 1.
       */
      long impressionLimit;
    long clickLimit;
    long thirdValue;
    long minUses;
    long interval;
    long rollLimit;
    String network;
    String unitId;

    /**
     * str must not be null, since split is called on it at once. An empty string splits into one
     * piece, so it is rejected as too short.
     */
    public AdSpec(String str){


        // split drops trailing empty fields, so "1,2,3,4,5,6,a," yields 7 pieces and is rejected.
        String pieces[] = str.split(",");
        // comma-separated, at least eight fields
        if(pieces.length<=7){impressionLimit=0;
            clickLimit=0;
            thirdValue=0;
            minUses=0;
            interval=0;
            rollLimit=0;
            network="";
            unitId="";
        }
        else{

                // Fields 0–5 must parse as long.
                if((isNumeric(pieces[0].replace(" ",""))==false) ||
                        (isNumeric(pieces[1].replace(" ",""))==false) ||
                        (isNumeric(pieces[2].replace(" ",""))==false) ||
                        (isNumeric(pieces[3].replace(" ",""))==false)||
                        (isNumeric(pieces[4].replace(" ",""))==false)||
                        (isNumeric(pieces[5].replace(" ",""))==false)
                ){impressionLimit=0;
                    clickLimit=0;
                    thirdValue=0;
                    minUses=0;
                    interval=0;
                    rollLimit=0;
                    network="";
                    unitId="";

                }

                else {
                        // Each parse removes spaces again, just as the check did, so an inner
                        // space counts for nothing: "1 2" parses as 12. A field of only spaces
                        // becomes "", which isNumeric rejects, so "1,2,3, ,5,6,a,b" leaves every
                        // field at zero.
                        impressionLimit=Long.parseLong(pieces[0].replace(" ",""));
                        clickLimit=Long.parseLong(pieces[1].replace(" ",""));
                        thirdValue=Long.parseLong(pieces[2].replace(" ",""));
                        minUses=Long.parseLong(pieces[3].replace(" ",""));
                        interval=Long.parseLong(pieces[4].replace(" ",""));
                        // interval is at least 1: a parsed 0 or -5 becomes 1.
                        if(interval<1){interval=1;}
                        // Field 5 gets no lower bound, unlike interval. AdsTest uses 0 here for a
                        // spec that never shows.
                        rollLimit=Long.parseLong(pieces[5].replace(" ",""));
                        // Spaces are removed and the text lowercased, e.g. " Ab C" becomes "abc".
                        network=pieces[6].replace(" ","").toLowerCase();
                        // Fields 6 and 7 get no check, so "1,2,3,4,5,6,,b" is accepted with an
                        // empty network. unitId keeps its letter case, while network is
                        // lowercased.
                        unitId=pieces[7].replace(" ","");

                }
        }


    }
    /**
     * True only for text Long.parseLong accepts: an optional sign and digits within long range. ""
     * and overflowing values give false.
     */
    public boolean isNumeric(String str){
        try{
            Long.parseLong(str);
        }catch(NumberFormatException nfe){
            return false;
        }
        return true;
    }


}
