package dorvezo.pulsar.common;

/**
 * Load progress: maxStep counts the loads begun, nowStep the loads finished. Waiting models move
 * on once nowStep reaches maxStep.
 */
public class WaitMessageStack {
	public static volatile int nowStep = 0;
	public static volatile int maxStep = 0;
}
