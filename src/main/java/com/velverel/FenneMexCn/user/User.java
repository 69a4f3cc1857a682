/*
 * Plain mutable holder for a user's id, name and new-user flag.
 */
package com.velverel.FenneMexCn.user;

public class User {
	public int id;
	public boolean isNew;
	public String name;
}
