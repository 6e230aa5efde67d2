/*
 * Turns a flat list of items into grid cells with section rows. refresh walks the wrapped
 * adapter's items once, emitting padding, header and filler cells. It stores each cell's kind and
 * index in two parallel arrays that every other method reads. The column count comes from the
 * attached grid, so attachTo and sections must be set before refresh, and refresh must run again
 * when either one changes. Changes in the wrapped data trigger refresh by themselves, through the
 * observer registered in the constructor.
 */
package adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.minetia.gallery.lib.PinnedSectionGridView;

import java.util.ArrayList;

/**
 * Wraps a grid adapter and puts a full-row header (title and item count) before each section.
 * The header row and the end of each section are padded with invisible cells, so every section
 * starts on a new row. The wrapped adapter still sees its own item positions.
 */
public class PinnedSectionAdapter extends BaseAdapter {
    /**
     * Internal cell kinds stored in kinds; they are not the view types reported to the grid.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_HEADER_FILLER = 2;
    private static final int TYPE_EMPTY = 3;

    /**
     * Must be sorted by firstPosition in ascending order. Assigning a new array does not change
     * the layout until refresh is called.
     */
    public SectionHeader[] sections = new SectionHeader[0];

    private final BaseAdapter wrapped;
    private final int headerLayout;
    private final int titleTextId;
    private final int countTextId;
    private final int accentColor;
    private GridView gridView;
    // for each grid position: its kind and the item or section index it stands for
    private int[] kinds = new int[0];
    /**
     * Parallel to kinds: it holds an item index for items and empty cells, and a section index for
     * headers and fillers.
     */
    private int[] indexes = new int[0];

