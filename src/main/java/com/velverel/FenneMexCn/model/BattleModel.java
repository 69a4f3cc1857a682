/*
 * A model that only holds a player resource count; its hooks are empty, so ticking does only
 * Model's touch and UI work.
 */
package com.velverel.FenneMexCn.model;

import dorvezo.pulsar.model.Model;

/**
 * 战斗画面：resources为玩家的资源
 */
public class BattleModel extends Model {
	public long resources = 0;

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
