/*
 * strIsEmpty treats null, the literal text "null" and zero length as empty; removeLastPoint drops
 * one trailing period, turning "12." into "12".
 */
package com.albevo.documentary.utils;

public class StringUtils {
	
	public static boolean strIsEmpty(String orgStr){
		return orgStr == null || orgStr.equals("null") || orgStr.length() <= 0;
	}

	public static String removeLastPoint(String number){
		String lastChar = "";
		char lastStr = number.charAt(number.length() - 1);
		lastChar = lastStr+"";
		if(".".equals(lastChar)){
			number = number.substring(0,number.length() - 1);
		}

		return number;
	}
}
