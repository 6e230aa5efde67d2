/*
 * Draws a copy of the current section's header over the top of the grid, after the normal children
 * are drawn, using header positions from a PinnedSectionAdapter. dispatchDraw finds the header of
 * the first visible position and binds it into one reused view. It measures that view to the
 * padded width and draws it at the top padding, shifted up when the next header's cell overlaps
 * it. setAdapter drops the reused view so a new adapter never receives one made by the old
 * adapter.
 */
package com.minetia.gallery.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import adapter.PinnedSectionAdapter;

/**
 * A GridView that keeps the header of the topmost section drawn at its top while that section
 * scrolls; the next header pushes it up.
 */
public class PinnedSectionGridView extends GridView {
    /**
     * Last value passed to setNumColumns; it stays 0 until then, which getRequestedColumns treats
     * as unset.
     */
    private int requestedColumns;
    private View pinnedView;

    public PinnedSectionGridView(Context context) {
        super(context);
    }

    public PinnedSectionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    /**
     * The column count last set, known before the first layout.
     */
    public int getRequestedColumns() {
        return requestedColumns > 0 ? requestedColumns : getNumColumns();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedView = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionAdapter sectionAdapter = (PinnedSectionAdapter) adapter;
        int first = getFirstVisiblePosition();
        int header = sectionAdapter.headerPositionFor(first);
        // No pin when the position has no header, or when the first cell is itself the header and
        // still sits fully below the top padding, so the real header shows instead.
        if (header < 0 || (header == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        // The previous pinned view goes in as convertView, so the adapter can rebind it rather
        // than inflate one on every frame.
        pinnedView = sectionAdapter.getView(header, pinnedView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Laid out at the origin; the canvas translation below places it.
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());

        int offset = 0;
        int next = sectionAdapter.nextHeaderPosition(first);
        if (next >= 0 && next <= getLastVisiblePosition()) {
            int nextTop = getChildAt(next - first).getTop();
            if (nextTop < getPaddingTop() + pinnedView.getHeight()) {
                // Negative offset, e.g. padding 0, pinned height 40 and next header top 25 give
                // -15, so the copy slides up 15 pixels as the next header pushes in.
                offset = nextTop - getPaddingTop() - pinnedView.getHeight();
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
