/*
 * When visible, draws floating text instead of a bitmap, using its color and alpha and shifting it
 * left from the site by half of character count times text size.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;
import android.graphics.Paint;

import dorvezo.pulsar.gfx.gelement.GElement;

public class FlyAnimateCopy extends AnimateCopy {
	public int c, alpha;
	public Paint p = new Paint();
	public float txtSize;
	public String txt;

	public FlyAnimateCopy() {
		p.setAntiAlias(true);
		p.setTypeface(null);
	}

	@Override
	public void render(Canvas canvas) {
		if (visible) {
			// txtSize and site are scaled in place, so these fields hold scaled values after
			// rendering.
			txtSize *= GElement.totalZoomX;
			site.setX(site.getX() * GElement.totalZoomX);
			site.setY(site.getY() * GElement.totalZoomY);
			/* 绘制飘动文字 */
			p.setColor(c);
			p.setAlpha(alpha);
			p.setTextSize(txtSize);
			canvas.save();
			// Offset example: "+10" at size 20 starts 30 pixels left of the site's x.
			canvas.drawText(txt, site.getX() - txt.length() * txtSize / 2, site.getY(), p);
			canvas.restore();
		}
	}
}
