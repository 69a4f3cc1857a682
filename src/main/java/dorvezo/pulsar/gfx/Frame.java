/*
 * Holds the ordered list of display copies for one frame, plus public state and timeStamp fields;
 * clear empties the list so the frame can be reused.
 */
package dorvezo.pulsar.gfx;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;

/**
 * 数据帧：游戏线程填入显示副本，渲染线程绘制。state 0 空闲, 1 填充中, 2 已填充, 3 绘制中
 */
public class Frame {
	public int state = 0;
	public int timeStamp = 0;
	private List<IRenderableCopy> render = new ArrayList<IRenderableCopy>();

	public void add(IRenderableCopy copy) {
		render.add(copy);
	}

	public List<IRenderableCopy> getRender() {
		return render;
	}

	public void clear() {
		render.clear();
	}
}
