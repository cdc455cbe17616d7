/*
 * Checks how links and images render, including a size written after an image path. Also checks
 * how remote images are fetched into a cache directory under the MD5 of their URL. A local
 * HttpServer on a free port serves fixed bytes and counts requests, so the tests can tell a
 * download from a cache hit. One test also checks that multithreaded conversion has the image
 * cached once makeHtml returns.
 */
package com.tortavia;

import static com.tortavia.Markdown2HtmlTest.convert;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.m2h.model.Config;
import com.m2h.unit.MD5Utils;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinksAndImagesTest {

	@Test
	void linkAndImageAttributesWithoutCarriedSize() {
		// The size follows the path after two spaces as WxH with x or X. The final check converts
		// a fresh text to show no width is left over from an earlier image.
		String html = convert("see [site](http://example.com/a) here\n"
				+ "![cat](pics/cat.png  30x40) and ![dog](dog.png)\n![b](b.png  5X6)");
		assertTrue(html.contains("<a href=\"http://example.com/a\"  >site</a>"));
		assertTrue(html.contains("<img src=\"pics/cat.png\" alt=\"cat\"  width=\"30\" height=\"40\" >"));
		assertTrue(html.contains("<img src=\"dog.png\" alt=\"dog\"  >"));
		assertTrue(html.contains("<img src=\"b.png\" alt=\"b\"   width=\"5\" height=\"6\" >"));
		assertFalse(convert("![again](again.png)").contains("width=\""));
	}

	@Test
	void remoteImageIsCachedUnderItsDigestAndCleared(@TempDir Path dir) throws Exception {
		byte[] picture = { 1, 2, 3, 4 };
		AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system pick a free port, which the URL reads back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pic.png", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, picture.length);
			exchange.getResponseBody().write(picture);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
			Config config = new Config();
			// cachePath is concatenated straight with the file name, so it needs the trailing
			// separator.
			config.cachePath = dir.toString() + File.separator;
			File cached = new File(config.cachePath + MD5Utils.Str2MD5(url) + ".png");

			Markdown2Html m2h = new Markdown2Html(config);
			m2h.setCallBack(null);
			m2h.setMdText("![p](" + url + ")");
			m2h.analysis();
			m2h.makeHtml();
			assertArrayEquals(picture, Files.readAllBytes(cached.toPath()));
			assertTrue(m2h.getResult().contains("src=\"file:///" + cached.getAbsolutePath() + "\""));
			assertEquals(1, requests.get());

			// With isFirstUrl off and isCheckCache on, the second conversion finds the cached file
			// and sends no request.
			config.isFirstUrl = false;
			config.isCheckCache = true;
			convert(config, "![p](" + url + ")");
			assertEquals(1, requests.get());

			// clearCache deletes the cached file, so the next conversion downloads again and the
			// count reaches 2.
			m2h.clearCache();
			assertFalse(cached.exists());
			convert(config, "![p](" + url + ")");
			assertEquals(2, requests.get());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void multithreadedMakeHtmlWaitsForTheImageDownload(@TempDir Path dir) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/slow.png", exchange -> {
			try { Thread.sleep(300); } catch (InterruptedException e) { }
			exchange.sendResponseHeaders(200, 1);
			exchange.getResponseBody().write(7);
			exchange.close();
		});
		server.start();
		try {
			Config config = new Config();
			config.multithreading = true;
			config.cachePath = dir.toString() + File.separator;
			Markdown2Html m2h = new Markdown2Html(config);
			m2h.setCallBack(null);
			m2h.setMdText("![p](http://127.0.0.1:" + server.getAddress().getPort() + "/slow.png)");
			m2h.analysis();
			m2h.makeHtml();
			assertTrue(m2h.getResult().contains("<img src=\"file:///"));
		} finally {
			server.stop(0);
		}
	}
}
