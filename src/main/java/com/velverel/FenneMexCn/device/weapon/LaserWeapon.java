/*
 * Sets up a laser weapon that fires from its gun slot. canInvoke decides from the pilot's target
 * whether firing is allowed. beforeFire puts the built Laser at the slot's global position and
 * angle and keeps it in firingLaser. The nested Builder, which XStream binds to a laserWeapon
 * element, copies onto a new instance only the attributes present in the XML.
 */
package com.velverel.FenneMexCn.device.weapon;

import com.velverel.FenneMexCn.bullet.Bullet;
import com.velverel.FenneMexCn.bullet.Laser;
import com.velverel.FenneMexCn.ship.Ship;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * 激光枪械
 */
public class LaserWeapon extends Weapon
{
	protected float speed;
	protected boolean autoAim;
	/**
	 * Without manual aim a target is required; with autoAim a present target must also lie within
	 * minRange and maxRange, so a non-manual weapon without autoAim fires at a target at any
	 * distance.
	 */
	@Override
	protected boolean canInvoke()
	{
		if (!isManual())
		{// 如果不是手动瞄准
			Ship target = getShip().getPilot().getTarget();
			if (target == null)// 如果目标为空
			{
				return false;// 不发射
			}
		}
		if (autoAim)// 如果自动瞄准
		{
			Ship target = getShip().getPilot().getTarget();
			if (target != null && !isInRange(target))
			{
				return false;// 不发射
			}
		}
		return true;
	}
	private Laser	firingLaser;	// 正在发射的激光

	@Override
	protected void beforeFire(Bullet obj)
	{
		// The bullet builder must produce a Laser, or this cast throws ClassCastException.
		firingLaser = (Laser) obj;// 类型转换
		// 激光与枪口同步
		firingLaser.getSite().setGlobal(slot.getSite().getGlobal());
		// 角度同枪同步
		obj.getSite().setAngle(slot.getSite().getGlobalAngle());
	}

	@XStreamAlias("laserWeapon")
	public static class Builder extends Weapon.Builder<LaserWeapon>
	{
		@XStreamAlias("moveSpeed")
		@XStreamAsAttribute
		private Float	speed;
		@XStreamAlias("autoAim")
		@XStreamAsAttribute
		private Boolean	autoAim;

		@Override
		protected LaserWeapon newObject()
		{
			return new LaserWeapon();
		}

		@Override
		public void doFill(LaserWeapon t)
		{
			super.doFill(t);
			if (speed != null)// 如果不为空
			{
				t.speed = speed;// 移动速度设置
			}
			if (autoAim != null)// 如果不为空
			{
				t.autoAim = autoAim;// 自动瞄准设置
			}
		}
	}
}
