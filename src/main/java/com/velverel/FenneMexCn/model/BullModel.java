/*
 * A model with empty hooks whose static fields, shared by every instance, hold the joystick mode
 * flag and the player's ship, which stays null until set.
 */
package com.velverel.FenneMexCn.model;

import com.velverel.FenneMexCn.ship.Ship;

import dorvezo.pulsar.model.Model;

/**
 * 单舰画面：isJoyStick为摇杆操作，myShip为玩家的舰船
 */
public class BullModel extends Model {
	public static boolean isJoyStick = false;
	public static Ship myShip;

	@Override
	protected void doStart() {
	}

	@Override
	public void doPause() {
	}

	@Override
	public void doResume() {
	}

	@Override
	public void doShutdown() {
	}

	@Override
	protected void doTick() {
	}
}
