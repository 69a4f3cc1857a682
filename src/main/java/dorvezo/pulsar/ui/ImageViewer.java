/*
 * A UI item with one facade element that shares the item's site and is zoomed to the item's size
 * whenever the facade or the size changes.
 */
package dorvezo.pulsar.ui;

import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.gelement.GElement;

/**
 * 显示一个外观的界面元素，外观拉伸到元素大小
 */
public class ImageViewer extends UIItem {
	private GElement facade;

	/**
	 * The facade takes this item's Site and is zoomed to its width and height.
	 */
	public void setFacade(GElement facade) {
		this.facade = facade;
		// facade must not be null here.
		facade.setSite(site);
		zoomFacade();
	}

	public GElement getFacade() {
		return facade;
	}

	private void zoomFacade() {
		if (facade != null) {
			// An item 100 wide with a facade 50 wide gives zoom 2.
			facade.setZoomX(width / facade.getWidth());
			facade.setZoomY(height / facade.getHeight());
		}
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		zoomFacade();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		zoomFacade();
	}

	@Override
	public void render(Frame framebuffer) {
		// Added before super.render, so it is drawn before anything super adds.
		if (facade != null) {
			facade.render(framebuffer);
		}
		super.render(framebuffer);
	}
}
