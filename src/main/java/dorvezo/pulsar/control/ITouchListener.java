/*
 * Callbacks for tap, press, release, drag and drop; onDrag also gets the start point and the
 * offset of the drag.
 */
package dorvezo.pulsar.control;

/**
 * 触摸监听器，坐标为本地坐标
 */
public interface ITouchListener {
	public void onTap(float x, float y);

	public void onDown(float x, float y);

	public void onUp(float x, float y);

	public void onDrag(float x, float y, float startX, float startY, float offsetX,
			float offsetY);

	public Object onDrop(float x, float y);

	public void onDropRejected(Object dropObj, float x, float y);
}
