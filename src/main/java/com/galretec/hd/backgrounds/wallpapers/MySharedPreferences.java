/*
 * Stores the show tag as a string in the private "wallpapers" preferences file, so every instance
 * reads and writes the same entry.
 */
package com.galretec.hd.backgrounds.wallpapers;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {

	private static final String SHOW_TAG = "showTag";
	private SharedPreferences preferences;

	public MySharedPreferences(Context context) {
		preferences = context.getSharedPreferences("wallpapers", Context.MODE_PRIVATE);
	}

	// "0" until a network check has stored a tag.
	public String getShowTag() {
		return preferences.getString(SHOW_TAG, "0");
	}

	public void setShowTag(String showTag) {
		// commit() writes before it returns, so a read made straight after sees the new tag.
		preferences.edit().putString(SHOW_TAG, showTag).commit();
	}
}
