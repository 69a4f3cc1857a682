package com.velverel.FenneMexCn.model;

import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.gelementCopy.GFXACopy;
import dorvezo.pulsar.model.Model;

/**
 * 战斗画面：坚守时间和资源
 */
public class BattleModel extends Model {
	public long resources = 0;
	private long time = 0;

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
		time++;
	}

	@Override
	public void drawInfo(Frame frame) {
		GFXACopy info = new GFXACopy();
		info.time = time;
		info.resources = resources;
		frame.add(info);
	}
}
