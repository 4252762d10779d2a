/*
 * Checks DownloadAudioTask's result codes and files, using the test server and raw sockets that
 * the test answers by hand. Per the assertions, 1 means saved, 0 means failed or no network, and a
 * cancelled run hands 2 to onCancelled. A broken or cancelled download leaves no file, while a
 * body with no stated length is kept whole. Files are named after the URL's last segment, and
 * removeFiles deletes both after each test.
 */
package com.news.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.news.StoreTest;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DownloadAudioTaskTest extends StoreTest {
	private static final String AUDIO = "http://www.newsapi.example/audio/109.mp3";
	private final File file = new File("/sdcard/NewsApp/FRNews/Audio/109.mp3");
	private final File partial = new File("/sdcard/NewsApp/FRNews/Audio/cancel.mp3");

	@After
	public void removeFiles() {
		file.delete();
		partial.delete();
	}

	@Test
	public void downloadSavesTheFile() throws Exception {
		// The test server is reached through the HTTP proxy set in StoreTest, so the example host
		// needs no real lookup.
		assertEquals(1, new DownloadAudioTask(AUDIO).execute(AUDIO).get());
		assertEquals(30000, file.length());
	}

	@Test
	public void failedDownloadReportsFailure() throws Exception {
		String missing = "http://www.newsapi.example/audio/999.mp3";
		// An audio file the server does not have gives 0.
		assertEquals(0, new DownloadAudioTask(missing).execute(missing).get());
	}

	@Test
	public void brokenDownloadLeavesNoPartialFileAndUnknownLengthIsSaved() throws Exception {
		// The connection drops after half of a 20000-byte chunk
		assertEquals(0, serveOnce("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4e20\r\n", 10000));
		assertFalse(partial.exists());
		// An HTTP/1.0 answer with no Content-Length ends at close, so these 10000 bytes count as
		// complete and are kept.
		assertEquals(1, serveOnce("HTTP/1.0 200 OK\r\n\r\n", 10000));
		assertEquals(10000, partial.length());
	}

	// Answers one download with the given head and that many bytes, then closes the connection
	private Object serveOnce(String head, int size) throws Exception {
		// Port 0 picks a free port; the ten-second timeout makes accept fail instead of hanging if
		// the task never connects.
		try (ServerSocket server = new ServerSocket(0)) {
			server.setSoTimeout(10000);
			String url = "http://127.0.0.1:" + server.getLocalPort() + "/cancel.mp3";
			DownloadAudioTask task = new DownloadAudioTask(url);
			task.execute(url);
			// Closing the client socket ends the answer, so task.get returns once the task reads
			// to the end.
			try (Socket client = server.accept()) {
				OutputStream out = client.getOutputStream();
				out.write(head.getBytes("UTF-8"));
				out.write(new byte[size]);
			}
			return task.get();
		}
	}

	@Test
	public void noNetworkDownloadsNothing() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, isNetworkAvailable is false, so the task must give 0 before
		// writing any file.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals(0, new DownloadAudioTask(AUDIO).execute(AUDIO).get());
		assertFalse(file.exists());
	}

	@Test
	public void cancelStopsTheDownloadAndRemovesThePartialFile() throws Exception {
		// An array lets the anonymous subclass store the value it receives in onCancelled.
		final Object[] result = new Object[1];
		try (ServerSocket server = new ServerSocket(0)) {
			server.setSoTimeout(10000);
			String url = "http://127.0.0.1:" + server.getLocalPort() + "/cancel.mp3";
			DownloadAudioTask task = new DownloadAudioTask(url) {
				@Override
				protected void onCancelled(Object value) {
					result[0] = value;
				}
			};
			task.execute(url);
			// Held open by hand, not in try-with-resources, so bytes can still be written after
			// cancelling.
			Socket client = server.accept();
			OutputStream out = client.getOutputStream();
			// Declares 20000 bytes but sends only 10000 first, so the task blocks waiting for the
			// rest.
			out.write("HTTP/1.0 200 OK\r\nContent-Length: 20000\r\n\r\n".getBytes("UTF-8"));
			out.write(new byte[10000]);
			out.flush();
			// The first half is written and the task waits for the rest: cancel it now
			for (int i = 0; i < 1000 && partial.length() < 10000; i++) {
				Thread.sleep(10);
			}
			// false does not interrupt the running download; the task has to notice the cancel by
			// itself.
			task.cancel(false);
			// Sending the rest unblocks the read, so the task can move on and see that it was
			// cancelled.
			out.write(new byte[10000]);
			out.flush();
			// Waits on the serial executor until the download finishes, before the socket closes.
			waitForTasks();
			client.close();
		}
		// onCancelled is posted to the main looper, so it runs only when that looper is idled
		// here.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, result[0]);
		assertFalse(partial.exists());
	}
}
