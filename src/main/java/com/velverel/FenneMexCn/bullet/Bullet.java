/*
 * A bullet entity that moves by a SampleMover and dies after a set number of ticks; its builder,
 * read by XStream, creates the object, places its site and attaches a mover to that site.
 */
package com.velverel.FenneMexCn.bullet;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.velverel.FenneMexCn.device.weapon.Weapon;

import dorvezo.pulsar.Entity;
import dorvezo.pulsar.model.common.mover.SampleMover;

/**
 * 子弹：由移动器移动，寿命到后死亡
 */
public class Bullet extends Entity {
	protected int liveTime;
	protected Weapon weapon;
	protected int player;
	/**
	 * Ticks lived so far, compared with liveTime after each step.
	 */
	private int time = 0;

	public void setLiveTime(int liveTime) {
		this.liveTime = liveTime;
	}

	public void setWeapon(Weapon weapon) {
		this.weapon = weapon;
	}

	public void setPlayer(int player) {
		this.player = player;
	}

	/**
	 * Moves a step; after liveTime ticks the bullet is dead.
	 */
	@Override
	public void tick() {
		super.tick();
		// The tick is counted before the test, so liveTime 3 ends alive on the third tick, and 0
		// or less ends it on the first.
		if (++time >= liveTime) {
			alive = false;
		}
	}

	@XStreamAlias("bullet")
	public static class Builder<T extends Bullet> extends Entity.Builder<T> {
		@SuppressWarnings("unchecked")
		@Override
		protected T newObject() {
			return (T) new Bullet();
		}

		@Override
		public void doFill(T t) {
			super.doFill(t);
			t.mover = new SampleMover(t.site);
		}
	}
}
