/*
 * Abstract base for displayable elements, holding position, per-element zoom and visibility.
 * Subclasses must report their size and produce a render copy through fill. The static totalZoomX
 * and totalZoomY are the screen-wide scale that Gfx sets on surface creation and that copies
 * multiply logical coordinates by.
 */
package dorvezo.pulsar.gfx.gelement;

import dorvezo.pulsar.ILive;
import dorvezo.pulsar.IRenderable;
import dorvezo.pulsar.ITick;
import dorvezo.pulsar.factory.XMLBuilder;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;
import dorvezo.pulsar.model.common.Site;

/** 
 * 显示对象基类
*/
public abstract class GElement implements ILive, ITick, IRenderable {
	
	/**
	 * Both start at 1, so anything drawn before surface creation uses logical units as pixels.
	 */
	public static float totalZoomX = 1.0f, totalZoomY =1.0f;
	
	public static abstract class Builder<T extends GElement> extends XMLBuilder<T> {
	
	}

	/**
	 * Returns an IRenderableCopy whose render(Canvas) draws this element.
	 */
	public abstract IRenderableCopy fill();

	public float getZoomX() {
		return zoomX;
	}

	public void setZoomX(float zoomX) {
		this.zoomX = zoomX;
	}

	public float getZoomY() {
		return zoomY;
	}

	public void setZoomY(float zoomY) {
		this.zoomY = zoomY;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	protected Site site = new Site();
	protected float zoomX = 1;
	protected float zoomY = 1;
	protected boolean visible = true;

	
	public abstract float getWidth();

	public abstract float getHeight();
}
