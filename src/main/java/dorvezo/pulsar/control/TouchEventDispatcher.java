package dorvezo.pulsar.control;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.gfx.gelement.GElement;
import dorvezo.pulsar.ui.UIItem;

/**
 * 
 * @ClassName: TouchEventDispatcher
 * 
 * 触摸事件调度器，整理触摸事件并通知到UI。 本类全是静态，因为它全局单一而且不用实例化
 * 
 */
public class TouchEventDispatcher {

	// 事件队列
	private static List<TouchEvent> eventQueue = new ArrayList<TouchEvent>();
	// 调度事件的根节点
	@SuppressWarnings("unused")
	private static UIItem dispatchingRoot;
	// 遍历触点用的下标
	private static int pointerIndex = 0;

	public static boolean isMultiTouch = false;

	/**
	 * 调度触屏事件
	 * 
	 * @param uiItem
	 *            需要被调度的控制节点的根
	 */
	public static void dispatchEvent(UIItem uiItem) {
		// getDispatchingRoot returns this root only while the loop below runs. Afterwards it is
		// null.
		dispatchingRoot = uiItem;
		// Every add and this drain lock the same list, so an add arriving mid-dispatch waits
		// instead of disturbing the iteration.
		synchronized (eventQueue) {
			for (TouchEvent event : eventQueue) {
				uiItem.dispatch(event);
			}
			eventQueue.clear();
		}

		// 调度结束
		dispatchingRoot = null;

	}

	/**
	 * 检测多点触控
	 * 
	 * @param event
	 */
	public static void detectMultiTouch(MotionEvent event) {

		final int pointerCount = event.getPointerCount();

		// Dividing by the total zoom maps screen pixels back to unscaled units. For example, x 200
		// at zoom 2 becomes 100.
		final float xRatio = GElement.totalZoomX;
		final float yRatio = GElement.totalZoomY;

		if (pointerCount == 1) {
			// 单点触摸时不使用id来跟踪
			final int a = event.getAction();
			final float x = event.getX() / xRatio;
			final float y = event.getY() / yRatio;

			synchronized (eventQueue) {

				// Event type codes are 2 for down, 1 for up and 3 for move. The last argument is
				// the pointer slot, 0 here.
				switch (a) {
				case MotionEvent.ACTION_DOWN:
					// 按下
					eventQueue.add(new TouchEvent(2, x, y, 0));
					break;
				case MotionEvent.ACTION_UP:
					// 抬起
					eventQueue.add(new TouchEvent(1, x, y, 0));
					break;
				case MotionEvent.ACTION_MOVE:
					// 拖动
					eventQueue.add(new TouchEvent(3, x, y, 0));
					break;
				}
			}
		} else {
			pointerIndex = 0;
			while (pointerIndex < pointerCount) {

				// 获取触点ID
				final int id = event.getPointerId(pointerIndex);

				// 获取动作
				final int a = event.getAction();
				// getAction() is the same for every pointer. A two-finger move queues a move for each
				// pointer under its own id.
				final float x = event.getX(pointerIndex) / xRatio;
				final float y = event.getY(pointerIndex) / yRatio;

				// 只允许线程单一访问这个队列
				synchronized (eventQueue) {

					switch (a) {
					case MotionEvent.ACTION_DOWN:
						// 按下
						eventQueue.add(new TouchEvent(2, x, y, 0));
						break;
					case MotionEvent.ACTION_UP:
						// 抬起
						eventQueue.add(new TouchEvent(1, x, y, 0));
						break;
					case MotionEvent.ACTION_MOVE:
						// 拖动
						eventQueue.add(new TouchEvent(3, x, y, id));
						break;
					// Pointer down and up actions carry the changed pointer's index, so only
					// indices 0 and 1 match, each for that pointer alone. Changes of a third
					// finger queue nothing.
					case MotionEvent.ACTION_POINTER_1_DOWN:// 第一点按下
						if (pointerIndex == 0)
							eventQueue.add(new TouchEvent(2, x, y, 1));
						break;
					case MotionEvent.ACTION_POINTER_1_UP:// 第一点抬起
						if (pointerIndex == 0)
							eventQueue.add(new TouchEvent(1, x, y, 1));
						break;
					case MotionEvent.ACTION_POINTER_2_DOWN:// 第二点按下
						if (pointerIndex == 1)
							eventQueue.add(new TouchEvent(2, x, y, 2));
						break;
					case MotionEvent.ACTION_POINTER_2_UP:// 第二点抬起
						if (pointerIndex == 1)
							eventQueue.add(new TouchEvent(1, x, y, 2));
						break;
					}

				}

				pointerIndex++;
			}
		}
	}

	/**
	 * 单点触控检测
	 * 
	 * @param event
	 */
	public static void detectSingleTouch(MotionEvent event) {
		final int a = event.getAction();
		final float x = event.getX() / GElement.totalZoomX;
		final float y = event.getY() / GElement.totalZoomY;
		synchronized (eventQueue) {
			switch (a) {
			case MotionEvent.ACTION_DOWN:
				// 按下
				eventQueue.add(new TouchEvent(2, x, y, 0));
				break;
			case MotionEvent.ACTION_UP:
				// 抬起
				eventQueue.add(new TouchEvent(1, x, y, 0));

				break;
			case MotionEvent.ACTION_MOVE:
				// 拖动
				eventQueue.add(new TouchEvent(3, x, y, 0));
				break;
			}
		}
	}

	/**
	 * 监测触点
	 */
	public static void detect(MotionEvent event) {

		if (isMultiTouch) {
			detectMultiTouch(event);
		} else {
			detectSingleTouch(event);
		}

		// 延迟
		try {
			// Blocks the calling thread for 30 ms per event, which limits how fast input is
			// queued. An interrupt is only logged, and its flag stays cleared.
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	public static UIItem getDispatchingRoot() {
		return dispatchingRoot;
	}

}
