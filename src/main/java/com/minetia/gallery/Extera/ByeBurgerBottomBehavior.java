/*
 * Bottom-anchored variant of ByeBurgerBehavior. It creates the shared ScrollOffsetHelper on the
 * first dependent-view change, records the child's current y through applyOffset, and selects
 * bottom anchoring, so scrolling slides the child below its start and back.
 */
package com.minetia.gallery.Extera;

import app.media.ScrollOffsetHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Bye Burger Bottom behavior
 */
public class ByeBurgerBottomBehavior extends ByeBurgerBehavior {

    public ByeBurgerBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void prepareView(View child) {
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (needsInit) {
            needsInit = false;
            state = new ScrollOffsetHelper(child);
            state.applyOffset(child.getY());
            // anchor the animation to the bottom edge
            state.anchorMode = ScrollOffsetHelper.bottomMode;
        }
        // False because the child's size and position are not changed here.
        return false;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Depends on every sibling, so the first change of any view triggers the one-time setup.
        return true;
    }
}
