package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

/**
 * Parses one comma-separated record of eight fields. Any record that fails the checks leaves every
 * number 0 and both strings empty.
 */
public class brit {

      long firstValue;
    long secondValue;
    long thirdValue;
    long fourthValue;
    long minimum;
    long sixthValue;
    String label;
    String code;

    public brit(String str){


        // split drops trailing empty fields, so "1,2,3,4,5,6,a," yields 7 pieces and is rejected.
        String pieces[] = str.split(",");
        // comma-separated, at least eight fields
        if(pieces.length<=7){firstValue=0;
            secondValue=0;
            thirdValue=0;
            fourthValue=0;
            minimum=0;
            sixthValue=0;
            label="";
            code="";
        }
        else{

                // Fields 0–5 must parse as long.
                if((isNumeric(pieces[0].replace(" ",""))==false) ||
                        (isNumeric(pieces[1].replace(" ",""))==false) ||
                        (isNumeric(pieces[2].replace(" ",""))==false) ||
                        (isNumeric(pieces[3].replace(" ",""))==false)||
                        (isNumeric(pieces[4].replace(" ",""))==false)||
                        (isNumeric(pieces[5].replace(" ",""))==false)
                ){firstValue=0;
                    secondValue=0;
                    thirdValue=0;
                    fourthValue=0;
                    minimum=0;
                    sixthValue=0;
                    label="";
                    code="";

                }

                else {
                        firstValue=Long.parseLong(pieces[0].replace(" ",""));
                        secondValue=Long.parseLong(pieces[1].replace(" ",""));
                        thirdValue=Long.parseLong(pieces[2].replace(" ",""));
                        fourthValue=Long.parseLong(pieces[3].replace(" ",""));
                        minimum=Long.parseLong(pieces[4].replace(" ",""));
                        // minimum is at least 1: a parsed 0 or -5 becomes 1.
                        if(minimum<1){minimum=1;}
                        sixthValue=Long.parseLong(pieces[5].replace(" ",""));
                        // Spaces are removed and the text lowercased, e.g. " Ab C" becomes "abc".
                        label=pieces[6].replace(" ","").toLowerCase();
                        code=pieces[7].replace(" ","");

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
