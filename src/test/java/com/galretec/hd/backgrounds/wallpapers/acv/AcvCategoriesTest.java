/*
 * Robolectric tests of the categories screen, run against a show-tag server on local port 8765
 * that each test creates and then stops. The screen's AsyncTask network check is held on a paused
 * executor, so each test first sees the screen before the check and then calls check() to finish
 * it. A stored tag of "1", or a server answering "1" for the name, gives 18 rows; otherwise there
 * are 5.
 */
package com.galretec.hd.backgrounds.wallpapers.acv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.galretec.hd.backgrounds.wallpapers.GlobalValue;
import com.galretec.hd.backgrounds.wallpapers.MySharedPreferences;
import com.galretec.hd.backgrounds.wallpapers.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProgressDialog;

import showtag.ShowTagServer;

@RunWith(RobolectricTestRunner.class)
public class AcvCategoriesTest {

	ShowTagServer server;
	/**
	 * AsyncTask work queues here and does not run until check() calls runAll().
	 */
	PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void setUp() throws Exception {
		server = new ShowTagServer(8765);
		// Must happen before start(), so the task the activity starts waits on this executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// Starts the app as the launcher does, with the launch intent that the manifest declares.
	AcvCategories start() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails unless the manifest's launcher activity is AcvCategories.
		assertEquals(AcvCategories.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(AcvCategories.class, launch).setup().get();
	}

	// Runs the network check to its end.
	void check() {
		executor.runAll();
		// Delivers the results that the background work posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	ListView list(AcvCategories activity) {
		return activity.findViewById(R.id.categoriesList);
	}

	/**
	 * position is a child index, which matches the adapter position only while the list is
	 * scrolled to the top.
	 */
	View overlay(ListView list, int position) {
		return list.getChildAt(position).findViewById(R.id.category_selector);
	}

	String storedTag() {
		return new MySharedPreferences(RuntimeEnvironment.getApplication()).getShowTag();
	}

	@Test
	public void startsAsLauncherAndShowsFullListWhenServerKnowsTheName() {
		server.put("qoopix", "1");
		AcvCategories activity = start();
		// The progress dialog is up while the check is still queued.
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
		check();
		assertEquals(18, list(activity).getCount());
		assertEquals("1", storedTag());
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
	}

	@Test
	public void opensFullscreenWithTitleBarAndShortList() {
		AcvCategories activity = start();
		// Only the fullscreen bit of the window flags is tested.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue(shadowOf(activity.getWindow().getDecorView()).innerText().contains(activity.getString(R.string.app_name)));
		assertEquals(5, list(activity).getCount());
	}

	@Test
	@Config(qualifiers = "w360dp-xxhdpi")
	public void rowHeightKeepsProportionOfScreenWidth() {
		View image = list(start()).getChildAt(0).findViewById(R.id.category_img);
		assertEquals(1080, image.getLayoutParams().width);
		assertEquals(202, image.getLayoutParams().height);
	}

	@Test
	public void tagStoredEarlierShowsItsListUntilNoAnswerStoresZero() {
		// Seeds the tag before start, so the first list comes from the stored tag before any
		// network answer.
		new MySharedPreferences(RuntimeEnvironment.getApplication()).setShowTag("1");
		AcvCategories activity = start();
		assertEquals(18, list(activity).getCount());
		check();
		// The server holds no tag for the name and answers 404, so the check stores "0" and the
		// list drops to 5 rows.
		assertEquals(5, list(activity).getCount());
		assertEquals("0", storedTag());

		// With the server stopped, the connection fails, and that also ends in "0".
		server.stop();
		new MySharedPreferences(RuntimeEnvironment.getApplication()).setShowTag("1");
		activity = start();
		check();
		assertEquals(5, list(activity).getCount());
		assertEquals("0", storedTag());
	}

	@Test
	public void pickingRowMovesOverlayAndOpensCategory() {
		AcvCategories activity = start();
		ListView list = list(activity);
		// Picking row 0 first puts the overlay there, so the second pick shows it moving to row 3.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(3), 3, 3);
		assertEquals(View.GONE, overlay(list, 0).getVisibility());
		assertEquals(View.VISIBLE, overlay(list, 3).getVisibility());
		assertEquals("Nature", ((GlobalValue) activity.getApplication()).getCategoryName());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AcvTab.class.getName(), next.getComponent().getClassName());
		// AcvTab, built from the started intent, takes its title from GlobalValue.
		assertEquals("Nature", Robolectric.buildActivity(AcvTab.class, next).setup().get().getTitle());
	}

	@Test
	public void selectionMovesOverlay() {
		AcvCategories activity = start();
		ListView list = list(activity);
		// Each DPAD_DOWN press and release is followed by an idle, so the selection callback runs;
		// two presses leave the selection on row 2.
		for (int i = 0; i < 2; i++) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, overlay(list, 1).getVisibility());
		assertEquals(View.VISIBLE, overlay(list, 2).getVisibility());
	}

	@Test
	public void backAsksBeforeExitAndNoStaysOtherKeysGoOn() {
		AcvCategories activity = start();
		// A key other than back returns false, so the system still handles it.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit " + activity.getString(R.string.app_name) + "?",
				shadowOf(dialog).getMessage());
		// The negative button is the "no" answer: the dialog closes and the activity does not
		// finish.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
