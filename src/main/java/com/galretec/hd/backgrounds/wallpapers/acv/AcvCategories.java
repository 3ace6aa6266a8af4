/*
 * Shows a full-width list of category banner images and opens AcvTab for the tapped category,
 * storing its name on the application object. The list depends on a stored show tag. onCreate
 * builds the list from the saved value. CheckShowTag then re-checks the tag off the UI thread
 * behind a progress dialog, saves "1" or "0", rebuilds the arrays and refreshes MyAdapter. The
 * click and selection listeners share preConvertView to move a highlight overlay between rows, and
 * the back key asks before ending the process.
 */
package com.galretec.hd.backgrounds.wallpapers.acv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.galretec.hd.backgrounds.wallpapers.GlobalValue;
import com.galretec.hd.backgrounds.wallpapers.MySharedPreferences;
import com.galretec.hd.backgrounds.wallpapers.R;

public class AcvCategories extends AcvBase {

	/**
	 * Parallel arrays: index i of names and images describes the same row, so both must keep equal
	 * length and order. The adapter counts images, while clicks read names.
	 */
	String[] categoriesNames;
	int[] categoriesImages;
	int categoryImageWidth, categoryImageHeight;
	MyAdapter adapter;
	ListView listView;
	/**
	 * Last row view given the highlight overlay, shared by the click and selection listeners so
	 * that only one overlay shows at a time.
	 */
	View preConvertView = null;
	/**
	 * Set by CheckShowTag and dismissed either when that task finishes or in onDestroy.
	 */
	ProgressDialog progressDialog = null;
	
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	static final int SHOW_ALERT_DIALOG = 111;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hiddenStatusbar();
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
		setContentView(R.layout.acv_categories); 
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.bar_categories);
		initData();
		initView();
		// Runs after initData and initView, so the adapter already exists when onPostExecute
		// refreshes it.
		new CheckShowTag().execute(0);
	}

	void initView() {
		listView = findViewById(R.id.categoriesList);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setSelector(R.drawable.list_press);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnItemSelectedListener(onItemSelectedListener);
	}

	void initData() {
		//Check show tag
		MySharedPreferences ms = new MySharedPreferences(this);
		
		// showTag holds the saved value; "1" selects the 18-entry list, and anything else selects
		// the 5-entry list.
		showTag = ms.getShowTag();
		if(showTag.equals("1")){
			categoriesNames = new String[]{"All", "3D", "Aircrafts_Planes", "Animals", "Anime_Animated", "Cars", "Computers", "Female_celebrities", "Games", "Holidays", "Hot_babes_Sexy_girls", "Male_celebrities", "Motorcycles", "Music", "Nature", "Sports", "World", "Other"};
	
			categoriesImages = new int[] { 
					R.drawable.c_all, 
					R.drawable.c_3d, 
					R.drawable.c_aircrafts, 
					R.drawable.c_animals, 
					R.drawable.c_anime, 
					R.drawable.c_cars, 
					R.drawable.c_computers,  
					R.drawable.c_female,
					R.drawable.c_games, 
					R.drawable.c_holidays, 					
					R.drawable.c_sexy,
					R.drawable.c_male,
					R.drawable.c_motocycles, 
					R.drawable.c_music, 
					R.drawable.c_nature,  	
					R.drawable.c_sports, 
					R.drawable.c_world, 
					R.drawable.c_others
			};
		}
		else{
			
			categoriesNames = new String[]{"3D", "Animals", "Holidays", "Nature", "World"};
			
			categoriesImages = new int[] { 
					R.drawable.c_3d, 
					R.drawable.c_animals,					
					R.drawable.c_holidays, 					
					R.drawable.c_nature,  	
					R.drawable.c_world					
			};
		}
		// Scales a 120-pixel-high banner designed for a 640-pixel-wide screen. At screenWidth
		// 1080, rate is 1.6875 and height is 202 after truncation; at 320 the height is 60.
		float rate = screenWidth / 640f;
		categoryImageWidth = screenWidth;
		categoryImageHeight =  (int)(120 * rate);
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() { @Override
		public void onItemClick(AdapterView<?> parent, View convertView,
				int position, long id) {
			if (preConvertView != null) {
				ViewHolder preViewHolder = (ViewHolder) preConvertView
						.getTag();
				if (preViewHolder != null) {
					preViewHolder.selector.setVisibility(View.GONE);
				}
			}
			// Remembered even when null, in which case the next call skips hiding a previous
			// overlay.
			preConvertView = convertView;
			if (convertView != null) {
				ViewHolder viewHolder = (ViewHolder) convertView
						.getTag();
				if (viewHolder != null) {
					viewHolder.selector.setVisibility(View.VISIBLE);
				}
			}
			
			String categoryName = categoriesNames[position];
			if (categoryName != null) {
				// The chosen name travels through the application object rather than intent
				// extras.
				Intent intent = new Intent(AcvCategories.this, AcvTab.class);
				GlobalValue globalValue = (GlobalValue) getApplicationContext();
				globalValue.setCategoryName(categoryName);
				startActivity(intent);
			}
			
		}
	};

	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View convertView,
				int position, long id) {
			if (preConvertView != null) {
				ViewHolder preViewHolder = (ViewHolder) preConvertView
						.getTag();
				if (preViewHolder != null) {
					preViewHolder.selector.setVisibility(View.GONE);
				}
			}
			preConvertView = convertView;
			if (convertView != null) {
				ViewHolder viewHolder = (ViewHolder) convertView
						.getTag();
				if (viewHolder != null) {
					viewHolder.selector.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes from the image array; the names array must be at least as long, or a
			// click reads past its end.
			return categoriesImages.length;
		}

		@Override
		public Object getItem(int position) {
			return categoriesImages[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(AcvCategories.this).inflate(
						R.layout.adp_categories, null);
				viewHolder = new ViewHolder();
				viewHolder.image = convertView
						.findViewById(R.id.category_img);
				viewHolder.selector = convertView
						.findViewById(R.id.category_selector);
				// Sized only when a row is first inflated. The image and selector share the same
				// params object, so both get the screen-derived size.
				ViewGroup.LayoutParams params = viewHolder.image
						.getLayoutParams();
				params.width = categoryImageWidth;
				params.height = categoryImageHeight;
				viewHolder.image.setLayoutParams(params);
				viewHolder.selector.setLayoutParams(params);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (viewHolder != null) {
				viewHolder.image.setImageResource(categoriesImages[position]);
				viewHolder.selector.setImageResource(R.drawable.list_press);
				// A recycled row may still show the overlay of the row it held before.
				viewHolder.selector.setVisibility(View.GONE);
				// The tag set on a newly inflated row is what the else branch reads back when that
				// view is recycled.
				convertView.setTag(viewHolder);
			}
			return convertView;
		}
	}


	class ViewHolder {
		ImageView image;
		ImageView selector;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back does not close the activity. showDialog builds the dialog once through
			// onCreateDialog and reuses it on later presses.
			showDialog(SHOW_ALERT_DIALOG);
			result = true;
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id){
		
		case SHOW_ALERT_DIALOG:
			dialog = new AlertDialog.Builder(AcvCategories.this)
			.setTitle(R.string.app_name)
			.setMessage("Do you want to exit " + getString(R.string.app_name) + "?")
			.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Ends the whole process rather than finishing this activity.
				System.exit(0);
			}
			})
			.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			// Empty handler; the button press alone dismisses the dialog.
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

			}
			})
			.create();
			break;
			
		default:
			dialog = super.onCreateDialog(id);
			break;
		
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		// Closes the progress dialog if the activity is destroyed before CheckShowTag finishes, so
		// its window is not left attached to a destroyed activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	class CheckShowTag extends AsyncTask<Integer, Integer, Boolean> {
		

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(AcvCategories.this, "Checking Network","Please Wait...");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			
			// Runs off the UI thread. Only whether isShowTag returns null matters, and the outcome
			// is saved to preferences rather than returned.
			if(isShowTag(AcvCategories.this, "qoopix") != null){
				new MySharedPreferences(AcvCategories.this).setShowTag("1");
			}
			else{
				new MySharedPreferences(AcvCategories.this).setShowTag("0");
			}
			
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Back on the UI thread, initData re-reads the just-saved tag and swaps in the
			// matching arrays, then notifyDataSetChanged redraws the list with them.
			initData();
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}
}
