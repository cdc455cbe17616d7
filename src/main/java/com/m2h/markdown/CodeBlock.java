/*
 * Fenced code block. A prototype whose content is the fence marker matches a trimmed line that
 * starts with it, then collects each following raw line until another trimmed line starts with the
 * marker. render writes those lines, escaped, inside pre and code elements. The language comes
 * from the opening line.
 */
package com.m2h.markdown;

import java.util.ArrayList;
import java.util.List;

public final class CodeBlock extends BaseBlock{

	private String language;
	private String title;
	private List codeLines = new ArrayList();

	public CodeBlock() {	

	}

	/**
	 * The argument is the fence marker that parse looks for at the start of each trimmed line.
	 */
	public CodeBlock( String type ) {
		super(624, type);
	}

	private CodeBlock( String key, String text ) {
		super(624, key, text);
	}


	private CodeBlock parseCode( String[] lines, int[] offset ) {
		
		super.parse( lines, offset);
		
		String l = lines[offset[0]].trim();
		
		int n = lines.length;
		int k= l.indexOf(this.content);
		if (k==0) {
			CodeBlock fn = new CodeBlock(l,"");
			offset[0]++;

			while(offset[0] < n) {	
				l = lines[offset[0]].trim();	
				if (l.trim().indexOf(this.content) !=0) {
					String line = lines[offset[0]];
					
					fn.codeLines.add(line);
					
					offset[0]++;
				}
				else break;
			}
			return fn;
		}
		else return null;
	}

	public final void render(){
		
		element = new HtmlElement( "pre" );
		
		element.pretty = false;

		String fname = "java";

		// The opening line is split on single spaces. For "``` python" the parts are ["```",
		// "python"], giving class="python". For "```python" there is one part, so java is kept.
		String[] part = content.trim().split(" ");

		if(part.length>1) fname = part[1];

		HtmlElement code = new HtmlElement( "code", "class=\""+escapeAttribute(fname)+"\""  );
		code.pretty = false;
		
		element.addChild(code);
		
		for ( Object item : codeLines ) {

			String line = (String)item;
			code.appendLine(escapeAttribute(line));
		}
		
		super.render();
	}	

	private List getCodeLines() {
		return codeLines;
	}

	private static String escapeAttribute( String value ) {
		return value.replace("&", "&amp;").replace("\"", "&quot;")
				.replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private void addCodeLine( String line ) {
		this.codeLines.add(line);
	}	

	/**
	 * Each code line is stored raw, so its indentation survives, while the fence test uses the
	 * trimmed line. On a match, offset[0] ends on the closing fence line, or at lines.length if
	 * there is none. The closing line is not added to codeLines.
	 */
	public  BaseBlock parse( String[] lines, int[] offset ) {
	
		super.parse( lines, offset);
		
		String l = lines[offset[0]].trim();
		
		int n = lines.length;
		int k= l.indexOf(this.content);
		if (k==0) {
			CodeBlock fn = new CodeBlock(l,"");
			offset[0]++;

			while(offset[0] < n) {	
				l = lines[offset[0]].trim();	
				if (l.trim().indexOf(this.content) !=0) {
					String line = lines[offset[0]];
					
					fn.codeLines.add(line);
					
					offset[0]++;
				}
				else break;
			}
			return fn;
		}
		else return null;
	}

}
