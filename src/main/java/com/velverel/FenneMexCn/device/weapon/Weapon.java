/*
 * Base for all weapons. The Builder fills range, bullet life, bullet builder and effect builders
 * from XML attributes and elements. At run time, invoking the device only notifies the registered
 * listeners. fire() separately builds a bullet, stamps it with life, owning weapon and player, and
 * passes it to the subclass hook beforeFire. Range checks compare the ship's distance from a point
 * or a target against the inclusive minRange to maxRange band.
 */
package com.velverel.FenneMexCn.device.weapon;

import com.velverel.FenneMexCn.bullet.Bullet;
import com.velverel.FenneMexCn.device.Device;
import com.velverel.FenneMexCn.ship.Ship;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.effection.Effection;

/**
 * 武器装备
 */
public abstract class Weapon extends Device
{
	/**
	 * 构建器
	 * @param <T>
	 */
	public static abstract class Builder<T extends Weapon> extends Device.Builder<T>
	{
		@XStreamAlias("bullet")
		protected Bullet.Builder<?>					bulletBuilder;								// 子弹构建器
		@XStreamAlias("maxRange")
		@XStreamAsAttribute
		protected Float								maxRange;									// 最大射程
		@XStreamAlias("minRange")
		@XStreamAsAttribute
		protected Float								minRange;									// 最小射程
		@XStreamAlias("liveTime")
		@XStreamAsAttribute
		protected Integer							liveTime;									// 寿命
		/**
		 * Repeated effect elements are collected here without a wrapping element.
		 */
		@XStreamImplicit
		protected List<Effection.Builder<?>>		effecttionBuilders	= new ArrayList<Effection.Builder<?>>();	// 特效构造器

		/**
		 * 子类需要继承此方法,该方法中一般是给子弹部分参数赋值
		 * @param t
		 */
		@Override
		public void doFill(T t)
		{
			super.doFill(t);// 调用父类同名方法
			if (bulletBuilder != null)
			{
				t.bulletBuilder = bulletBuilder;// 子弹构建设置
			}
			if (maxRange != null)
			{
				t.maxRange = maxRange;// 最大距离设置
			}
			if (minRange != null)
			{
				t.minRange = minRange;// 最小距离设置
			}
			// Example: with no liveTime attribute and a null linkBuilder, the life becomes 500;
			// with a linkBuilder and no attribute, t.liveTime is left as it was.
			if (liveTime != null)
			{
				t.liveTime = liveTime;
			}// 未设置且无链接构建器时使用默认寿命
			else if (linkBuilder == null)
			{
				t.liveTime = 500;// 默认寿命
			}
			// The builders are appended, not replaced, so filling the same weapon twice adds each
			// effect builder twice.
			if (t.effecttionBuilders == null)// 如果为空
			{
				t.effecttionBuilders = new ArrayList<Effection.Builder<?>>();// 武器自己的集合
			}
			if (effecttionBuilders != null)// 如果构造集合不为空
			{
				t.effecttionBuilders.addAll(effecttionBuilders);// 加入集合
			}
		}

		@Override
		protected void doInit()
		{
			super.doInit();
			// This needs a bullet element in the configuration; a null bulletBuilder throws
			// NullPointerException here.
			bulletBuilder.init();
		}
	}

	protected Bullet.Builder<?>			bulletBuilder;									// 要使用的子弹构建器
	protected int						liveTime;										// 寿命
	protected float						maxRange;										// 最大射程
	protected float						minRange;										// 最小射程
	protected List<Effection.Builder<?>>	effecttionBuilders;							// 特效构造器集合
	protected List<IWeaponListener>			listeners		= new ArrayList<IWeaponListener>();	// 开火监听器集合

	/**
	 * 武器监听器
	 */
	public interface IWeaponListener
	{
		public void onFire(Weapon weapon);
	}

	public List<IWeaponListener> getListeners()
	{
		return listeners;
	}

	public void addWeaponListener(IWeaponListener listener)
	{
		listeners.add(listener);
	}
	
	/**
	 * Keeps the given list object itself, not a copy; a null list is tolerated because notifyFire
	 * checks for it.
	 */
	public void setWeaponListener(List<IWeaponListener> listener)
	{
		listeners = listener;
	}

	public void removeWeaponListener(IWeaponListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * 触发时通知开火
	 */
	@Override
	protected void doInvoke()
	{
		// Invoking only notifies the listeners; bullets are created only when something calls
		// fire().
		notifyFire();// 开火
	}

	/**
	 * Example: with minRange 50 and maxRange 300, distances of 50 and 300 pass and 301 fails; if
	 * neither range is configured, both stay 0 and only a distance of exactly 0 passes.
	 */
	protected boolean inRange(float x, float y)
	{
		float d = MathLib.distance(x, y, getShip().getSite().getX(), getShip().getSite().getY());// 根据坐标计算距离
		return d >= minRange && d <= maxRange;// 返回是否能发射
	}

	protected boolean isInRange(Ship target)
	{
		float d = MathLib.distance(getShip().getSite(), target.getSite());// 计算距离
		return d >= minRange && d <= maxRange;// 返回是否能发射
	}

	protected void notifyFire()
	{
		if (getListeners() != null)// 如果集合不为空
		{
			// Listeners are notified in the order they were added.
			for (IWeaponListener listener : getListeners())// 一个一个循环
			{
				listener.onFire(this);// 通知
			}
		}
	}

	/**
	 * 发射
	 */
	public Bullet fire()
	{
		Bullet bullet = bulletBuilder.build();
		bullet.setLiveTime(liveTime);// 寿命设置
		bullet.setWeapon(this);// 设置是谁的子弹
		bullet.setPlayer(slot.getShip().getPlayer());// 设置是谁的子弹
		// The hook runs after the common fields are set, so subclasses can rely on weapon and
		// player already being assigned and can override anything the bullet builder set.
		beforeFire(bullet);// 发射前设置
		return bullet;
	}

	/**
	 * 发射前设置
	 * @param obj
	 */
	protected void beforeFire(Bullet obj)
	{
		
	}

	public Bullet.Builder<?> getBulletBuilder()
	{
		return bulletBuilder;
	}

	public List<Effection.Builder<?>> getEffecttionBuilders()
	{
		return effecttionBuilders;
	}

	/**
	 * @return the maxRange
	 */
	public float getMaxRange()
	{
		return maxRange;
	}

	/**
	 * @param maxRange 要设置的 maxRange
	 */
	public void setMaxRange(float maxRange)
	{
		this.maxRange = maxRange;
	}

	/**
	 * @return the minRange
	 */
	public float getMinRange()
	{
		return minRange;
	}

	/**
	 * @param minRange 要设置的 minRange
	 */
	public void setMinRange(float minRange)
	{
		this.minRange = minRange;
	}
}
