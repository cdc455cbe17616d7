/*
 * Rewrites Markdown inline markers in a string into HTML using ReplaceRule entries from
 * HtmlStyles. For each rule in list order, format pairs an opening marker keyA with the next
 * closing keyB. A plain rule swaps the pair for its labels, and a regex rule builds a superscript
 * anchor from the text between them. configure fills the shared static rules list, while
 * formatInline passes HtmlStyles.fontRuleList instead.
 */
package com.m2h.markdown;

import com.m2h.model.Config;
import com.m2h.model.HtmlStyles;
import java.util.Arrays;
import java.util.List;

/**
 * Applies inline formatting rules.
 */
public class InlineFormatter {

	public InlineFormatter() {
	}
	
	
	public String closeMarker;
	public String label;
	public String textAttribute;
	public String tagName;
	public String openMarker;
	public String middleMarker;
	public String urlAttribute;
	public int openLength;
	public boolean closed;
	public int kind;
	public int middleLength;
	public int closeLength;

	/**
	 * The inline rules that headings, TOC entries and the blocks apply through format; "~~~" comes
	 * before "~~", as "***" before "**", so the longer marker is matched first.
	 */
	public static List<ReplaceRule> rules;

	public InlineFormatter(int kind, String openMarker, String middleMarker, String closeMarker, String textAttribute, String urlAttribute, String tagName, int openLength, int middleLength, int closeLength, String italicAsset, boolean closed) {
		this.kind = kind;
		this.openMarker = openMarker;
		this.middleMarker = middleMarker;
		this.closeMarker = closeMarker;
		this.urlAttribute = urlAttribute;
		this.textAttribute = textAttribute;
		this.tagName = tagName;
		this.openLength = openLength;
		this.middleLength = 2;
		this.closeLength = 1;
		this.label = null;
		this.closed = closed;
	}

	/**
	 * Replaces the static list every caller shares with a fixed-size Arrays.asList view of nine
	 * rules in matching order.
	 */
	public static void configure(Config config) {
		rules = Arrays.asList(HtmlStyles.boldItalicMarkup, HtmlStyles.boldStarMarkup,
				HtmlStyles.italicStarMarkup, HtmlStyles.boldUnderscoreMarkup,
				HtmlStyles.highlightTripleTildeMarkup, HtmlStyles.strikeMarkup,
				HtmlStyles.highlightBacktickMarkup, HtmlStyles.highlightQuoteMarkup,
				HtmlStyles.footnoteMarkup);
	}

	public static String formatInline(String text) {
		// Uses HtmlStyles.fontRuleList, not the rules field that configure fills.
		return format(HtmlStyles.fontRuleList, text);
	}

	public static String format(List<ReplaceRule> rules, String text) {
		pureInlineRule: for (int j = 0; j < rules.size(); j++) {
			int c = 0, from = -1, to; // each rule searches the whole text anew
			ReplaceRule rule = rules.get(j);
			// A trimmed text shorter than both markers together cannot hold a pair; with
			// two-character markers on each side, "a**" (3 < 4) skips the rule.
			boolean isNotInline = (!(text.trim().length() >= (rule.keyALen + rule.keyBLen)));
			if (isNotInline) {
				continue pureInlineRule;
			}
			// An opening marker with no later closing marker ends this rule's loop.
			while (((from = text.indexOf(rule.keyA, from + 1)) >= 0)
					&& ((to = text.indexOf(rule.keyB, from + 1)) >= 0)) {
				if ((text.length() > from + rule.keyALen + 1) && (c % 2 == 0)) {
					// A space or '*' right after the opening marker stops this rule for the rest
					// of the text, so for a "**" rule "x ** y**" stays as it is.
					if (text.substring(from + rule.keyALen, from + rule.keyALen + 1).equals(" ")
							|| text.substring(from + rule.keyALen, from + rule.keyALen + 1).equals("*")) {
						/*
						 * 연속된 **가 나오는경우가? 뭔가 A는 따로 B는 따로 처리해야할 듯
						 */
						break;
					}
				}
				c += 2; // one pair of markers per pass
				if (!(rule.isRegex)) {
					// replaceFirst reads replaceA and replaceB as regular expressions and converts
					// the earliest remaining match in the whole text on each pass.
					text = text.replaceFirst(rule.replaceA, rule.labelHigh);
					text = text.replaceFirst(rule.replaceB, rule.labelLow);
				} else {
					/*
					 * (from, to): 새로운 태그를 삽입할 구간
					 */
					String heading = text.substring(0, from);
					// The inner text becomes both the anchor id suffix and the link target, so an
					// inner 1 gives <a id="Anchor_1" ><a href="#1" > around a superscript 1.
					String insert = text.substring(from + rule.keyALen, to);
					String tail = text.substring(to + rule.keyBLen, text.length());
					String unescapedSpaces = new StringBuilder().append("<a id=\"Anchor_").append(insert)
							.append("\" ><a href=\"#").append(insert).append("\" >")
							.append("<body >").append("<sup >").append(insert).append("</sup>")
							.append("</body></a></a>").toString();
					String newtext = HtmlElement.escapeSpaces(unescapedSpaces);
					text = heading + newtext + tail;
				}
				from = to;
			}
		}
		return text;
	}

	/**
	 * Kind 1281 picks the italic-star keyA, 1282 the bold-star keyA and 1286 the strike keyA.
	 * Every second hit of keyA then replaces the next two replaceA matches with labelHigh and
	 * labelLow, and a space or '*' after a marker returns the text as it stands.
	 */
	private static String applyRuleSet(String text, int kind) {
		// Starting at -2 makes the first indexOf search from -1, which String.indexOf treats as 0.
		int from = -2;
		int i = 0;
		String keyA = "", replaceA = "", labelHigh = "", labelLow = "";
		int keyALen = 0;
		switch (kind) {
		case 1281:
			keyA = HtmlStyles.italicStarMarkup.keyA;
			replaceA = HtmlStyles.italicStarMarkup.replaceA;
			keyALen = HtmlStyles.italicStarMarkup.keyALen;
			labelHigh = HtmlStyles.italicStarMarkup.labelHigh;
			labelLow = HtmlStyles.italicStarMarkup.labelLow;
			break;
		case 1282:
			keyA = HtmlStyles.boldStarMarkup.keyA;
			replaceA = HtmlStyles.boldStarMarkup.replaceA;
			keyALen = HtmlStyles.boldStarMarkup.keyALen;
			labelHigh = HtmlStyles.boldStarMarkup.labelHigh;
			labelLow = HtmlStyles.boldStarMarkup.labelLow;
			break;
		case 1286:
			keyA = HtmlStyles.strikeMarkup.keyA;
			replaceA = HtmlStyles.boldStarMarkup.replaceA;
			keyALen = HtmlStyles.boldStarMarkup.keyALen;
			labelHigh = HtmlStyles.boldStarMarkup.labelHigh;
			labelLow = HtmlStyles.boldStarMarkup.labelLow;
			break;
		default:
			break;
		}
		while ((from = text.indexOf(keyA, from + 1)) >= 0) {
			if ((text.length() > from + keyALen + 1) && (i % 2 == 0)) {
				if (text.substring(from + keyALen, from + keyALen + 1).equals(" ")
						|| text.substring(from + keyALen, from + keyALen + 1).equals("*")) {
					return text;
				}
			}
			i++;
			if ((i % 2 == 0) && i > 0) {
				text = text.replaceFirst(replaceA, labelHigh);
				text = text.replaceFirst(replaceA, labelLow);
				from -= 7;
			}
		}
		return text;
	}
}
