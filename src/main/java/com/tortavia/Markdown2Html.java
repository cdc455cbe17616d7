/*
 * Converts a Markdown string into a full HTML page with a sidebar table of contents, a footnote
 * area and highlight.js links. Most of the page tree lives in static fields of HtmlStyles, so
 * every instance shares it. The constructor registers highlight styles, block rules and inline
 * rules and builds the base elements. Callers then set the text and title, call analysis to split
 * the text into blocks, makeHtml to render them and assemble the tree, and getResult to print it.
 * Blocks are either rendered one by one in makeHtml or, in multithreaded mode, by threads that
 * makeHtml waits on through config, with an optional callback told the count as blocks are found
 * and rendered.
 */
package com.tortavia;

import com.m2h.markdown.BaseBlock;
import com.m2h.markdown.BlockquoteBlock;
import com.m2h.markdown.CodeBlock;
import com.m2h.markdown.FootnoteBlock;
import com.m2h.markdown.HeadingBlock;
import com.m2h.markdown.HtmlElement;
import com.m2h.markdown.InlineFormatter;
import com.m2h.markdown.ListBlock;
import com.m2h.markdown.OrderedListBlock;
import com.m2h.markdown.RuleBlock;
import com.m2h.markdown.TableBlock;
import com.m2h.markdown.TaskListBlock;
import com.m2h.model.Config;
import com.m2h.model.HtmlStyles;
import com.m2h.unit.MD5Utils;
import com.m2h.unit.MarkdownUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Markdown2Html {
	/**
	 * Handed to every block in analysis, and its icount field and monitor link makeHtml with the
	 * render threads in multithreaded mode.
	 */
	private Config config; //配置
	/**
	 * Static, so setting it on one instance changes it for all, including blocks attached in later
	 * analysis calls.
	 */
	private static CallBack callBack=null;
	/**
	 * Null until makeHtml assigns the assembled html root.
	 */
	public HtmlElement MdHtml;
	private String title = ""; // Markdown Title
	private String mdText; // Markdown 文本源
	private List blocks = new ArrayList();// 文本分块
	/**
	 * Rebuilt by each makeHtml; heading and footnote links collect here and assemble places it
	 * inside tocDiv.
	 */
	private HtmlElement tocElement = new HtmlElement("dir", "class=\"toc\" id=\"tocdir\"");// 目录根元素（所有最终要加入的目录都在此之中）
	public boolean isUseFlash = false; //是否使用FLASH
	/**
	 * Static, so one set of picture names serves every instance; clear() empties it without
	 * touching cache files, which only clearPictureCache deletes.
	 */
	public static HashSet pictureList = new HashSet();

	public void clearCache() { // 清除缓存
		clearPictureCache();
	}

	public void clearPictureCache() {
		for (String filename : (HashSet<String>) pictureList) {
			if (filename != null) { // 删除对应的缓存文件
				String digest = MD5Utils.Str2MD5(filename);
				String fileType = MarkdownUtils.getFileExtension(filename);
				// The cache name is the MD5 digest of the picture name plus its extension, placed
				// straight after cachePath, so cachePath needs a trailing separator; e.g. a.png
				// maps to cachePath + digest + ".png". The set itself is not emptied here.
				File cacheFile = new File(config.cachePath + digest + "."
						+ fileType);
				if (cacheFile.exists()) {
					cacheFile.delete();
				}
			}
		}
	}

	// 初始化 HTML 基础元素与样式
	public Markdown2Html loadHtmlBase() {

		// html标签
		HtmlStyles.htmlElement = new HtmlElement("html");
		// Each call stores fresh base elements in the static HtmlStyles fields, replacing those of
		// any earlier call; makeHtml calls it again, so each page starts from new elements and
		// picks up the title set by then.
		HtmlStyles.headElement = new HtmlElement("head",
				"class=\"head\" id=\"head\"");

		// The content attribute joins the charset from config.ouptCode with the viewport settings,
		// e.g. UTF-8 gives content="text/html;charset=UTF-8;width=device-width, ...".
		HtmlStyles.metaElement = new HtmlElement("meta",
				"name=\"viewport\" content=\"text/html;charset="
						+ config.ouptCode
						+ ";width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\"");
		HtmlStyles.styleElement = new HtmlElement("style",
				"type=\"text/css\"");

		HtmlStyles.scriptElement = new HtmlElement("script",
				"type=\"text/css\"");

		HtmlStyles.bodyElement = new HtmlElement("body",
				" class=\"docs\"");
		// <div id="header">
		HtmlStyles.headerDiv = new HtmlElement("div", "id=\"header\"");
		// <div id="main_body">
		HtmlStyles.mainBodyDiv = new HtmlElement(
				"div",
				"id= \"main_body\" class=\"content guide with-sidebar index-guide\" ");
		HtmlStyles.mobileBarDiv = new HtmlElement("div", "id=\"mobile-bar\"");

		HtmlStyles.mobileTitleElement = new HtmlElement("p", "style=\"text-align:center\"");
		HtmlStyles.menuButtonElement = new HtmlElement("img",
				"class=\"menu-button\" src=\"" + config.resourcesPath
						+ "ico/menu.png\"");
		HtmlStyles.mainContentDiv = new HtmlElement("div", "id= \"main-content\"");
		HtmlStyles.footDiv = new HtmlElement("div", "id= \"foot\"");
		HtmlStyles.sidebarFrameDiv = new HtmlElement("div", "id= \"main\" class=\"fix-sidebar\"");
		HtmlStyles.sidebarDiv = new HtmlElement("div", " class=\"sidebar\"");
		HtmlStyles.sidebarInnerDiv = new HtmlElement("div", " class=\"sidebar-inner\"");

		HtmlStyles.tocDiv = new HtmlElement("div", "id=\"tocdiv\"");
		//--------初始化所有基本模块---------------------
		
		// 插件
		HtmlStyles.pluginBodyElement = new HtmlElement("body",
				"class=\"plugin\" id=\"plugin\"");
		// resourcesPath is glued directly in front of relative paths, so it needs a trailing
		// separator, e.g. "res/" gives res/css/page.css.
		String localResUrl = config.resourcesPath;
		HtmlElement cssLink = new HtmlElement("link",
				String.format("rel=\"stylesheet\" href=\"%scss/page.css\"",
						localResUrl));
		// The theme file is the current cssFileName, read before initHighlightStyles runs at the
		// end of this method.
		HtmlElement hljsCssLink = new HtmlElement("link", String
				.format("rel=\"stylesheet\" href=\"%shighlight/styles/%s\" rel=\"external nofollow\" rel=\"external nofollow\"",
						localResUrl, this.getHighlightStyle()));
		HtmlElement hljsJsScript = new HtmlElement("script",
				String.format("src=\"%shighlight/highlight.pack.js\"",
						localResUrl));
		HtmlElement hljsInitScript = new HtmlElement("script");
		hljsInitScript
				.appendLine("hljs.initHighlightingOnLoad();\n"
						+ "hljs.initLineNumbersOnLoad();");
		HtmlElement lineNumbersJsScript = new HtmlElement("script",
				String.format(
						"src=\"%shighlight/highlightjs-line-numbers.min.js\"",
						localResUrl));
		HtmlElement jqueryScript = new HtmlElement("script",
				String.format("src=\"%shighlight/jquery-3.1.1.js\"",
						localResUrl));
		HtmlElement logoLink = new HtmlElement("link",
				String.format(
						"rel=\"shortcut icon\"type=\"image/x-icon\" href=\"%sico/logo.png\"media=\"screen\"",
						localResUrl));

		// 标题
		HtmlElement titleElement = new HtmlElement("title");
		titleElement.setText(this.title);

		// The inline init script is added last so that highlight.pack.js and the line-numbers
		// script it calls come before it in the head.
		HtmlStyles.headElement.addChild(logoLink);
		HtmlStyles.headElement.addChild(titleElement);
		HtmlStyles.headElement.addChild(cssLink);
		HtmlStyles.headElement.addChild(hljsCssLink);
		HtmlStyles.headElement.addChild(hljsJsScript);
		HtmlStyles.headElement.addChild(jqueryScript);
		HtmlStyles.headElement.addChild(lineNumbersJsScript);
		HtmlStyles.headElement.addChild(hljsInitScript);

		// The style content is replaced wholesale by concatenated CSS fragments; the three font
		// fragments are format strings that receive the resource path.
		if (HtmlStyles.styleElement != null) {
			HtmlStyles.styleElement.clearChildren();
			HtmlStyles.styleElement.setContent(HtmlStyles.bodyCss
					+ HtmlStyles.codeBlockCss + HtmlStyles.fontCss
					+ String.format(HtmlStyles.titleFontCss, localResUrl)
					+ String.format(HtmlStyles.bodyFontCss, localResUrl)
					+ String.format(HtmlStyles.quoteFontCss, localResUrl)
					+ HtmlStyles.autoNumberCss
					+ HtmlStyles.buildTitleStyle(config)
					+ HtmlStyles.itemStyleCss + HtmlStyles.tableStyleCss
					+ HtmlStyles.highlightCss + HtmlStyles.extraCss);
			// elementList is emptied and refilled with the common.js script, which assemble later
			// appends at the end of the body.
			HtmlStyles.elementList.clear();
			HtmlElement commonJsScript = new HtmlElement("script",
					"src=\"" + localResUrl + "css/common.js\"");
			HtmlStyles.elementList.add(commonJsScript);
		}

		// Rebuilding the style list resets cssFileName to github.css and drops names added by
		// addHighlightStyle, so a name set with setHighlightStyle affects only the link built
		// above in this call.
		this.initHighlightStyles();
		//--------初始化END---------------------

		return this;
	}

	// 注册块解析规则
	public Markdown2Html loadMdFormat() {
		// Clearing first lets this run more than once without duplicating rules.
		if (HtmlStyles.ruleList.size() > 0) {
			HtmlStyles.ruleList.clear();
		}
		// analysis tries these rules in this order and keeps the first whose parse returns a
		// block, so earlier entries take precedence; lines no rule claims become plain RuleBlock
		// text.
		HtmlStyles.ruleList.add(new HeadingBlock());
		HtmlStyles.ruleList.add(new RuleBlock());
		HtmlStyles.ruleList.add(new BlockquoteBlock());
		HtmlStyles.ruleList.add(new TaskListBlock());
		HtmlStyles.ruleList.add(new TableBlock());
		HtmlStyles.ruleList.add(new CodeBlock("~~~"));
		HtmlStyles.ruleList.add(new CodeBlock("```"));
		HtmlStyles.ruleList.add(new FootnoteBlock());
		HtmlStyles.ruleList.add(new ListBlock("*"));
		HtmlStyles.ruleList.add(new ListBlock("-"));
		HtmlStyles.ruleList.add(new OrderedListBlock(". "));
		return this;
	}

	/**
	 * Empties the blocks, the previous result, the picture list, the highlight style list and the
	 * table of contents, then resets the base elements, which must already exist. Because the
	 * style list is emptied, getHighlightStyleList returns an empty list between analysis and the
	 * next loadHtmlBase.
	 */
	public void clear() { // 清理
		//清除编译块
		if(blocks != null )blocks.clear();
        if(blocks!= null )blocks.removeAll(blocks);
        //清除编译结果
        if (MdHtml != null)MdHtml.clearChildren();
        //清除图片队列
        if (pictureList != null) pictureList.clear();
        //清除高亮样式列表
        if(HtmlStyles.highlightStyleList != null) HtmlStyles.highlightStyleList.clear();
		// 清除目录
		if (HtmlStyles.tocDiv != null)
			HtmlStyles.tocDiv.clearChildren();
		
		// 重置所有基础元素
		HtmlStyles.htmlElement.reset();
		HtmlStyles.headElement.reset();
		HtmlStyles.metaElement.reset();
		HtmlStyles.styleElement.reset();
		HtmlStyles.scriptElement.reset();
		HtmlStyles.bodyElement.reset();
		HtmlStyles.mainBodyDiv.reset();
		HtmlStyles.mobileBarDiv.reset();
		HtmlStyles.mobileTitleElement .reset();
		HtmlStyles.menuButtonElement.reset();
		HtmlStyles.mainContentDiv.reset();
		// 尾部节点
		HtmlStyles.footDiv.reset();
		HtmlStyles.sidebarFrameDiv.reset();
		// sidebar
		HtmlStyles.sidebarDiv.reset();
		// sidebar-inner
		HtmlStyles.sidebarInnerDiv .reset();
		// 提纲
		HtmlStyles.tocDiv.reset();
		HtmlStyles.sidebarFrameForm.reset();
		// 插件
		HtmlStyles.pluginBodyElement.reset();
	}

	// 添加头部链接与脚本
	private Markdown2Html addHeadLinks(String localResUrl) {
		HtmlElement cssLink = new HtmlElement("link",
				String.format("rel=\"stylesheet\" href=\"%scss/page.css\"",
						localResUrl));
		HtmlElement hljsCssLink = new HtmlElement("link", String
				.format("rel=\"stylesheet\" href=\"%shighlight/styles/%s\" rel=\"external nofollow\" rel=\"external nofollow\"",
						localResUrl, this.getHighlightStyle()));
		HtmlElement hljsJsScript = new HtmlElement("script",
				String.format("src=\"%shighlight/highlight.pack.js\"",
						localResUrl));
		HtmlElement hljsInitScript = new HtmlElement("script");
		hljsInitScript
				.appendLine("hljs.initHighlightingOnLoad();\n"
						+ "hljs.initLineNumbersOnLoad();");
		HtmlElement lineNumbersJsScript = new HtmlElement("script",
				String.format(
						"src=\"%shighlight/highlightjs-line-numbers.min.js\"",
						localResUrl));
		HtmlElement jqueryScript = new HtmlElement("script",
				String.format("src=\"%shighlight/jquery-3.1.1.js\"",
						localResUrl));
		HtmlElement logoLink = new HtmlElement("link",

		String.format(
				"rel=\"shortcut icon\"type=\"image/x-icon\" href=\"%sico/logo.png\"media=\"screen\"",
				localResUrl));

		HtmlElement titleElement = new HtmlElement("title");
		titleElement.setText(this.title);

		HtmlStyles.headElement.addChild(logoLink);
		HtmlStyles.headElement.addChild(titleElement);
		HtmlStyles.headElement.addChild(cssLink);
		HtmlStyles.headElement.addChild(hljsCssLink);
		HtmlStyles.headElement.addChild(hljsJsScript);
		HtmlStyles.headElement.addChild(jqueryScript);
		HtmlStyles.headElement.addChild(lineNumbersJsScript);
		HtmlStyles.headElement.addChild(hljsInitScript);
		return this;
	}

	// 注册高亮样式
	private Markdown2Html initHighlightStyles() {
		if(HtmlStyles.highlightStyleList != null)
		HtmlStyles.highlightStyleList.clear();
		// Positions matter, since index 14 becomes the default theme below; inserting an entry
		// earlier changes the default.
		HtmlStyles.highlightStyleList.add("default.css"); // 0
		HtmlStyles.highlightStyleList.add("a11y-dark.css");
		HtmlStyles.highlightStyleList.add("a11y-light.css");
		HtmlStyles.highlightStyleList.add("agate.css");
		HtmlStyles.highlightStyleList.add("androidstudio.css");
		HtmlStyles.highlightStyleList.add("arduino-light.css");
		HtmlStyles.highlightStyleList.add("arta.css");
		HtmlStyles.highlightStyleList.add("ascetic.css");
		HtmlStyles.highlightStyleList.add("atom-one-dark.css");
		HtmlStyles.highlightStyleList.add("atom-one-light.css");
		HtmlStyles.highlightStyleList.add("school-book.css");
		HtmlStyles.highlightStyleList.add("hybrid.css");
		HtmlStyles.highlightStyleList.add("idea.css");
		HtmlStyles.highlightStyleList.add("googlecode.css");
		HtmlStyles.highlightStyleList.add("github.css");
		HtmlStyles.highlightStyleList.add("github-gist.css");
		HtmlStyles.highlightStyleList.add("vs.css");
		HtmlStyles.highlightStyleList.add("vs2015.css");
		HtmlStyles.highlightStyleList.add("xcode.css");
		HtmlStyles.highlightStyleList.add("xt256.css");
		HtmlStyles.highlightStyleList.add("tomorrow.css");
		// Counting from default.css at 0, index 14 is github.css.
		HtmlStyles.cssFileName = (String) HtmlStyles.highlightStyleList.get(14);
		return this;
	}

	// 设置样式表内容
	private Markdown2Html applyStyles(String localResUrl) {
		if (HtmlStyles.styleElement == null)
			return this;
		HtmlStyles.styleElement.clearChildren();	
		HtmlStyles.styleElement.setContent(HtmlStyles.bodyCss
				+ HtmlStyles.codeBlockCss + HtmlStyles.fontCss
				+ String.format(HtmlStyles.titleFontCss, localResUrl)
				+ String.format(HtmlStyles.bodyFontCss, localResUrl)
				+ String.format(HtmlStyles.quoteFontCss, localResUrl)
				+ HtmlStyles.autoNumberCss
				+ HtmlStyles.buildTitleStyle(config)
				+ HtmlStyles.itemStyleCss + HtmlStyles.tableStyleCss
				+ HtmlStyles.highlightCss + HtmlStyles.extraCss);
		HtmlStyles.elementList.clear();
		HtmlElement commonJsScript = new HtmlElement("script", "src=\""
				+ localResUrl + "css/common.js\"");
		HtmlStyles.elementList.add(commonJsScript);	
		return this;
	}

	// 加载行内格式规则
	public Markdown2Html loadFont() {
		// New lists are created on each call rather than cleared, so a list obtained earlier keeps
		// the old rules; entries keep the order added, bold-italic ahead of the single bold and
		// italic forms.
		HtmlStyles.fontRuleList = new ArrayList(); // 辅助列表
		HtmlStyles.fontRuleList.add(HtmlStyles.boldItalicMarkup);
		HtmlStyles.fontRuleList.add(HtmlStyles.boldStarMarkup);
		HtmlStyles.fontRuleList.add(HtmlStyles.italicStarMarkup);
		HtmlStyles.fontRuleList.add(HtmlStyles.boldUnderscoreMarkup);
		HtmlStyles.fontRuleList.add(HtmlStyles.strikeMarkup);
		HtmlStyles.fontRuleList.add(HtmlStyles.highlightBacktickMarkup);
		HtmlStyles.fontRuleList.add(HtmlStyles.highlightTripleTildeMarkup);
		HtmlStyles.fontRuleList.add(HtmlStyles.highlightQuoteMarkup);
		HtmlStyles.fontRuleList.add(HtmlStyles.footnoteMarkup);

		// Image and link rules sit in their own list, images ahead of links.
		HtmlStyles.markupList = new ArrayList();
		HtmlStyles.markupList.add(HtmlStyles.imageRule);
		HtmlStyles.markupList.add(HtmlStyles.linkRule);
		return this;
	}

	/**
	 * Needs pluginBodyElement from loadHtmlBase. The body holding a horizontal rule is added on
	 * every call; flash elements follow only when isUseFlash was set beforehand.
	 */
	public Markdown2Html loadPlugin() {
		// 添加flash插件
		HtmlStyles.buildFlashPlugins(config);
		HtmlStyles.flashList = new ArrayList();
		HtmlStyles.flashList.add(HtmlStyles.flashEmbedElement);
		HtmlElement bodyElement = new HtmlElement("body");
		bodyElement.setText("<hr/>");
		HtmlStyles.pluginBodyElement.addChild(bodyElement);

		if (isUseFlash) {
			for (HtmlElement elf : (List<HtmlElement>) HtmlStyles.flashList) {
				HtmlStyles.pluginBodyElement.addChild(elf);
			}
			
		}
		return this;
	}

	// 分析
	public void analysis() {
		// icount is reset here and counts the blocks found; makeHtml or the render threads then
		// count it back down to zero.
		config.icount = 0;
		// 清除上次结果
		this.clear();
		// A one-element array lets each rule's parse move the shared line index past the lines it
		// consumed; the loop's increment then steps to the line after the block.
		int[] position = new int[1];
		position[0] = 0; // 块的差分位置
		// mdText must be set first. Splitting on \n alone leaves any \r at line ends, which the
		// trim in the blank test ignores; an empty text yields one empty line and no blocks.
		String[] lines = mdText.trim().split("\n"); // 源代码按"\n"分割成行数组
		int mdLineLen = lines.length;
		BaseBlock block;
		for (position[0] = 0; position[0] < mdLineLen; position[0]++) {
			String line = lines[position[0]];
			// Blank lines never start a block and are not counted.
			if (line.trim().length() > 0) {
				config.icount++;
				boolean find = false;
				for (Object obj : HtmlStyles.ruleList) {
					block = (BaseBlock) obj;
					BaseBlock mdBlock = block.parse(lines, position);
					// Only the first matching rule's block is kept, with the callback and config
					// attached before it is stored.
					if (mdBlock != null) {
						find = true;
						mdBlock.setCallback(callBack);
						mdBlock.setConfig(config);
						blocks.add(mdBlock);
						break;
					}
				}
				// text
				if (!find) {
					RuleBlock rb = new RuleBlock(line);
					rb.setCallback(callBack);
					rb.setConfig(config);
					blocks.add(rb);
				}
				// callBack.add receives the running total: 1 for the first block, 2 for the
				// second, and so on.
				if(callBack!=null)callBack.add(config.icount);
			}
		}
		// Fires once all lines are split, before any rendering in either mode.
		if(callBack!=null)callBack.analysisOK();
		if(config.multithreading){ //多线程操作MD 到 HTML 解析
		 // Started only once every block is counted, so the render threads count down from the
		 // total. In this mode makeHtml does not render or count down, and it does not fire
		 // callBack.end().
		 for (Object obj : blocks) new Thread((BaseBlock) obj).start();
		 if(blocks.isEmpty() && callBack!=null)callBack.end(); // no block, so no thread fires end()
		}
	}

	// 创建html文件
	public void makeHtml() {
		// Blocks on config's monitor until icount reaches zero; wait releases the monitor, so
		// whatever lowers icount must hold it and notify config for this loop to wake. The while
		// loop rechecks after each wake-up, and an interrupt is rethrown as IllegalStateException.
		if(config.multithreading) synchronized (config) { // 等待渲染线程全部结束
			while (config.icount > 0) {
				try { config.wait(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
			}
		}
		// 初始化样式
		this.loadHtmlBase();
		// 初始化目录
		tocElement = new HtmlElement("dir", "class=\"toc\" id=\"tocdir\"");
		HtmlElement bodyElement;
		for (Object obj : blocks) {
			BaseBlock block = (BaseBlock) obj;
			// Single-threaded mode renders here in block order and reports what remains: with
			// three blocks callBack.sub receives 2, 1 and 0.
			if(!config.multithreading){ //单线程操作MD 到 HTML 解析
				block.render();
				config.icount --;
				if(callBack!=null)callBack.sub(config.icount);
			}
			// The numeric type decides where the element goes; a type matching no case is left out
			// of the page.
			switch (block.type) {
			// The heading's trimmed body serves as the anchor id, and the entry is indented 5px
			// per level, e.g. level 2 gives margin-left:10px. The cast assumes only HeadingBlock
			// reports this type.
			case 272: // 标题目录
				// 内容
				String content = block.body.trim(), id = content;
				int level = ((HeadingBlock) block).level;
				// 添加到目录 <p style="margin-left:..px;"><a href="#id">...</a></p>
				bodyElement = new HtmlElement("p");
				bodyElement.addAttribute("style", "margin-left:" + (5 * level)
						+ "px;");
				// 目录元素列表
				HtmlElement aEl = new HtmlElement("a");
				aEl.addAttribute("href", "#" + id);
				// Running the heading through InlineFormatter shows its markup formatted in the
				// table of contents.
				aEl.setText(InlineFormatter
						.format(InlineFormatter.rules, content.trim()));
				bodyElement.addChild(aEl);
				tocElement.addChild(bodyElement);
				bodyElement = HtmlStyles.mainContentDiv;
				bodyElement.addChild(block.element);
				break;
			case 528:
			case 576:
			case 608:
			case 624:
			case 625:
			case 656:
			case 784:
			    bodyElement = HtmlStyles.mainContentDiv;
				bodyElement.addChild(block.element);	
				break;
			// These blocks are rendered here in both modes and go to the foot area rather than the
			// main content.
			case 642: // 注解
				  block.render();
				bodyElement = HtmlStyles.footDiv;
				bodyElement.addChild(block.element);
                break;
			default:
				break;
			}
		}	
		
		//--------------------------------------------------------注解----------------
				if(HtmlStyles.footDiv.getChildren().size() > 0)
				{
					// Only when at least one footnote element was placed does the foot area get a
					// heading with id ZHUJIE and the table of contents a link to it.
					String content = "<h7 id=\"ZHUJIE\" >注：<hr/>\r\n</h7>";
					// 目录元素列表
					bodyElement = new HtmlElement("p");
					HtmlElement aEl = new HtmlElement("a");
					aEl.addAttribute("href", "#ZHUJIE");
					aEl.setText("<hr/>注解:");

					bodyElement.addChild(aEl);
					tocElement.addChild(bodyElement);
					HtmlStyles.footDiv.setText(HtmlElement.escapeSpaces(content));
				}
		
		//--------------------------------------------------------注解 END----------------
		
		// 作者
		bodyElement = new HtmlElement("p");
		// A right-aligned line with Config.defaultAuthor follows all block content.
		bodyElement.appendAttributes("style=\"text-align:right\"");
		bodyElement.setText(Config.defaultAuthor + " ");
		HtmlStyles.mainContentDiv.addChild(bodyElement);
		
				
		// ========================= 目录===============================
		//添加区块
		HtmlElement ahEl = new HtmlElement("span",
				"style=\"text-align:center\"");
		// Both the sidebar heading and the page header fall back to 目录 when no title is set; the
		// sidebar version adds a horizontal rule.
		if (this.title != null && this.title.length() != 0){
			ahEl.setText(this.title + "<hr/>");
		} else{
			ahEl.setText("目录<hr/>");
		}

		bodyElement = new HtmlElement("p", "style=\"text-align:center\"");
		if (this.title != null && this.title.length() != 0){
			bodyElement.setText(this.title);
		} else{
			bodyElement.setText("目录");
		}

		HtmlStyles.sidebarFrameForm.addChild(ahEl);// 添加文本
	
		// 设置目录
		HtmlStyles.headerDiv.addChild(bodyElement);
		//=========================目录 END=======================
		// 组合已有元素列表
		this.assemble();
		// MdHtml points at the shared static html element, so getResult prints whatever that
		// element holds when it is called.
		this.MdHtml = HtmlStyles.htmlElement;
		// In multithreaded mode end() is left to the render threads, or to analysis when there
		// were no blocks.
		if(!config.multithreading && callBack!=null){
			callBack.end(); //触发结束成功
		}
	}

	// 返回html代码结果
	public String getResult() {
		// MdHtml is null until makeHtml has run, so this must follow it.
		return "<!DOCTYPE html>\n" + MdHtml.toString();
	}

	// 组合相关控件
	private void assemble() {
		// 添加自动目录
		HtmlStyles.tocDiv.addChild(tocElement);
		// 添加目录
		HtmlStyles.sidebarInnerDiv.addChild(HtmlStyles.sidebarFrameForm);
		// The sidebar shows the title form above the table of contents.
		HtmlStyles.sidebarInnerDiv.addChild(HtmlStyles.tocDiv);
		HtmlStyles.sidebarDiv.addChild(HtmlStyles.sidebarInnerDiv);
		
		// 添加段
		HtmlStyles.mainBodyDiv.addChild(HtmlStyles.mainContentDiv);
		// 添加尾部节点
		HtmlStyles.mainBodyDiv.addChild(HtmlStyles.footDiv);

		// <div class="fix-sidebar" id="main">
		// <div class="content guide with-sidebar index-guide" id="main_body">
		HtmlStyles.sidebarFrameDiv.addChild(HtmlStyles.sidebarDiv);
		// The sidebar comes before the main body, which holds the content followed by the foot
		// area.
		HtmlStyles.sidebarFrameDiv.addChild(HtmlStyles.mainBodyDiv);
		// 标题
		HtmlStyles.mobileTitleElement.setText(this.title);
		HtmlStyles.mobileBarDiv.addChild(HtmlStyles.menuButtonElement);
		HtmlStyles.mobileBarDiv.addChild(HtmlStyles.mobileTitleElement);
		HtmlStyles.bodyElement.addChild(HtmlStyles.headerDiv);
		HtmlStyles.bodyElement.addChild(HtmlStyles.mobileBarDiv);
		HtmlStyles.bodyElement.addChild(HtmlStyles.sidebarFrameDiv);
		// 添加新元素 javaScript
		for (HtmlElement element : (List<HtmlElement>) HtmlStyles.elementList) {
			// Scripts from elementList, such as common.js, go after all page content at the end of
			// body.
			HtmlStyles.bodyElement.addChild(element);
		}
		// These join the head after the links added in loadHtmlBase, so the inline style comes
		// after page.css in the cascade.
		HtmlStyles.headElement.addChild(HtmlStyles.metaElement);// 添加元素
		HtmlStyles.headElement.addChild(HtmlStyles.styleElement);// 添加元素
		HtmlStyles.headElement.addChild(HtmlStyles.scriptElement);// 添加元素
		// 添加 head
		HtmlStyles.htmlElement.addChild(HtmlStyles.headElement);
		// 添加 body 内容
		HtmlStyles.htmlElement.addChild(HtmlStyles.bodyElement);
		// 添加 plugin
		HtmlStyles.htmlElement.addChild(HtmlStyles.pluginBodyElement);
	}

	// 设置 MARKDOWN 代码
	public Markdown2Html setMdText(String mdText) {
		this.mdText = mdText;
		return this;
	}

	// 得到高亮样式名称
	public String getHighlightStyle() {
		return HtmlStyles.cssFileName;
	}

	// 设置高亮样式名
	public void setHighlightStyle(String highlightStyleName) {
		// Takes effect only in the next loadHtmlBase, such as the one in makeHtml, which then
		// resets the name to github.css.
		HtmlStyles.cssFileName = highlightStyleName;
	}

	// 列举所有高亮样式
	public List getHighlightStyleList() {
		// Returns the shared static list itself, so changes made through it reach every instance.
		return HtmlStyles.highlightStyleList;
	}

	// 添加新的高亮样式名
	public void addHighlightStyle(String highlightStyleName) {
		// Added names last only until the next initHighlightStyles or clear.
		HtmlStyles.highlightStyleList.add(highlightStyleName);
	}

	public void setCallBack(CallBack _callBack) {
		// 设置回调函数
		callBack = _callBack;
	}

	// 构造
	public Markdown2Html(Config _config) {
		// 分类初始化
		this.config = _config;
		// 1.添加样式表
		this.initHighlightStyles();// 添加高亮样式
		// 2.添加处理化解析器
		this.loadMdFormat();
		// 3.添加处理字体行内元素解析器
		InlineFormatter.configure(this.config);
		// Inline formatting is configured before any page is built, and initHighlightStyles has
		// already set a theme name that loadHtmlBase reads for its link.
		this.loadFont();
		// 4.添加其它
		this.loadHtmlBase();
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Read by loadHtmlBase, makeHtml and assemble, so set it before makeHtml for it to reach the
	 * title tag, header, sidebar and mobile bar.
	 */
	public void setTitle(String tit) {
		title = tit;
	}
}
