/*
 * Reads the UTF-8 Markdown file named by the first argument and converts it with Markdown2Html,
 * using the file name as the page title. Progress is printed through a CallBack, and the HTML is
 * written to the file named by the second argument.
 */
import com.m2h.model.Config;
import com.tortavia.CallBack;
import com.tortavia.Markdown2Html;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * 示例：java -cp target/classes example/Convert.java in.md out.html
 */
public class Convert {

	public static void main(String[] args) throws Exception {
		String markdown = Files.readString(Path.of(args[0]), StandardCharsets.UTF_8);
		Markdown2Html m2h = new Markdown2Html(new Config());
		m2h.setCallBack(new CallBack() {
			public void add(int count) { System.out.println("found " + count); }
			public void sub(int count) { System.out.println("left " + count); }
			public void analysisOK() { System.out.println("analysis done"); }
			public void end() { System.out.println("done"); }
		});
		m2h.setTitle(Path.of(args[0]).getFileName().toString());
		m2h.setMdText(markdown);
		// analysis has to run before makeHtml, and getResult is read only after both.
		m2h.analysis();
		m2h.makeHtml();
		Files.writeString(Path.of(args[1]), m2h.getResult(), StandardCharsets.UTF_8);
	}
}
