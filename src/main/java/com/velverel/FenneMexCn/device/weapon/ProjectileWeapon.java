/*
 * Fires plain projectiles at a fixed speed. canInvoke requires a target in range unless the weapon
 * is manual, and with autoAim it rejects a present target that is out of range. beforeFire sets
 * both the current speed and the throttle to speed and copies the slot's global placement. With
 * autoAim it turns the bullet toward the target, or along the ship's heading when there is none;
 * without autoAim it sets no angle here.
 */
package com.velverel.FenneMexCn.device.weapon;

import com.velverel.FenneMexCn.bullet.Bullet;
import com.velverel.FenneMexCn.ship.Ship;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * 子弹枪械
 */
public class ProjectileWeapon extends Weapon
{
	protected float		speed;
	protected boolean	autoAim;

	@Override
	protected boolean canInvoke()
	{
		if (!isManual())
		{// 如果不是手动瞄准
			Ship target = getShip().getPilot().getTarget();
			if (target == null || !isInRange(target))// 如果目标为空或不在射程内
			{
				return false;// 不发射
			}
		}
		if (autoAim)// 如果自动瞄准
		{
			Ship target = getShip().getPilot().getTarget();
			// This repeats the range test above when aiming is not manual, so it only changes the
			// result for manual weapons with autoAim.
			if (target != null && !isInRange(target))
			{
				return false;// 不发射
			}
		}
		return true;
	}

	@Override
	protected void beforeFire(Bullet obj)
	{
		obj.getMover().setMoveSpeed(speed);
		obj.getMover().throttleMove(speed);
		// 复制站位
		obj.getSite().copyGlobalFrom(slot.getSite());
		if (autoAim)// 如果自动瞄准
		{
			// 如果目标不为空
			Ship target = getShip().getPilot().getTarget();
			if (target != null)
			{
				// 转向瞄准敌人
				obj.getSite().turnTowards(target.getSite().getGlobal());
			}
			else
			{
				// 同向发射
				obj.getSite().setAngle(getShip().getSite().getGlobalAngle());
			}
		}
	}

	@XStreamAlias("projectileWeapon")
	public static class Builder extends Weapon.Builder<ProjectileWeapon>
	{
		@XStreamAlias("speed")
		@XStreamAsAttribute
		private Float	speed;
		@XStreamAlias("autoAim")
		@XStreamAsAttribute
		private Boolean	autoAim;

		@Override
		protected ProjectileWeapon newObject()
		{
			return new ProjectileWeapon();
		}

		@Override
		public void doFill(ProjectileWeapon t)
		{
			super.doFill(t);
			if (speed != null)
			{
				t.speed = speed;
			}
			if (autoAim != null)
			{
				t.autoAim = autoAim;
			}
		}
	}

	public boolean isAutoAim()
	{
		return autoAim;
	}
}
