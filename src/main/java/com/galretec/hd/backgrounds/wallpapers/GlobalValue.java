/*
 * Keeps the picked category name in the Application object, where every activity can read it; it
 * is null until set.
 */
package com.galretec.hd.backgrounds.wallpapers;

import android.app.Application;

public class GlobalValue extends Application {

	private String categoryName;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
