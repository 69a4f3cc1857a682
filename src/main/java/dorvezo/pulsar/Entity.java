/*
 * Base for game objects: each has a site, an optional mover, an alive flag and its own effect
 * system. A tick runs the effects and then moves one step by the mover; subclasses set alive to
 * false to end a life. The builder only places the site and leaves the mover to subclasses.
 */
package dorvezo.pulsar;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import dorvezo.pulsar.effection.FxSystem;
import dorvezo.pulsar.factory.XMLBuilder;
import dorvezo.pulsar.model.common.ISite;
import dorvezo.pulsar.model.common.Site;
import dorvezo.pulsar.model.common.mover.SampleMover;

/**
 * 游戏实体：位置、移动器、效果系统和生命
 */
public abstract class Entity implements ITick, ILive, ISite {
	protected Site site = new Site();
	protected SampleMover mover;
	protected boolean alive = true;
	protected FxSystem fxSystem = new FxSystem();

	@Override
	public Site getSite() {
		return site;
	}

	public SampleMover getMover() {
		return mover;
	}

	@Override
	public boolean isAlive() {
		return alive;
	}

	@Override
	public void tick() {
		fxSystem.tick();
		notifyOnMove();
	}

	/**
	 * 移动器移动一步
	 */
	protected void notifyOnMove() {
		// An entity with no mover, as Entity.Builder alone leaves it, stays where it is.
		if (mover != null) {
			mover.move();
		}
	}

	public static abstract class Builder<T extends Entity> extends XMLBuilder<T> {
		@XStreamAlias("site")
		protected Site.Builder siteBuilder;

		@Override
		protected void doInit() {
		}

		/**
		 * Places the entity by its site child, or by the default site.
		 */
		@Override
		public void doFill(T t) {
			(siteBuilder != null ? siteBuilder : Site.Builder.getDefault()).doFill(t.site);
		}
	}
}
