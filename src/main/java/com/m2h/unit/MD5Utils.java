/*
 * Computes a 32-character lowercase hex MD5 digest of a string, and separately flips each
 * character by XOR with 't'; the two methods share no state.
 */
package com.m2h.unit;

import java.security.MessageDigest;

public class MD5Utils {

	/**
	   * 32位MD5摘要(十六进制小写)
	   */
	  public static String Str2MD5(String inStr) {
	    MessageDigest md5 = null;
	    try
	    {
	      md5 = MessageDigest.getInstance("MD5");
	    }
	    catch (Exception e)
	    {
	      System.out.println(e.toString());
	      e.printStackTrace();
	      // If no MD5 provider is available, the error is printed and an empty string is returned
	      // instead of a digest.
	      return "";
	    }
	    // Each char is cast to a byte, keeping only its low eight bits.
	    char[] charArray = inStr.toCharArray();
	    byte[] byteArray = new byte[charArray.length];

	    for (int i = 0; i < charArray.length; i++) {
	      byteArray[i] = (byte)charArray[i];
	    }
	    byte[] md5Bytes = md5.digest(byteArray);
	    StringBuffer hexValue = new StringBuffer();
	    for (int i = 0; i < md5Bytes.length; i++)
	    {
	      int val = md5Bytes[i] & 0xFF;
	      // A zero is prepended for values below 16, so every digest byte yields exactly two hex
	      // digits.
	      if (val < 16) {
	        hexValue.append("0");
	      }
	      hexValue.append(Integer.toHexString(val));
	    }
	    return hexValue.toString();
	  }

	  /**
	   * 每个字符与 't' 异或
	   */
	  public static String convertMD5(String inStr) {
	    char[] chars = inStr.toCharArray();
	    for (int i = 0; i < chars.length; i++) {
	      // XOR with the same char twice restores the input, so this call reverses itself.
	      chars[i] = (char)(chars[i] ^ 't');
	    }
	    return new String(chars);
	  }
}
