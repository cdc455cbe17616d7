/*
 * Named replacement rule: a pair of keys with their replacements, high and low labels, and key
 * lengths. toString prints every field.
 */
package com.m2h.markdown;

public final class ReplaceRule{

	private String name;
	public String keyA;
	public String keyB;
	public String replaceA;
	public String replaceB;
	// 标签 
	public String labelHigh;
	public String labelLow;
	
	
	public int keyALen;
	public int keyBLen;
	public boolean isRegex = false;

	/**
	 * Symmetric form: the single key and replacement serve as both A and B, length sets both key
	 * lengths, and isRegex stays false.
	 */
	public ReplaceRule( String name, String keyA, String replace, String labelHigh, String labelLow, int length) {
		this.name = name;
		this.keyA = keyA;
		this.keyB = keyA;
		this.replaceA = replace;
		this.replaceB = replace;
		this.labelHigh = labelHigh;
		this.labelLow = labelLow;
		this.keyALen = length;
		this.keyBLen = length;
	}
	
	/**
	 * The length and regex arguments are not used; key lengths are fixed at 2 and 1.
	 */
	public ReplaceRule( String name, String keyA, String keyB, String replaceA, String replaceB, String labelHigh,String labelLow, int keyALen, int keyBLen, boolean regex) {
		this.name = name;
		this.keyA = keyA;
		this.keyB = keyB;
		this.replaceA = replaceA;
		this.replaceB = replaceB;
		this.labelHigh = labelHigh;
		this.labelLow = labelLow;
		this.keyALen = 2;
		this.keyBLen = 1;
		this.isRegex = true;
	}	

	/**
	 * lable_h and lable_l in the output print labelHigh and labelLow.
	 */
	public final String toString() {
		return "[name=" + name + ", keyA=" + keyA + ", keyB=" + keyB + ", replaceA=" + replaceA + ", replaceB=" + replaceB + ", lable_h=" + labelHigh + ", lable_l=" + labelLow + ", keyALen=" + keyALen + ", keyBLen=" + keyBLen + "]";				
	}
}
