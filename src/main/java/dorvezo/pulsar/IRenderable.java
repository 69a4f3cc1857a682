/*
 * Model implements it by passing the frame to its root layer.
 */
package dorvezo.pulsar;

import dorvezo.pulsar.gfx.Frame;

/**
 * 可以把自己的显示副本加入数据帧的对象
 */
public interface IRenderable {
	public void render(Frame frame);
}
