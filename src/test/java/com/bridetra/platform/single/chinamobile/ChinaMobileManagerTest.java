/*
 * Checks the manager's two server requests against a local HTTP server: requestSupportStatus with
 * method 144 and load with method 141. The server records each request body and answers with the
 * status and reply the test sets. Tests wait with idleUntil for the main-thread results, then
 * check the dk_platform preferences and the plugin logs.
 */
package com.bridetra.platform.single.chinamobile;

import static com.ralrinor.mario.MarioTest.idleUntil;
import static com.ralrinor.mario.MarioTest.logged;
import static com.ralrinor.mario.MarioTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobileManagerTest {
	/**
	 * Prefix of the preference keys for the stored values, such as KEY + "mdo".
	 */
	private static final String KEY = "YOUR_DK_APP_KEY.cm.";
	private HttpServer server;
	/**
	 * Read by the server's handler thread, so each must be set before the request starts.
	 */
	private int status;
	private String reply;
	/**
	 * Body of the latest request the server received.
	 */
	private String request;
	private final ChinaMobileManager manager = ChinaMobileManager.getInstance();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Set by the manager's callback on the main thread and polled by idleUntil.
	 */
	private boolean completed;

	@Before
	public void startServer() throws Exception {
		// The SDK's server, reached through the http.proxyHost / http.proxyPort settings
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Reads the whole body before answering, so request is set by the time the reply arrives.
		server.createContext("/", exchange -> {
			request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// Port 0 above lets the system pick a free port, and requests are sent to it.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// The manager is a shared singleton, so its data is set again before every test. This
		// undoes setMmData(null) from an earlier test.
		manager.setAppAndChannel("app1", "cm");
		manager.setMmData(new DKCMMMData("mm1", "mmkey1"));
		manager.setGbData(new DKCMGBData("mario", "ralrinor", "1"));
	}

	@After
	public void stopServer() {
		// Port 1 has no server in these tests, so any later request fails to connect instead of
		// reaching a stopped server.
		System.setProperty("http.proxyPort", "1");
		server.stop(0);
	}

	/**
	 * Sets the reply, runs the request and waits for its callback. The test fails if the callback
	 * has not come within about 5 seconds.
	 */
	private void requestSupportStatus(int status, String reply) throws InterruptedException {
		this.status = status;
		this.reply = reply;
		completed = false;
		manager.requestSupportStatus(activity, () -> completed = true);
		idleUntil(() -> completed);
	}

	@Test
	public void supportStatusStoresValuesAndInitsSupportedSdks() throws Exception {
		// With both supports at 1, the values 7 and 8 are expected under KEY + "MM" and KEY +
		// "gbSDK", both flags 1, and both SDKs initialised.
		requestSupportStatus(200, "{\"resultCode\":0,\"mmValue\":7,\"mmSupport\":1,\"gbSdkValue\":8,\"gbSdkSupport\":1}");
		assertTrue(request.contains("\"methodId\":144") && request.contains("\"appId\":\"app1\"")
				&& request.contains("\"channelType\":\"cm\""));
		assertEquals(7, prefs().getInt(KEY + "MM", 0));
		assertEquals(8, prefs().getInt(KEY + "gbSDK", 0));
		assertEquals(1, prefs().getInt("dk_flag_support_mm", 0));
		assertEquals(1, prefs().getInt("dk_flag_support_gb_sdk", 0));
		assertTrue(logged("MobileMmSdk", "init mm1"));
		assertTrue(logged("GameBaseSdk", "init [mario, ralrinor, 1]"));
	}

	@Test
	public void failedSupportStatusInitsPendingSdksAndCallsBack() throws Exception {
		// Cases: a nonzero resultCode, HTTP 500, a body that is not JSON, and no connection.
		// Status "0" marks the no-connection case, which never reaches the server.
		String[][] failures = {{"200", "{\"resultCode\":3,\"mmSupport\":1}"}, {"500", "{\"resultCode\":0,\"mmSupport\":1}"}, {"200", "not json"}, {"0", ""}};
		for (String[] failure : failures) {
			// Clears the logs so each case's init logs are its own.
			ShadowLog.clear();
			if (failure[0].equals("0")) {
				System.setProperty("http.proxyPort", "1");
			}
			requestSupportStatus(Integer.parseInt(failure[0]), failure[1]);
			assertTrue(logged("MobileMmSdk", "init mm1"));
			assertTrue(logged("GameBaseSdk", "init [mario, ralrinor, 1]"));
			// After a failure the MM flag is expected to stay unset, reading 0, yet both SDKs are
			// still initialised.
			assertEquals(0, prefs().getInt("dk_flag_support_mm", 0));
		}
	}

	@Test
	public void unsupportedOrAbsentSdksAreFlaggedOff() throws Exception {
		// Without MM data, MM is flagged 2 and not initialised even though mmSupport is 1. A
		// support of 0 also gives flag 2.
		manager.setMmData(null);
		requestSupportStatus(200, "{\"resultCode\":0,\"mmSupport\":1,\"gbSdkSupport\":0}");
		assertEquals(2, prefs().getInt("dk_flag_support_mm", 0));
		assertEquals(2, prefs().getInt("dk_flag_support_gb_sdk", 0));
		assertTrue(ShadowLog.getLogsForTag("MobileMmSdk").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("GameBaseSdk").isEmpty());
	}

	@Test
	public void loadStoresMdoAndPayChannels() throws Exception {
		status = 200;
		reply = "{\"resultCode\":0,\"mdoValue\":30,\"mdoSupport\":0,\"payChannels\":[{\"type\":\"sms\",\"value\":3}]}";
		manager.load(activity);
		// load takes no callback, so the test waits for the pay channel key to appear.
		idleUntil(() -> prefs().contains("dk_pay_channel_sms"));
		assertTrue(request.contains("\"methodId\":141"));
		assertEquals(30, prefs().getInt(KEY + "mdo", 0));
		// mdoSupport 0 is expected to be stored as flag 2.
		assertEquals(2, prefs().getInt("dk_flag_support_mdo", 0));
		assertEquals(3, prefs().getInt("dk_pay_channel_sms", 0));
	}

	@Test
	public void failedLoadFallsBackToMdo50() throws Exception {
		// No server here, so the request fails. The expected fallback is mdo 50 with flag 1.
		System.setProperty("http.proxyPort", "1");
		manager.load(activity);
		idleUntil(() -> prefs().contains(KEY + "mdo"));
		assertEquals(50, prefs().getInt(KEY + "mdo", 0));
		assertEquals(1, prefs().getInt("dk_flag_support_mdo", 0));
	}
}
