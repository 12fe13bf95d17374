/*
 * Lets a component receive a user identifier string through setUserId.
 */
package com.talletra.economic.interfice;

public interface UserInterface {

	public void setUserId(String userid);
}
