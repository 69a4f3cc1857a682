/*
 * Entity implements it by returning its alive flag.
 */
package dorvezo.pulsar;

/**
 * 有生命周期的对象
 */
public interface ILive {
	public boolean isAlive();
}
