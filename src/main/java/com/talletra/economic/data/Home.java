/*
 * Home entry read from the JSON title, thumb and invoke keys into name, img and invoke.
 */
package com.talletra.economic.data;

import com.google.gson.annotations.SerializedName;

public class Home {

	@SerializedName("title")
	public String name;

	@SerializedName("thumb")
	public String img;

	@SerializedName("invoke")
	public String invoke;

}
