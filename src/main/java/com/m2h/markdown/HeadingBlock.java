/*
 * Recognizes headings made of one to six '#' marks followed by a space, and renders them as h1 to
 * h6 elements with class title. parse trims the line at d[0] and requires the first '#' at
 * position 0 or 1. The marker is everything up to the next space, and it must match #{1,6}. The
 * marker's length becomes level, and the rest of the line becomes the body.
 */
package com.m2h.markdown;

/**
 * Block representing a heading.
 */
public final class HeadingBlock extends BaseBlock {

	public static boolean requireSpace;
	/** 헤딩 레벨. */
	public int level;
	private int anchorOffset;

	/**
	 * Constructor with element and text.
	 *
	 * @param element the element to be
	 * @param text the text.
	 */
	private HeadingBlock(final String element, final String text) {
		// 272 matches TokenTypes' HEADING code; level is the marker length, e.g. "###" gives 3.
		super(272, element, text);
		// Determine the level of the heading
		level = element.trim().length();
	}

	/**
	 * Default constructor.
	 */
	public HeadingBlock() {
	}

	private HeadingBlock parseHeading(String[] lines, int[] d) {
		super.parse(lines, d);
		String range = lines[d[0]];
		range = range.trim();
		HeadingBlock block = null;
		int index = range.indexOf("#");
		if (index >= 0 && index < 2) {
			// The marker is cut at the first space after the first '#' and must contain only '#'
			// marks, so "####### x" and "#x y" both fail and parse returns null.
			if ((index = range.indexOf(" ", index)) >= 0 && range.substring(0, index).matches("#{1,6}")) {
				// The body keeps the separating space; render trims it away.
				String text = range.substring(index, range.length());
				block = new HeadingBlock(range.substring(0, index), text);
			}
		}
		return block;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void render() {
		/*
		 * html tag 주입.
		 */
		body = body.trim();
		HtmlElement el = new HtmlElement("h" + level);
		// The id is the trimmed heading text taken before inline formatting, so any markup
		// characters in it stay in the id.
		el.addAttribute(new HtmlAttribute("id", body));
		el.addAttribute("class","title");
		el.setText(InlineFormatter.format(InlineFormatter.rules, body));
		element = el;
		super.render();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final BaseBlock parse(final String[] lines, final int[] d) {
		super.parse(lines, d);
		String range = lines[d[0]];
		range = range.trim();
		int index = range.indexOf("#");

		HeadingBlock block = null;
		if (index >= 0 && index < 2) {
			if ((index = range.indexOf(" ", index)) >= 0 && range.substring(0, index).matches("#{1,6}")) {
				String text = range.substring(index, range.length());
				block = new HeadingBlock(range.substring(0, index), text);
			}
		} else {
			return block;
		}
		return block;
	}
}
