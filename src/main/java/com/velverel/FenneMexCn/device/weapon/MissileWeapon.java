/*
 * Launches guided missiles. canInvoke permits firing only when the pilot has a target whose
 * distance lies within minRange and maxRange. beforeFire sets the missile's acceleration, throttle
 * and turn speed, copies the slot's global placement, faces it along the ship's heading and gives
 * it the target. The Builder copies the three motion values only when their attributes appear in
 * the missileWeapon element.
 */
package com.velverel.FenneMexCn.device.weapon;

import com.velverel.FenneMexCn.bullet.Bullet;
import com.velverel.FenneMexCn.bullet.Missile;
import com.velverel.FenneMexCn.ship.Ship;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * 一般导弹
 */
public class MissileWeapon extends Weapon
{
	private float	moveSpeed;
	private float	moveAcc;
	private float	turnSpeed;

	@Override
	protected boolean canInvoke()
	{
		Ship target = getShip().getPilot().getTarget();
		if (target == null)// 如果目标为空
		{
			return false;// 不发射
		}
		else
		{
			return isInRange(target);// 检查目标距离,是否在发射范围内
		}
	}

	/**
	 * Unlike the mine weapon, this sets no deceleration and no start speed. The position comes
	 * from the slot, while the heading comes from the ship.
	 */
	@Override
	protected void beforeFire(Bullet obj)
	{
		obj.getMover().setMoveAcceleration(moveAcc);// 加速度属性设置
		// 当前速度趋近最大速度
		obj.getMover().throttleMove(moveSpeed);
		obj.getMover().setTurnSpeed(turnSpeed);
		// 复制站位
		obj.getSite().copyGlobalFrom(slot.getSite());
		// 同向发射
		obj.getSite().setGlobalAngle(getShip().getSite().getGlobalAngle());
		// 设置导弹的目标
		Ship target = getShip().getPilot().getTarget();
		// The target can be null here because fire() does not check canInvoke; the cast needs the
		// bullet builder to produce a Missile.
		if (target != null)
		{
			((Missile) obj).setTarget(target);// 将导弹的目标设为敌人
		}
	}

	@XStreamAlias("missileWeapon")
	public static class Builder extends Weapon.Builder<MissileWeapon>
	{
		@XStreamAlias("moveSpeed")
		@XStreamAsAttribute
		private Float	moveSpeed;
		@XStreamAlias("moveAcc")
		@XStreamAsAttribute
		private Float	moveAcc;
		@XStreamAlias("turnSpeed")
		@XStreamAsAttribute
		private Float	turnSpeed;

		@Override
		protected MissileWeapon newObject()
		{
			return new MissileWeapon();
		}

		@Override
		public void doFill(MissileWeapon t)
		{
			super.doFill(t);
			if (moveSpeed != null)// 如果不为空
			{
				t.moveSpeed = moveSpeed;// 移动速度设置
			}
			if (moveAcc != null)// 如果设置了加速度
			{
				t.moveAcc = moveAcc;// 加速度设置
			}
			if (turnSpeed != null)// 如果设置了转向速度
			{
				t.turnSpeed = turnSpeed;// 转向速度设置
			}
		}
	}
}
