/*
 * Implemented by entities, effect systems and models, each advanced by calling tick.
 */
package dorvezo.pulsar;

/**
 * 每帧推进一次的对象
 */
public interface ITick {
	public void tick();
}
