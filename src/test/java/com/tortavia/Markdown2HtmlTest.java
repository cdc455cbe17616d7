/*
 * Provides shared helpers and end-to-end tests for Markdown2Html. convert performs the call order
 * a caller needs on a fresh instance: setCallBack, setTitle, setMdText, analysis, makeHtml, then
 * getResult. mainContent cuts a page to the text between the main-content id and the foot div. The
 * tests cover inline markers, callback order in single and multithreaded runs, the highlight-style
 * reset, heading numbering flags, the Flash plugin, reusing one instance across texts and several
 * static helpers.
 */
package com.tortavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.m2h.markdown.HtmlElement;
import com.m2h.model.Config;
import com.m2h.unit.MD5Utils;
import com.m2h.unit.MarkdownUtils;
import com.m2h.unit.TextRules;
import com.m2h.unit.TocBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class Markdown2HtmlTest {

	/**
	 * A new instance per call keeps state from leaking between conversions, and a null callback
	 * must be accepted.
	 */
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

	/**
	 * Both markers must be present, or substring throws on the -1 index.
	 */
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
		// The heading id keeps the raw Markdown, ** included, while the heading text is formatted,
		// and the TOC link targets that same raw id.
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
		// Carriage returns are stripped so the check holds whichever line separator the renderer
		// writes.
		assertTrue(main.replace("\r", "").trim().endsWith("Converted&nbsp;from&nbsp;Markdown&nbsp;</p>\n</div>"));
		assertTrue(html.contains("<h7 id=\"ZHUJIE\" >注：<hr/>"));
		assertTrue(html.contains("<p id=\"1\"  >\n<a href=\"#Anchor_1\"  >"));
		assertTrue(html.contains("<a href=\"#ZHUJIE\"  ><hr/>注解:</a>"));
		assertTrue(html.contains(".bq {"));
		// With (?s) the pattern spans lines and fails on any word between two '!' anywhere in the
		// page.
		assertFalse(html.matches("(?s).*!\\w+!.*"), "a style key is missing");
	}

	/**
	 * The methods are synchronized so calls from render threads append to the ArrayList one at a
	 * time. end releases the latch so a test can wait for rendering to finish.
	 */
	static class Recorder implements CallBack {
		final List<String> events = new ArrayList<String>();
		final CountDownLatch ended = new CountDownLatch(1);

		public synchronized void add(int count) { events.add("add " + count); }
		public synchronized void sub(int count) { events.add("sub " + count); }
		public synchronized void analysisOK() { events.add("analysisOK"); }
		public synchronized void end() { events.add("end"); ended.countDown(); }
	}

	/**
	 * This text splits into five blocks, as the add events below count.
	 */
	static final String BLOCKS = "# Title\ntext **b**\n* item\n| A | B |\n|---|---|\n| 1 | 2 |\n[^1]: note";

	@Test
	void callBackSeesEachStepInOrder() {
		Recorder recorder = new Recorder();
		Markdown2Html m2h = new Markdown2Html(new Config());
		m2h.setCallBack(recorder);
		m2h.setMdText("# a\nb\n---");
		m2h.analysis();
		m2h.makeHtml();
		// add reports the running count of blocks found, then analysisOK fires. sub then counts
		// the blocks left down to 0 before end, so three lines give three blocks.
		assertEquals(Arrays.asList("add 1", "add 2", "add 3", "analysisOK", "sub 2", "sub 1", "sub 0", "end"),
				recorder.events);
	}

	@Test
	void multithreadedRenderingGivesTheSamePage() throws Exception {
		String single = mainContent(convert(BLOCKS));
		Config config = new Config();
		config.multithreading = true;
		Recorder recorder = new Recorder();
		Markdown2Html m2h = new Markdown2Html(config);
		m2h.setCallBack(recorder);
		m2h.setTitle("Doc");
		m2h.setMdText(BLOCKS);
		m2h.analysis();
		// In multithreaded mode rendering finishes after analysis without makeHtml, and the await
		// caps the wait at ten seconds.
		assertTrue(recorder.ended.await(10, TimeUnit.SECONDS));
		m2h.makeHtml();
		assertEquals(single, mainContent(m2h.getResult()));
		// Reading under the recorder's lock matches the synchronized writers.
		synchronized (recorder) {
			assertEquals(Arrays.asList("add 1", "add 2", "add 3", "add 4", "add 5", "analysisOK"),
					recorder.events.subList(0, 6));
			assertEquals(Arrays.asList("sub 4", "sub 3", "sub 2", "sub 1", "sub 0", "end"),
					recorder.events.subList(6, recorder.events.size()));
		}

		recorder = new Recorder();
		m2h = new Markdown2Html(config);
		m2h.setCallBack(recorder);
		// Text of only blank lines still fires end, so a caller waiting on it does not hang.
		m2h.setMdText("\n\n");
		m2h.analysis();
		assertTrue(recorder.ended.await(10, TimeUnit.SECONDS));
	}

	@Test
	void highlightStyleLastsOnePage() {
		Markdown2Html m2h = new Markdown2Html(new Config());
		m2h.setCallBack(null);
		// github.css sits at index 14 and is also the default.
		assertEquals("github.css", m2h.getHighlightStyleList().get(14));
		assertEquals("github.css", m2h.getHighlightStyle());
		m2h.addHighlightStyle("mine.css");
		assertTrue(m2h.getHighlightStyleList().contains("mine.css"));
		m2h.setHighlightStyle("vs.css");
		m2h.setMdText("x");
		m2h.analysis();
		m2h.makeHtml();
		assertTrue(m2h.getResult().contains("href=\"./highlight/styles/vs.css\""));
		// A style set by setHighlightStyle lasts for one page and is back to github.css after
		// makeHtml.
		assertEquals("github.css", m2h.getHighlightStyle());
		assertTrue(convert("x").contains("href=\"./highlight/styles/github.css\""));
	}

	@Test
	void numberedHeadingStylesFollowTheFlags() {
		Config config = new Config();
		// With levels 2, 4, 5 and 6 off, the h1 and h3 counter rules stay while the h2 and h6
		// rules are dropped. Setting isTitleContent later brings them back.
		config.isTitleNUmber = true;
		config.isTitleContent2 = false;
		config.isTitleContent4 = false;
		config.isTitleContent5 = false;
		config.isTitleContent6 = false;
		String html = convert(config, "# a");
		assertTrue(html.contains("h1 { counter-reset: h2;"));
		assertTrue(html.contains("h3 { counter-reset: h4;"));
		assertFalse(html.contains("h2 { counter-reset: h3;"));
		assertFalse(html.contains("h6 { counter-increment: h6;"));

		config.isTitleContent = true;
		html = convert(config, "# a");
		assertTrue(html.contains("h2 { counter-reset: h3;") && html.contains("h6 { counter-increment: h6;"));

		// A default Config produces no numbered-heading style section.
		assertFalse(convert("# a").contains("标题风格"));
	}

	@Test
	void flashPluginOnlyWhenUsed() {
		Markdown2Html m2h = new Markdown2Html(new Config());
		m2h.setCallBack(null);
		m2h.isUseFlash = true;
		m2h.setMdText("x");
		m2h.analysis();
		m2h.makeHtml();
		// loadPlugin runs after makeHtml and embeds the Flash player only while isUseFlash is set.
		m2h.loadPlugin();
		String plugin = m2h.getResult().substring(m2h.getResult().indexOf("id=\"plugin\""));
		assertTrue(plugin.contains("<embed type=\"application/x-shockwave-flash\" src=\"./plugin/hamster.swf\""));

		m2h.isUseFlash = false;
		m2h.analysis();
		m2h.makeHtml();
		m2h.loadPlugin();
		assertFalse(m2h.getResult().contains("hamster.swf"));
	}

	@Test
	void secondTextLeavesNothingOfTheFirstAndEmptyTextGivesEmptyContent() {
		Markdown2Html m2h = new Markdown2Html(new Config());
		m2h.setCallBack(null);
		m2h.setTitle("T");
		m2h.setMdText("# First\none[^1]\n[^1]: note");
		m2h.analysis();
		m2h.makeHtml();
		String first = m2h.getResult();
		m2h.setMdText("# Second");
		m2h.analysis();
		m2h.makeHtml();
		String second = m2h.getResult();
		// Nothing of the first text's heading or footnotes survives, and the equal split counts
		// show the page frame is not doubled.
		assertFalse(second.contains("First") || second.contains("note") || second.contains("ZHUJIE"));
		assertEquals(first.split("<title").length, second.split("<title").length);
		assertEquals(first.split("<span").length, second.split("<span").length);

		m2h.setMdText("");
		m2h.analysis();
		m2h.makeHtml();
		String main = mainContent(m2h.getResult()).replace("\r", "");
		// An empty text leaves only the right-aligned attribution paragraph in the main content.
		assertEquals("id= \"main-content\" >\n<p  style=\"text-align:right\" >Converted&nbsp;from&nbsp;Markdown&nbsp;</p>\n</div>",
				main.trim());
	}

	@Test
	void publicHelpersAsTheyStand() {
		new Markdown2Html(new Config()).setCallBack(null);
		HtmlElement entry = TocBuilder.buildTocEntry("Fruit **list**", 3);
		assertEquals("<p style=\"margin-left:15px;\"  >\n<a href=\"#Fruit **list**\"  >Fruit&nbsp;<b>list</b></a>\n</p>",
				entry.toString().replace("\r", "").trim());
		// Unmatched "~~" and "**" stay literal even where another pair in the same text is
		// converted.
		assertEquals("a <b>b</b> c", TextRules.applyRules("a **b** c"));
		assertEquals("<fhl>a</fhl> and ~~b", TextRules.applyRules("`a` and ~~b"));
		assertEquals("<i>x</i> and **y", TextRules.applyRules("*x* and **y"));
		// convertSuperscript drops the space ending an exponent, so "x^2 y" gives
		// "x<sup>2</sup>y", and leaves [^1] markers alone.
		assertEquals("x<sup>2</sup>y", MarkdownUtils.convertSuperscript("x^2 y", -1));
		assertEquals("see [^1] and [^1]: note", MarkdownUtils.convertSuperscript("see [^1] and [^1]: note", -1));
		// Each number after the first gets a <br/> in front of it.
		assertEquals("1. a <br/>2. b <br/>3. c", MarkdownUtils.formatNumberedList("1. a 2. b 3. c"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.Str2MD5("abc"));
		// Applying convertMD5 twice returns the input.
		assertEquals("secret", MD5Utils.convertMD5(MD5Utils.convertMD5("secret")));
	}
}
