/*
 * Holds one target ship for its owner; it is null until set.
 */
package com.velverel.FenneMexCn.ship;

/**
 * 驾驶员：选定攻击目标
 */
public class Pilot {
	private Ship target;

	public Ship getTarget() {
		return target;
	}

	public void setTarget(Ship target) {
		this.target = target;
	}
}
