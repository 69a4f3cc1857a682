/*
 * A bullet that, when it has a target ship, turns its mover toward that ship's global position on
 * each tick before moving.
 */
package com.velverel.FenneMexCn.bullet;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.velverel.FenneMexCn.ship.Ship;

/**
 * 导弹：每步向目标转向
 */
public class Missile extends Bullet {
	private Ship target;

	public void setTarget(Ship target) {
		this.target = target;
	}

	@Override
	public void tick() {
		// Turning before super.tick makes this tick's move use the new heading; with no target it
		// keeps its course.
		if (target != null) {
			mover.turnTowards(target.getSite().getGlobal());
		}
		super.tick();
	}

	@XStreamAlias("missile")
	public static class Builder extends Bullet.Builder<Missile> {
		@Override
		protected Missile newObject() {
			return new Missile();
		}
	}
}
