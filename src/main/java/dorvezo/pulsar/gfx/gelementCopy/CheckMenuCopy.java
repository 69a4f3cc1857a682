/*
 * Draws menu texts in one color, reading the site, txt and txtsize lists in parallel by index.
 * Text size follows the horizontal global zoom, and positions are scaled on each axis.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.gfx.gelement.GElement;
import dorvezo.pulsar.model.common.Point;

/**
 * 复合菜单显示
 * 
 */
public class CheckMenuCopy implements IRenderableCopy {
	public List<Point> site = new ArrayList<Point>();
	public List<String> txt = new ArrayList<String>();
	public List<Float> txtsize = new ArrayList<Float>();
	public Paint p = new Paint();

	public int color;

	@Override
	public void render(Canvas canvas) {

		p.setAntiAlias(true);
		p.setTypeface(null);
		p.setColor(color);
		// The site list sets the count, so txt and txtsize need at least as many entries; size 12
		// at zoom 1.5 draws 18-pixel text.
		for (int i = 0; i < site.size(); i++) {
			/* 复合菜单 */
			p.setTextSize(txtsize.get(i) * GElement.totalZoomX);
			String s = txt.get(i);
			float x = site.get(i).getX();
			canvas.drawText(s, x * GElement.totalZoomX, site.get(i).getY() * GElement.totalZoomY,
					p);
		}

	}
}
