/*
 * A bullet type whose builder, under the alias laser, creates a Laser and fills it as Bullet does.
 */
package com.velverel.FenneMexCn.bullet;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 激光
 */
public class Laser extends Bullet {

	@XStreamAlias("laser")
	public static class Builder extends Bullet.Builder<Laser> {
		@Override
		protected Laser newObject() {
			return new Laser();
		}
	}
}
