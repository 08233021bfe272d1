/*
 * Main menu that fetches a daily text notice in the background and shows it as a dialog, and opens
 * the two other screens from image buttons. onCreate builds a date stamp, then starts
 * GongJi_Thread, which fills the shared buffer outputFile through getWebfile and then signals
 * Gongji_Handler. The handler splits the buffer on '|' into title, message and link and passes
 * them to Gongji_Message. outputFile and GongjimHandler must be assigned before the thread starts.
 * A back press starts ShowTXTThread, which posts to ShowTXTHandler to call showad, and schedules
 * finish five seconds later.
 */
package ixberen.infantani;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class mainmenu extends Activity {
	ShowTXTThread showtxtThread = new ShowTXTThread();
	/**
	 * Built during field initialisation, so it uses the Looper of the thread that constructs the
	 * activity.
	 */
	ShowTXTHandler showtxthandler = new ShowTXTHandler();

	Gongji_Handler GongjimHandler;
	StringBuffer outputFile;

	String today;

	public void showad() {
	}

	private void initialize() {
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				finish();
			}
		};
		// Closes the activity 5000 ms after a back press rather than at once.
		handler.sendEmptyMessageDelayed(0, 5000);
	}

	public void onBackPressed() {

		try {
			// A Thread can be started only once: a second back press throws
			// IllegalThreadStateException, which is ignored, so showad runs at most once while
			// finish is scheduled again on each press.
			showtxtThread.start();
		} catch (IllegalThreadStateException e) {
		}
		initialize();
	}

	class ShowTXTThread extends Thread {
		Boolean bRun = true;

		public ShowTXTThread() {
		}

		public void run() {
			// Posting to the handler makes showad run on the handler's thread instead of this
			// worker.
			showtxthandler.sendEmptyMessage(0);
		}
	}

	class ShowTXTHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			showad();
		}
	}

	public void onDestroy() {

		super.onDestroy();

	}

	/**
	 * Appends each response line, trimmed and followed by "\n", to outputFile, but only for HTTP
	 * 200; any other code logs and leaves the buffer unchanged. The buffer is never cleared here,
	 * so repeated calls accumulate text.
	 */
	public void getWebfile(String siteurl) {
		BufferedReader br = null;
		try {
			URL fileurl = new URL(siteurl);
			URLConnection connection = fileurl.openConnection();

			HttpURLConnection httpconnection = (HttpURLConnection) connection;

			if (httpconnection.getResponseCode() == httpconnection.HTTP_OK) {
				InputStreamReader is = new InputStreamReader(
						httpconnection.getInputStream());
				br = new BufferedReader(is);
				while (true) {
					String line = br.readLine();
					if (line == null)
						break;
					outputFile.append(line.trim());
					outputFile.append("\n");
				}
				Log.d("", outputFile.toString());
			} else {
				Log.d("getfile ERROR", "1");
			}
		} catch (MalformedURLException e) {
			Log.d("getfile ERROR", "2");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("getfile ERROR", "3");
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException e) {
			}
		}
	}

	class GongJi_Thread extends Thread {
		Boolean bRun = true;
		String urlfilename;
		String filename;

		public GongJi_Thread(String urlfilename, String filename) {
			this.urlfilename = urlfilename;
			this.filename = filename;
		}

		public void run() {
			// bRun is cleared first, so the body runs exactly once.
			while (bRun) {
				bRun = false;
				try {

					getWebfile(urlfilename);
					// The handler is signalled even when the download failed; an empty buffer then
					// makes nextToken throw, which the handler catches.
					GongjimHandler.sendEmptyMessage(0);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	class Gongji_Handler extends Handler {
		public void handleMessage(Message msg) {
			try {
				Log.d("", "0");

				// Notice format: title|message|link
				StringTokenizer st = new StringTokenizer(outputFile.toString(),
						"|");

				// Needs at least three non-empty tokens: "A|B|C\n" gives "A", "B" and "C\n", and
				// extra tokens are ignored. Empty fields are skipped, so "A||C" yields only two
				// tokens and throws NoSuchElementException.
				String t1 = st.nextToken();
				String t2 = st.nextToken();
				String t3 = st.nextToken();

				Gongji_Message(t1, t2, t3);
				Log.d("", t1);
				Log.d("", t2);
				Log.d("", t3);

			} catch (NoSuchElementException nse) {

			} catch (WindowManager.BadTokenException bte) {

			} catch (Exception e) {

			}
		}
	}

	public void Gongji_Message(String title, String msg, final String site) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setIcon(R.mipmap.ic_launcher);

		alert.setNegativeButton("",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		// The link button appears only if the trimmed link is longer than 5 characters; for
		// example "C\n" trims to length 1, so no button is added.
		if (site.trim().length() > 5) {
			alert.setPositiveButton("",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Failures such as a malformed link or no activity to handle it
								// are ignored.
								Uri info = Uri.parse(site.trim());
								Intent ii = new Intent(Intent.ACTION_VIEW, info);
								startActivity(ii);
							} catch (Exception e) {

							}
						}
					});

		}
		alert.show();
	}

	// XOR-decodes a string with a repeating key
	public static String xorWord(String word) {
		byte[] keyChar = { (byte) 0x00 };

		byte[] bs = new byte[word.getBytes().length];
		byte[] codeChar = word.getBytes();

		int y = 0;

		for (int x = 0; x < word.getBytes().length; x++) {
			codeChar[x] ^= keyChar[y];
			y++;
			if (y >= keyChar.length) {
				y = 0;
			}
		}

		return new String(codeChar);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		 Calendar c = Calendar.getInstance();
         int nYear = c.get(Calendar.YEAR);
         // Calendar.MONTH counts from 0, so March gives 2 and becomes 3.
         int nMonth = c.get(Calendar.MONTH) + 1;
         int nDay = c.get(Calendar.DAY_OF_MONTH);
         
         today = Integer.toString(nYear) + String.format("", nMonth) + String.format("", nDay);
         
         // Must exist before GT starts, because getWebfile appends to it and Gongji_Handler reads
         // it.
         outputFile = new StringBuffer();
         GongjimHandler = new Gongji_Handler();

		// today is appended to both the URL and the file name, so a different notice is requested
		// each day.
		GongJi_Thread GT = new GongJi_Thread(xorWord("")+ "/infantani" + today, "infantani" + today);

		GT.start();

		ImageButton start_Button = (ImageButton) findViewById(R.id.start1);
		start_Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(mainmenu.this, infantani.class);
				// Passes the string "3" as an extra for infantani to read.
				intent.putExtra("", "3");
				startActivity(intent);
			}
		});

		ImageButton start_Button2 = (ImageButton) findViewById(R.id.start2);
		start_Button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(mainmenu.this, start2.class);
				startActivity(intent);
			}
		});

	}

}
