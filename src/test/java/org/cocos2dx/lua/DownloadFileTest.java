package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileTest {
	private final byte[] body = new byte[50000];
	private HttpServer server;

	private String serve() throws Exception {
		new Random(1).nextBytes(body);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", x -> { x.sendResponseHeaders(200, body.length); x.getResponseBody().write(body); x.close(); });
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void notFoundIsNotSaved() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String path = new File(context.getCacheDir(), "x.apk").getPath();
		assertFalse(new DownloadFile(context).downloadAndSaveFile(context, serve() + "/missing", path));
	}

	@Test
	public void appStartDownloadsAndInstalls() throws Exception {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(serve() + "/app.apk"));
		ShadowActivity activity = shadowOf(Robolectric.buildActivity(AppActivity.class, intent).setup().get());
		Intent started;
		for (long end = System.currentTimeMillis() + 10000; (started = activity.getNextStartedActivity()) == null && System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/vnd.android.package-archive", started.getType());
		assertArrayEquals(body, Files.readAllBytes(new File(started.getData().getPath()).toPath()));
	}
}
