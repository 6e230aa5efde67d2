/*
 * Helpers that drive the Date timeline screen under Robolectric and read back what it shows. open
 * builds a DateActivity with the device clock at the real time and runs the looper until its
 * adapter exists. waitForReload waits until a media change has produced a new item list. cells,
 * timeline and headerColumns first lay the grid out at a fixed size so every row has a child view.
 * They then walk those children, telling section headers from item cells by their HeaderLayout
 * type.
 */
package com.minetia.gallery.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.lib.PinnedSectionGridView;
import com.minetia.gallery.TestUi;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.PinnedSectionAdapter;
import app.gallery.listeners.DateItemClickListener;

/** What the user sees and does on the Date timeline. */
final class DateUi {
    /**
     * Only static helpers, so there are no instances.
     */
    private DateUi() {
    }

    /** The device clock shows the real time (Robolectric's starts in 1970), so today is today. */
    static void clockAtNow() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    static DateActivity open() throws InterruptedException {
        // The clock is set before the activity is built, so the dates it groups by are computed
        // against today and not against 1970.
        clockAtNow();
        DateActivity activity = Robolectric.buildActivity(DateActivity.class).setup().get();
        // The adapter arrives after background loading, so this allows up to 20 settles. The
        // activity is returned even if the adapter never appears, which leaves the test's own
        // assertions to fail.
        for (int i = 0; i < 20 && activity.mediaAdapter == null; i++)
            TestDevice.settle();
        return activity;
    }

    /**
     * A change is rescanned on a background thread, then the loaders are reset a second later and
     * restarted a second after: the main looper runs until the timeline has been rebuilt.
     */
    static void waitForReload(DateActivity activity) throws InterruptedException {
        // The list reference is kept, not its contents. A reload is seen when the activity swaps
        // in a new list object, because the loop compares with ==.
        List<DateActivity.MediaItem> shown = activity.mediaItems;
        for (int i = 0; i < 20 && activity.mediaItems == shown; i++)
            TestDevice.settle();
        // One more pass lets the views be rebuilt from the new list.
        TestDevice.settle();
    }

    static String title(DateActivity activity) {
        return ((TextView) activity.findViewById(R.id.main_headers_subTitle)).getText().toString();
    }

    /** The grid laid out afresh, tall enough for every row. */
    private static PinnedSectionGridView layout(DateActivity activity) {
        PinnedSectionGridView grid = activity.gridView;
        // At 1080 wide, a height of 20000 lays out every row. The children then cover the whole
        // adapter, not just one screen.
        int width = 1080, height = 20000;
        grid.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, width, height);
        return grid;
    }

    /** The cells that show an item, in grid order. */
    static List<View> cells(DateActivity activity) {
        PinnedSectionGridView grid = layout(activity);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // Hidden children are skipped, so an index given to cell counts only visible item
            // cells, with headers excluded.
            if (!(child instanceof PinnedSectionAdapter.HeaderLayout) && child.getVisibility() == View.VISIBLE)
                cells.add(child);
        }
        return cells;
    }

    static View cell(DateActivity activity, int index) {
        return cells(activity).get(index);
    }

    /**
     * The timeline as read: a header as "title count", a cell as the file it opens, with " video"
     * when the video mark shows and " selected" when the selection overlay shows.
     */
    static List<String> timeline(DateActivity activity) {
        PinnedSectionGridView grid = layout(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE)
                continue;
            if (child instanceof PinnedSectionAdapter.HeaderLayout) {
                // The header's text views are collected depth-first. The first is read as the
                // title and the second as the count, so a header needs at least two.
                List<TextView> texts = texts(child, new ArrayList<>());
                rows.add(texts.get(0).getText() + " " + texts.get(1).getText());
                continue;
            }
            // The cell is named by the item its click listener holds, which is the file a tap
            // would open.
            DateItemClickListener tap = (DateItemClickListener) shadowOf(child).getOnClickListener();
            String row = new File(tap.item.path).getName();
            if (child.findViewById(R.id.videoIcon).getVisibility() == View.VISIBLE)
                row += " video";
            if (child.findViewById(R.id.selectedOverlay).getVisibility() == View.VISIBLE)
                row += " selected";
            rows.add(row);
        }
        return rows;
    }

    /** For each header, its column in the grid (0 when it starts a row). */
    static List<Integer> headerColumns(DateActivity activity) {
        PinnedSectionGridView grid = layout(activity);
        List<Integer> columns = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof PinnedSectionAdapter.HeaderLayout && child.getVisibility() == View.VISIBLE)
                columns.add((grid.getFirstVisiblePosition() + i) % grid.getNumColumns());
        }
        return columns;
    }

    private static List<TextView> texts(View view, List<TextView> found) {
        // The walk is depth-first, parent before children, appending to one shared list, so the
        // order follows the layout.
        if (view instanceof TextView)
            found.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    /** Taps the menu button in selection mode and picks an item of the selection menu. */
    static void selectionMenu(DateActivity activity, int item) {
        activity.findViewById(R.id.menu_more).performClick();
        TestUi.tapMenuItem(item);
    }
}
