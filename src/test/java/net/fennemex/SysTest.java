/*
 * Exercises the game's system helpers without running the game loop: the tables and thresholds in
 * CheckScript, the HTTP helpers against two local servers, and the browser intent and package scan
 * on a bare activity. Results of startGet are read later through await, which polls the shared
 * status map.
 */
package net.fennemex;

import static dorvezo.pulsar.net.HttpConnection.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dorvezo.pulsar.common.ScanPackage;
import paravalue.ParaValueServer;

@RunWith(RobolectricTestRunner.class)
public class SysTest {
	@Test
	public void checkScript() {
		CheckScript.init();
		for (int i = 0; i < 4; i++) {
			assertTrue(CheckScript.nextboard1List.get(i).contains("$" + CheckScript.checkResource1List.get(i) + "以"));
			assertTrue(CheckScript.nextboard2List.get(i).contains("$" + CheckScript.checkResource2List.get(i) + "以"));
			assertTrue(CheckScript.nextboard3List.get(i).contains("$" + CheckScript.checkResource3List.get(i) + "以"));
		}
		assertEquals("无尽之战", CheckScript.nextTitleList.get(4));
		assertEquals(5, CheckScript.check(99999, 0));
		// These amounts straddle 600, 900 and 1200. With (i+1)/2 the expected results are
		// 0,1,1,2,2,3, so with a second argument of 2 the result rises by one at each of those
		// amounts.
		int[] spent = { 599, 600, 899, 900, 1199, 1200 };
		for (int i = 0; i < 6; i++)
			assertEquals((i + 1) / 2, CheckScript.check(spent[i], 2));
		assertEquals(0, CheckScript.check(299, 1));
		assertEquals(3, CheckScript.check(6000, 4));
		// A second argument of 5 indexes past the end of the lists that CheckScript reads.
		assertThrows(IndexOutOfBoundsException.class, () -> CheckScript.check(0, 5));
	}

	/**
	 * Polls every 10 ms, at most 500 times (about 5 s), while the key has no status or is still
	 * READY, then returns whatever status is there.
	 */
	static int await(String k) throws Exception {
		for (int i = 0; i < 500 && (statuMap.get(k) == null || statuMap.get(k) == READY); i++)
			Thread.sleep(10);
		return statuMap.get(k);
	}

	@Test
	public void http() throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		s.createContext("/", x -> {
			byte[] b = "hi\n好".getBytes("UTF-8");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		s.start();
		HttpServer p = ParaValueServer.start(0, Map.of("金\tnet.fennemex", "42\nx"));
		String u = "http://localhost:" + p.getAddress().getPort() + "/getparavalue.php";
		System.setProperty("paravalue.url", u);
		try {
			startGet("http://localhost:" + s.getAddress().getPort() + "/a", "sysOk");
			// Nothing is expected to accept connections on port 1 of localhost, so this request
			// ends in FAIL and stores no content.
			startGet("http://localhost:1/a", "sysBad");
			assertEquals(FINISH, await("sysOk"));
			assertEquals("hi\n好", contentMap.get("sysOk"));
			assertEquals(FAIL, await("sysBad"));
			assertFalse(contentMap.containsKey("sysBad"));
			// The table value is 42, a newline and x, so getting back 42 alone shows that the
			// helper keeps only the first line.
			assertEquals("42", getParaValueRequest("金", "net.fennemex"));
			// The table has no entry for this pair, so the server answers 404 and the helper gives
			// an empty string.
			assertEquals("", getParaValueRequest("金", "x"));
			assertNull(sendPostRequest(u, null));
		} finally {
			s.stop(0);
			p.stop(0);
			System.clearProperty("paravalue.url");
		}
	}

	@Test
	public void activity() {
		// The activity is only constructed, with no lifecycle calls, and it is stored in the
		// static instance by hand.
		FenneMexActivity a = Robolectric.buildActivity(FenneMexActivity.class).get();
		FenneMexActivity.instance = a;
		openInternet("http://x.example/a", a);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://x.example/a", i.getDataString());
		assertEquals("com.android.browser.BrowserActivity", i.getComponent().getClassName());
		boolean found = false;
		for (ApplicationInfo ai : new ScanPackage().loadALLPackageInfo())
			found |= ai.packageName.equals("net.fennemex");
		assertTrue(found);
	}
}
