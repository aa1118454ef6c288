/*
 * Covers the update flow and the JSON poster. After launch, a timer leads to one showUpdateDialog
 * call to Lua. UpdateReceiver reads its static downloadPath and downloadId, and opens that file in
 * the package installer when a completion or notification-click broadcast names the id. It starts
 * nothing for another id or a missing file. HTTPUtil.post is checked against a local HttpServer:
 * it returns false before launch once destroy() has run, sends each body as text/x-json after
 * launch, and returns false once the server has stopped.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import nativeutils.HTTPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import update.UpdateReceiver;

public class UpdateAndPostTest extends AppTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void updatePromptReachesLuaAfterTheTimer() {
		launch();
		// The prompt comes after a timer, so the test waits until exactly one showUpdateDialog
		// call with an empty argument is recorded.
		await("update prompt", () -> luaCalls("showUpdateDialog", "") == 1);
	}

	/**
	 * Pops the next activity start recorded on the application's shadow; this is null when none
	 * was started.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void downloadedUpdateOpensTheInstaller() throws Exception {
		launch();
		File apk = folder.newFile("update.apk");
		// The receiver acts on these two statics: the file to open and the download id whose
		// broadcasts it answers.
		UpdateReceiver.downloadPath = apk.getPath();
		UpdateReceiver.downloadId = 42;
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
		// The broadcast is delivered on the main looper, which must be idled before the installer
		// start can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED)
				.putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[] { 7, 42 }));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.fromFile(apk), nextStarted().getData());
	}

	@Test
	public void otherDownloadsOrAMissingFileStartNothing() throws Exception {
		launch();
		UpdateReceiver.downloadPath = folder.newFile("update.apk").getPath();
		UpdateReceiver.downloadId = 42;
		// Id 41 does not match downloadId 42, so nothing may start. onReceive is called directly,
		// so no looper idle is needed.
		new UpdateReceiver().onReceive(game.get(), new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 41L));
		// The matching id with a path to a file that was never created must also start nothing.
		UpdateReceiver.downloadPath = new File(folder.getRoot(), "missing.apk").getPath();
		new UpdateReceiver().onReceive(game.get(), new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
		assertNull(nextStarted());
	}

	@Test
	public void postSendsJsonOnlyWithAClientAndAListener() throws Exception {
		List<String> received = new ArrayList<String>();
		// Port 0 lets the system pick a free loopback port, which is read back below to build the
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// Each request is recorded as its Content-Type followed by its body, in arrival order.
			received.add(exchange.getRequestHeaders().getFirst("Content-Type") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of -1 sends the 200 status with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/score";
		try {
			// With the client destroyed and no launch yet, post returns false, so score 1 never
			// reaches the server.
			HTTPUtil.destroy();
			assertFalse(HTTPUtil.post(url, "{\"score\":1}"));
			launch();
			assertTrue(HTTPUtil.post(url, "{\"score\":2}"));
			assertTrue(HTTPUtil.post(url, "{\"score\":3}"));
			// Only scores 2 and 3 arrive, each sent with the text/x-json type.
			assertEquals(List.of("text/x-json {\"score\":2}", "text/x-json {\"score\":3}"), received);
		} finally {
			server.stop(0);
		}
		// The server has stopped, so nothing answers on that port and post returns false.
		assertFalse(HTTPUtil.post(url, "{\"score\":4}"));
	}
}
