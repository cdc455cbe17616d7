/*
 * Footnote and link-reference blocks. parse recognises a line containing "[^key]:" and yields a
 * definition block whose content is the key and whose body is the remaining text. render builds a
 * different element shape for each kind. Definitions get a paragraph with a back-link, global
 * references get superscript links, image lists get plain links, and any other kind gets a link
 * whose href is the content.
 */
package com.m2h.markdown;

public final class FootnoteBlock extends BaseBlock{

	private String url;

	/**
	 * KIND_FOOTNOTE is also the type passed to the base constructor. parse overwrites both kind
	 * and type with KIND_BLOCK.
	 */
	private final static int KIND_FOOTNOTE = 640;
	private final static int KIND_GLOBAL = 641;
	private final static int KIND_BLOCK = 642;
	private final static int KIND_IMGLIST = 643;
	
	private int kind = 0;
	
	private Boolean flag =  false;

	public FootnoteBlock() {	}
 	
	/**
	 * A key starting with "^" selects KIND_GLOBAL. A key starting with "http" stores its first
	 * space-separated word as url. Any other key leaves kind at 0, which render handles in its
	 * final branch.
	 */
	private FootnoteBlock( String key, String text) {
		super(KIND_FOOTNOTE, key, text);
		flag =  false;
		if (key.indexOf("^") == 0) {   //[^1]: xxxxxxxxxxxxxxxxxxxx 
			this.kind = KIND_GLOBAL;					
			return;
		}
		if (key.indexOf("http") == 0) {   //[http://...]: xxxxxxxxxxxxxxxxxxxx 	
			String[] s = key.trim().split(" ");
			flag =  true;
			if (s.length > 0) this.url = s[0].trim();
			
			kind = KIND_FOOTNOTE;
			return;
		}	
	}

	private FootnoteBlock parseFootnote( String[] lines, int[] offset ) {
		
		super.parse( lines, offset);

		FootnoteBlock fn = null;
		int n = lines.length;
		if(offset[0] >= n) return fn;

		String l = lines[offset[0]].trim();
		
		int k = l.indexOf("[^");
		if(k >= 0) {
			int q = l.indexOf("]:", k);
			if(q >= 0){            
				String key = l.substring(k+2, q);
				String body = l.substring(q+2, l.length());
		
				fn = new FootnoteBlock(key,body);
				fn.kind = KIND_BLOCK;
				fn.type = KIND_BLOCK;
			}			
		}		
		return fn;	
	}

	public final void render(){

		element = new HtmlElement( "a" );

		HtmlElement link = new HtmlElement( "a" );
		if (kind == KIND_IMGLIST) {
			url = "#"+body;
			
			link.addAttribute( "href", url); 
			element.addAttribute( "id", "Anchor_"+body);

			HtmlElement text = new HtmlElement( "body" );

			text.setText( body );

			link.addChild(text);
			element.addChild(link);				
		}		
		else if (kind == KIND_GLOBAL) {
			url = "#"+body;			
			link.addAttribute( "href", url); 
			element.addAttribute( "id", "Anchor_"+body);

			HtmlElement text = new HtmlElement( "body" );
			HtmlElement sup = new HtmlElement( "sup" );
			HtmlElement sub = new HtmlElement( "sup" );
			
			sub.setText(body);
			sup.addChild(sub);
			text.addChild(sup);

			link.addChild(text);
			element.addChild(link);			
		}
		else if (kind == KIND_BLOCK) {
			// A definition replaces the outer anchor with a paragraph whose id is the key. Its
			// link points to "#Anchor_"+key, the id the global branch gives an anchor whose body
			// equals that key. For example, key "1" gives id="1" and href="#Anchor_1".
			element = new HtmlElement( "p" );
			
			url = "#Anchor_"+content;
			link.addAttribute( "href", url); 
			element.addAttribute( "id", content);

			HtmlElement text0 = new HtmlElement( "body" );

			text0.setText("["+content+"]:");
			link.addChild(text0);


			HtmlElement text = new HtmlElement( "body" );

			text.setText( body );
			element.addChild(link);
			element.addChild(text);
		}
		else {

			HtmlElement p = new HtmlElement( "body" );			

			HtmlElement link0 = new HtmlElement( "a" );	
			link0.addAttribute( "href", content);
			link0.setText(body) ;
			p.addChild(link0);

			link.addChild(p);
			element.addChild(link);
		}
		
		super.render();
	}

	private void setBody( String body ) {
		this.body += "<br/>\n"+body;
	}	

	private void markAsFootnote(int type) {
			this.kind = KIND_BLOCK;
			this.type = KIND_BLOCK;
	}

	/**
	 * Only the first "[^" on the trimmed line and the first "]:" after it count. For example,
	 * "[^1]: see notes" gives key "1" and body " see notes", with the leading space kept. A line
	 * without both markers returns null and leaves offset[0] unmoved.
	 */
	public  BaseBlock parse( String[] lines, int[] offset ) {
	
		super.parse( lines, offset);

		FootnoteBlock fn = null;
		int n = lines.length;
		if(offset[0] >= n) return fn;

		String l = lines[offset[0]].trim();
		
		int k = l.indexOf("[^");
		if(k >= 0) {
			int q = l.indexOf("]:", k);
			if(q >= 0){            
				String key = l.substring(k+2, q);
				String body = l.substring(q+2, l.length());
		
				fn = new FootnoteBlock(key,body);
				fn.kind = KIND_BLOCK;
				fn.type = KIND_BLOCK;
			}			
		}		
		return fn;
	}

}
