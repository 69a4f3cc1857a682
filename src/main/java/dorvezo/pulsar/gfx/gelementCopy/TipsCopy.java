/*
 * Draws two fixed tip lines and the daojishi value in orange at logical y 80, 110 and 140, all
 * scaled by the global zoom.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelement.GElement;

public class TipsCopy implements IRenderableCopy {

	public long daojishi;
	/**
	 * One paint is shared by all instances, and every constructor call reapplies the same settings
	 * to it.
	 */
	public static Paint p = new Paint();
	public static int width = Gfx.width;
	public static int height = Gfx.height;

	public TipsCopy() {
		p.setAntiAlias(true);
		p.setTypeface(null);
	}

	@Override
	public void render(Canvas canvas) {
		p.setColor(Color.argb(255, 255, 153, 0));
		p.setTextSize(20 * GElement.totalZoomX);
		canvas.drawText("小贴士：游戏过程中无任何广告.", 20 * GElement.totalZoomX, 80 * GElement.totalZoomY,
				p);
		canvas.drawText("小贴士：点击此处广告，初始资源奖励500", 20 * GElement.totalZoomX, 110
				* GElement.totalZoomY, p);
		canvas.drawText(String.valueOf(daojishi), 20 * GElement.totalZoomX, 140 * GElement.totalZoomY, p);
	}

}
