/*
 * Task list block. parse collects consecutive lines that begin with "[ ]", "[x]" or "[X]" after
 * trimming. render turns each line into a p holding a disabled checkbox input. The input's text is
 * the item after the bracket, and the box is ticked when the bracket holds x or X.
 */
package com.m2h.markdown;

import com.m2h.unit.MarkdownUtils;

import java.util.List;

public final class TaskListBlock extends BaseBlock{

	private Boolean checked = false;

	public TaskListBlock() {	}

	/**
	 * checked is derived from the key, but parse always passes "[ ]". The per-line state is read
	 * again in render.
	 */
	private TaskListBlock( String key, String text ) {
		super(576, key, text);
		
		checked = false;

		if (key.indexOf("x") >= 0 || key.indexOf("X") >= 0) checked = true;
	}

	private TaskListBlock parseTasks( String[] lines, int[] offset ) {
		
		super.parse( lines, offset);
		
		int n = lines.length;
		if(offset[0] >= n) return null;
	
		int lineLen = lines[offset[0]].length();
		if (lineLen <=0 ) return null;
		
		TaskListBlock fn = null;
		String l = lines[offset[0]].trim();
		boolean flag = false;
		while(l.indexOf("[ ]") ==0 || l.indexOf("[x]") ==0 || l.indexOf("[X]") ==0) {					
			if (fn ==null){ 
				flag =true;
				fn = new TaskListBlock("[ ]",l);
			}
			fn.lines.add(lines[offset[0]]);
			offset[0]++;

			if(offset[0] >= n) break;
			l = lines[offset[0]].trim();
			}
		
		if (flag) offset[0]--;
		
		return fn;
	}

	public final void render(){
		
		element = new HtmlElement( "div" );
		
		for ( Object item : lines ) {

			String line = (String)item;

			HtmlElement p = new HtmlElement( "p" );
			
			HtmlElement text = new HtmlElement( "input", "type=\"checkbox\"  disabled=\"disabled\"" );
	
			int countTab =  MarkdownUtils.countMatches(line, "\t");
			// This writes the inherited indent field, reset for each line, and each tab counted
			// adds 15px.
			indent = 0;
			for (int tab=0; tab<countTab; tab++) {
				indent += 15;
			}
			p.addAttribute("style", "margin-left:"+indent+"px;");

			line = line.trim();
			// parse guarantees the trimmed line starts with a bracket pair, so k is 2. For
			// example, "[x] done" gives check "[x" and text0 " done".
			int k = line.indexOf("]");

			String check = line.substring(0,k);
			String text0 = line.substring(k+1,line.length());

			if (check.indexOf("x") >= 0 || check.indexOf("X") >= 0) {
				text.addAttribute("checked","checkbox");
			}

			line = InlineFormatter.format(InlineFormatter.rules, text0);
	
			line = MarkdownUtils.convertSuperscript(line,-1);
			
			line = InlineFormatter.formatInline(line);
			
	
			line = MarkdownUtils.renderRules(text, line, config);
			
			text.setText(line);
			
			p.addChild(text);
			element.addChild(p);
		}	
		
		super.render();
	}	

	public  BaseBlock parse( String[] lines, int[] offset ) {
	
		super.parse( lines, offset);
		
		int n = lines.length;
		if(offset[0] >= n) return null;
	
		int lineLen = lines[offset[0]].length();
		if (lineLen <=0 ) return null;
		
		TaskListBlock fn = null;
		String l = lines[offset[0]].trim();
		boolean flag = false;
		while(l.indexOf("[ ]") ==0 || l.indexOf("[x]") ==0 || l.indexOf("[X]") ==0) {					
			if (fn ==null){ 
				flag =true;
				fn = new TaskListBlock("[ ]",l);
			}
			fn.lines.add(lines[offset[0]]);
			offset[0]++;

			if(offset[0] >= n) break;
			l = lines[offset[0]].trim();
			}
		
		// offset[0] is stepped back after the loop so it ends on the last task line. An empty line
		// at offset returns null without moving it.
		if (flag) offset[0]--;
		
		return fn;
	}

}
