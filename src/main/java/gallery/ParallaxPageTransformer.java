/*
 * ViewPager page transformer that shifts each page's image view for a parallax effect and fades an
 * optional text view as the page moves away from the centre.
 */
package gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {
    public void transformPage(View page, float position) {
        View imageView = page.findViewById(2131362120);
        int pageWidth = page.getWidth();
        // Off-screen pages (position beyond -1 to 1) get their alpha reset; NaN also takes this
        // branch.
        if (position < -1.0F || !(position <= 1.0F)) {
            imageView.setAlpha(1.0F);
        } else {
            // Moves at half the page speed against the swipe: a 1080 px page at position 0.5
            // shifts -270 px, and pageWidth / 2 uses integer division.
            imageView.setTranslationX(-position * (float)(pageWidth / 2));
        }

        try {
            View tv = page.findViewById(2131362541);
            if (tv != null) {
                // Alpha is 1 at the centre, falls linearly to 0.25 at position ±0.75, and is 0
                // from ±1 outward.
                if (!(position <= -1.0F) && !(position >= 1.0F)) {
                    if (position == 0.0F) {
                        tv.setAlpha(1.0F);
                    } else {
                        tv.setAlpha(1.0F - Math.abs(position));
                    }
                } else {
                    tv.setAlpha(0.0F);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
