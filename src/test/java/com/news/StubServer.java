package com.news;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

// Starts stubs/newsapi.py once per test JVM on a free port and points the JVM's HTTP proxy at it
public final class StubServer {

	public static synchronized void start() throws IOException {
		if (System.getProperty("http.proxyPort") != null) {
			return;
		}
		Process server = new ProcessBuilder("python3", "stubs/newsapi.py", "0")
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
	}
}
