/*
 * Declares private static integer codes and private per-instance tag fields. No constructor or
 * accessor is declared, so only the default constructor exists, and instance fields keep their
 * defaults of null or 0.
 */
package com.m2h.model;

public final class TagCodes {

	/**
	 * The values rise in order, with some consecutive runs such as 592, 593 and 594. They are not
	 * final, so code inside this class could change them.
	 */
	private static int codeA = 272;
	private static int codeB = 528;
	private static int codeC = 544;
	private static int codeD = 560;
	private static int codeE = 576;
	private static int codeF = 592;
	private static int codeG = 593;
	private static int codeH = 594;
	private static int codeI = 608;
	private static int codeJ = 624;
	private static int codeK = 625;
	private static int codeL = 640;
	private static int codeM = 641;
	private static int codeN = 642;
	private static int codeO = 643;
	private static int codeP = 656;
	private static int codeQ = 784;
	private static int codeR = 1281;
	private static int codeS = 1282;
	private static int codeT = 1283;
	private static int codeU = 1284;
	private static int codeV = 1285;
	private static int codeW = 1286;
	private int tagId;
	private String openTag;
	private String closeTag;
	private String startMarker;
	private int markerLength;
	private int openCode;
	private int closeCode; 
			private int nestLevel;
	private int flagsValue;
	private int widthValue; 
			private String labelText;
}
