/*
 * Recognizes a line that starts with "> " after trimming as a block quote, and renders it as a
 * blockquote element with class bq. parse reads only the line at d[0] and does not move d[0]. On a
 * match it returns a new block whose body is the rest of the line; otherwise it returns null.
 * render passes the body through four text passes, then wraps it in a body child before the base
 * render runs.
 */
package com.m2h.markdown;

import com.m2h.unit.MarkdownUtils;

/**
 * Block representing a block quote.
 */
public final class BlockquoteBlock extends BaseBlock {

	/**
	 * Default constructor.
	 */
	public BlockquoteBlock() {
	}

	/**
	 * Constructor with element.
	 *
	 * @param element the element type
	 */
	private BlockquoteBlock(final String element) {
		// 656 is the same code TokenTypes holds as BLOCKQUOTE.
		super(656, element);
	}

	/**
	 * Constructor with element and text.
	 *
	 * @param element the element type
	 * @param text the text content
	 */
	private BlockquoteBlock(final String element, final String text) {
		super(656, element, text);
	}

	/**
	 * Takes the same steps as parse but returns the concrete type.
	 */
	private BlockquoteBlock parseBlockquote(String[] lines, int[] d) {
		super.parse(lines, d);
		String range = lines[d[0]];
		range = range.trim();
		BlockquoteBlock block = null;
		// The check needs '>' at position 0 followed by a space, so a line such as ">text" is not
		// treated as a quote.
		if (range.indexOf("> ") == 0) {
			// Only the '>' is dropped, so the text keeps its leading space: "> hi" gives " hi".
			String text = range.substring(1, range.length());
			block = new BlockquoteBlock("blockquote", text);
		}
		return block;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void render() {
		element = new HtmlElement("blockquote");
		element.addAttribute("class", "bq");
		// The passes run in sequence, each taking the previous output; renderRules also receives
		// the blockquote element and config.
		body = InlineFormatter.format(InlineFormatter.rules, body);
		body = MarkdownUtils.convertSuperscript(body, -1);
		body = InlineFormatter.formatInline(body);
		body = MarkdownUtils.renderRules(element, body, config);
		// The formatted text goes into a body child rather than onto the blockquote itself.
		HtmlElement inner = new HtmlElement("body");
		inner.setText(body);
		element.addChild(inner);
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
		BlockquoteBlock block = null;
		if (range.indexOf("> ") == 0) {
			String text = range.substring(1, range.length());
			block = new BlockquoteBlock("blockquote", text);
		}
		return block;
	}
}
