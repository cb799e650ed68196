package com.albevia.learningteaching.utils;

import java.math.BigDecimal;

/*****
 * BigDecimal 适合于对精度要求很高的浮点运算。
 */
public class BigDecimalUtils {


    /**
     * This is the default for div(double, double). For example, 1 / 3 returns 0.3333333333.
     */
    private static final int DEF_DIV_SCALE = 10;

    /**
     * 提供精确的加法运算。
     *
     * @param value1 被加数
     * @param value2 加数
     * @return 两个参数的和
     */
    public static double add(double value1, double value2) {
        // Going through Double.toString keeps the short decimal form. For example, 0.1 + 0.2
        // returns 0.3 rather than 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的加法运算。
     *
     * @param str1 被加数
     * @param str2 加数
     * @param scale 保留scale 位小数
     * @return 两个参数的和
     */
    public static String add(String str1, String str2,int scale) {
        // Only a negative scale is rejected, so 0 is allowed. Invalid or null strings make
        // BigDecimal throw.
        if(scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }

        BigDecimal b1 = new BigDecimal(str1);
        BigDecimal b2 = new BigDecimal(str2);
        // HALF_UP rounds away from zero on a tie. For example, "2.345" gives "2.35" and "-2.345"
        // gives "-2.35".
        return b1.add(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param value1 被减数
     * @param value2 减数
     * @return 两个参数的差
     */
    public static double sub(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * 提供精确的减法运算。
     *
     * @param str1 被减数
     * @param str2 减数
     * @param scale 保留scale 位小数
     * @return 两个参数的差
     */
    public static String sub(String str1, String str2,int scale) {
        if(scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(str1);
        BigDecimal b2 = new BigDecimal(str2);
        return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * 提供精确的乘法运算。
     *
     * @param value1 被乘数
     * @param value2 乘数
     * @return 两个参数的积
     */
    public static double mul(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.multiply(b2).doubleValue();
    }


    /**
     * 提供精确的乘法运算，保留scale位小数
     *
     * @param value1 被乘数
     * @param value2 乘数
     * @param scale 保留scale 位小数
     * @return 两个参数的积
     */
    public static double mul(double value1, double value2,int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        // The product is rounded once as a double, and round then converts it back to a decimal
        // string.
        double result=b1.multiply(b2).doubleValue();
        return round(result,scale);
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param str1 被乘数
     * @param str2 乘数
     * @param scale 保留scale 位小数
     * @return 两个参数的积
     */
    public static String mul(String str1, String str2,int scale) {
        if(scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(str1);
        BigDecimal b2 = new BigDecimal(str2);
        return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }



    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，精确到
     * 小数点以后DEF_DIV_SCALE位，以后的数字四舍五入。
     *
     * @param value1 被除数
     * @param value2 除数
     * @return 两个参数的商
     */
    public static double div(double value1, double value2) {
        return div(value1, value2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale  表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double value1, double value2, int scale) {
        if(scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        // A zero divisor throws ArithmeticException. NaN or infinite inputs fail inside the
        // BigDecimal constructor.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param str1 被除数
     * @param str2 除数
     * @param scale  表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static String div(String str1, String str2, int scale) {
        if(scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(str1);
        BigDecimal b2 = new BigDecimal(str2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toString();
    }



    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param value 需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double value, int scale) {
        if(scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b = new BigDecimal(Double.toString(value));
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param str 需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static String round(String str, int scale) {
        if(scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b = new BigDecimal(str);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 提供精确的取余运算，结果四舍五入保留scale位小数。
     *
     * @param str1 被除数
     * @param str2 除数
     * @param scale 小数点后保留几位
     * @return 四舍五入后的余数
     */
    public static String remainder(String str1, String str2, int scale) {//注意被除数是负数时的情况
        if(scale<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b = new BigDecimal(str1);
        BigDecimal c =new BigDecimal(str2);
        // The result takes the sign of the dividend. For example, "-7" with "3" gives "-1.00" at
        // scale 2.
        return b.remainder(c).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    //比较大小 str1>str2 return true
    public static boolean compare(String str1,String str2){
        BigDecimal a = new BigDecimal(str1);
        BigDecimal b = new BigDecimal(str2);
       // compareTo ignores scale, so "1.0" against "1" returns false.
       if (a.compareTo(b)>0){
           return true;
       }
        return false;
    }

}
