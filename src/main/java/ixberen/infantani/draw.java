/*
 * Custom view that fills itself white and draws one string in black, anti-aliased text of size 250
 * at a stored point. DrawTextQ sets the string and point, and back_clear empties the string.
 */
package ixberen.infantani;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// The board of the cards screen: one card's text, drawn large
public class draw extends View {
	Paint paint = new Paint();
	String text = "";
	int x;
	int y;

	public draw(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setTextSize(250);
		paint.setAntiAlias(true);
	}

	public void back_clear() {
		text = "";
	}

	public void DrawTextQ(String text, int x, int y) {
		this.text = text;
		this.x = x;
		this.y = y;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		// x is the left edge and y the baseline of the text; both are 0 until DrawTextQ is first
		// called.
		canvas.drawText(text, x, y, paint);
	}
}
