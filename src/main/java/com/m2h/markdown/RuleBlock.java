/*
 * parse builds a block with body "<hr/>" when the trimmed line is at least three characters long
 * and the count countMatches returns for "-" or "\\*" equals that length. Otherwise it returns
 * null. render runs a non-blank body through the inline formatters and renderRules, then wraps the
 * result in a p element.
 */
package com.m2h.markdown;

import com.m2h.unit.MarkdownUtils;

/**
 * Horizontal rule block: a line made only of "-" or "*" characters (at least three).
 */

public final class RuleBlock extends BaseBlock{

	public RuleBlock() {	
	}

	public RuleBlock( String body ) {
		// content stays null, since render reads only body.
		super(528, null, body);
	}
	
	public final void  render(){
		
		// A null or blank body leaves element null. super.render is still called on both paths.
		if (body!=null && body.trim().length()>0) {
			HtmlElement element = new HtmlElement( "p" );
		
			body = InlineFormatter.format(InlineFormatter.rules, body);
		
			body = MarkdownUtils.convertSuperscript(body, -1);
			
			body = InlineFormatter.formatInline(body);
	
			body = MarkdownUtils.renderRules(element, body, config);
			
			if (body.length() > 0) {
				HtmlElement text = new HtmlElement( "body");
				text.setText(body);
				element.addChild(text);
			}
			
			this.element = element;
				
			super.render();
		}
		else {
			this.element = null;
			
			super.render();
		}
	}

	private RuleBlock parseRule(String[] lines, int[] offset ) {		
		
		super.parse( lines, offset);
		
		String l = lines[offset[0]];

		l = l.trim();

		RuleBlock rule = null;

		if ( l.length()>=3 && MarkdownUtils.countMatches(l,"-") == l.length() ) {			
				rule = new RuleBlock("<hr/>");		
		}
		else if ( l.length()>=3 && MarkdownUtils.countMatches(l,"\\*") == l.length() ) {			
			rule = new RuleBlock("<hr/>");		
		}		

		return rule;
	}

	/**
	 * offset[0] is never advanced, because a rule occupies only the current line. For example,
	 * "---" matches, while "--" is too short.
	 */
	public  BaseBlock parse( String[] lines, int[] offset ) {		
		
		super.parse( lines, offset);
		
		String l = lines[offset[0]];

		l = l.trim();

		RuleBlock rule = null;

		if ( l.length()>=3 && MarkdownUtils.countMatches(l,"-") == l.length() ) {			
				rule = new RuleBlock("<hr/>");		
		}
		else if ( l.length()>=3 && MarkdownUtils.countMatches(l,"\\*") == l.length() ) {			
			rule = new RuleBlock("<hr/>");		
		}		

		return rule;
	}
}
