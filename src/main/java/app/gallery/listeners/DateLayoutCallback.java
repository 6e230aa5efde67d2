/*
 * Rebuilds the date screen's grid after a column choice, then groups its items under day headers.
 * It sets the column count, refreshes the media adapter, builds section headers from each item's
 * dateTaken, and installs a new PinnedSectionAdapter that wraps the media adapter. It appends to
 * activity.sections and resets that list and loadedItems at the end, so each call starts from an
 * empty list.
 */
package app.gallery.listeners;

import android.text.format.DateUtils;

import app.dialogs.ColumnsDialogFragment;

import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import adapter.PinnedSectionAdapter;
import util.ColumnCalculator;

public class DateLayoutCallback implements ColumnsDialogFragment.ColumnsCallback {
    public final DateMenuListener owner;

    public DateLayoutCallback(DateMenuListener o) {
        owner = o;
    }

    @Override
    public void onColumnsChanged(int count) {
        // The count argument is not read. A launchCounter of zero takes the column count from the
        // item count, and any other value is used as the column count itself.
        if (MyApplication.launchCounter == 0) {
            int columnCount = ColumnCalculator.columnsFor(owner.activity.mediaItems.size());
            DateActivity.getGridView(owner.activity).setNumColumns(columnCount);
        } else {
            DateActivity.getGridView(owner.activity).setNumColumns(MyApplication.launchCounter);
        }

        owner.activity.mediaAdapter.notifyDataSetChanged();

        String lastSectionName = "";
        for (int i = 0; i < owner.activity.mediaItems.size(); i++) {
            Date date = new Date(owner.activity.mediaItems.get(i).dateTaken);
            String tmpSectionName = new SimpleDateFormat("dd MMM yyyy").format(date);
            if (DateUtils.isToday(date.getTime())) {
                tmpSectionName = "Today";
            }
            // A date from the day before today becomes today once a day is added. Example: dates
            // Today, Today, Yesterday, Yesterday and an older day give headers at indexes 0, 2 and
            // 4.
            if (DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)) {
                tmpSectionName = "Yesterday";
            }
            if (!lastSectionName.equalsIgnoreCase(tmpSectionName)) {
                owner.activity.sections.add(new PinnedSectionAdapter.SectionHeader(i, tmpSectionName));
                lastSectionName = tmpSectionName;
            }
        }

        owner.activity.sectionAdapter =
                new PinnedSectionAdapter(owner.activity.getApplicationContext(), owner.activity.mediaAdapter, R.layout.gridview_section, R.id.section_name, R.id.section_count, owner.activity.accentColor);
        owner.activity.sectionAdapter.attachTo(DateActivity.getGridView(owner.activity));
        owner.activity.sectionAdapter.sections = owner.activity.sections.toArray(new PinnedSectionAdapter.SectionHeader[0]);
        owner.activity.sectionAdapter.refresh();

        DateActivity.getGridView(owner.activity).setAdapter(owner.activity.sectionAdapter);

        owner.activity.loadedItems = new ArrayList<>();
        owner.activity.sections = new ArrayList<>();
    }
}
