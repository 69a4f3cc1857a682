/*
 * Base for equipment held by a slot on a ship: invoke runs the subclass action only when the
 * subclass allows it, and the builder copies the manual flag.
 */
package com.velverel.FenneMexCn.device;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.velverel.FenneMexCn.ship.Ship;

import dorvezo.pulsar.factory.XMLBuilder;

/**
 * 装备：装在装备位上，允许时触发
 */
public abstract class Device {
	protected Slot slot;
	protected boolean manual;

	public void setSlot(Slot slot) {
		this.slot = slot;
	}

	/**
	 * Needs setSlot first, or slot is null here.
	 */
	public Ship getShip() {
		return slot.getShip();
	}

	/**
	 * 是否手动瞄准
	 */
	public boolean isManual() {
		return manual;
	}

	protected abstract boolean canInvoke();

	protected abstract void doInvoke();

	/**
	 * 触发：允许时执行
	 */
	public void invoke() {
		if (canInvoke()) {
			doInvoke();
		}
	}

	public static abstract class Builder<T extends Device> extends XMLBuilder<T> {
		@XStreamAlias("manual")
		@XStreamAsAttribute
		protected Boolean manual;

		@Override
		public void doFill(T t) {
			// A missing attribute keeps the value a linked builder filled, or false.
			if (manual != null) {
				t.manual = manual;
			}
		}

		@Override
		protected void doInit() {
		}
	}
}
