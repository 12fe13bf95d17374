/*
 * Lets a component receive an integer type value through setType.
 */
package com.talletra.economic.interfice;

public interface TopicInterface {
	public void setType(int type);
}
