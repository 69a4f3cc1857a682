/*
 * Implemented by entities and parts, which expose their Site through it.
 */
package dorvezo.pulsar.model.common;

public interface ISite {
	public Site getSite();
}
