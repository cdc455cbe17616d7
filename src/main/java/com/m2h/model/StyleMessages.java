/*
 * Loads the com.m2h.model.messages resource bundle once, when the class is first used, and exposes
 * each text as a static field. Other classes such as HtmlStyles and Config read these fields. A
 * missing key produces a "!key!" placeholder rather than an exception, but if the bundle itself
 * cannot be found, getBundle throws and class initialisation fails.
 */
package com.m2h.model;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 描述：从 com.m2h.model.messages 资源读取各种 css 风格等文本
 */
public final class StyleMessages {
private static final String bundleName = "com.m2h.model" + '.' + "messages";

	/**
	 * Static initialisers run in source order, so this field must stay above the lookup fields;
	 * moved below them, lookupMessage would see a null bundle.
	 */
	private static final ResourceBundle messageBundle = ResourceBundle
			.getBundle(bundleName);

	private StyleMessages() {
	}

	/**
	 * Returns the bundle text for key. On a MissingResourceException it falls through to the
	 * placeholder; for example, a missing "StyleTable" yields "!StyleTable!".
	 */
	private static String lookupMessage(String key) {
		try {
			return messageBundle.getString(key);
		} catch (MissingResourceException e) {
		}
		return '!' + key + '!';
	}

	public static final String defaultAuthor = lookupMessage("DefaultAuthor");

	public static final String styleTitleH1 = lookupMessage("StryleTitleH1");
	public static final String styleTitleH2 = lookupMessage("StryleTitleH2");
	public static final String styleTitleH3 = lookupMessage("StryleTitleH3");
	public static final String styleTitleH4 = lookupMessage("StryleTitleH4");
	public static final String styleTitleH5 = lookupMessage("StryleTitleH5");
	public static final String styleTitleH6 = lookupMessage("StryleTitleH6");

	public static final String styleTable = lookupMessage("StyleTable");

	private static String tocDir = lookupMessage("StyleTocdir");
	private static String tocDiv = lookupMessage("StyleTocDiv");
	private static String tocDirPad = lookupMessage("StyleTocDirpad");
	public static final String styleBlockquote = lookupMessage("StyleBlockquote");
	public static final String styleFhl = lookupMessage("StyleFhl");
	public final static String styleCode = lookupMessage("StyleCode");
	public static final String styleBody = lookupMessage("Stylebody");
	public static final String styleItem = lookupMessage("StytleoItem");

	public static final String cssFont = lookupMessage("CssFont");
	public static final String titleFontDefault = lookupMessage("TitleFont_DEFINT");
	public static final String bodyFontDefault = lookupMessage("BodyFont_DEFINT");
	public static final String blockquoteFontDefault = lookupMessage("BqFont_DEFINT");
	
	
	public static final String autoNumberStyle = lookupMessage("AutoNumStyle");
}
