/*
 * Turns inline Markdown link and image markup into HtmlElement children of a parent element, with
 * a few string and file helpers beside it. renderRules feeds the text through each InlineFormatter
 * in HtmlStyles.markupList in turn. For each marked span, renderRule renders the text before it
 * into a "body" child, adds the span's element, then recurses on the remaining tail. For kind-592
 * rules with http targets, the URL is added to Markdown2Html.pictureList and may be downloaded
 * into config.cachePath under an MD5-based name, so the element can point at the local file.
 */
package com.m2h.unit;

import com.m2h.markdown.HtmlAttribute;
import com.m2h.markdown.HtmlElement;
import com.m2h.markdown.InlineFormatter;
import com.m2h.model.Config;
import com.m2h.model.HtmlStyles;
import com.tortavia.Markdown2Html;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MarkdownUtils {

	/**
	 * Any exception while checking the path counts as "does not exist".
	 */
	private static boolean fileExists(String filePath) {
		try {
			File f = new File(filePath);
			if (f.exists())
				return true;
			return false;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Decodes with the platform default charset and ends every line with "\n"; a directory, a
	 * missing file or a read error yields the text gathered so far, possibly "".
	 */
	private static String readText(String filePath) {
		String textString = "";
		String line;
		File file = new File(filePath);
		if (file.isDirectory())
			return textString;
		try {
			InputStream instream = new FileInputStream(file);
			InputStreamReader inputreader = new InputStreamReader(instream);
			BufferedReader buffreader = new BufferedReader(inputreader);

			while ((line = buffreader.readLine()) != null) {
				textString += line + "\n";
			}
			instream.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return textString;
	}

	/**
	 * On an IO error, the stack trace is printed and the lines read before it are returned.
	 */
	private static String readFileUtf8(String fileName) { // 读取UTF-8格式文件
		File file = new File(fileName);
		String text = "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				text += line + "\n";
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Overwrites the file as UTF-8 and returns the input text whether or not the write succeeded.
	 */
	private static String writeFileUtf8(String fileName, String text) {
		File file = new File(fileName);
		try {
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), "utf-8"));
			writer.write(text);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	public static boolean isDigits(String str) {
		// "[0-9]*" also matches the empty string, so "" counts as digits.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	public static String renderRules(HtmlElement parent, String html, Config htmlConfig) {
		String summary = html;

		// Each rule works on the previous rule's output, so the order of markupList decides which
		// markup is recognised first.
		for (InlineFormatter rule : HtmlStyles.markupList)
			summary = renderRule(parent, summary, -1, rule, htmlConfig);

		return summary;
	}

	private static String renderRule(HtmlElement parent, String html, int pos, InlineFormatter rule, Config config) {
		int last = -1;
		int end;
		// Text shorter than the three markers combined cannot hold a match and is returned
		// unchanged.
		if (html.length() < rule.openLength + rule.middleLength + rule.closeLength)
			return html;
		// Finds the next middle marker, then the nearest open marker before it and the first close
		// marker after it; the loop ends when any of the three is missing.
		while ((last = html.indexOf(rule.middleMarker, last)) >= 0
				&& (pos = html.lastIndexOf(rule.openMarker, last)) >= 0
				&& (end = html.indexOf(rule.closeMarker, last)) >= 0)
		{
			// ans is the text between the open and middle markers, and mark is the text between
			// the middle and close markers.
			String ans = html.substring((pos + rule.openLength), last).trim(); // 链接文字
			String mark = html.substring((last + rule.middleLength), end).trim();

			String[] urlStrings;
			// http targets are split on single spaces and other targets on double spaces; the
			// first token is the target and the rest are options.
			if (mark.startsWith("http")) {
				urlStrings = mark.split(" ");
			} else {
				urlStrings = mark.split("  ");
			}

			String ptg = urlStrings[0];
			String label = null; // 本图片或链接自己的选项

			for (int uI = 1; uI < urlStrings.length; uI++) { // 更多选项加载到label中
				if (label == null)
					label = "";
				if (urlStrings[uI].trim().length() > 0)
				{
					// An option like "300x200" becomes width="300" and height="200"; with
					// lowercase x it replaces earlier options, with uppercase X it is appended. An
					// x in first position is not treated as a size.
					if (urlStrings[uI].indexOf("x") > 0) {
						String[] xywh = urlStrings[uI].split("x", -1);
						HtmlAttribute hx = new HtmlAttribute("width", xywh[0]);
						HtmlAttribute hy = new HtmlAttribute("height", xywh[1]);
						label = hx.toString() + " " + hy.toString();
					} else if (urlStrings[uI].indexOf("X") > 0) {
						String[] xywh = urlStrings[uI].split("X", -1);
						HtmlAttribute hx = new HtmlAttribute("width", xywh[0]);
						HtmlAttribute hy = new HtmlAttribute("height", xywh[1]);
						label = label + " " + hx.toString();
						label = label + " " + hy.toString();
					} else {
						label += " " + urlStrings[uI].trim();
					}
				}
			}

			if (rule.kind == 592 && ptg.startsWith("http")) {
				Markdown2Html.pictureList.add(ptg);

				if (config.cachePath != null) {
					// The cache name is the URL's MD5 hex plus its extension, appended directly to
					// cachePath, so cachePath must already end with a separator.
					String fn = MD5Utils.Str2MD5(ptg);
					String ext = getFileExtension(ptg);
					// Only jpg, png and gif in these exact casings are cached; any other extension
					// keeps the remote URL.
					if (ext.equals("jpg") || ext.equals("JPG") || ext.equals("Jpg")
							|| ext.equals("png") || ext.equals("PNG") || ext.equals("Png")
							|| ext.equals("gif") || ext.equals("Gif") || ext.equals("GIF")) {
						File file = new File(config.cachePath + fn + "." + ext);
						// A download happens when cache checking is on and the file is missing, or
						// whenever isFirstUrl is set.
						if ((config.isCheckCache && !file.exists()) || config.isFirstUrl) {
							try {
								downloadFile(ptg, file);
							} catch (Exception e) {
							}
						}
						if (file.exists()) // 下载失败时仍用原地址
							ptg = "file:///" + file.getAbsolutePath();
					}
				}
			}

			// spre holds the text before the open marker, and html becomes the text after the
			// close marker, which is the part left to process.
			String spre = html.substring(0, pos);
			html = html.substring((end + rule.closeLength), html.length());

			HtmlElement element = new HtmlElement(rule.tagName);
			element.addAttribute(new HtmlAttribute(rule.urlAttribute, ptg)); // 跳转URL
			// Closed rules that have a textAttribute carry ans as an attribute; all others show it
			// as element text.
			if (rule.textAttribute != null && rule.closed)
				element.addAttribute(new HtmlAttribute(rule.textAttribute, ans)); // 显示内容
			else
				element.setText(ans); // 显示内容

			if (label != null)
				element.appendAttributes(label);

			// The preceding text is rendered through every rule into its own body child before the
			// element is added, which keeps document order.
			if (spre != null && spre.length() > 0) {
				HtmlElement body = new HtmlElement("body"); // 加载到Html中BODY元素中
				String text = renderRules(body, spre, config);
				body.setText(text);
				parent.addChild(body);
			}

			parent.addChild(element); // 部分Html文本
			// A tail of three characters or fewer is not re-rendered and is returned as it is.
			if (html.length() > 3)
				html = renderRules(parent, html, config);
		}

		return html;
	}

	/**
	 * Wraps the text after each "^", up to the next space, in sup tags and drops that space. For
	 * example, "x^2 y" gives "x<sup>2</sup>y". A caret directly after "[" is stepped over and the
	 * text is left unchanged.
	 */
	public static String convertSuperscript(String html, int pos) {
		String summary = html;

		int last = pos;
		while ((last = summary.indexOf("^", last)) >= 0) {
			String ans;
			if (last > 0 && summary.substring(last - 1, last).equals("["))
			{
				if (summary.substring(last - 1, last).equals("[")
						&& summary.indexOf("]:") > last) {

					String strA = summary.substring(0, 0);
					String strB = summary.substring(last, summary.length());
					ans = strA + strB;
					last += 1;
				} else
					last += 1;
			} else
			{
				int next = summary.indexOf(" ", last);
				String strA = summary.substring(0, last);
				if (next >= 0) {
					ans = summary.substring(last + 1, next);
					String strB = summary.substring(next + 1, summary.length());
					summary = strA + "<sup>" + ans + "</sup>" + strB;
				} else {
					ans = summary.substring(last + 1, summary.length());
					summary = strA + "<sup>" + ans + "</sup>";
				}
				// With no space left, next is -1 and the search restarts from the beginning; the
				// caret just handled is already gone from summary.
				last = next;
			}
		}
		return summary;
	}

	/**
	 * Rejoins inline "N. " items with "<br/>" and renumbers them. The first character is set aside
	 * so a leading marker is not split. For example, "1. a 2. b" splits ". a 2. b" into [". a ",
	 * "b"], giving "1. a <br/>2. b".
	 */
	public static String formatNumberedList(String html) {
		String text = html.trim();
		if (text.length() == 0)
			return text;
		String sta = text.substring(0, 1); // 第一个字符
		String dec = text.substring(1); // 去掉首字符
		String[] arrs = dec.split("[0-9]+\\. ");
		if (arrs.length <= 1)
			return text;
		int start = 1;
		for (int i = 0; i < arrs.length; i++) {
			if (i == 0) {
				text = sta + arrs[i];
				// A leading digit means the first item already has a number, so numbering
				// continues from 2.
				if (isDigits(sta))
					start++;
				continue;
			}
			if (text.trim().length() > 0)
				text += "<br/>" + start + ". " + arrs[i];
			else
				text += start + ". " + arrs[i];
			start++;
		}
		return text;
	}

	public static int countMatches(String str, String sub) {
		int count = 0;
		// sub is compiled as a regular expression, and non-overlapping matches are counted.
		Pattern p = Pattern.compile(sub);
		Matcher m = p.matcher(str);

		while (m.find()) {
			count++;
		}
		return count;
	}

	private static Boolean isInteger(String str) {
		// An optional sign followed by any number of digits matches, so "" and "+" are accepted.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(str).matches();
	}

	private static String cutFrom(String html, int pos, int last) {
		// Only html from index last to the end is kept, because strA is always empty.
		String strA = html.substring(0, 0);
		String strB = html.substring(last, html.length());
		return strA + strB;
	}

	public static String getFileExtension(String filename) {
		// With no dot, lastIndexOf gives -1, so the whole string comes back.
		return filename.substring(filename.lastIndexOf(".") + 1);
	}

	/**
	 * Reads the whole response into memory, then writes it to the file. Errors are printed rather
	 * than thrown, so callers rely on file.exists().
	 */
	private static void downloadFile(String url, File file) {
		try
		{
			URL URL = new URL(url);
			DataInputStream dataInputStream = new DataInputStream(URL.openStream());
			System.out.println();
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			/** 创建一个缓冲区 */
			byte[] buffer = new byte[1024];
			/** 每次读取的长度，如果为-1，代表全部读取完毕 */
			int length = 0;
			/** 从输入流把数据读取到buffer中 */
			while ((length = dataInputStream.read(buffer)) > 0)
			{
				outputStream.write(buffer, 0, length);
			}
			fileOutputStream.write(outputStream.toByteArray());
			dataInputStream.close();
			fileOutputStream.close();
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
