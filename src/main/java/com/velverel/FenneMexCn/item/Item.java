/*
 * An item entity that expires after a fixed number of ticks and carries a list of effect builders.
 * The nested Builder is mapped to an XStream "item" element, with livetime as an attribute and the
 * effect builders as implicit children. When it fills a new Item, it copies its effect builders
 * into the item, sets livetime only when one was given, and attaches a fresh SampleMover. Each
 * tick then runs the item's effects, notifies move listeners and counts toward expiry.
 */
package com.velverel.FenneMexCn.item;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.Entity;
import dorvezo.pulsar.effection.Effection;
import dorvezo.pulsar.model.common.mover.SampleMover;

public class Item extends Entity {
	protected List<Effection.Builder<?>> effecttionBuilders;

	public int livetime;

	public List<Effection.Builder<?>> getEffecttionBuilders() {
		return effecttionBuilders;
	}

	@Override
	public void tick() {
		fxSystem.tick();
		notifyOnMove();
		// Expiry comes one tick after time passes livetime. With livetime 3, ticks one to four
		// raise time to 4, and the fifth tick sees 4 > 3 and clears alive; with the default 0, the
		// item dies on its second tick.
		if (time > livetime) {
			alive = false;
		} else {
			time++;
		}
	}

	private int time = 0;

	@XStreamAlias("item")
	public static class Builder extends Entity.Builder<Item> {
		@XStreamAlias("livetime")
		@XStreamAsAttribute
		private Integer livetime;

		@XStreamImplicit
		public List<Effection.Builder<?>> effecttionBuilders = new ArrayList<Effection.Builder<?>>();

		@Override
		protected Item newObject() {
			return new Item();
		}

		@Override
		public void doFill(Item t) {
			super.doFill(t);
			// The item gets its own list, with a linked builder's entries first.
			if (t.effecttionBuilders == null)
				t.effecttionBuilders = new ArrayList<Effection.Builder<?>>();
			if (effecttionBuilders != null)
				t.effecttionBuilders.addAll(effecttionBuilders);
			// A null livetime leaves the item's own value, which is 0 on a freshly built Item.
			if (livetime != null)
				t.livetime = livetime;
			// The mover is built from the item's site after super.doFill has run, and each fill
			// replaces any earlier mover.
			t.mover = new SampleMover(t.site);
		}
	}
}
