/*
 * Shared static templates for HTML output: element shells, inline markup rules, and CSS snippets
 * built from the bundle texts in StyleMessages. Every field is static, so all callers share one
 * set, and reassigning one affects every later conversion. The CSS strings are concatenated once
 * when the class loads, so they hold the bundle text as read at that moment. buildTitleStyle turns
 * Config heading flags into a CSS string. buildFlashPlugins fills the embed and object elements
 * from Config.resourcesPath, and those fields stay null until it runs.
 */
package com.m2h.model;

import com.m2h.markdown.HtmlElement;
import com.m2h.markdown.InlineFormatter;
import com.m2h.markdown.ReplaceRule;

import java.util.ArrayList;
import java.util.List;

public final class HtmlStyles {
   
    public static HtmlElement htmlElement; 
                                  
    public static HtmlElement headElement;  

    public static HtmlElement metaElement; 

    public static HtmlElement styleElement; 
    public static HtmlElement scriptElement; 

    public static HtmlElement bodyElement; 
    public static HtmlElement headerDiv; 
    public static HtmlElement mainBodyDiv; 
    public static HtmlElement mobileBarDiv; 
    public static HtmlElement mobileTitleElement; 
    public static HtmlElement menuButtonElement; 

    public static HtmlElement mainContentDiv; 

	public static HtmlElement footDiv;
	/**
	 * The second constructor argument is raw attribute text placed into the tag. This div and the
	 * form below both carry the id value "sidebarFrame".
	 */
	public static HtmlElement sidebarFrameDiv = new HtmlElement(
			"div", "id= \"sidebarFrame\" class=\"fix-sidebar\"");
	public static HtmlElement sidebarFrameForm = new HtmlElement("form",
			"id= \"sidebarFrame\"");
	public static HtmlElement sidebarDiv = new HtmlElement("div",
			" class=\"sidebar\"");
	public static HtmlElement sidebarInnerDiv = new HtmlElement("div",
			" class=\"sidebar-inner\"");
	public static HtmlElement tocDiv = new HtmlElement("div");
	public static List elementList = new ArrayList();

	public static HtmlElement pluginBodyElement = new HtmlElement("body",
			"class=\"plugin\" id=\"plugin\"");
	public static boolean titleEnabled = false;

	public static List<ReplaceRule> fontRuleList;

	/**
	 * In each six-argument rule the arguments are a label, the literal marker, its regex form, the
	 * open tag, the close tag and the marker length. For example, "**" becomes "\\*\\*" because *
	 * is a regex quantifier, and the final 2 equals the length of "**".
	 */
	public static final ReplaceRule boldStarMarkup = new ReplaceRule("\u7c97\u4f53",
			"**", "\\*\\*", "<b>", "</b>", 2);
	public static final ReplaceRule italicStarMarkup = new ReplaceRule("\u659c\u4f53",
			"*", "\\*", "<i>", "</i>", 1);
	/**
	 * The underscore marker needs no escaping because _ has no special meaning in a regex, so its
	 * literal and pattern forms are the same.
	 */
	public static final ReplaceRule boldUnderscoreMarkup = new ReplaceRule(
			"\u7c97\u4f53", "__", "__", "<b>", "</b>", 2);
	private static ReplaceRule underscoreItalicMarkup = new ReplaceRule("\u659c\u4f53",
			"_", "_", "<i>", "</i>", 1);
	public static final ReplaceRule strikeMarkup = new ReplaceRule("\u5220\u9664\u4f53",
			"~~", "~~", "<del>", "</del>", 2);

	public static final ReplaceRule highlightBacktickMarkup = new ReplaceRule(
			"\u9ad8\u4eae\u4f53", "`", "`", "<fhl>", "</fhl>", 1);
	/**
	 * The "~~~" marker begins with the two tildes of strikeMarkup, so both rules match the start
	 * of such text.
	 */
	public static final ReplaceRule highlightTripleTildeMarkup = new ReplaceRule(
			"\u9ad8\u4eae\u4f53", "~~~", "~~~", "<fhl>", "</fhl>", 3);
	public static final ReplaceRule highlightQuoteMarkup = new ReplaceRule(
			"\u9ad8\u4eae\u4f53", "'", "'", "<fhl>", "</fhl>", 1);

