/*
 * Draws four fixed text labels over a background drawable and highlights one of them. Each label's
 * text, x and baseline y come from the same index of content, xPos and yPos. Positions are given
 * in dp and sizes in sp, and both are converted to pixels at draw time. onRedraw changes the
 * highlighted index and requests a redraw.
 */
package com.fenvora.tutor2.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenvora.tutor.R;

public class INN extends LinearLayout{

	/**
	 * Index of the highlighted label, from 0 to 3; starts at 2.
	 */
	int currentInner = 2;

	// 各文字左边 x 坐标（dp）
	int[] xPos = new int[] { 68, 68, 10, 10 };
	// 各文字基线 y 坐标（dp）
	int[] yPos = new int[] { 50, 90, 90, 50 };

	String content[] = new String[] { "名校家教", "社区", "个人家教", "机构课程" };
	/**
	 * Field initializers run after the superclass constructor has returned, so getContext()
	 * already gives the context here.
	 */
	final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
	private float screen_density = getContext().getResources().getDisplayMetrics().density;

	public INN(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.inner_circle3);
	}

	public void onRedraw(int selected) {		
		if(currentInner != selected){
			// Only a real change calls invalidate, so repeated calls with the same index cost no
			// redraw.
			currentInner = selected;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		int centerX = (getRight() - getLeft()) / 2;
		int centerY = (getBottom() - getTop()) / 2;

		for (int index = 0, len = yPos.length; index < len; index++) {
			paint.setFakeBoldText(true);
			if(currentInner==index){
				paint.setColor(Color.rgb(255,120,0));
				paint.setTextSize(sp2px(13f));
				canvas.drawText(content[index], scalePX(xPos[index]), scalePX(yPos[index]), paint);
			}else{
				paint.setTextSize(sp2px(12f));
				paint.setColor(Color.GRAY);
				canvas.drawText(content[index], scalePX(xPos[index]), scalePX(yPos[index]), paint);
			}
			
		}
		super.onDraw(canvas);
	}
	
	

	public int sp2px(float spValue) {
		// For example, 12 sp at a scaled density of 2.0 gives 24.5, which truncates to 24; the
		// added 0.5 makes the cast round to nearest.
		return (int) (spValue * fontScale + 0.5f);
	}
	
	private int scalePX(int dp_size){
		// For example, 68 dp at a density of 1.5 gives 102.5, which truncates to 102 px.
		int px_size = (int)(dp_size*screen_density+0.5f);
		return px_size;
	}
}
