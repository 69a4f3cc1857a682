/*
 * Base class for a tree of UI items that tick, render and receive touches. Ticks and renders go to
 * children in list order, so later children draw on top. Touch dispatch walks children from last
 * to first, so the topmost child gets the first chance. One static TouchStateHolder, shared by
 * every UIItem, tracks the gesture state (idle, down, drag) and which item holds the drag lock.
 * When a drag ends on the locked item, the dropped object is offered from the dispatching root
 * down through dispatchDrop, and onDropRejected runs if no item accepts it.
 */
package dorvezo.pulsar.ui;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.IRenderable;
import dorvezo.pulsar.ITick;
import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.control.ITouchListener;
import dorvezo.pulsar.control.TouchEvent;
import dorvezo.pulsar.control.TouchEventDispatcher;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.model.common.ISite;
import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.model.common.Site;

public abstract class UIItem implements ITick, IRenderable, ITouchListener,
		ISite {
	/**
	 * Gesture state lives in statics, so only one gesture is tracked across all items. While
	 * dragLock is set, pointer 0 events go straight to that item.
	 */
	public static class TouchStateHolder {
		private static int state;
		private static final int IDLE = 0;
		private static final int DOWN = 1;
		private static final int DRAG = 2;

		public static UIItem dragLock;
		private static float dragStartX, dragStartY;
		private static float dragOffsetX, dragOffsetY;
	}

	protected Site site;
	
	private int tickIndex;
	private int renderIndex;
	
	protected float maxWidth;
	protected float maxHeight;
	protected List<UIItem> children;
	protected UIItem parent;
	protected float width, height;
	/**
	 * getPriLoc returns this array itself, so writes through it change the stored location.
	 */
	protected float[] preLoc = new float[2];

	public void setMax(int width, int height) {
		maxWidth = width;
		maxHeight = height;
	}

	public void setPriLoc(int x, int y) {
		preLoc[0] = x;
		preLoc[1] = y;
	}

	public float[] getPriLoc() {
		return preLoc;
	}

	/**
	 * When false, dispatch ignores the event and returns false, so the parent goes on to earlier
	 * siblings.
	 */
	public boolean run = true;

	public UIItem() {
		tickIndex = 0;
		renderIndex = 0;
		
		site = new Site();
		children = new ArrayList<UIItem>();
	}

	@Override
	public void tick() {
		for (tickIndex = 0; tickIndex < children.size(); tickIndex++) {
			children.get(tickIndex).tick();
		}
	}

	/**
	 * Links the child's Site to this item's Site so child positions are relative. The child goes
	 * last, so it draws above earlier siblings and gets touches before them.
	 */
	public void addChild(UIItem child) {
		child.parent = this;
		child.site.setParent(site);
		children.add(child);
	}

	private void setChildOrder(UIItem child, int zOrder) {
		// Clamps to 0 through size−1. With 3 children, zOrder 7 becomes 2, and the child moves to
		// the end, which makes it topmost.
		zOrder = MathLib.bound(zOrder, children.size() - 1, 0);
		children.remove(child);
		children.add(zOrder, child);
	}

	public void removeChild(UIItem child) {
		child.parent = null;
		children.remove(child);
	}

	public List<UIItem> getChildren() {
		return children;
	}

	@Override 
	public void render(Frame framebuffer) {
		for (renderIndex = 0; renderIndex < children.size(); renderIndex++) {
			children.get(renderIndex).render(framebuffer);
		}
	}

	public boolean dispatch(TouchEvent e) {
		if (run == true) {
			// A drag in progress captures pointer 0 regardless of position. Moves and the final up
			// therefore reach the dragging item even off its bounds.
			if(TouchStateHolder.dragLock!=null&&e.pointId == 0){
				TouchStateHolder.dragLock.dispatchThis(e);
				return true;
			}
			// Outside this item's bounds the method returns false, so the parent tries the next
			// sibling or handles the event itself.
			Point localCursor = this.getSite().global2Local(e.x, e.y);
			if (!MathLib.inBound(localCursor.getX(), this.getWidth(), 0)
					|| !MathLib.inBound(localCursor.getY(), this.getHeight(), 0))
				return false;
			// Children get the event first, and this item handles it only when no child claims it.
			// The method returns true either way because the point is inside.
			if (!dispatchChild(e)) {
				dispatchThis(e);
			}
			return true;
		}

		return false;
	}

	protected boolean dispatchChild(TouchEvent e) {
		for (int i = children.size() - 1; i >= 0; i--) {
			UIItem ui = children.get(i);
			if (ui.dispatch(e)) {
				return true;
			}
		}
		return false;
	}

	protected void dispatchThis(TouchEvent e) {
		final Point point = this.getSite().global2Local(e.x, e.y);
		final float localX = point.getX();
		final float localY = point.getY();
		switch (e.type) {
		// A second finger (pointId ≠ 0) during DOWN or DRAG still calls onDown but does not change
		// state.
		case 2: // down
			switch (TouchStateHolder.state) {
			case TouchStateHolder.IDLE:
				TouchStateHolder.state = TouchStateHolder.DOWN;
				onDown(localX, localY);
				break;
			case TouchStateHolder.DRAG:
			case TouchStateHolder.DOWN:
				if (e.pointId != 0)
					onDown(localX, localY);
				break;
			}
			break;
		case 1: // up
			switch (TouchStateHolder.state) {
			case TouchStateHolder.DRAG:
				// Only the lock holder with pointer 0 ends a drag. Any other up in DRAG is
				// reported as an up and a tap while the state stays DRAG.
				if (TouchStateHolder.dragLock == this && e.pointId == 0) {
					TouchStateHolder.state = TouchStateHolder.IDLE;
					TouchStateHolder.dragLock = null;
					onUp(localX, localY);
					final Object dropObj = onDrop(localX, localY);
					final UIItem dispatcher = TouchEventDispatcher
							.getDispatchingRoot();
					// The search starts at the dispatching root, so any item under the finger,
					// including this one, may accept the drop.
					final boolean ok = dispatcher.dispatchDrop(e, dropObj);
					if (ok) {
						break;
					} else {
						onDropRejected(dropObj, localX, localY);
					}
				} else {
					onUp(localX, localY);
					onTap(localX, localY);
				}
				break;
			case TouchStateHolder.DOWN:
				// An up after DOWN returns to IDLE only when the lock is free or held by this
				// item.
				if (TouchStateHolder.dragLock == this
						|| TouchStateHolder.dragLock == null) {
					TouchStateHolder.state = TouchStateHolder.IDLE;
					TouchStateHolder.dragLock = null;
					onUp(localX, localY);
					onTap(localX, localY);
				}
				break;
			}
			break;
		case 3: // move
			switch (TouchStateHolder.state) {
			case TouchStateHolder.DOWN:
				// The first move after DOWN only arms the drag, recording this item's site
				// position and the local touch offset. onDrag starts on the next move.
				if (TouchStateHolder.dragLock == null && e.pointId == 0) {
					TouchStateHolder.state = TouchStateHolder.DRAG;
					TouchStateHolder.dragLock = this;
					TouchStateHolder.dragStartX = this.getSite().getX();
					TouchStateHolder.dragStartY = this.getSite().getY();
					TouchStateHolder.dragOffsetX = localX;
					TouchStateHolder.dragOffsetY = localY;
				}
				break;
			case TouchStateHolder.DRAG:
				onDrag(localX, localY, TouchStateHolder.dragStartX,
						TouchStateHolder.dragStartY,
						TouchStateHolder.dragOffsetX,
						TouchStateHolder.dragOffsetY);
				break;
			}
			break;
		}
	}

	/**
	 * 放下dropobj到此处
	 * 
	 * @param dropObj
	 * @return true接受，false不接受
	 */
	public boolean acceptDrop(Object dropObj, float localX, float localY) {
		return false;
	}

	/**
	 * Uses the same last-to-first, inside-bounds search as dispatch, ending at acceptDrop. The
	 * default acceptDrop refuses, so only items that override it can take a drop.
	 */
	private boolean dispatchDrop(TouchEvent e, Object dropObj) {
		final Point point = this.getSite().global2Local(e.x, e.y);
		final float localX = point.getX();
		final float localY = point.getY();
		if (!MathLib.inBound(localX, this.getWidth(), 0)
				|| !MathLib.inBound(localY, this.getHeight(), 0))
			return false;
		for (int i = children.size() - 1; i >= 0; i--) {
			final UIItem ui = children.get(i);
			if (ui.dispatchDrop(e, dropObj)) {
				return true;
			}
		}
		return acceptDrop(dropObj, localX, localY);
	}

	@Override
	public void onTap(float x, float y) {
	}

	@Override
	public void onDown(float x, float y) {
	}

	@Override
	public void onUp(float x, float y) {
	}

	@Override
	public void onDrag(float x, float y, float startX, float startY,
			float offsetX, float offsetY) {
	}

	/**
	 * 拖动中放下时执行,返回被放下的对象
	 */
	@Override
	public Object onDrop(float x, float y) {
		return this;
	}

	@Override
	public void onDropRejected(Object dropObj, float x, float y) {
	}

	/**
	 * 设置此元素视图在父容器中的顺序，值越大优先级越高
	 * 
	 * @param zOrder
	 *            顺序
	 */
	public void setZOrder(int zOrder) {
		if (parent != null) {
			parent.setChildOrder(this, zOrder);
		}
	}

	/**
	 * 返回此元素的顺序
	 */
	public int getZOrder() {
		// An item without a parent reports order 0.
		if (parent != null) {
			return parent.children.indexOf(this);
		}
		return 0;
	}

	public UIItem getParent() {
		return parent;
	}

	@Override
	public Site getSite() {
		return site;
	}

	/**
	 * Goes through setWidth and setHeight so that overrides, such as MiniViewer rescaling its
	 * facade, still run.
	 */
	public void setSize(float width, float height) {
		setWidth(width);
		setHeight(height);
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(float maxWidth) {
		this.maxWidth = maxWidth;
	}

	public float getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(float maxHeight) {
		this.maxHeight = maxHeight;
	}
}
