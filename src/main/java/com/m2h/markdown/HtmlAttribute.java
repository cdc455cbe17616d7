/*
 * Holds one HTML attribute name and value and renders it as name="value" for tag output.
 */
package com.m2h.markdown;

public final class HtmlAttribute{

	private String name;
	private String value;

	public HtmlAttribute( String name, String value ) {
		this.name = name;
		this.value = value;
	}

	public final String toString() {
		return name + "=\"" + value + "\"";
	}
}
