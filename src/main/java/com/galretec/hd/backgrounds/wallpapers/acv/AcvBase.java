/*
 * Base activity that records the screen width in pixels when it is created. It offers two helpers:
 * one switches the window to fullscreen, and the other fetches the show tag for a name with a
 * blocking HTTP GET to the server URL from resources with the name appended.
 */
package com.galretec.hd.backgrounds.wallpapers.acv;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.galretec.hd.backgrounds.wallpapers.R;

public class AcvBase extends Activity {

	String showTag;
	int screenWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	void hiddenStatusbar() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	// Asks the show-tag server about the name: its answer on HTTP 200, else null.
	String isShowTag(Context context, String name) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					context.getString(R.string.show_tag_server) + name).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				// The \A delimiter makes next() return the whole body as one token; an empty body
				// has no token and gives "".
				Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
				return scanner.hasNext() ? scanner.next() : "";
			} finally {
				// Runs on every path, including the early null return for a non-200 code.
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
