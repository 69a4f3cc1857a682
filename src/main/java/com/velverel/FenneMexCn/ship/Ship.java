/*
 * An entity that owns one Pilot made with it, and an int naming its side, zero until set.
 */
package com.velverel.FenneMexCn.ship;

import dorvezo.pulsar.Entity;

/**
 * 舰船：有驾驶员，为一方作战
 */
public class Ship extends Entity {
	private Pilot pilot = new Pilot();
	private int player;

	public Pilot getPilot() {
		return pilot;
	}

	/**
	 * 所属一方，子弹带着它
	 */
	public int getPlayer() {
		return player;
	}

	public void setPlayer(int player) {
		this.player = player;
	}
}
