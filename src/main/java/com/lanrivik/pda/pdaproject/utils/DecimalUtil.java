/*
 * Static BigDecimal arithmetic helpers that take strings, floats or ints and return floats, ints
 * or plain decimal strings.
 */
package com.lanrivik.pda.pdaproject.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class DecimalUtil {
	public static float add(String a, String b) {
		BigDecimal ab = new BigDecimal(a);
		BigDecimal bb = new BigDecimal(b);
		return ab.add(bb).floatValue();
	}

	/**
	 * 四舍五入后两位
	 * @param a
	 * @param b
	 * @param mode 未使用
	 * @return
	 */
	public static float add(String a, String b, int mode) {
		BigDecimal ab = new BigDecimal(a);
		BigDecimal bb = new BigDecimal(b);
		float f = ab.add(bb).floatValue();
		// Rounds the float's exact binary value, not the decimal sum; e.g. "1.1" plus "2.2" gives
		// 3.3f, stored as 3.2999999523..., which rounds HALF_UP to 3.30.
		return new BigDecimal(f).setScale(2, RoundingMode.HALF_UP).floatValue();
	}

	public static float sub(String a, String b) {
		BigDecimal sb= new BigDecimal(a);
		BigDecimal bb= new BigDecimal(b);
		return  Float.parseFloat(sb.subtract(bb).toString());
	}
	public static float add(float a, float b) {
		// A float widens to its exact binary value, so 0.1f enters as 0.100000001490116...
		BigDecimal ab = new BigDecimal(a);
		BigDecimal bb = new BigDecimal(b);
		float f = ab.add(bb).floatValue();
		return new BigDecimal(f).setScale(2, RoundingMode.HALF_UP).floatValue();
	}
	public static float sub(float a, float b) { //减法
		BigDecimal sb= new BigDecimal(a);
		BigDecimal bb= new BigDecimal(b);
		return  Float.parseFloat(sb.subtract(bb).toString());
	}
	public static String multiply(float a, float b) {
		BigDecimal mb=new BigDecimal(Float.toString(a));
		BigDecimal bb=new BigDecimal(Float.toString(b));
		return mb.multiply(bb).toString();
	}
	/**
	 * 相乘指定位数
	 * @param a 乘数
	 * @param b 被乘数
	 * @param i 位数
	 * @return  返回乘积
	 */
	public static String multiplyWithScale(String a, String b,int i) {
		BigDecimal mb=new BigDecimal(a);
		BigDecimal bb=new BigDecimal(b);
		// The product is rounded HALF_UP when digits would be dropped: "1.25" times "1.1" is
		// 1.375, which stays 1.375 at scale 3 and becomes 1.38 at scale 2.
		return mb.multiply(bb).setScale(i, RoundingMode.HALF_UP).toString();
	}
	public static String divide(int a, int b) { //除法
		BigDecimal db=new BigDecimal(a);
		BigDecimal bb=new BigDecimal(b);
		return db.divide(bb, 3, RoundingMode.HALF_UP).toString();
	}
	public static String divide(String a, String b) { //除法
		BigDecimal db=new BigDecimal(a);
		BigDecimal bb=new BigDecimal(b);
		// A quotient that never ends, such as 1/3, is rounded to 34 significant digits;
		// "1"/"4" returns "0.25".
		return db.divide(bb, MathContext.DECIMAL128).toString();
	}
	public static int divide(int a, double b) { //除法
		BigDecimal db=new BigDecimal(a);
		BigDecimal bb=new BigDecimal(b);
		// The quotient is rounded to three places and then truncated, so 7/2.0 gives 3.500 and
		// then 3.
		return db.divide(bb, 3, RoundingMode.HALF_UP).intValue();
	}
}
