/*
 * A carousel of logo elements: next and previous change the index with wraparound and set an
 * offset that tick shrinks toward zero by speed. Render clips to a box at the item's global
 * position plus location and draws the current logo, shifted by the offset and zoomed to fill the
 * box.
 */
package dorvezo.pulsar.ui;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.GFactory;
import dorvezo.pulsar.gfx.ViewPort;
import dorvezo.pulsar.gfx.gelement.GElement;
import dorvezo.pulsar.gfx.gelementCopy.ClipCopy;
import dorvezo.pulsar.gfx.gelementCopy.UnClipCopy;
import dorvezo.pulsar.model.common.Point;

/**
 * 画面选择转盘：在location处viewWidth x viewHeight的框里显示当前画面的标志，翻页时滑入
 */
public class ModelSelectView extends UIItem {
	public Point location = new Point();
	public float viewWidth;
	public float viewHeight;

	private List<GElement> logos = new ArrayList<GElement>();
	private int currentIndex = 0;
	private float offset = 0;
	private float speed = 0;
	private ViewPort box = new ViewPort();

	public void addModelLogo(String id) {
		logos.add(GFactory.getElement(id));
	}

	public void next(int speed) {
		turn(1, speed);
	}

	public void previous(int speed) {
		turn(-1, speed);
	}

	/**
	 * The index wraps round; the new logo slides in from the side it turns from.
	 */
	private void turn(int step, int speed) {
		// Adding size keeps the sum positive: with 3 logos, 0 back one gives 2 and 2 forward one
		// gives 0; with no logos the modulo divides by zero.
		currentIndex = (currentIndex + step + logos.size()) % logos.size();
		// Next starts the logo a full width to the right and slides it left; previous starts it on
		// the left.
		offset = step * viewWidth;
		this.speed = speed;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public void tick() {
		// Steps toward 0 without passing it: width 100 and speed 30 give 70, 40, 10, 0.
		offset = offset > 0 ? Math.max(offset - speed, 0) : Math.min(offset + speed, 0);
		super.tick();
	}

	@Override
	public void render(Frame framebuffer) {
		Point p = site.getGlobal();
		box.setX(p.getX() + location.getX());
		box.setY(p.getY() + location.getY());
		box.setViewSize(viewWidth, viewHeight);
		GElement logo = logos.get(currentIndex);
		logo.getSite().setLocation(box.getX() + offset, box.getY());
		logo.setZoomX(viewWidth / logo.getWidth());
		logo.setZoomY(viewHeight / logo.getHeight());
		// The clip pair bounds only the logo, so any part of it that slides outside the box is
		// hidden.
		framebuffer.add(new ClipCopy(box));
		logo.render(framebuffer);
		framebuffer.add(new UnClipCopy(box));
		super.render(framebuffer);
	}
}
