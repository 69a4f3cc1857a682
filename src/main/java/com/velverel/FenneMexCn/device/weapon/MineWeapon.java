/*
 * Launches mines at the pilot's target. canInvoke allows firing only when a target exists and its
 * distance lies within minRange and maxRange. beforeFire tunes the bullet's mover, places it at
 * the slot facing the ship's heading and hands it the target. The Builder writes each of the five
 * motion fields only when its attribute is present in the mineWeapon element.
 */
package com.velverel.FenneMexCn.device.weapon;

import com.velverel.FenneMexCn.bullet.Bullet;
import com.velverel.FenneMexCn.bullet.Missile;
import com.velverel.FenneMexCn.ship.Ship;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * 地雷
 */
public class MineWeapon extends Weapon
{
	private float	moveSpeed;
	private float	moveAcc;
	private float	turnSpeed;
	private float	moveDec;
	private float	startSpeed;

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

	@Override
	protected void beforeFire(Bullet obj)
	{
		obj.getMover().setMoveAcceleration(moveAcc);// 加速度
		obj.getMover().setMoveDeceleration(moveDec);// 减速度
		obj.getMover().throttleMove(moveSpeed);// 当前速度趋近最大速度
		// startSpeed is written after throttleMove, so it is the last value set as the mover's
		// current speed before launch.
		obj.getMover().setMoveSpeed(startSpeed);// 发射的初速度
		obj.getMover().setTurnSpeed(turnSpeed);// 转向速度
		// 复制站位
		obj.getSite().copyGlobalFrom(slot.getSite());
		// 同向发射
		obj.getSite().setGlobalAngle(getShip().getSite().getGlobalAngle());
		// 设置地雷的目标
		Ship target = getShip().getPilot().getTarget();
		// This null check is needed because fire() does not call canInvoke, so beforeFire can run
		// without a target; when a target exists the bullet must be a Missile for the cast.
		if (target != null)
		{
			((Missile) obj).setTarget(target);// 将地雷的目标设为敌人
		}
	}

	@XStreamAlias("mineWeapon")
	public static class Builder extends Weapon.Builder<MineWeapon>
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
		@XStreamAlias("moveDec")
		@XStreamAsAttribute
		private Float	moveDec;
		@XStreamAlias("startSpeed")
		@XStreamAsAttribute
		private Float	startSpeed;

		@Override
		protected MineWeapon newObject()
		{
			return new MineWeapon();
		}

		/**
		 * A motion value whose attribute is absent stays at its field default of 0, because the
		 * field is not written otherwise.
		 */
		@Override
		public void doFill(MineWeapon t)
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
			if (startSpeed != null)
			{
				t.startSpeed = startSpeed;
			}
			if (moveDec != null)
			{
				t.moveDec = moveDec;
			}
		}
	}
}
