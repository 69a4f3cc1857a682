/*
 * One queued touch: its kind, position and pointer id, all in public fields.
 */
package dorvezo.pulsar.control;

/**
 * 触摸事件：type 2 按下, 1 抬起, 3 拖动；坐标为逻辑坐标
 */
public class TouchEvent {
	public int type;
	public float x;
	public float y;
	public int pointId;

	public TouchEvent(int type, float x, float y, int pointId) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.pointId = pointId;
	}
}
