/*
 * Lists the device's videos from MediaStore in a grid so the user can mark some and move them into
 * a hidden folder under external storage. onCreate sets up the toolbar and grid, then starts
 * loader 998 if WRITE_EXTERNAL_STORAGE is held, or asks for it with request code 1200 and starts
 * the loader from onRequestPermissionsResult once granted. onLoadFinished rebuilds the shared
 * items list; the grid adapter reads it by position, and its selected flags feed countSelected,
 * clearSelection and the hide button. On hide, onClick snapshots the selected items into
 * selectedItems and VideoMoveTask renames those under external storage into the hidden folder off
 * the UI thread, then queues old and new paths on mediaRefresher.
 */
package com.minetia.gallery.Vault.Vault_Gallery;

import app.media.MediaScanQueue;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import java.io.File;
import java.util.ArrayList;

import listeners.VideoDelayedTask;
import listeners.VideoItemClickListener;
import listeners.VideoItemLongClickListener;
import listeners.VideoScanListener;
import listeners.VideoVaultCallback;
import listeners.PermissionSnackbarListener;

import model.MediaItem;

import util.ColumnCalculator;

/**
 * Activity, loader callbacks for the video query, and click handler for the hide and back buttons.
 */
public class VaultVideosListActivity extends AppCompatActivity   implements LoaderManager.LoaderCallbacks<Cursor>,
		View.OnClickListener {
	/**
	 * Backing list for the adapter; onCreateLoader and onLoadFinished assign a new list instead of
	 * clearing it, so old references keep the old rows.
	 */
	public ArrayList<MediaItem> items = new ArrayList<>();
	public VideoGridAdapter adapter;
	public GridView gridView;
	public TextView hintText;
	/**
	 * Chooses the result code in onBackPressed; false by default, giving RESULT_CANCELED unless
	 * something sets it.
	 */
	public boolean resultOk = false;
	/**
	 * Root for the hidden Videos folder and for the check that a source path lies on external
	 * storage.
	 */
	public File externalDir;
	public MediaScanQueue mediaRefresher;
	/**
	 * Filled in onClick right before VideoMoveTask starts; the task iterates it on its background
	 * thread.
	 */
	public ArrayList<MediaItem> selectedItems = new ArrayList<>();
	public ImageView selectButton;
	public ImageView unusedButton1;
	public ImageView unusedButton2;
	public ImageView hideButton;
	public ImageView unusedButton3;
	public ImageView backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// apply the night mode setting before the activity is created
		AppCompatDelegate.setDefaultNightMode(MyApplication.getInstance().isNightMode()?
				AppCompatDelegate.MODE_NIGHT_YES:
				AppCompatDelegate.MODE_NIGHT_NO);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lib_set);
		externalDir = Environment.getExternalStorageDirectory();
		selectButton = (ImageView)findViewById(R.id.lib_tool_select_all);
		unusedButton1 = (ImageView)findViewById(R.id.lib_tool_unhide);
		unusedButton2 = (ImageView)findViewById(R.id.lib_tool_delete);
		hideButton = (ImageView)findViewById(R.id.lib_tool_hide);
		unusedButton3 = (ImageView) findViewById(R.id.lib_tool_del);
		backButton = (ImageView)findViewById(R.id.lib_browser_back);
		// Only hide and back remain visible; the select, unhide, delete and del tools are hidden.
		selectButton.setVisibility(View.GONE);
		unusedButton1.setVisibility(View.GONE);
		unusedButton3.setVisibility(View.GONE);
		unusedButton2.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		hideButton.setImageResource(R.drawable.ic_card_hide);

		gridView = (GridView) findViewById(R.id.lib_set_view_zone);
		// A starting column count that onLoadFinished replaces; failure is only logged.
		try {
			gridView.setNumColumns(MyApplication.launchCounter);
		}catch (Exception e){
			e.printStackTrace();
		}
		// The application context serves only to obtain the LayoutInflater for cells.
		adapter = new VideoGridAdapter(this.getApplicationContext());
		gridView.setAdapter(adapter);
		hintText = (TextView) findViewById(R.id.tv_title);
		hintText.setText("Select to Hide");

		// Created here so VideoMoveTask.onPostExecute can queue moved paths on it.
		mediaRefresher = new MediaScanQueue(this, new VideoVaultCallback(VaultVideosListActivity.this));

		// Loader id 998 must match the id in onRequestPermissionsResult; request code 1200 is the
		// one checked there.
		if (hasStoragePermission()) {
			getLoaderManager().initLoader(998, null, this);
		} else {
			try {
				ActivityCompat.requestPermissions(this,
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
						1200);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		hideButton.setVisibility(View.VISIBLE);

		findViewById(R.id.lib_tool_hide).setOnClickListener(this);
		findViewById(R.id.lib_browser_back).setOnClickListener(this);
		selectButton.setOnClickListener(this);
	}

	/**
	 * Below Android M the permission is granted at install time; otherwise the check must return
	 * PackageManager.PERMISSION_GRANTED.
	 */
	public boolean hasStoragePermission() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
				ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Collects paths MediaStore still lists but which are gone from disk, for rescanning after
		// the loop.
		ArrayList<String> deleted = new ArrayList<>();
		items = new ArrayList<>();
		try {
			// On an empty cursor moveToFirst returns false, the first getString throws inside the
			// per-row try, moveToNext returns false and items stays empty; a null cursor throws
			// here into the outer catch.
			cursor.moveToFirst();
			do {

				// Per-row try, so one unreadable row does not end the loop.
				try {
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
					File imgFile = new File(path);
					if (imgFile.exists()) {
						try {
							Uri uri = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI
									+ "/" + cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
							int h = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
							int w = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
							long dt = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
							MediaItem item = new MediaItem(uri, path, true, dt, h, w);
							items.add(item);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						deleted.add(imgFile.getAbsolutePath());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} while (cursor.moveToNext());
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Columns are recomputed from the new item count before the adapter is told the data
		// changed.
		gridView.setNumColumns(ColumnCalculator.columnsFor(items.size()));
		adapter.notifyDataSetChanged();
		try {
			// Scanning runs even with no stale paths, on an empty array; null MIME types let the
			// scanner infer them.
			String[] filesToRescan = deleted.toArray(new String[deleted.size()]);
			try {
				MediaScannerConnection.scanFile(getApplicationContext(), filesToRescan, null, new VideoScanListener(VaultVideosListActivity.this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		items = new ArrayList<MediaItem>();
		// Null projection and selection return all columns for all external videos, newest
		// DATE_TAKEN first, the order items keeps.
		return new CursorLoader(this.getApplicationContext(),
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		loader.cancelLoad();
	}

	@Override
	public void onBackPressed() {
		// Sends resultOk as the result before the default back handling closes the activity.
		setResult(resultOk ? RESULT_OK : RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Handles only the storage request from onCreate and rechecks the permission rather than
		// reading grantResults.
		if (requestCode == 1200) {
			if (hasStoragePermission()) {
				getLoaderManager().initLoader(998, null, VaultVideosListActivity.this);
			} else {
				try {
					// When still denied, a long Snackbar offers an OK action handled by
					// PermissionSnackbarListener.
					Snackbar.make(findViewById(R.id.root_layout), "First Get Gallery Storage Permission", Snackbar.LENGTH_LONG)
							.setAction("OK", new PermissionSnackbarListener(VaultVideosListActivity.this))
							.show();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lib_tool_hide:
				// No marked items means a toast and no move task.
				if (countSelected() == 0) {
					Toast.makeText(this, "Please select one or more items.", Toast.LENGTH_SHORT).show();
				} else {
					// Copied in items order so the task runs on a fixed list even if flags change
					// meanwhile.
					selectedItems  = new ArrayList<>();
					for(int i = 0;i < items.size();i++){
						if(items.get(i).selected){
							selectedItems.add(items.get(i));
						}
					}
					new VideoMoveTask().execute();
				}
				break;
			case R.id.lib_browser_back:
				onBackPressed();
				break;
		}
	}

	/**
	 * Moves the items in selectedItems: onPreExecute makes the hidden Videos folder on the UI
	 * thread, doInBackground renames each file into it, and onPostExecute queues old and new paths
	 * and posts VideoDelayedTask after 1000 ms.
	 */
	@SuppressLint("StaticFieldLeak")
	public class VideoMoveTask extends AsyncTask<String, Integer, String> {
		public final VaultVideosListActivity activity = VaultVideosListActivity.this;
		public File destDir;
		/**
		 * Both lists grow together, so index i in each refers to the same successful rename.
		 */
		public   ArrayList<String> sourcePaths = new ArrayList<String>();
		public   ArrayList<String> destPaths = new ArrayList<String>();
		/**
		 * State for findUniqueFile, zeroed before each file is placed.
		 */
		public int nameCounter = 0;
		public int suffixIndex = 0;

		@Override
		public String doInBackground(String... params) {
			try {
				for (int i = 0; i < selectedItems.size(); i++) {
					try {
						File sourceFile = new File(selectedItems.get(i).path);
						// A missing source or a destination folder that was not created skips the
						// item silently.
						if (sourceFile.exists() && destDir.exists()) {
							// Paths outside the external storage root are left in place and only
							// logged to standard output.
							if(sourceFile.getAbsolutePath().startsWith(externalDir.getAbsolutePath())) {
								try {
									File destFile = new File(destDir + "/" + sourceFile.getName());
									nameCounter = 0;
									suffixIndex = 0;
									destFile = findUniqueFile(destFile);
									// renameTo returns false on failure; the video then stays put
									// and neither list records it.
									if (sourceFile.renameTo(destFile)) {
										destPaths.add(destFile.getAbsolutePath());
										sourcePaths.add(sourceFile.getAbsolutePath());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else{
								System.out.println("===>>> File Not Suported");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String s) {
			super.onPostExecute(s);
			// rescan both the new and the old locations
			destPaths.addAll(sourcePaths);
			mediaRefresher.enqueueAll(destPaths);
			// This Handler is created on the UI thread, so VideoDelayedTask runs on the main
			// looper one second later.
			new Handler().postDelayed(new VideoDelayedTask(VideoMoveTask.this), 1000);

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// The dot-prefixed folder .com.minetia.gallery/.Videos under externalDir; if it cannot
			// be created, doInBackground finds it missing and moves nothing.
			destDir = new File(externalDir, ".com.minetia.gallery/.Videos/");
			if(!destDir.exists()) {
				destDir.mkdirs();
				destDir.mkdir();
			}
		}

		// finds a free name in the destination folder by adding a numbered suffix
		public final File findUniqueFile(File destFile) {
			nameCounter++;
			if (destFile.exists()) {
				try {
					// Everything after the last dot is treated as the extension.
					String extension = destFile.getName().substring(destFile.getName().lastIndexOf(".") + 1);
					String name = destFile.getName();
					if (destFile.getName().lastIndexOf(".") >= 0) {
						try {
							name = destFile.getName().substring(0, destFile.getName().lastIndexOf("."));
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					// Each loop pass assigns the same string, so after the loop suffix is "(" +
					// suffixIndex + ")".
					String suffix = "";
					for (int i = 0; i < nameCounter; i++) {
						try {
							suffix = "(" + suffixIndex + ")";
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					suffixIndex++;
					destFile = new File(destFile.getParent() + "/" + name + suffix + "." + extension);

					// A taken candidate is stripped back to the base name, so each retry adds one
					// fresh number instead of stacking them.
					if (destFile.exists()) {
						try {
							String str = destFile.getAbsolutePath().replace(suffix, "");
							destFile = new File(str);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Stops only when a candidate is free or an exception returns the current one.
					return findUniqueFile(destFile);
				} catch (Exception e) {
					e.printStackTrace();
					return destFile;
				}
			} else {
				return destFile;
			}
		}
	}

	/**
	 * Grid adapter over the outer activity's items; getItem returns null and getItemId 0, so only
	 * the position identifies a row.
	 */
	public class VideoGridAdapter extends BaseAdapter {
		public final VaultVideosListActivity activity = VaultVideosListActivity.this;
		public LayoutInflater inflater;

		public VideoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lib_image_list_item, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.lib_image);
			final ImageView imageChecked = (ImageView) convertView.findViewById(R.id.lib_image_hint);

			ImageView itemMask = (ImageView) convertView.findViewById(R.id.ic_vedio_duration);
			// The ic_vedio_duration overlay is shown on every video cell.
			itemMask.setVisibility(View.VISIBLE);
			Glide.with(getApplicationContext()).load(items.get(position).uri).into(imageView);

			// The check mark is reset on each bind because recycled cells keep the last row's
			// state.
			if (items.get(position).selected) {
				imageChecked.setVisibility(View.VISIBLE);
			} else {
				imageChecked.setVisibility(View.GONE);
			}
			// Fresh listeners per bind, bound to this position and this cell's check-mark view.
			convertView.setOnClickListener(new VideoItemClickListener(VideoGridAdapter.this,position,imageChecked));
			convertView.setOnLongClickListener(new VideoItemLongClickListener(this,convertView));
			return convertView;
		}
	}
	/**
	 * Scans the whole list and counts items with selected set.
	 */
	public int countSelected() {
		int count = 0;
		for(int i = 0; i < items.size(); i++)  {
			if(items.get(i).selected) {
				count += 1;
			}
		}
		return count;
	}
	/**
	 * Resets the flags without notifying the adapter, so check marks on screen update only at the
	 * next redraw.
	 */
	public void clearSelection() {
		for(int i = 0; i < items.size(); i++) {
			items.get(i).selected = false;
		}
	}
}
