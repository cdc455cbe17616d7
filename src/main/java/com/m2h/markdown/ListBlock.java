/*
 * Bullet list block. A prototype whose content is the marker collects consecutive lines that start
 * with the marker, or with the marker doubled, followed by a space. render turns each line into an
 * li with tab-based indentation. Numbered items are renumbered from a running counter. Items whose
 * first two characters trimmed still have length two, such as a doubled one-character marker, are
 * made bold.
 */
package com.m2h.markdown;

import com.m2h.unit.MarkdownUtils;

import java.util.List;

public final class ListBlock extends BaseBlock{
	
	public ListBlock() {	
	}

	private ListBlock( String type, String body ) {
		super(625, type, body);
	}
	
	public ListBlock( String type ) {
		super(625, type);
	}


	private ListBlock parseItems( String[] lines, int[] offset ) {
		
		super.parse( lines, offset);
		
		if (lines[offset[0]].length() < this.content.length()) return null;
		
		int n = lines.length;
		if(offset[0] >= n) return null;

		ListBlock fn = null;
		while( lines[offset[0]].trim().indexOf(this.content+" ") == 0
				|| lines[offset[0]].trim().indexOf(this.content+this.content+" ") == 0) {
							
			if (fn==null) fn = new ListBlock(this.content);
			fn.lines.add(lines[offset[0]]);
			offset[0]++;
			if (offset[0] >= n) break;
		}
		if (fn!=null) offset[0]--;
		return fn;		
	}
	public final void render(){
		int start = 1;
		element = new HtmlElement( "div" );

		for ( Object item : lines ) {
			boolean isDigitalOrder = false;

			String line = (String)item;
			HtmlElement p = new HtmlElement( "li" );

			HtmlElement body = new HtmlElement( "body" );		
			int countTab =  MarkdownUtils.countMatches(line, "\t");
			// The indent is 15px times the tab count from countMatches. For example, two tabs give
			// margin-left:30px.
			int indent = 0;
			for (int tab=0; tab<countTab; tab++) {
				indent += 15;
			}
			p.addAttribute( new HtmlAttribute("style", "margin-left:"+indent+"px;"));

			line = line.trim();
			String contentHead = line.substring(0,2).trim();

			// The item text starts after the first two characters. The first '、' is used instead
			// of '.' when it comes before any '.'. If the text before the separator passes
			// isDigits, it is replaced by the running counter. For example, "- 3. foo" as the
			// first numbered item becomes "1. foo", and the next numbered item gets 2.
			String line2 = line.substring(2,line.length());
			int seat1 = line2.indexOf("."); 
			int seat2 = line2.indexOf("、");

			if (seat2 > 0 && (seat1 < 0 || seat2 < seat1)) {
				seat1 = seat2;
				isDigitalOrder = true;
			}

			if (seat1 > 0) {
				String seq = line2.substring(0,seat1).trim();
				if (MarkdownUtils.isDigits(seq)) {
					if (isDigitalOrder) {
						line2 =  start + "、" + line2.substring(seat1+1,line2.length());
					}else {
						line2 =  start + "." + line2.substring(seat1+1,line2.length());
					}
					start++;
				}
			}

			line = InlineFormatter.format(InlineFormatter.rules,line2);
			
			line = MarkdownUtils.convertSuperscript(line,0);

			line = InlineFormatter.formatInline(line);

			line = MarkdownUtils.renderRules(p, line, config);
			
			if (contentHead.length() >= 2) line = "<b>"+line.trim()+"</b>";

			body.setText( line );	

			p.addChild(body);
			element.addChild(p);
			
		}
		super.render();
	}


	/**
	 * A raw line shorter than the marker returns null. The loop stops at the first non-matching
	 * line or at the end of input. offset[0] is then stepped back so it ends on the last list line
	 * rather than the line after it.
	 */
	public  BaseBlock parse( String[] lines, int[] offset ) {
	
		super.parse( lines, offset);
		
		if (lines[offset[0]].length() < this.content.length()) return null;
		
		int n = lines.length;
		if(offset[0] >= n) return null;

		ListBlock fn = null;
		while( lines[offset[0]].trim().indexOf(this.content+" ") == 0
				|| lines[offset[0]].trim().indexOf(this.content+this.content+" ") == 0) {
							
			if (fn==null) fn = new ListBlock(this.content);
			fn.lines.add(lines[offset[0]]);
			offset[0]++;
			if (offset[0] >= n) break;
		}
		if (fn!=null) offset[0]--;
		return fn;
	}
}
