/*
 * Builds one table-of-contents line: a paragraph indented 5px per textCount that holds a link to
 * "#" plus the text, with the shown text passed through InlineFormatter.
 */
package com.m2h.unit;

import com.m2h.markdown.HtmlElement;
import com.m2h.markdown.InlineFormatter;

/**
 * 生成目录<br>
 * 标题长度,标题内容<br>
 */
public final class TocBuilder {

	public static HtmlElement buildTocEntry(String text, int textCount) {
		HtmlElement p = new HtmlElement("p");
		p.addAttribute("style", "margin-left:" + (5 * textCount) + "px;");
		HtmlElement atext = new HtmlElement("a");
		atext.addAttribute("href", "#" + text);
		atext.setText(InlineFormatter.format(InlineFormatter.rules, text.trim()));
		p.addChild(atext);
		return p;
	}

}
