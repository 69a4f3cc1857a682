/*
 * Base for effects applied to a ship, driven by tick(): the first tick runs the start hook once,
 * then each tick runs the body hook until a subclass sets completed, and after that the end hook
 * runs instead.
 */
package dorvezo.pulsar.effection;

import com.velverel.FenneMexCn.ship.Ship;

import dorvezo.pulsar.ITick;
import dorvezo.pulsar.factory.XMLBuilder;

/**
 * 效果的基类
 * 
 * @ClassName: Effection
 * 
 * 
 */
public abstract class Effection implements ITick {
	protected Ship ship;
	/**
	 * 是否完成
	 */
	protected boolean completed;
	/**
	 * 是否开始
	 */
	protected boolean started;

	public Effection() {

	}

	@Override
	public void tick() {

		if (!started) {
			EffectStart();
		}
		// Nothing here sets completed, so only a subclass can end the effect; once it does,
		// onEffectEnd runs on every later tick, not just once.
		if (!completed) {
			Effect();
		} else {
			EffectEnd();
		}
	}

	/**
	 * 效果结束时调用方法
	 */
	private void EffectEnd() {
		onEffectEnd();
	}

	/**
	 * 效果开始时调用方法
	 */
	private void EffectStart() {
		started = true;
		onEffectStart();
	}

	/**
	 * 效果主体方法
	 */
	private void Effect() {
		onEffect();
	}

	/**
	 * 效果主体表现
	 */
	public void onEffect() {
	}

	/**
	 * 当效果开始时触发
	 */
	public void onEffectStart() {
	}

	/**
	 * 当效果结束时触发
	 */
	public void onEffectEnd() {
	}

	public abstract static class Builder<T extends Effection> extends
			XMLBuilder<T> {

	}

	public boolean isCompleted() {
		return completed;
	}

	/**
	 * 返回效果应用的船只
	 */
	public Ship getShip() {
		return ship;
	}

	/**
	 * 设置效果应用的船只
	 */
	public void setShip(Ship ship) {
		this.ship = ship;
	}

}
