/*
 * A model whose hooks are all empty, so it shows and ticks only the UI that Model gives it.
 */
package com.velverel.FenneMexCn.model;

import dorvezo.pulsar.model.Model;

/**
 * 新手教程画面
 */
public class NewbieModel extends Model {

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
