/*
 * Splash screen that downloads a file into app-private storage in the background, then opens
 * mainmenu; if the download fails it shows a long toast and closes instead. onCreate starts two
 * threads: UpdateThread decodes a URL with xorWord and calls HttpDown, while Gomain checks the
 * static chk flag once a second. HttpDown sets chk to 1 after a full copy, and Gomain then
 * finishes this activity, starts mainmenu and resets chk to 0. Failures are reported through
 * sendERROR_Handler, which onCreate must create before either thread starts.
 */
package ixberen.infantani;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Intro extends Activity {
	sendERROR_Handler senderror_handler;
	FileInputStream in;
	FileOutputStream out;
	/**
	 * Download-finished flag shared by UpdateThread and Gomain: 1 after HttpDown copies the whole
	 * file, reset to 0 by Gomain once it has acted on it.
	 */
	static int chk = 0;

	/**
	 * Copies the response body into the private file FileName in 1024-byte chunks. It returns true
	 * only if no exception occurs; any exception posts message 0 to senderror_handler, which
	 * therefore must already exist.
	 */
	boolean HttpDown(Context context, String Url, String FileName) {
		boolean ret = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL fileurl = new URL(Url);
			HttpURLConnection conn = (HttpURLConnection) fileurl
					.openConnection();
			conn.connect();
			is = conn.getInputStream();
			fos = context.openFileOutput(FileName,
					Context.MODE_PRIVATE);
			ret = true;

			byte[] buffer = new byte[1024];
			int Read;
			while (true) {
				Read = is.read(buffer);
				// read returns -1 at end of stream; a result of 0 is also treated as the end.
				if (Read <= 0)
					break;
				fos.write(buffer, 0, Read);
			}
			is.close();
			fos.close();
			chk = 1;
		}

		catch (Exception e) {
			senderror_handler.sendEmptyMessage(0);
			ret = false;
		}
		finally {
			// Streams left open by an exception part-way through are closed here; close errors are
			// ignored.
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}

		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
		// Created on the main thread, so its toast and finish run there even though HttpDown posts
		// from UpdateThread.
		senderror_handler = new sendERROR_Handler();

		UpdateThread th = new UpdateThread();
		th.start();

		Gomain th2 = new Gomain();
		th2.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// XOR-decodes a string with a repeating key
	public static String xorWord(String word) {
		byte[] keyChar = { (byte) 0x00 };

		byte[] bs = new byte[word.getBytes().length];
		byte[] codeChar = word.getBytes();

		int y = 0;

		// Each byte of the platform-default encoding is XORed with keyChar[y], and y wraps to 0 at
		// keyChar.length, so a 3-byte key would use keyChar[0] again for the fourth byte.
		for (int x = 0; x < word.getBytes().length; x++) {
			codeChar[x] ^= keyChar[y];
			y++;
			if (y >= keyChar.length) {
				y = 0;
			}
		}

		return new String(codeChar);
	}

	private void initialize() {
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {

				finish();

				Intent intent = new Intent(Intro.this, mainmenu.class);
				startActivity(intent);
			}
		};
		// Opens mainmenu 1000 ms after being called.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	private void sendERROR(final String text) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {

				Toast.makeText(Intro.this, text, Toast.LENGTH_LONG).show();
				finish();
			}
		};
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	class Gomain extends Thread {
		Boolean bRun = true;

		public Gomain() {
		}

		public void run() {
			// Stops once the download has been handled or the activity is finishing, for example
			// after sendERROR_Handler calls finish.
			while (bRun && !isFinishing()) {

				try {

					if (chk == 1) {
						finish();

						Intent intent1 = new Intent(Intro.this, mainmenu.class);

						startActivity(intent1);
						chk = 0;
						bRun = false;
					}

					// Polls once a second, so mainmenu opens up to about one second after the
					// download completes.
					sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}
		}

	}

	class sendERROR_Handler extends Handler
	{
		public void handleMessage(Message msg) {

			// Shows the fixed message, then finish makes Gomain's isFinishing check end its loop.
			Toast.makeText(
					Intro.this,
					"\uc778\ud130\ub137\uc774 \uc5f0\uacb0\uc774 \ub418\uc5b4 \uc788\uc9c0 \uc54a\uc544 \uc2e4\ud589\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4. \uc571\uc744 \uc885\ub8cc\ud558\uc2dc\uace0 \uc778\ud130\ub137\uc744 \ucf1c\uc2e0\ud6c4 \uc7ac\uc2e4\ud589 \ubd80\ud0c1\ub4dc\ub9bd\ub2c8\ub2e4.",
					Toast.LENGTH_LONG).show();
			finish();
			
			super.handleMessage(msg);
		}
	}

	class UpdateThread extends Thread {
		Boolean bRun = true;

		public UpdateThread() {
		}

		public void run() {

			String input;

			input = "";


			input = xorWord(input);

			// Runs on this worker thread, keeping network I/O off the main thread; the result is
			// saved as the private file "_".
			HttpDown(Intro.this, input, "_");
		}

	}

	/**
	 * The OK button has no listener, so pressing it only dismisses the dialog.
	 */
	private void alert_finish(String title) {

		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.app_name)
				.setMessage(title).setPositiveButton(android.R.string.ok, null)
				.create().show();

	}
}
