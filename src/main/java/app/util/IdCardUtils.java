/*
 * Validates 15- and 18-character identity numbers. The first two digits must appear in a fixed
 * prefix list, and the embedded birth date must survive a parse and reformat unchanged. For 18
 * characters, the last one must also match a check code. That code comes from toIntArray turning
 * the first 17 digits into ints, weightedSum weighting them, and getCheckCode mapping the sum
 * modulo 11 to a character. isValidIdCard dispatches on length.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardUtils {
    /**
     * Prefix list matched against the first two characters; it is public and mutable, so changing
     * it affects every later check.
     */
    public static String[] areaCodes = {"11","12","13","14","15","21","22","23","31","32","33","34","35","36","37","41","42","43","44","45","46","50","51","52","53","54","61","62","63","64","65","71","81","82","91"};


    public IdCardUtils() {
    }

    public static boolean isValidAreaCode(String aCode) {
        String[] codes = areaCodes;
        int length = codes.length;

        for(int i = 0; i < length; ++i) {
            String c = codes[i];
            if (c.equals(aCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each char must be a decimal digit; any other character makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int[] toIntArray(char[] ac) throws NumberFormatException {
        int[] back = new int[ac.length];
        int i = 0;
        char[] chars = ac;
        int length = ac.length;

        for(int index = 0; index < length; ++index) {
            char c = chars[index];
            back[i++] = Integer.parseInt(String.valueOf(c));
        }

        return back;
    }

    public static String getCheckCode(int ai) {
        // The remainder picks the check character, e.g. a sum of 189 gives 189 % 11 = 2 and so X;
        // a negative sum gives a negative remainder and therefore null.
        int re = ai % 11;
        String checkCode = null;
        switch(re) {
            case 0:
                checkCode = "1";
                break;
            case 1:
                checkCode = "0";
                break;
            case 2:
                checkCode = "X";
                break;
            case 3:
                checkCode = "9";
                break;
            case 4:
                checkCode = "8";
                break;
            case 5:
                checkCode = "7";
                break;
            case 6:
                checkCode = "6";
                break;
            case 7:
                checkCode = "5";
                break;
            case 8:
                checkCode = "4";
                break;
            case 9:
                checkCode = "3";
                break;
            case 10:
                checkCode = "2";
                break;
            default:
                checkCode = null;
        }

        return checkCode;
    }

    /**
     * Seventeen weights, one per digit before the check character.
     */
    public static int[] weights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    // 按位加权求和，长度与权重不一致时返回 0
    public static int weightedSum(int[] a) {
        if (weights.length != a.length) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < a.length; i++) {
            // The inner loop adds only when j equals i, so each digit is multiplied by the weight
            // at its own index.
            for (int j = 0; j < weights.length; j++) {
                if (i == j) {
                    sum += a[i] * weights[j];
                }
            }
        }
        return sum;
    }

    public static boolean isNumeric(String str) {
        // Because of the star, the empty string also matches.
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    public static boolean isValidIdCard(String idcard){
        if(idcard == null || "".equals(idcard)) return false;
        boolean result = false;
        // Any length other than 15, including 17 or 19, goes to isValid18, which rejects it.
        if(idcard.length() == 15){
            result = isValid15(idcard);
        }else{
            result = isValid18(idcard);
        }
        return result;
    }

    public static boolean isValid15(String idcard) {
        if (idcard == null){
            return false;
        }

        if (idcard.length() != 15){
            return false;
        }
        if (!isNumeric(idcard)){
            return false;
        }
        if (!isValidAreaCode(idcard.substring(0, 2))){
            return false;
        }
        // Characters 6 to 11 hold a birth date with a two-digit year.
        String birthday = idcard.substring(6, 12);
        SimpleDateFormat df = new SimpleDateFormat("yyMMdd");
        try {
            // Formatting the parsed date and comparing rejects rolled-over dates: with lenient
            // parsing, 990230 parses to 2 March and formats as 990302, which differs.
            if (!df.format(df.parse(birthday)).equals(birthday)){
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    public static boolean isValid18(String idcard) {
        if (idcard == null){
            return false;
        }

        if (idcard.length() != 18){
            return false;
        }
        // Only the first 17 characters must be digits; the 18th may be the letter X.
        String _idcard = idcard.substring(0, 17);
        if (!isNumeric(_idcard)){
            return false;
        }
        if (!isValidAreaCode(idcard.substring(0, 2))){
            return false;
        }
        String birthday = idcard.substring(6, 14);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        try {
            if (!df.format(df.parse(birthday)).equals(birthday)){
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        String lastChar = idcard.substring(17, 18);
        // _idcard was checked as numeric above, so toIntArray does not throw here, and its 17
        // digits match the length of weights.
        int _check = weightedSum(IdCardUtils.toIntArray(_idcard.toCharArray()));
        String checkCode = getCheckCode(_check);
        if (checkCode == null){
            return false;
        }
        // The case-insensitive comparison also accepts a lowercase x as the check character.
        if (!lastChar.equalsIgnoreCase(checkCode)){
            return false;
        }
        return true;
    }
}
