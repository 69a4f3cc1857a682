/*
 * Base for parts, each with its own Site exposed through ISite.
 */
package dorvezo.pulsar.model.common.part;

import dorvezo.pulsar.model.common.ISite;
import dorvezo.pulsar.model.common.Site;

/**
 * 碰撞部件
 */
public abstract class Part implements ISite {
	protected Site site = new Site();

	@Override
	public Site getSite() {
		return site;
	}
}
