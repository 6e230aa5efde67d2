/*
 * Binds the grouped media to the date grid. It picks a column count, wraps a new MediaAdapter in a
 * PinnedSectionAdapter fed with the sections DateGroupBuilder built, and sets it on the grid. It
 * then clears loadedItems and sections for the next build.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import java.util.ArrayList;

import adapter.PinnedSectionAdapter;
import util.ColumnCalculator;

public class DateLoadRunnable implements Runnable {
	public final DateActivity activity;

	public DateLoadRunnable(DateActivity mediaActivity) {
		this.activity = mediaActivity;
	}

	@Override
	public void run() {
		// A launchCounter of 0 means automatic, so ColumnCalculator derives the count from the
		// number of items; any other value is used as the count directly.
		if (MyApplication.launchCounter == 0) {
			DateActivity.getGridView(activity).setNumColumns(ColumnCalculator.columnsFor(activity.mediaItems.size()));
		} else {
			DateActivity.getGridView(activity).setNumColumns(MyApplication.launchCounter);
		}
		try {

			activity.mediaAdapter = activity.new MediaAdapter();
			activity.sectionAdapter = new PinnedSectionAdapter(activity.getApplicationContext(),
					activity.mediaAdapter, R.layout.date_template, R.id.selector, R.id.number, activity.accentColor);
			activity.sectionAdapter.attachTo(DateActivity.getGridView(activity));
			// Sections are copied into an array before the list is replaced below, so the adapter
			// keeps its headers after the reset.
			activity.sectionAdapter.sections = activity.sections.toArray(new PinnedSectionAdapter.SectionHeader[]{});
			activity.sectionAdapter.refresh();
			DateActivity.getGridView(activity).setAdapter(activity.sectionAdapter);	
			// The lists are reset so the next build does not append to old items and headers; if
			// anything above throws, this reset is skipped.
			activity.loadedItems = new ArrayList<>();
			activity.sections = new ArrayList<PinnedSectionAdapter.SectionHeader>();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
