/*
 * Moves a Site one step at a time: speed moves toward the throttle by the acceleration or
 * deceleration, then the site's global position advances along its global angle. turnTowards turns
 * the site's own angle toward a global point, limited by turnSpeed; every value starts at zero, so
 * nothing moves until set.
 */
package dorvezo.pulsar.model.common.mover;

import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.model.common.Site;

/**
 * 简单移动器：速度趋近油门速度，沿全局方向移动（角度制，y轴向下，同MathLib.angle）
 */
public class SampleMover {
	private Site site;
	private float moveSpeed;
	private float throttle;
	private float moveAcceleration;
	private float moveDeceleration;
	private float turnSpeed;

	public SampleMover(Site site) {
		this.site = site;
	}

	public void setMoveSpeed(float moveSpeed) {
		this.moveSpeed = moveSpeed;
	}

	/**
	 * 设置速度要趋近的目标速度
	 */
	public void throttleMove(float speed) {
		throttle = speed;
	}

	public void setMoveAcceleration(float moveAcceleration) {
		this.moveAcceleration = moveAcceleration;
	}

	public void setMoveDeceleration(float moveDeceleration) {
		this.moveDeceleration = moveDeceleration;
	}

	public void setTurnSpeed(float turnSpeed) {
		this.turnSpeed = turnSpeed;
	}

	/**
	 * 一步：速度按加/减速度趋近油门，再沿全局方向移动
	 */
	public void move() {
		// Below the throttle it speeds up, above it slows down, and at the throttle it stays.
		if (moveSpeed < throttle) {
			moveSpeed = MathLib.boundUpper(moveSpeed + moveAcceleration, throttle);
		} else if (moveSpeed > throttle) {
			moveSpeed = MathLib.boundLower(moveSpeed - moveDeceleration, throttle);
		}
		float angle = site.getGlobalAngle();
		Point p = site.getGlobal();
		// x adds speed times cos and y subtracts speed times sin, since y grows downward: at angle
		// 90 and speed 2, y falls by 2.
		site.setGlobal(p.getX() + moveSpeed * MathLib.cos(angle),
				p.getY() - moveSpeed * MathLib.sin(angle));
	}

	/**
	 * 向某全局点转向，每步最多转turnSpeed度
	 */
	public void turnTowards(Point target) {
		float turn = site.angleTo(target.getX(), target.getY()) % 360;
		// Folds the turn into -180 to 180 so it goes the short way: 270 becomes -90.
		if (turn > 180) {
			turn -= 360;
		} else if (turn < -180) {
			turn += 360;
		}
		site.setAngle(site.getAngle() + MathLib.bound(turn, turnSpeed, -turnSpeed));
	}
}
