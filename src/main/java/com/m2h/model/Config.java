/*
 * Holds the converter's settings as public mutable fields with defaults;
 * HtmlStyles.buildTitleStyle reads the heading flags, and buildFlashPlugins builds plugin paths
 * from resourcesPath.
 */
package com.m2h.model;

public class Config {

	public int icount = 0;
	
	
	public String ouptCode = "UTF-8";
	/**
	 * buildFlashPlugins appends "plugin/..." directly after this value, so it needs a trailing
	 * separator; with "./" the result is "./plugin/hamster.swf".
	 */
	public String resourcesPath = "./";

	public boolean isUseFlash = false;
	public String cachePath = "./Cache/";
	public boolean isCheckCache = false;
	public boolean isFirstUrl = true;
	public String logoPath = null;

	public Boolean multithreading = false;
	
	/**
	 * When false, buildTitleStyle returns an empty string and every heading flag below is ignored.
	 */
	public boolean isTitleNUmber = false;
	/**
	 * When true, all six heading styles are emitted whatever the per-level flags below say.
	 */
	public boolean isTitleContent = false;
	
	public boolean isTitleContent1 = true;
	public boolean isTitleContent2 = true;
	public boolean isTitleContent3 = true;
	public boolean isTitleContent4 = true;
	public boolean isTitleContent5 = true;
	public boolean isTitleContent6 = true;

	public int iMobileWidth = 600;
	public int iMobileHeight = 400;
	
	public boolean isFace = false;
	
	public static final boolean isDefaultAuthor = true;
	public static final boolean isAuthor = true;
	/**
	 * Read from the message bundle when StyleMessages loads; a missing key yields
	 * "!DefaultAuthor!".
	 */
	public static final String defaultAuthor = StyleMessages.defaultAuthor;
	public static String Author = "";


}
