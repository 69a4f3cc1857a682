/*
 * Draws the heads-up text in orange: elapsed time, resources, time until the next wave, a score
 * label and the wave number. A large life number is added when drawvicinfo is set and life is
 * positive. All instances share the static paint and the static width and height, which are
 * computed once from the Gfx size and global zoom when the class is initialised.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelement.GElement;

public class GFXACopy implements IRenderableCopy {
	public long time;
	public long resources;
	public int wave;
	public int life;
	public String nextTime;
	public boolean drawvicinfo;
	public static Paint p = new Paint();
	public int fps;
	/**
	 * This is read at class initialisation, so later changes to Gfx.width or the zoom do not
	 * update it.
	 */
	public static int width = (int) (Gfx.width * GElement.totalZoomX);
	public static int height = (int) (Gfx.height * GElement.totalZoomY);


	public GFXACopy() {
		super();
		p.setAntiAlias(true);
		p.setTypeface(null);
	}

	@Override
	public void render(Canvas canvas) {

		/* 绘制当前信息 */
		p.setColor(Color.argb(255, 255, 153, 0));
		p.setTextSize(15 * GElement.totalZoomX);
		// Time is shown as time/1980 followed by (time/33)%60; for example, time 4000 shows 2 and
		// 1.
		canvas.drawText("已坚守：" + (time / 1980) + "‘" + (time / 33) % 60, width
				* 4 / 5 - 120 * GElement.totalZoomX, 20 * GElement.totalZoomY, p);
		canvas.drawText("资源为：" + resources,
				width * 4 / 5 - 120 * GElement.totalZoomX, 45 * GElement.totalZoomY, p);
		canvas.drawText("距下一波还有" + nextTime, width / 2 - 180 * GElement.totalZoomX,
				20 * GElement.totalZoomY, p);
		canvas.drawText("当前评分:", width / 2 - 180 * GElement.totalZoomX,
				45 * GElement.totalZoomY, p);
		canvas.drawText("第" + wave + "波", width / 2 - 30 * GElement.totalZoomX,
				20 * GElement.totalZoomY, p);

		if (drawvicinfo && life > 0) {
			p.setTextSize(50 * GElement.totalZoomX);
			p.setAlpha(255);
			// The color shifts with life: life 5 gives red 195 and green 60 at alpha 100.
			p.setColor(Color.argb(100, 255 - 12 * life, 12 * life, 0));
			// width/5 is integer division before doubling: width 1066 gives 213*2 = 426, before
			// the zoomed 25 is subtracted.
			canvas.drawText(life + "", width / 5 * 2 - 25 * GElement.totalZoomX, height
					/ 2 + 25 * GElement.totalZoomY, p);
		}

	}

}
