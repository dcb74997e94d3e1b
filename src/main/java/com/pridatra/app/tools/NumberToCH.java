/*
 * Converts an int to text: numberToCH returns its plain decimal form by string concatenation, and
 * GetCH separately maps a single digit to a Chinese numeral.
 */
package com.pridatra.app.tools;

public class NumberToCH {

    public static String numberToCH(int intInput) {
        return intInput + "";
    }

    /**
     * Maps 1 through 9 to the matching Chinese numeral character; 0, negatives and anything above
     * 9 fall to default and yield the empty string.
     */
    private static String GetCH(int input) {
        String sd = "";
        switch (input){
            case 1:
                sd = "一";
                break;
            case 2:
                sd = "二";
                break;
            case 3:
                sd = "三";
                break;
            case 4:
                sd = "四";
                break;
            case 5:
                sd = "五";
                break;
            case 6:
                sd = "六";
                break;
            case 7:
                sd = "七";
                break;
            case 8:
                sd = "八";
                break;
            case 9:
                sd = "九";
                break;
            default:
                break;

        }
        return sd;
    }

}
