/*
 * Base for markdown blocks. A subclass's parse reads lines starting at offset[0] and returns a new
 * block or null, and its render builds the block's HtmlElement. run calls render, then locks the
 * shared Config to decrement icount and wake waiting threads. It also reports the remaining count
 * to an optional callback, so blocks can render on separate threads that share one Config.
 */
package com.m2h.markdown;

import com.m2h.model.Config;
import com.tortavia.CallBack;

import java.util.ArrayList;
import java.util.List;

public abstract class   BaseBlock implements Runnable {
	
	public int type;
	
	public String content;
	
	private String sourceText;
	
	public String body;
	
	/**
	 * Raw source lines that the list and task parsers collect for render to turn into items.
	 */
	public List lines = new ArrayList();
	
	protected int indent = 0;
	
	private boolean processed = false;
	
	private int startLine;
	
	private int endLine;
	
	private int depth;
	
	public HtmlElement element;
	
	Config config;
	
	private CallBack callback = null;

	public BaseBlock() {}
	
	
	public BaseBlock(int aType, String aContent ) {	
		this.type = aType;
		this.content = aContent;
	}
	
	public BaseBlock(int aType, String aContent, String aBody ) {	
		this.type = aType;
		this.content = aContent;
		this.body = aBody;
	}
	
	/**
	 * Subclasses call this first. It returns null, so a subclass that does not override it never
	 * matches a line.
	 */
	public  BaseBlock parse( String[] lines, int[] offset ) {
		
		return null;
		
	}
	
	public  void render(){

	}	
	
	
	/**
	 * setConfig must be called before run, because the finally block locks on config. callback.sub
	 * receives the decremented count, and callback.end fires once that count is zero or below.
	 */
	public final void run(){
	

		try {
			this.render();
		} finally { // render 出错也要计数，makeHtml 才不会一直等待
			synchronized (config) { // 渲染线程共用同一个计数
				config.icount--;
				config.notifyAll(); // makeHtml 等待计数归零
				if (callback!=null) {
					callback.sub(config.icount);
					if (config.icount<=0) callback.end();
				}
			}
		}
	}
	
	
	
	public final HtmlElement getElement() {
		
		return this.element;
	}
	
	private boolean getProcessed() {
		
		return this.processed;
	}
	
	private void setProcessed(boolean aProcessed) {
		
		this.processed = aProcessed;
	}
	
	private Config getConfig() {
		
		return this.config;
	}
	
	public final void setConfig(Config aConfig) {
		
		this.config = aConfig;
	}
	
	public final String getBody() {
		
		return this.body;
	}
	
	private void setBody(String aBody) {
		
		this.body = aBody;
	}
	
	public final void setCallback(CallBack aCallback) {
		
		this.callback = aCallback;
	}


	
}
