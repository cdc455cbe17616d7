/*
 * Minimal HTML tree. An element holds a tag, attributes (HtmlAttribute objects plus a raw
 * attribute string), content, text and child elements, and toString serialises the tree
 * recursively. Blocks fill content through appendLine or setContent and inline markup through
 * setText. Setting pretty to false drops the newline after the opening tag and stops the element's
 * own output from being trimmed when its parent renders it.
 */
package com.m2h.markdown;

import java.util.ArrayList;
import java.util.List;

public final class HtmlElement{
	
	
	private String tagName = null;
	private List attributeList = new ArrayList();

	private String content = "";
	private String text = "";
	private String attributes = "";
	
	private List children = new ArrayList();

	public Boolean pretty = true;
	private String newline = "\n";

	public HtmlElement( String tag ) {
			this.tagName = tag;	}

	public HtmlElement( String tag, String attributes) {
		this.tagName = tag;	
		this.attributes = attributes;
	}
	
	/**
	 * Each child is rendered first, and a pretty child is trimmed. A child whose rendering throws
	 * is replaced by an error marker naming its tag, so the parent still renders.
	 */
	public final String toString() {

		if (tagName == null) return "";
		String c = "";
		int n = 0;
		int count = 0;
		for ( Object o : children ) {
			
			
			HtmlElement he;
			if ((he = (HtmlElement)o) != null) {
				count++;
				String result;
				try { 
					if (he.pretty) result = he.toString().trim();

					else result = he.toString();
						     
												    
					if (!he.tagName.equals("code")) result+="\r\n";
					
				}
				catch (Exception e) { result = "错误: "+he.tagName; } 

				c += result;
			}
		}

		String result ="";
		// n counts how many of attributes, content, text and rendered children are non-blank. When
		// n is at most two and there are no children, the body follows the opening tag directly;
		// otherwise newline is inserted, which is empty when pretty is false. Every element gets a
		// leading CRLF, and every element except code gets a trailing one.
		if (buildAttributes().trim().length() != 0) n++;
		if (content.trim().length() != 0) n++;
		if (getText().trim().length() != 0) n++;
		if (c.trim().length() != 0) n++;

		if( pretty == false) 
			newline = "";
		if (n<=2 && count<=0) result = "<"+tagName+" "+buildAttributes()+" >"+content+getText()+c+"</"+tagName+">";
		else result = "<"+tagName+" "+buildAttributes()+" >" +newline+ content+getText()+c+"</"+tagName+">";
		if (!tagName.equals("code")) result+="\r\n";
		result = "\r\n"+result;
		return result;

	}

	public final void clearChildren() {
		children.clear();
	}

	public final void reset() {
		this.content = "";
		this.text = "";
		this.attributes = "";
		this.pretty = true;
		attributeList.clear();
		children.clear();
	}

	private String buildAttributes() {
		
		String at = "";
		for ( Object o : attributeList ) {
			at+=o.toString()+" ";
		}
		if (attributes != null && attributes.length()>0) at+=attributes;
		return at;
	}

	private List getAttributeList() {
		return attributeList;
	}

	public final void addAttribute( HtmlAttribute a ) {
		attributeList.add( a );		
	}

	public final void addAttribute( String key, String value ) {
		HtmlAttribute a = new HtmlAttribute(key,value);
		attributeList.add( a );		
	}
	
	public final void appendAttributes( String str ) {
		this.attributes =  this.attributes+" "+ str;
	}
	
	
	
	private String getText() {
		
		// The "@@" marker produced by escapeSpaces is rendered as a plain space here.
		return text.replace("@@", " ");
	}	
	
	private String getTextNbsp() {		
		return text.replace("@@", "&nbsp;");
	}	

	private String getContent() {		
		return content;
	}
	
	private String getContentRaw() {
		return content;
	}	

	public final void setContent ( String text ) {
		
			content = text;
	}
	
	/**
	 * The first line is stored as is, and later lines are joined with one newline, so appending
	 * "a" then "b" gives "a\nb".
	 */
	public final void appendLine ( String text) {
		
		if (content.length() == 0) content = text;
		else content+="\n"+text;
	}
	
	private void appendContent ( String value ) {
	
		
		content += value;
	}
	
	/**
	 * Whatever text held before, it ends as value with each space turned into &nbsp;. For example,
	 * "a b" becomes "a&nbsp;b".
	 */
	public final void setText ( String value ) {
		
		if (text.length() ==0 ) text+=value;
		else text+="\n"+value;
		
		text = value.replace(" ","&nbsp;");
		
	}
	
	private void appendTextLine ( String value ) {
		
		if (text.length() ==0 ) text+=value;
		else text+="\n"+value;
	}
	
	/**
	 * A null argument is ignored.
	 */
	public final void addChild( HtmlElement he ) {
		if (he!=null) 
		children.add(he);
	}	
	
	private void insertChild( HtmlElement he, int offset ) {
		if (he!=null) {
		if (offset < children.size()) {
			for ( int i=children.size(); i<=offset; i++) {
				children.add(null);
			}			
		}
		
		children.add(offset, he);
		}
	}	
	
	
	private void insertChildAt( int offset, HtmlElement he) {
	
		HtmlElement c = this;
		
		while (he!=null && he.tagName.length()!=0 && offset >= 0) {
	
			if (c.children == null || c.children.size() ==0) {
				c.children.add(he);
				return;
			}

			c = (HtmlElement)(c.children.get(offset));

		}

	}	
	
	private void insertChildFirst( HtmlElement he) {
	
		if(he!=null && he.tagName.length()!=0) { 
		
			if (children == null || children.size() ==0) {
				children.add(he);						
			}
			((HtmlElement)children.get(0)).insertChildAt(0, he);

		}
		else return;

	}
	
	
	public final List getChildren() {
		return children;
	}	
	
	/**
	 * Spaces become "@@", which getText turns back into spaces and getTextNbsp into &nbsp;.
	 */
	public static String escapeSpaces( String str ) {
		return str.replace(" ", "@@");
	}
}
