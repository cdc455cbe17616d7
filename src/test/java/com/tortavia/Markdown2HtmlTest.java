package com.tortavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.m2h.model.Config;
import org.junit.jupiter.api.Test;

class Markdown2HtmlTest {

	static String convert(Config config, String markdown) {
		Markdown2Html m2h = new Markdown2Html(config);
		m2h.setCallBack(null);
		m2h.setTitle("Doc");
		m2h.setMdText(markdown);
		m2h.analysis();
		m2h.makeHtml();
		return m2h.getResult();
	}

	static String convert(String markdown) {
		return convert(new Config(), markdown);
	}

	static String mainContent(String html) {
		return html.substring(html.indexOf("id= \"main-content\""), html.indexOf("<div id= \"foot\""));
	}

	@Test
	void convertsDocumentWithEveryBlockAndInlineMarker() {
		String html = convert("## Fruit **list**\n"
				+ "***a*** **b** *c* __d__ ~~e~~ `f` 'g' ~~~h~~~ x^2 note[^1] end\n"
				+ "* apple\n- pear\n1. one\n2. two\n[x] done\n"
				+ "| A | B |\n|---|---|\n| 1 | 2 |\n"
				+ "```\ncode line\n```\n> quoted **q**\n---\n[^1]: the note");
		assertTrue(html.startsWith("<!DOCTYPE html>"));
		assertTrue(html.contains("<title  >Doc</title>"));
		assertTrue(html.contains("<h2 id=\"Fruit **list**\" class=\"title\"  >Fruit&nbsp;<b>list</b></h2>"));
		assertTrue(html.contains("<a href=\"#Fruit **list**\"  >Fruit&nbsp;<b>list</b></a>"));
		for (String part : new String[] { "<i><b>a</b></i>", "<b>b</b>", "<i>c</i>", "<b>d</b>",
				"<del>e</del>", "<fhl>f</fhl>", "<fhl>g</fhl>", "<fhl>h</fhl>", "x<sup>2</sup>",
				"<a id=\"Anchor_1\" ><a href=\"#1\" ><body ><sup >1</sup>" }) {
			assertTrue(html.contains(part), part);
		}
		String main = mainContent(html);
		for (String part : new String[] { "<body  >apple</body>", "<body  >pear</body>",
				"<aotoNum  >&nbsp;one</aotoNum>", "<input checked=\"checkbox\" type=\"checkbox\"",
				"class=\"custom_tb\"", "<code class=\"java\" >code line</code>",
				"<blockquote class=\"bq\"  >\n<body  >&nbsp;quoted&nbsp;<b>q</b></body>",
				"<body  ><hr/></body>" }) {
			assertTrue(main.contains(part), part);
		}
		assertTrue(main.replace("\r", "").trim().endsWith("Converted&nbsp;from&nbsp;Markdown&nbsp;</p>\n</div>"));
		assertTrue(html.contains("<h7 id=\"ZHUJIE\" >注：<hr/>"));
		assertTrue(html.contains("<p id=\"1\"  >\n<a href=\"#Anchor_1\"  >"));
		assertTrue(html.contains("<a href=\"#ZHUJIE\"  ><hr/>注解:</a>"));
		assertTrue(html.contains(".bq {"));
		assertFalse(html.matches("(?s).*!\\w+!.*"), "a style key is missing");
	}
}
