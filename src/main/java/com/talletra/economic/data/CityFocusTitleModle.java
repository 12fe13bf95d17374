package com.talletra.economic.data;

/**
 * A category tab of the city-focus topic.
 */
public class CityFocusTitleModle {

	public String id;
	public String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