    /**
     * Header views are inflated with the grid's own context, so they follow the activity's theme
     * whatever context is passed here.
     */
    public PinnedSectionAdapter(Context context, BaseAdapter wrapped, int headerLayout, int titleTextId, int countTextId, int accentColor) {
        this.wrapped = wrapped;
        this.headerLayout = headerLayout;
        this.titleTextId = titleTextId;
        this.countTextId = countTextId;
        this.accentColor = accentColor;
        // A change in the wrapped data rebuilds the cell map before the grid is notified; an
        // invalidation is passed through as it is.
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refresh();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public static class SectionHeader {
        public int firstPosition;
        public String title;

        public SectionHeader(int firstPosition, String title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public void attachTo(GridView gridView) {
        this.gridView = gridView;
    }

    /**
     * With no attached grid, or a count of zero or less, this returns 1, so the modulo in refresh
     * never divides by zero.
     */
    private int columns() {
        int columns = 0;
        if (gridView instanceof PinnedSectionGridView) {
            columns = ((PinnedSectionGridView) gridView).getRequestedColumns();
        } else if (gridView != null) {
            columns = gridView.getNumColumns();
        }
        return columns > 0 ? columns : 1;
    }

    /**
     * Lays the sections out again for the current column count and item count.
     */
    public void refresh() {
        // Example with 3 columns, 5 items and sections starting at items 0 and 2: H F F, I0 I1 E,
        // H F F, I2 I3 I4, which is 12 cells.
        int columns = columns();
        int itemCount = wrapped.getCount();
        ArrayList<int[]> cells = new ArrayList<>();
        int s = 0;
        for (int i = 0; i < itemCount; i++) {
            // Several sections can be emitted before one item when more than one has firstPosition
            // at or below i, such as two sections starting at the same item. Sections starting at
            // or after the item count are never emitted.
            while (s < sections.length && sections[s].firstPosition <= i) {
                // Padding happens only after at least one item, because header rows are always
                // full. So i - 1 is a valid item index, and that item's view is reused invisibly.
                while (cells.size() % columns != 0) {
                    cells.add(new int[]{TYPE_EMPTY, i - 1});
                }
                cells.add(new int[]{TYPE_HEADER, s});
                for (int c = 1; c < columns; c++) {
                    cells.add(new int[]{TYPE_HEADER_FILLER, s});
                }
                s++;
            }
            cells.add(new int[]{TYPE_ITEM, i});
        }
        kinds = new int[cells.size()];
        indexes = new int[cells.size()];
        for (int p = 0; p < cells.size(); p++) {
            kinds[p] = cells.get(p)[0];
            indexes[p] = cells.get(p)[1];
        }
        // Grid positions change here, so positions kept from before a refresh may no longer point
        // to the same cell.
        notifyDataSetChanged();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < kinds.length && kinds[position] == TYPE_HEADER;
    }

    /**
     * The grid position of the header of the section that holds position, or -1.
     */
    public int headerPositionFor(int position) {
        // Starts at the last cell when position is past the end; a header position returns itself.
        // With no cells the loop never runs and the result is -1.
        for (int p = Math.min(position, kinds.length - 1); p >= 0; p--) {
            if (kinds[p] == TYPE_HEADER) {
                return p;
            }
        }
        return -1;
    }

    /**
     * The grid position of the first header after position, or -1.
     */
    public int nextHeaderPosition(int position) {
        // Searches strictly after position, so a header at position itself is skipped.
        for (int p = position + 1; p < kinds.length; p++) {
            if (kinds[p] == TYPE_HEADER) {
                return p;
            }
        }
        return -1;
    }

    private int sectionSize(int section) {
        // Counts items from this section's first item up to the next section's first item, capped
        // at the item count. For example, sections at 0 and 2 over 5 items give sizes 2 and 3; two
        // sections starting at the same item give the first one 0.
        int end = section + 1 < sections.length ? sections[section + 1].firstPosition : wrapped.getCount();
        return Math.min(end, wrapped.getCount()) - sections[section].firstPosition;
    }

    @Override
    public int getCount() {
        return kinds.length;
    }

    @Override
    public Object getItem(int position) {
        if (kinds[position] == TYPE_ITEM) {
            return wrapped.getItem(indexes[position]);
        }
        return sections[indexes[position]];
    }

    @Override
    public long getItemId(int position) {
        // Grid positions serve as ids, so an id does not follow its item across a refresh.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Headers and fillers get the two type ids just after the wrapped adapter's, so their
        // views are never recycled as item views.
        return wrapped.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        switch (kinds[position]) {
            case TYPE_HEADER:
                return wrapped.getViewTypeCount();
            case TYPE_HEADER_FILLER:
                return wrapped.getViewTypeCount() + 1;
            default:
                // Empty cells take the view type of the item they borrow, so a recycled item view
                // can fill them.
                return wrapped.getItemViewType(indexes[position]);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers, fillers and padding cells don't respond to taps.
        return kinds[position] == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int kind = kinds[position];
        if (kind == TYPE_ITEM || kind == TYPE_EMPTY) {
            View view = wrapped.getView(indexes[position], convertView, parent);
            // Visibility is set every time because a recycled view may have shown the other kind.
            // An invisible cell still takes up its size in the row.
            view.setVisibility(kind == TYPE_ITEM ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
        // The cast holds because header and filler view types are recycled only into header and
        // filler cells, and all of these are built here as HeaderLayout.
        HeaderLayout header = (HeaderLayout) convertView;
        if (header == null) {
            header = new HeaderLayout(parent.getContext());
            header.addView(LayoutInflater.from(parent.getContext()).inflate(headerLayout, header, false));
        }
        SectionHeader section = sections[indexes[position]];
        TextView title = (TextView) header.findViewById(titleTextId);
        TextView count = (TextView) header.findViewById(countTextId);
        title.setText(section.title);
        title.setTextColor(accentColor);
        // Shows how many items the section holds, not how many cells it takes.
        count.setText(String.valueOf(sectionSize(indexes[position])));
        // Fillers are bound to the same section but stay cell-wide and invisible, leaving room for
        // the header that spreads over them.
        header.fullWidth = kind == TYPE_HEADER;
        header.setVisibility(kind == TYPE_HEADER ? View.VISIBLE : View.INVISIBLE);
        return header;
    }

    /**
     * Holds a header. The header cell takes the whole row width, spreading over the invisible
     * filler cells beside it.
     */
    public class HeaderLayout extends FrameLayout {
        public boolean fullWidth;

        public HeaderLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Until the grid has been laid out its width is 0, and the cell's own spec is kept.
            // For example, a 1080 px grid with 24 px of padding on each side measures the header
            // at 1032 px.
            if (fullWidth && gridView != null && gridView.getWidth() > 0) {
                int width = gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
