/*
 * A mount point whose own site is made a child of the ship's site when it is built, so a non-null
 * ship is required.
 */
package com.velverel.FenneMexCn.device;

import com.velverel.FenneMexCn.ship.Ship;

import dorvezo.pulsar.model.common.Site;

/**
 * 舰船上的装备位，位置随舰船
 */
public class Slot {
	private Ship ship;
	private Site site = new Site();

	public Slot(Ship ship) {
		this.ship = ship;
		ship.getSite().beParentOf(site);
	}

	public Site getSite() {
		return site;
	}

	public Ship getShip() {
		return ship;
	}
}
