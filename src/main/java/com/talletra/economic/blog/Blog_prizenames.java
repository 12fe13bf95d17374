package com.talletra.economic.blog;

/**
 * A user who liked a circle post.
 */
public class Blog_prizenames {

	private String name;

	public String getName() {
		return name;
	}
}
