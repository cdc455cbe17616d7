/*
 * Runs whole conversions through Markdown2HtmlTest.convert and checks the HTML that block rules
 * produce. The rules covered are heading levels with their TOC indent, table alignment and
 * alternate rows, nested and renumbered lists, task boxes, fenced code, horizontal rules and the
 * footnote section. The assertions match exact fragments, so a change to spacing or attribute
 * order in the renderer breaks them. mainContent narrows a page to its main div where TOC or
 * footnote text would also match.
 */
package com.tortavia;

import static com.tortavia.Markdown2HtmlTest.convert;
import static com.tortavia.Markdown2HtmlTest.mainContent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BlockRulesTest {

	/**
	 * Quoting makes part literal and the -1 limit keeps trailing empty pieces, so "aXbX" split on
	 * "X" gives three pieces and a count of 2.
	 */
	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void headingLevelsAndTocIndent() {
		String html = convert("# One\n### Three\n###### Six");
		assertTrue(html.contains("<h1 id=\"One\" class=\"title\"  >One</h1>"));
		assertTrue(html.contains("<h3 id=\"Three\""));
		assertTrue(html.contains("<h6 id=\"Six\""));
		// Deeper headings get indented TOC entries: 15px for level 3 and 30px for level 6.
		assertTrue(html.contains("<p style=\"margin-left:15px;\"  >\n<a href=\"#Three\""));
		assertTrue(html.contains("<p style=\"margin-left:30px;\"  >\n<a href=\"#Six\""));

		// A heading needs a space after at most six hashes, so "#word", seven hashes and "C#" stay
		// body text.
		html = mainContent(convert("#word x\n####### seven\nC# rocks"));
		assertFalse(html.contains("class=\"title\""));
		assertTrue(html.contains("<body  >#######&nbsp;seven</body>"));
		// A paired marker in a heading becomes a tag while an unmatched one stays literal.
		assertTrue(convert("# `a` and ~~b").contains("<fhl>a</fhl>&nbsp;and&nbsp;~~b</h1>"));
		assertTrue(convert("# *x* and **y").contains("<i>x</i>&nbsp;and&nbsp;**y</h1>"));
	}

	@Test
	void tableAlignmentAndAltRows() {
		// The separator row sets each column's alignment, with ":--" left, "--:" right and "---"
		// centered, and is not rendered itself.
		String html = convert("| A | B | C |\n|:--|--:|---|\n| 1 | 2 | 3 |\n| 4 | 5 | 6 |\n| 7 | 8 | 9 |");
		assertTrue(html.contains("<th style=\"text-align:left\""));
		assertTrue(html.contains("<th style=\"text-align:right\""));
		assertTrue(html.contains("<th style=\"text-align:center\""));
		assertEquals(3, count(html, "class=\"alt\""));
		assertTrue(html.contains("<td style=\"text-align:left\"  class=\"alt\" >\n<body  >&nbsp;&nbsp;4"));
		assertFalse(html.contains("|:--"));

		// A prose line ending in "|" stays a paragraph, and a table without a separator row gets
		// no text-align styles.
		html = convert("Pick one of these: red |\n| A | B |\n| 1 | 2 |");
		assertTrue(html.contains("<body  >Pick&nbsp;one&nbsp;of&nbsp;these:&nbsp;red&nbsp;|</body>"));
		assertFalse(html.contains("text-align:left"));
		assertTrue(html.contains("<td  >\n<body  >&nbsp;&nbsp;1&nbsp;</body>"));

		// Separator cells may be padded with spaces, and "1. one 2. two" inside a cell is split
		// into lines with <br/>.
		html = convert("| A | B |\n| :-- | --: |\n| 1. one 2. two | b |");
		assertTrue(html.contains("<th style=\"text-align:left\""));
		assertTrue(html.contains("<td style=\"text-align:right\""));
		assertTrue(html.contains("<body  >1.&nbsp;one&nbsp;<br/>2.&nbsp;two</body>"));
		// A body row with more cells than the header still renders its extra cells.
		assertTrue(convert("| A | B |\n|---|---|\n| 1 | 2 | 3 | 4 |").contains("<body  >&nbsp;&nbsp;4&nbsp;</body>"));
	}

	@Test
	void listTabIndentBoldItemsAndRenumbering() {
		// Each tab adds 15px of list indent, "** strong" is a bold item, and numbers inside bullet
		// items are renumbered from 1.
		String main = mainContent(convert("* a\n\t* b\n\t\t- c\n** strong\n* 5. five\n* 9. nine"));
		assertTrue(main.contains("<li style=\"margin-left:0px;\"  >\n<body  >a</body>"));
		assertTrue(main.contains("<li style=\"margin-left:15px;\"  >\n<body  >b</body>"));
		assertTrue(main.contains("<li style=\"margin-left:30px;\"  >\n<body  >c</body>"));
		assertTrue(main.contains("<body  ><b>strong</b></body>"));
		assertTrue(main.contains("<body  >1.&nbsp;five</body>"));
		assertTrue(main.contains("<body  >2.&nbsp;nine</body>"));

		// Numbered lines become aotoNum items whatever numbers they were written with.
		main = mainContent(convert("1. one\n7. seven\n10. ten"));
		assertEquals(3, count(main, "<aotoNum"));
		assertTrue(main.contains("<aotoNum  >&nbsp;seven</aotoNum>"));
		assertTrue(main.contains("<aotoNum  >&nbsp;ten</aotoNum>"));
	}

	@Test
	void checkedAndOpenTasks() {
		// Both "[X]" and "[x]" count as checked, and a tab indents a task by 15px.
		String main = mainContent(convert("[ ] open\n\t[X] done\n[x] also"));
		assertEquals(2, count(main, "checked=\"checkbox\""));
		assertTrue(main.contains("<input type=\"checkbox\"  disabled=\"disabled\" >&nbsp;open</input>"));
		assertTrue(main.contains("<p style=\"margin-left:15px;\"  >\n<input checked=\"checkbox\""));
	}

	@Test
	void codeLanguageAndFences() {
		// A language after the fence becomes the code class, and a bare "~~~" fence gets java.
		// Code text is HTML-escaped while its ** markers stay untouched.
		String main = mainContent(convert("``` js\nvar a = **1**;\n```\n~~~\nint b = a < c;\n~~~\nafter"));
		assertTrue(main.contains("<code class=\"js\" >var a = **1**;</code>"));
		assertTrue(main.contains("<code class=\"java\" >int b = a &lt; c;</code>"));
		assertTrue(main.contains("<body  >after</body>"));
	}

	@Test
	void bothRuleFormsAndShortDashes() {
		// Both "---" and "*****" make a rule, and two dashes stay text.
		String main = mainContent(convert("---\n*****\n--"));
		assertEquals(2, count(main, "<body  ><hr/></body>"));
		assertTrue(main.contains("<body  >--</body>"));
	}

	@Test
	void footnoteSectionOnlyWithDefinitions() {
		// Definition lines move to the foot div and out of the main content. With two notes, one
		// ZHUJIE link still appears, and none appears without notes.
		String html = convert("text[^a]\n[^a]: first\n[^b]: second");
		String foot = html.substring(html.indexOf("<div id= \"foot\""));
		assertTrue(foot.contains("<p id=\"a\""));
		assertTrue(foot.contains("<p id=\"b\""));
		assertFalse(mainContent(html).contains("first"));
		assertEquals(1, count(html, "href=\"#ZHUJIE\""));

		assertFalse(convert("no notes").contains("ZHUJIE"));
	}
}
