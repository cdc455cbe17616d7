/*
 * Parses a pipe-delimited table and renders it as a bordered table inside a left-aligned div. A
 * table is a header line followed by one or more lines that each contain at least two '|'
 * characters. parse keeps the header line in header and adds every following row to lines,
 * including any :-- / --- / --: separator, and leaves d[0] on the last row. render treats the
 * first stored row as a possible alignment row. It builds a thead from the header cells and a
 * tbody from the remaining rows, giving every second row class alt and per-column text-align
 * styles.
 */
package com.m2h.markdown;

import com.m2h.unit.MarkdownUtils;
import java.util.List;

/**
 * Block representing a table.
 */
public final class TableBlock extends BaseBlock {

	/** 헤더(타이틀) 부분. */
	private String header;
	/** 테이블 정렬 처리. */
	private Boolean hasAlignment = false;
	private int[] columnAlignments;

	/**
	 * Default constructor.
	 */
	public TableBlock() {

	}

	/**
	 * Constructor with text.
	 *
	 * @param element the element type
	 * @param text the text content
	 */
	private TableBlock(final String element, final String text) {
		// The header line is kept separately so render can split it into th cells.
		super(608, element, text);
		this.header = text;
	}

	private TableBlock parseTable(String[] lines, int[] d) {
		super.parse(lines, d);
		String range = lines[d[0]].trim();
		int lineLen = lines.length;
		TableBlock block = null;
		int index;
		if ((index = range.indexOf("|")) >= 0 && !range.startsWith("|", index + 1)
				&& range.indexOf("|", index + 1) > 0) {
			block = new TableBlock("table", range);
			block.type = 608;
			d[0]++;
			if (d[0] >= lineLen) {
				d[0]--;
				return null;
			}
			range = lines[d[0]].trim();
			boolean inside = false;
			while ((index = range.indexOf("|")) >= 0 && range.indexOf("|", index + 1) > 0) {
				inside = true;
				block.lines.add(range);
				d[0]++;
				if (d[0] >= lineLen) {
					break;
				}
				range = lines[d[0]].trim();
			}
			if (inside) {
				d[0]--;
				return block;
			}
			return null;
		}
		return block;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void render() {

		element = new HtmlElement("div ", "align=\"left\"");
		HtmlElement table = new HtmlElement("table ","border=\"1\" class=\"custom_tb\"");
		HtmlElement tableHeader = new HtmlElement("thead");

		String[] columns = this.header.split("\\|");
		// parse returns a block only with at least one row, so lines.get(0) exists for any parsed
		// table.
		String alignRow = ((String)this.lines.get(0)).trim();
		String[] aligns = alignRow.trim().split("\\|");
		hasAlignment =false;
		/*
		 * 구분 행(:--, ---, --:)을 이용해 각 열의 정렬을 정한다.
		 */
		if(alignRow.indexOf(":--") >=0 || alignRow.indexOf("---") >= 0 || alignRow.indexOf("--:")>=0) {
			hasAlignment = true;
			int i = 0;
			// The separator is set to null so the body loop skips it; from then on, lines holds
			// null at index 0.
			this.lines.set(0, null);
			for(String align : aligns) {
				if(align != null && align.trim().length()>0) {
					align = align.trim();
					// Tokens are replaced in place, in order of the non-blank cells: ":--" gives
					// left, "--:" gives right, and "---" or ":-:" gives center.
					if(align.startsWith(":-") && !align.endsWith("-:")) {
						aligns[i++] = "text-align:left";
					}else if(align.endsWith("-:") && !align.startsWith(":-")){
						aligns[i++] = "text-align:right";
					}else {
						aligns[i++] = "text-align:center";
					}
				}
			}
		}

		// Table header
		HtmlElement rowEl = new HtmlElement("tr");
		// j advances only over non-blank header cells, so the k-th style goes to the k-th
		// non-blank column.
		int j = 0;
		for (String col : columns) {
			if (col != null && col.trim().length() > 0) {
				HtmlElement headEl = new HtmlElement("th");
				col = col.replaceAll("(\r\n|\n)", "<br />");
				/**
				 * 텍스트에 대한 인라인 프로세싱.
				 * */
				col = InlineFormatter.format(InlineFormatter.rules, col);
				col = MarkdownUtils.renderRules(headEl, col, config);
				col = InlineFormatter.formatInline(col);
				HtmlElement bodyEl = new HtmlElement("body");
				bodyEl.setText(col);
				if(hasAlignment && j < aligns.length) {
					headEl.addAttribute(new HtmlAttribute("style",aligns[j++]));
				}
				headEl.addChild(bodyEl);
				rowEl.addChild(headEl);
			}
		}
		tableHeader.addChild(rowEl);
		table.addChild(tableHeader);

		if(this.lines.size()==0) {
			return;
		}
		HtmlElement tableBody = new HtmlElement("tbody");

		int i = 0;
		for (String row : (List<String>) lines) {
			if (row != null) {
				// A space is added after each '|' so that a trailing pipe leaves a blank last
				// piece instead of being dropped by split. For example, "| a | b |" splits into
				// "", "  a ", "  b ", " ", and both outer pieces are then nulled.
				row = row.replaceAll("\\|", "\\| ");
				String[] columns2 = row.split("\\|");
				if (columns2[0].trim().length() == 0) {
					columns2[0] = null;
				}
				if (columns2[columns2.length - 1].trim().length() == 0) {
					columns2[columns2.length - 1] = null;
				}
				HtmlElement rowEl2 = new HtmlElement("tr");
				int alignIndex =0;
				i++;
				for (String col : columns2) {
					if (col != null) {
						HtmlElement colEl = new HtmlElement("td");
						// i counts non-null rows from 1, so the 2nd, 4th and later rows get class
						// alt.
						if (i % 2 == 0) {
							colEl.appendAttributes("class=\"alt\"");
						}
						if(hasAlignment && alignIndex < aligns.length) {
							colEl.addAttribute(new HtmlAttribute("style",aligns[alignIndex++]));
						}
						if (col.trim().length() > 0) {
							// When a '.' appears past the first character, the text after that
							// character is split on "N. " markers. The pieces are then rejoined,
							// with a <br/> before each renumbered item. For example, "1. a 2. b"
							// gives first "1" and pieces ". a " and "b", which yields "1. a
							// <br/>2. b".
							if(col.indexOf(".")>0) {
								col = col.trim();
								String first = col.substring(0, 1);
								String subColumn = col.substring(1);
								String split[] = subColumn.split("[0-9]+\\. ");
								if(split.length>1) {
									int k=1;
									for(int q=0; q<split.length; q++) {
										if(q == 0) {
											col = first.concat(split[q]);
											if(MarkdownUtils.isDigits(first)) {
												// A leading digit means the cell already opens item
												// 1, so numbering continues from 2.
												k=2;
											}
											continue;
										}
										if(col.trim().length()>0) {
											col = col.concat("<br/>").concat(""+k).concat(". ").concat(split[q]);
										}else {
											col = col.concat(""+k).concat(". ").concat(split[q]);
										}
										k++;
									}
								}
							}
							col = InlineFormatter.format(InlineFormatter.rules, col);
							col = InlineFormatter.formatInline(col);
							col = MarkdownUtils.renderRules(colEl, col, config);
						}
						HtmlElement bodyEl = new HtmlElement("body");
						bodyEl.setText(col);
						colEl.addChild(bodyEl);
						rowEl2.addChild(colEl);
					}
				}
				tableBody.addChild(rowEl2);
			}
		}
		table.addChild(tableBody);
		element.addChild(table);
		super.render();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final BaseBlock parse(final String[] lData, final int[] d) {
		super.parse(lData, d);
		String range = lData[d[0]];
		range = range.trim();
		int lineLen = lData.length;
		TableBlock block = null;
		int index = -1;
		// The header needs a '|' that is not directly followed by another '|', plus a second '|'
		// later. For example, "a | b" passes, but "a || b" fails at its first pipe.
		if ((index = range.indexOf("|")) >= 0) {
			if (!range.startsWith("|", index + 1)
					&& range.indexOf("|", index + 1) > 0) {
				block = new TableBlock("table", range); //table-type은 608
				block.type = 608;
				d[0]++;
				// A header on the last line has no rows, so d[0] is restored and no table is made.
				if (d[0] >= lineLen) {
					d[0]--;
					return null;
				}
				range = lData[d[0]];
				range = range.trim();
				{
					boolean inside = false;
					// Rows must contain two '|' characters; collecting stops at the first line
					// without them or at the end of the input.
					while ((index = range.indexOf("|")) >= 0) {
						if (range.indexOf("|", index + 1) > 0) {
							inside = true;
							block.lines.add(range);
							d[0]++;
							if (d[0] >= lineLen) {
								break;
							}
							range = lData[d[0]];
							range = range.trim();
						} else {
							break;
						}
					}
					// With at least one row, d[0] steps back to the last row line; a header with
					// no row after it falls through to null.
					if (inside) {
						d[0]--;
						return block;
					}
				}
			}
		} else {
			return block;
		}
		return null;
	}
	private String getHeader() {
		return this.header;
	}
	private void setHeader(String header) {
		this.header = header;
	}
	/**
	 * Rows are the shared lines list; once render has run, the separator row is null in it.
	 */
	private List getRows() {
		return this.lines;
	}
	private void addRow(String row) {
		this.lines.add(row);
	}
	private void setRows(List rows) {
		this.lines = rows;
	}
}
