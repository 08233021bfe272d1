/*
 * Steps through one of three fixed text lists, drawing the current entry on a custom draw view.
 * initial1, initial2 and initial3 fill DATA from index 1, set MaxDatacount, reset DataCount to 1
 * and draw the first entry. The prev and next buttons keep DataCount within 1..MaxDatacount, clear
 * the view and redraw DATA[DataCount]. Text views a1, a2 and a3 switch lists to initial2, initial1
 * and initial3 respectively. A JavaScript-enabled WebView loads a page and keeps link navigation
 * inside itself.
 */
package ixberen.infantani;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class start2 extends Activity 
{
	draw mdraw;
	/**
	 * Entries run from index 1 to MaxDatacount; index 0 is never written, and the array holds at
	 * most 99 usable entries.
	 */
	String[] DATA = new String[100]; 
	int DataCount = 0;
	/**
	 * Stays 0 until an initial method runs, which blocks next until a list is loaded.
	 */
	int MaxDatacount = 0;
	
	int wd;
	int he;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {   
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.start2);
		
		 getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 
		 // Display size in pixels, read once here; every text position is computed from it.
		 wd = getWindowManager().getDefaultDisplay().getWidth();
   		 he = getWindowManager().getDefaultDisplay().getHeight();
   		
   		 // Created with a null attribute set and inserted as the first child of the layout.
   		 mdraw = new draw(this, null);
   		
			 
   		 LinearLayout mainLayout = (LinearLayout)findViewById(R.id.writerlayout); 
   		 mainLayout.addView( mdraw , 0 );
   		
   		
		 WebView      mWebView;
	 
		 mWebView = (WebView) findViewById(R.id.advertise1);
		 mWebView.getSettings().setJavaScriptEnabled(true);
		 mWebView.setVerticalScrollBarEnabled(false);
		 mWebView.setHorizontalScrollBarEnabled(false);
		 mWebView.loadUrl("http://www.adhost.example/andro/ad2.htm");
		 // Links clicked in the page are then loaded in this same view.
		 mWebView.setWebViewClient(new HelloWebViewClient());
   		 
   		 DataCount = 1;
   		 
      
   		 // Needs mdraw, wd and he, which are all set above.
   		 initial1();
   		 
   		ImageButton prev_Button = (ImageButton)findViewById(R.id.prev);
   		prev_Button.setOnClickListener(new View.OnClickListener() {
   			public   void onClick(View v) {
   				
   				// Keeps the index at 1 or more; pressing prev on the first entry does nothing.
   				if(DataCount > 1)
   				{
   					DataCount--;
   				 	
   					mdraw.back_clear();
			   		// Text sits at x = wd/2 - 150 and y = he - he/3; on a 1080x1920 display that
			   		// is x 390, y 1280.
			   		mdraw.DrawTextQ(DATA[DataCount], (wd/2)-150, he-( he/3));
					mdraw.postInvalidate();		   		 	
   				}
   				
   				
   			}
   		});
   		
   		ImageButton next_Button = (ImageButton)findViewById(R.id.next);
   		next_Button.setOnClickListener(new View.OnClickListener() {
   			public   void onClick(View v) {
   				
   				// With initial2 loaded, next stops at entry 20.
   				if(DataCount < MaxDatacount)
   				{
   					DataCount++;
   				 	
   					mdraw.back_clear();
			   		mdraw.DrawTextQ(DATA[DataCount], (wd/2)-150, he-( he/3));
					mdraw.postInvalidate();		   		 	
   				}
   				
   				
   			}
   		});
	       		
	TextView a1 = (TextView) findViewById(R.id.a1);
	a1.setOnClickListener(new View.OnClickListener() {
		public   void onClick(View v) 
		   {
			   		initial2();
	       		
		   }	
				  
		});
	
	TextView a2 = (TextView) findViewById(R.id.a2);
	a2.setOnClickListener(new View.OnClickListener() {
		public   void onClick(View v) 
		   { 
			   		initial1();
	       		
		   }	
				  
		});
	   	
	TextView a3 = (TextView) findViewById(R.id.a3);
	a3.setOnClickListener(new View.OnClickListener() {
		public   void onClick(View v) 
		   {
				  
			       	initial3();
		   }	
					  
			});   		   	
   	}
	
	public   void initial3() 
	{
		// The first entry is drawn at wd/2 - 250, while prev and next use wd/2 - 150, so on a
		// 1080-wide display it appears at x 290 instead of 390.
		DataCount = 1;
 		
 		mdraw.back_clear();
 		mdraw.DrawTextQ("", (wd/2)-250, he-( he/3));
 		
            	 DATA[1] = "";
            	 DATA[2] = "";
            	 DATA[3] = "";
            	 DATA[4] = "";
            	 DATA[5] = "";
            	 DATA[6] = "";
            	 
            	 DATA[7] = "";
            	 DATA[8] = "";
            	 DATA[9] = "";
         DATA[10] = "";
         DATA[11] = "";
         DATA[12] = "";
            	 
         DATA[13] = "";
         DATA[14] = "";
         DATA[15] = "";
         DATA[16] = "";
         DATA[17] = "";
         DATA[18] = "";
         
         DATA[19] = "";
         DATA[20] = "";
         DATA[21] = "";
         DATA[22] = "";
         DATA[23] = "";
         DATA[24] = "";
         
         DATA[25] = "";
         DATA[26] = "";

         // Slots above MaxDatacount keep any earlier list's values; switching from this list to
         // initial1 leaves 15..26 filled, but next cannot reach them.
         MaxDatacount = 26;
		
	}
	
	public   void initial2() 
	{
		DataCount = 1;
 		
 		mdraw.back_clear();
 		// The text drawn first matches DATA[1], so the first screen looks the same as reaching
 		// entry 1 with prev.
 		mdraw.DrawTextQ("1", (wd/2)-250, he-( he/3));
 		
            	 DATA[1] = "1";
            	 DATA[2] = "2";
            	 DATA[3] = "3";
            	 DATA[4] = "4";
            	 DATA[5] = "5";
            	 DATA[6] = "6";
            	 
            	 DATA[7] = "7";
            	 DATA[8] = "8";
            	 DATA[9] = "9";
         DATA[10] = "10";
         DATA[11] = "11";
         DATA[12] = "12";
            	 
         DATA[13] = "13";
         DATA[14] = "14";
         DATA[15] = "15";
         DATA[16] = "16";
         DATA[17] = "17";
         DATA[18] = "18";
         
         DATA[19] = "19";
         DATA[20] = "20";

         MaxDatacount = 20;
		
	}	
	
	public   void initial1() 
	{
		DataCount = 1;
 		
 		mdraw.back_clear();
 		mdraw.DrawTextQ("", (wd/2)-250, he-( he/3));
 		
            	 DATA[1] = "";
            	 DATA[2] = "";
            	 DATA[3] = "";
            	 DATA[4] = "";
            	 DATA[5] = "";
            	 DATA[6] = "";
            	 
            	 DATA[7] = "";
            	 DATA[8] = "";
            	 DATA[9] = "";
            DATA[10] = "";
            DATA[11] = "";
            DATA[12] = "";
            	 
            DATA[13] = "";
            DATA[14] = "";

         MaxDatacount = 14;
		
	}
	private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
         // Loads the clicked URL in the same view; returning true tells the WebView that
         // navigation is already handled.
         view.loadUrl(url);
         return true;
        }
       }
}
