/*
 * Turns the activity's loadedItems into labelled MediaItems and section headers. Items are sorted
 * with DateDescComparator, each gets a label for its day, and a SectionHeader is added wherever
 * the label changes. It writes mediaItems and appends to sections, which DateLoadRunnable later
 * consumes and resets.
 */
package app.gallery.listeners;

import android.text.format.DateUtils;

import app.media.DateDescComparator;
import com.minetia.gallery.Activity.DateActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import adapter.PinnedSectionAdapter;

public class DateGroupBuilder implements Runnable{

	

	public final DateActivity activity;
	
	public DateGroupBuilder(DateActivity mediaActivity) {
		this.activity = mediaActivity;
	}
	
	@Override
	public void run() {
		String label;
		Collections.sort(activity.loadedItems, new DateDescComparator());
		activity.mediaItems = new ArrayList<DateActivity.MediaItem>();
		String previousLabel = "";
		for (int i = 0; i < activity.loadedItems.size(); i++) {
			Date itemDate = new Date(activity.loadedItems.get(i).dateTaken);
			// dateTaken is read as epoch milliseconds; the pattern gives a two-digit day, short
			// month name and four-digit year in the default locale.
			label = new SimpleDateFormat("dd MMM yyyy").format(itemDate);
			if(DateUtils.isToday(itemDate.getTime())){
			  label = "Today";			  
			}
			// Adding one day and testing for today marks items from the previous calendar day; an
			// item from today cannot also match here.
			if(DateUtils.isToday(itemDate.getTime() + DateUtils.DAY_IN_MILLIS)){
				label = "Yesterday";
			}
			DateActivity.MediaItem item = activity.new MediaItem(activity.loadedItems.get(i).uri, activity.loadedItems.get(i).path, activity.loadedItems.get(i).mediaType , activity.loadedItems.get(i).dateTaken, activity.loadedItems.get(i).height,activity.loadedItems.get(i).width );
			item.label = label;
			activity.mediaItems.add(item);	
			// Because the list is sorted, equal labels sit together, and each header stores the
			// index i of the first item in its run. The first item always opens a header, because
			// no label formatted here matches previousLabel's starting value. Labels are compared
			// ignoring case.
			if(!previousLabel.equalsIgnoreCase(label)){
				PinnedSectionAdapter.SectionHeader header = new PinnedSectionAdapter.SectionHeader(i, label);
				activity.sections.add(header);
				previousLabel = label;
			}		
		}
	}

}