	/**
	 * The marker "***" also contains the "**" and "*" markers of the bold and italic rules. The
	 * open tags nest as <i><b> and the close tags unwind as </b></i>, keeping the HTML well
	 * formed.
	 */
	public static final ReplaceRule boldItalicMarkup = new ReplaceRule("\u7c97\u659c\u4f53",
			"***", "\\*\\*\\*", "<i><b>", "</b></i>", 3);

	/**
	 * Unlike the six-argument rules, this one has separate opening "[^" and closing "]" markers,
	 * each with its own regex form. The lengths 2 and 1 match "[^" and "]".
	 */
	public static final ReplaceRule footnoteMarkup = new ReplaceRule(
			"\u811a\u6ce8\u6807\u8bb0", "[^", "]", "\\[\\^", "]", "<sup>", "</sup>",
			2, 1, true);

	/**
	 * The markers "![", "](" and ")" surround the alt text and the source. The counts 2, 2 and 1
	 * are the lengths of those three markers. The text fills the alt and src attributes of an img
	 * tag.
	 */
	public static final InlineFormatter imageRule = new InlineFormatter(
			592, "![", "](", ")", "alt", "src", "img", 2,
			2, 1, null, true);
	/**
	 * Same layout as imageRule but with the opening marker "[" of length 1. The first attribute is
	 * null, so only href is filled on the a tag.
	 */
	public static final InlineFormatter linkRule = new InlineFormatter(
			640, "[", "](", ")", null, "href", "a", 1, 2,
			1, null, false);

	public static List<InlineFormatter> markupList = new ArrayList();
	public static List ruleList = new ArrayList();
	public static List highlightStyleList = new ArrayList();

	public static String cssFileName = "github.css";

	private static HtmlElement ddElement = new HtmlElement("style",
			"type=\"text/css\"");
	private static HtmlElement ddElementTwo;
	private static HtmlElement ddElementThree;

	private static Boolean cssEnabled = Boolean.valueOf(false);

	/**
	 * Each CSS block below is a CRLF, a CSS comment heading, then bundle text. If a key is missing
	 * from the bundle, the block holds the "!key!" placeholder.
	 */
	public static final String fontCss = "\r\n/* 字体 */\r\n"
			+ StyleMessages.cssFont;
	public static final String titleFontCss = StyleMessages.titleFontDefault;
	public static final String bodyFontCss = StyleMessages.bodyFontDefault;
	public static final String quoteFontCss = StyleMessages.blockquoteFontDefault;
	public static final String itemStyleCss = "\r\n/* 项目符号 */\r\n"
			+ StyleMessages.styleItem;
	/**
	 * Unlike the other blocks, this one starts directly with its comment heading and has no
	 * leading CRLF.
	 */
	public static final String tableStyleCss = "/* 表格风格 */\r\n"
			+ StyleMessages.styleTable;
	public static final String blockquoteCss = "\r\n"
			+ StyleMessages.styleBlockquote;
	/**
	 * Refers to the same string as blockquoteCss.
	 */
	public static final String extraCss = blockquoteCss;
	public static final String autoNumberCss = "\r\n/* 自增序号 */\r\n"
			+ StyleMessages.autoNumberStyle;
	public static final String bodyCss = "\r\n/* body */\r\n"
			+ StyleMessages.styleBody;
	public static final String highlightCss = "\r\n/* 高亮醒目  */\r\n"
			+ StyleMessages.styleFhl;
	public static final String codeBlockCss = "\r\n/* 代码块  */\r\n"
			+ StyleMessages.styleCode;

	public static List flashList;
	public static HtmlElement flashEmbedElement;

	private static HtmlElement objectElementA;
	private static HtmlElement objectElementB;
	private static HtmlElement objectElementC;
	private static HtmlElement objectElementD;
	private static HtmlElement objectElementE;
	private static HtmlElement objectElementF;
	private static HtmlElement objectElementG;
	private static HtmlElement objectElementH;
	private static HtmlElement objectElementI;
	private static HtmlElement objectElementJ;
	private static HtmlElement objectElementK;

