/*
 * Robolectric tests that drive the screens: the intro's startup download, the menu's notice
 * dialog, the video and card screens, and the menu closing after back. serve starts a local
 * HttpServer that provides the remote file, and stop shuts it down after each test.
 */
package ixberen.infantani;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Only the latest server is kept, so notice stops each one itself before the next serve
	 * replaces it.
	 */
	HttpServer server;

	// the address of a file with this text, served on this machine
	String serve(String text) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets the same body, so the /f in the address is arbitrary. The length header
		// is the UTF-8 byte count.
		server.createContext("/", ex -> {
			byte[] b = text.getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/f";
	}

	@After
	public void stop() {
		if (server != null)
			server.stop(0);
	}

	@Test
	public void introEndsInToastWithoutServerAndOpensMenuOnceFileIsDown() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Intro.class.getName(), launch.getComponent().getClassName());
		Intro intro = Robolectric.buildActivity(Intro.class, launch).setup().get();
		// Polls up to 50 times, 100 ms apart, idling the main looper so that messages posted by
		// Intro's background work are handled, until a toast exists.
		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\uc778\ud130\ub137"));
		assertTrue(intro.isFinishing());
		boolean watching = true;
		// Waits up to 3 s for every Intro.Gomain thread to end, so none is still running into the
		// second half.
		for (int i = 0; i < 30 && watching; i++) {
			Thread.sleep(100);
			watching = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof Intro.Gomain);
		}
		assertFalse(watching);

		// Called directly against a working server, HttpDown returns true and stores the body in
		// app storage under the given name.
		assertTrue(intro.HttpDown(intro, serve("data"), "_"));
		try (FileInputStream in = intro.openFileInput("_")) {
			assertEquals("data", new String(in.readAllBytes()));
		}
		// create() alone leaves the failed download's message unhandled, so this Intro is not finishing
		Intro second = Robolectric.buildActivity(Intro.class, launch).create().get();
		Intent next = null;
		// Polls for up to 5 s until the second Intro starts another activity, which must be the
		// main menu.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(second).getNextStartedActivity();
		}
		assertEquals(mainmenu.class.getName(), next.getComponent().getClassName());
		// chk is static, so it is shared by both Intro instances; after the successful start it is
		// 0.
		assertEquals(0, Intro.chk);
	}

	mainmenu notice(String text) throws Exception {
		mainmenu m = Robolectric.buildActivity(mainmenu.class).setup().get();
		// GongJi_Thread is an inner class and needs the menu instance. It runs to completion, and
		// then idling the looper delivers what it posted.
		mainmenu.GongJi_Thread t = m.new GongJi_Thread(serve(text), "");
		t.start();
		t.join();
		shadowOf(Looper.getMainLooper()).idle();
		stop();
		return m;
	}

	@Test
	public void noticeShowsDialogWhoseButtonOpensLink() throws Exception {
		mainmenu m = notice("Today|Hello|http://news.example/1");
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Today", shadowOf(d).getTitle().toString());
		assertEquals("Hello", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://news.example/1", view.getDataString());
	}

	@Test
	public void noticeWithoutThreePartsShowsNothingAndShortLinkNoButton() throws Exception {
		// A body with two |-separated fields gives no dialog. A third field of five characters
		// still gives a dialog, but its button starts nothing.
		notice("Today|Hello");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		mainmenu m = notice("Today|Hello|abcde");
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void start1OpensVideoCuedWithExtra() {
		mainmenu m = Robolectric.buildActivity(mainmenu.class).setup().get();
		// The stub player view shows the cued id as its text, so this reads the extra that the
		// menu passed.
		m.findViewById(R.id.start1).performClick();
		Intent intent = shadowOf(m).getNextStartedActivity();
		infantani v = Robolectric.buildActivity(infantani.class, intent).setup().get();
		assertEquals("3", ((TextView) v.findViewById(R.id.youtube_view)).getText().toString());
	}

	@Test
	public void start2OpensCards() {
		mainmenu m = Robolectric.buildActivity(mainmenu.class).setup().get();
		m.findViewById(R.id.start2).performClick();
		assertEquals(start2.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cardsPageThroughNumbersAndSwitchSets() {
		start2 s = Robolectric.buildActivity(start2.class).setup().get();
		assertEquals("http://www.adhost.example/andro/ad2.htm",
				shadowOf((android.webkit.WebView) s.findViewById(R.id.advertise1)).getLastLoadedUrl());
		// a1 picks a set and shows card 1; next and prev step through it, and the card shown is
		// its number.
		s.findViewById(R.id.a1).performClick();
		assertEquals("1", s.mdraw.text);
		s.findViewById(R.id.next).performClick();
		assertEquals("2", s.mdraw.text);
		s.findViewById(R.id.prev).performClick();
		assertEquals("1", s.mdraw.text);
		s.findViewById(R.id.next).performClick();
		// Switching the set resets the position to 1 and sets the upper bound: 14 for a2, 26 for
		// a3.
		s.findViewById(R.id.a2).performClick();
		assertEquals(1, s.DataCount);
		assertEquals(14, s.MaxDatacount);
		s.findViewById(R.id.a3).performClick();
		assertEquals(26, s.MaxDatacount);
	}

	@Test
	public void cardsStopAtEndsOfTheSet() {
		start2 s = Robolectric.buildActivity(start2.class).setup().get();
		s.findViewById(R.id.a1).performClick();
		// prev at card 1 stays at 1, and 25 presses of next stop at 20, the end of set a1.
		s.findViewById(R.id.prev).performClick();
		assertEquals(1, s.DataCount);
		for (int i = 0; i < 25; i++)
			s.findViewById(R.id.next).performClick();
		assertEquals(20, s.DataCount);
		assertEquals("20", s.mdraw.text);
	}

	@Test
	public void backClosesMenuAfterFiveSeconds() {
		mainmenu m = Robolectric.buildActivity(mainmenu.class).setup().get();
		m.onBackPressed();
		// The looper is idled by virtual time: at 4.9 s the menu is still open, and 0.1 s later it
		// is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(m.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(m.isFinishing());
	}
}
