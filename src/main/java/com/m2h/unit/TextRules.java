/*
 * Converts paired inline markers into HTML by running each ReplaceRule in HtmlStyles.fontRuleList
 * over the text in order. A non-regex rule swaps the first matches of replaceA and replaceB for
 * labelHigh and labelLow. A regex rule cuts out the text between the keys and rebuilds it as
 * anchor and superscript markup. applyTypeRules pulls its markers from one chosen HtmlStyles
 * markup according to a numeric type.
 */
package com.m2h.unit;

import com.m2h.markdown.HtmlElement;
import com.m2h.markdown.ReplaceRule;
import com.m2h.model.HtmlStyles;

/**
 * 文本内容规则转换工具
 */
public final class TextRules {

	/**
	 * 按规则解析文本
	 */
	public static String applyRules(String html) {

		for (ReplaceRule formRule : HtmlStyles.fontRuleList) { // 循环所有规则
			int last = -1; // 前一次的索引
			int count = 0;

			// Text too short to hold both keys cannot match this rule, so the rule is skipped.
			if (html.trim().length() < (formRule.keyALen + formRule.keyBLen))
				continue;
			/** 查找所有开始位置索引... */
			while (true) {
				int pos = html.indexOf(formRule.keyA, (last + 1));
				last = pos;
				int lastPos;
				// Stops when the opening key or a later closing key is missing, or when an opening
				// key at an even count is followed by a space or '*', such as a "* " list bullet.
				if (pos < 0 || (lastPos = html.indexOf(formRule.keyB, (last + 1))) < 0
						|| html.length() > (pos + formRule.keyALen + 1) && (count % 2) == 0 && 
						(html.substring((pos + formRule.keyALen), (pos + formRule.keyALen + 1)).equals(" ") ||
						html.substring((pos + formRule.keyALen), (pos + formRule.keyALen + 1)).equals("*"))) {
					break;
				}
				count += 2; // 一次处理一对标记

				if (!formRule.isRegex) // 如果不是正则表达式
				{
					// replaceFirst treats replaceA and replaceB as regular expressions and
					// replaces their leftmost matches, which are not tied to pos.
					html = html.replaceFirst(formRule.replaceA, formRule.labelHigh);
					html = html.replaceFirst(formRule.replaceB, formRule.labelLow);
				}
				else
				{
					
					String strA = html.substring(0, pos);
					// strC, the text between the keys, becomes the anchor id, the href target and
					// the superscript text; escapeSpaces is applied to the whole fragment.
					String strC = html.substring(pos + formRule.keyALen, lastPos);
					String strB = html.substring(lastPos + formRule.keyBLen, html.length());
					
					String atag = "<a id=\"Anchor_" + strC + "\" ><a href=\"#" + strC + "\" >";
					String body = "<body >";
					String sp = "<sup >" + strC + "</sup>";
					String atgb = "</body></a></a>";
					String ss = atag + body + sp + atgb;
					ss = HtmlElement.escapeSpaces(ss);
					html = strA + ss + strB;		
				}
				
				// The next search starts after this closing key.
				last = lastPos; // 改变开始位置
			}
		}
		return html;
	}

	private static String applyTypeRules(String html, int type) {
		int last = -2;
		int count = 0;

		String labelHigh = "", labelLow = "";
		String keyA = "", replaceA = "";
		int keyALen = 0;
		// The type chooses which HtmlStyles markup supplies the key, pattern and labels; any other
		// type leaves them empty.
		switch (type) {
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

		int pos;
		while ((pos = html.indexOf(keyA, (last + 1))) >= 0) {
			last = pos;

			if (html.length() > (pos + keyALen + 1) && (count % 2) == 0 && 
					(html.substring((pos + keyALen), (pos + keyALen + 1)).equals(" ") ||
					html.substring((pos + keyALen), (pos + keyALen + 1)).equals("*"))) {
				break;
			}
			count++;

			// 成对出现时替换首尾标记
			if ((count % 2) == 0 && count > 0) {
				html = html.replaceFirst(replaceA, labelHigh);
				html = html.replaceFirst(replaceA, labelLow);
				last -= 7;
			}
		}
		return html;
	}

}
