/*
 * Draws a minimap with ship markers from two lists and the current viewport rectangle, all scaled
 * from map size to this item's width and height. It also lets touches move the viewport. Each
 * render takes a MiniViewCopy from IRenderablePool, fills it with scaled ship points and the
 * rectangle computed by setRect, and adds it to the frame. onDown and onDrag call drag, which
 * centres the viewport rectangle on the touch, clamped inside the minimap, and converts the result
 * back to map coordinates. The scale divides by mapWidth and mapHeight, which start at zero until
 * setMapSize or the map setters are called.
 */
package dorvezo.pulsar.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.velverel.FenneMexCn.ship.Ship;

import java.util.List;

import dorvezo.pulsar.IRenderablePool;
import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.ViewPort;
import dorvezo.pulsar.gfx.gelement.GElement;
import dorvezo.pulsar.gfx.gelementCopy.MiniViewCopy;
import dorvezo.pulsar.model.common.Point;

public class MiniViewer extends UIItem {
	
	private RectF viewRect = new RectF();
	private ViewPort viewPort;
	List<Ship> myShips;
	List<Ship> enemyShips;

	/**
	 * Holds the copy taken from the pool in the latest render. It is replaced on every frame.
	 */
	MiniViewCopy mCopy;

	public static Paint rectPaint = new Paint();
	public static Paint myPaint = new Paint();
	public static Paint enemyPaint = new Paint();

	private float mapWidth, mapHeight;

	static {
		rectPaint.setColor(Color.GREEN);
		rectPaint.setStyle(Paint.Style.STROKE);

		myPaint.setColor(Color.argb(255, 0, 242, 255));
		myPaint.setStyle(Paint.Style.STROKE);

		enemyPaint.setColor(Color.RED);
		enemyPaint.setStyle(Paint.Style.STROKE);
	}

	private void drag(float x, float y) {// PR为地图的尺寸，LR为小地图的尺寸，LR1是实际移动的地图的尺寸比例，LR2是小地图的移动的比例
		// Refreshes viewRect so its size matches the current viewport. Only the rect's width and
		// height are used here, not its absolute position.
		setRect();
		
		float LR1_WIDTH = viewRect.width()/2;//小地图视窗的宽度的一半
		float LR1_HEIGHT = viewRect.height()/2;//小地图视窗的高度的一半
		
		// Example: a 100-wide minimap of a 900-wide map with a 300-wide view gives a half width of
		// 16.67. A touch at x=50 sets viewX to (50−16.67)·9 = 300. A touch at x=5 clamps to 16.67,
		// giving 0. A touch at x=95 clamps to 83.33, giving 600, which is the rightmost valid
		// view.
		float LR2_X = MathLib.bound(x, width - LR1_WIDTH, LR1_WIDTH);
		float LR2_Y = MathLib.bound(y, height - LR1_HEIGHT, LR1_HEIGHT);
		
		viewPort.setViewX((LR2_X-LR1_WIDTH)*mapWidth / width);
		viewPort.setViewY((LR2_Y-LR1_HEIGHT)*mapHeight / height);
	}

	@Override
	public void onDown(float x, float y) {
		drag(x, y);
	}

	@Override
	public void onDrag(float x, float y, float startX, float startY,
			float offsetX, float offsetY) {
		drag(x, y);
	}

	public MiniViewer(List<Ship> myShips, List<Ship> enemyShips) {
		super();
		this.myShips = myShips;
		this.enemyShips = enemyShips;
	}

	@Override
	public void render(Frame framebuffer) {
		if (framebuffer == null)
			return;
		
		// The copy comes from the shared pool on every frame. Ship points are added in absolute
		// coordinates using the same origin and scale as setRect.
		mCopy = IRenderablePool.getInstance()
				.getMiniviewCopy();
		setRect();
		Point p = site.getGlobal();
		for (Ship s : myShips) {
			mCopy.myShip.add(new Point(
					p.getX()
							+ s.getSite().getX() * (width / mapWidth), p
							.getY()
							+ s.getSite().getY()
							* (height / mapHeight)));
		}
		for (Ship s : enemyShips) {
			mCopy.enemyShip.add(new Point(
					p.getX()
							+ s.getSite().getX() * (width / mapWidth), p
							.getY()
							+ s.getSite().getY()
							* (height / mapHeight)));
		}
		mCopy.rect.set(viewRect.left, viewRect.top, viewRect.right,viewRect.bottom);
		framebuffer.add(mCopy);
		super.render(framebuffer);
	}

	private GElement facade;
	
	/**
	 * Stretches the facade to the minimap's size. For example, an element 50 wide on a 100-wide
	 * minimap gets zoomX 2.
	 */
	private void zoomFacade() {
		if (facade != null) {
			facade.setZoomX(width / facade.getWidth());
			facade.setZoomY(height / facade.getHeight());
		}
	}

	/**
	 * Maps the viewport into absolute coordinates using the scale width / mapWidth. For a 100-wide
	 * minimap of a 900-wide map, viewX 300 and view width 300 give left = p.x + 33.3 and a rect
	 * width of 33.3. Without a viewport, the previous rect is left unchanged.
	 */
	private void setRect() {// PR为地图的尺寸，LR为小地图尺寸w1+px*lw/pw
		if (viewPort != null) {

			Point p = site.getGlobal();
			float lw = width / mapWidth;
			float lh = height / mapHeight;
			float lx = p.getX() + viewPort.getViewX() * lw;
			float ly = p.getY() + viewPort.getViewY() * lh;
			float lwidth = viewPort.getViewWidth() * lw;
			float lheight = viewPort.getViewHeight() * lh;
			viewRect.set(lx, ly, lx + lwidth, ly + lheight);
		}
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		if (facade != null) {
			zoomFacade();
		}
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		if (facade != null) {
			zoomFacade();
		}
	}

	public GElement getFacade() {
		return facade;
	}

	/**
	 * facade must be non-null. It is given this item's site and rescaled immediately.
	 */
	public void setFacade(GElement facade) {
		this.facade = facade;
		facade.setSite(site);
		zoomFacade();
	}

	public ViewPort getViewPort() {
		return viewPort;
	}

	public void setViewPort(ViewPort viewPort) {
		this.viewPort = viewPort;
	}

	public float getMapWidth() {
		return mapWidth;
	}

	/**
	 * Unlike setMapWidth and setMapHeight, this does not call zoomFacade.
	 */
	public void setMapSize(float width, float height) {
		this.mapWidth = width;
		this.mapHeight = height;
	}

	public void setMapWidth(float mapWidth) {
		this.mapWidth = mapWidth;
		zoomFacade();
	}

	public float getMapHeight() {
		return mapHeight;
	}

	public void setMapHeight(float mapHeight) {
		this.mapHeight = mapHeight;
		zoomFacade();
	}

}
