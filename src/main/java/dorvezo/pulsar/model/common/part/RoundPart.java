/*
 * A part holding a fixed radius given at construction.
 */
package dorvezo.pulsar.model.common.part;

/**
 * 圆形部件
 */
public class RoundPart extends Part {
	private float radius;

	public RoundPart(float radius) {
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}
}
