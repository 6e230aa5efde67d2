/*
 * Gives every RecyclerView item the same spacing on all four sides. Because neighbouring items
 * each add their own spacing, a spacing of 8 leaves a gap of 16 between two items.
 */
package app.media;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.set(spacing, spacing, spacing, spacing);
    }
}
