/*
 * Titles the activity with the category name held in GlobalValue when it is created.
 */
package com.galretec.hd.backgrounds.wallpapers.acv;

import android.os.Bundle;

import com.galretec.hd.backgrounds.wallpapers.GlobalValue;

// The screen that a picked category opens: it shows the category's name.
public class AcvTab extends AcvBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws unless getApplication() returns a GlobalValue; the title is the last
		// name set.
		setTitle(((GlobalValue) getApplication()).getCategoryName());
	}
}
