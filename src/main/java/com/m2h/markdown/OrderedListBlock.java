/*
 * Groups consecutive lines that begin with a number followed by the marker held in content (". "
 * by default) into one list block, and renders each item as a child of a div. parse starts at d[0]
 * and keeps collecting item text while lines match. It leaves d[0] on the last line it consumed.
 * render puts each item through inline formatting, superscript conversion and rule rendering
 * before adding it to the div.
 */
package com.m2h.markdown;

import com.m2h.unit.MarkdownUtils;
import java.util.List;

/**
 * Block representing an ordered list.
 */
public final class OrderedListBlock extends BaseBlock {
	private static String orderedMarker;
	/**
	 * Default constructor.
	 */
	public OrderedListBlock() {
		// content is the marker parse searches for; a block built with this constructor looks for
		// ". ".
		this.content = ". ";
	}

	/**
	 * Constructor with element.
	 *
	 * @param element the element type
	 */
	public OrderedListBlock(final String element) {
		// 784 is the code TokenTypes holds as LIST; the element string also serves as the marker.
		super(784, element);
		this.content = element;
	}

	/**
	 * Constructor with element and text.
	 *
	 * @param element the element type
	 * @param text the text content
	 */
	private OrderedListBlock(final String element, final String text) {
		super(784, element, text);
		this.content = element;
	}
	private OrderedListBlock parseList(String[] lData, int[] d) {
		super.parse(lData, d);
		if (d[0] >= lData.length) {
			return null;
		}
		int lineLen = lData[d[0]].length();
		// A zero-length line returns null at once; a line of only spaces passes this check and
		// then fails the marker test.
		if (lineLen <= 0) {
			return null;
		}
		OrderedListBlock block = null;
		String range = lData[d[0]].trim();
		Boolean inside = false;
		int dot; // 序号后 ". " 的位置
		// A line is an item when the marker sits at position 1, with any single character before
		// it, or further right with only digits before it. For example, "12. foo" gives dot 2 and
		// the prefix "12", and "a. foo" also matches.
		while ((dot = range.indexOf(content)) == 1 || dot > 1 && MarkdownUtils.isDigits(range.substring(0, dot))) {
			if (block == null) {
				block = new OrderedListBlock(content, range);
			}
			inside = true;
			// substring(dot + 1) skips only the '.', so "12. foo" stores " foo" with its space.
			block.lines.add(range.substring(dot + 1, range.length()));
			d[0]++;
			if (d[0] >= lData.length) {
				break;
			}
			range = lData[d[0]].trim();
		}
		// Stepping back one leaves d[0] on the last item line. This holds both when the loop stops
		// at a non-item line and when it runs off the end of the input.
		if (inside)
			d[0]--;
		return block;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void render() {
		element = new HtmlElement("div");
		for (String item : (List<String>) lines) {
			// Each item becomes an element with tag name aotoNum inside the div.
			HtmlElement itemEl = new HtmlElement("aotoNum");
			item = InlineFormatter.format(InlineFormatter.rules, item);
			item = MarkdownUtils.convertSuperscript(item, -1);
			item = InlineFormatter.formatInline(item);
			item = MarkdownUtils.renderRules(itemEl, item, config);
			itemEl.setText(item);
			element.addChild(itemEl);
		}
		super.render();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final BaseBlock parse(final String[] lData, final int[] d) {
		super.parse(lData, d);
		if (d[0] >= lData.length) {
			return null;
		}
		OrderedListBlock block = null;
		int lineLen = lData[d[0]].length();
		if (lineLen <= 0) {
			return null;
		}
		String range = lData[d[0]].trim();
		Boolean inside = false;
		int dot; // 序号后 ". " 的位置
		// Same item test as parseList: marker at position 1, or only digits before it.
		while ((dot = range.indexOf(this.content)) == 1 || dot > 1 && MarkdownUtils.isDigits(range.substring(0, dot))) {
			if (block == null) {
				block = new OrderedListBlock(this.content, range);
			}
			inside = true;
			// The stored text starts just after the '.', keeping the space.
			block.lines.add(range.substring(dot + 1, range.length()));
			d[0]++;
			if (d[0] >= lData.length) {
				break;
			}
			range = lData[d[0]].trim();
		}
		// Leaves d[0] on the last item line, not on the first line after the list.
		if (inside)
			d[0]--;
		return block;
	}
}