	/**
	 * Builds heading CSS from the flags. For example, with isTitleNUmber true, isTitleContent
	 * false, and only isTitleContent1 and isTitleContent3 true, the result is the heading comment,
	 * CRLF, H1 style, CRLF, H3 style. If all six per-level flags are false, it returns only the
	 * comment heading, not an empty string.
	 */
	public static String buildTitleStyle(Config config) {

		String temp = "\r\n/* 标题风格 */";

		if (!config.isTitleNUmber) {
			return "";
		}

		if (config.isTitleContent) {
			temp = temp + "\r\n" + StyleMessages.styleTitleH1;
			temp = temp + "\r\n" + StyleMessages.styleTitleH2;
			temp = temp + "\r\n" + StyleMessages.styleTitleH3;
			temp = temp + "\r\n" + StyleMessages.styleTitleH4;
			temp = temp + "\r\n" + StyleMessages.styleTitleH5;
			temp = temp + "\r\n" + StyleMessages.styleTitleH6;
			return temp;
		}
		if (config.isTitleContent1) {
			temp = temp + "\r\n" + StyleMessages.styleTitleH1;
		}
		if (config.isTitleContent2) {
			temp = temp + "\r\n" + StyleMessages.styleTitleH2;
		}
		if (config.isTitleContent3) {
			temp = temp + "\r\n" + StyleMessages.styleTitleH3;
		}
		if (config.isTitleContent4) {
			temp = temp + "\r\n" + StyleMessages.styleTitleH4;
		}
		if (config.isTitleContent5) {
			temp = temp + "\r\n" + StyleMessages.styleTitleH5;
		}
		if (config.isTitleContent6) {
			temp = temp + "\r\n" + StyleMessages.styleTitleH6;
		}
		return temp;
	}

	/**
	 * Recreates all twelve plugin elements on each call, so they follow the current resourcesPath.
	 * Each src or data path is resourcesPath followed directly by "plugin/<name>.swf". The embed
	 * is full width and 210 high. Each object is 300 by 200 and differs from the others only in
	 * its file name.
	 */
	public static void buildFlashPlugins(Config config) {

		flashEmbedElement = new HtmlElement(
				"embed",
				"type=\"application/x-shockwave-flash\" src=\""
						+ config.resourcesPath
						+ "plugin/hamster.swf\" width=\"100%\" height=\"210\" id=\"embedFlashHamster\" bgcolor=\"#FFFFFF\" quality=\"high\" flashvars=\"up_backgroundColor=FFFFFF\" wmode=\"opaque\" allowscriptaccess=\"always\"");

		objectElementA = new HtmlElement(
				"object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
						+ config.resourcesPath
						+ "plugin/ballclock.swf\" width=\"300\" height=\"200\"");
		objectElementB = new HtmlElement(
				"object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
						+ config.resourcesPath
						+ "plugin/discDrop.swf\" width=\"300\" height=\"200\"");
		objectElementC = new HtmlElement(
				"object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
						+ config.resourcesPath
						+ "plugin/dog.swf\" width=\"300\" height=\"200\"");
		objectElementD = new HtmlElement(
				"object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
						+ config.resourcesPath
						+ "plugin/fish.swf\" width=\"300\" height=\"200\"");
		objectElementE = new HtmlElement(
				"object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
						+ config.resourcesPath
						+ "plugin/newtonsCradle.swf\" width=\"300\" height=\"200\"");
		objectElementF = new HtmlElement(
				"object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
						+ config.resourcesPath
						+ "plugin/pendulumClockV2.swf\" width=\"300\" height=\"200\"");
		objectElementG = new HtmlElement(
				"object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
						+ config.resourcesPath
						+ "plugin/penguins.swf\" width=\"300\" height=\"200\"");
		objectElementH = new HtmlElement(
				"object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
						+ config.resourcesPath
						+ "plugin/spider.swf\" width=\"300\" height=\"200\"");
		objectElementI = new HtmlElement(
				"object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
						+ config.resourcesPath
						+ "plugin/stingray.swf\" width=\"300\" height=\"200\"");
		objectElementJ = new HtmlElement(
				"object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
						+ config.resourcesPath
						+ "plugin/treefrog.swf\" width=\"300\" height=\"200\"");
		objectElementK = new HtmlElement(
				"object",
				"type=\"application/x-shockwave-flash\" style=\"outline:none;\" data=\""
						+ config.resourcesPath
						+ "plugin/turtle.swf\" width=\"300\" height=\"200\"");

	}
}
