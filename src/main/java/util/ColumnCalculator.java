/*
 * Static helpers sharing no state except MyApplication.navigationBarHeight, which
 * padAboveNavigationBar fills on first use. Each method stands alone: a column count from an item
 * count, a connectivity check, a uri-to-path lookup, bottom padding, and a comparison by width and
 * height.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import app.media.ImageDimensions;

import com.minetia.gallery.MyApplication;

/**
 * Grid and screen helpers shared by the screens.
 */
public class ColumnCalculator {

    /**
     * The automatic column count (grid count 0): fewer columns for a short list.
     */
    public static int columnsFor(int itemCount) {
        // For example 19 items give 3 columns, 20 to 99 give 4, and 100 or more give 5; zero and
        // negative counts also give 3.
        if (itemCount < 20) {
            return 3;
        }
        if (itemCount < 100) {
            return 4;
        }
        return 5;
    }

    /**
     * Whether the online categories tab is offered: only with a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The file path behind a file:// or media content uri, or null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // An empty cursor gives null, and the finally block closes the cursor on both the found
        // and the not-found path.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Keeps the bottom bar above the navigation bar: its height (cached in navigationBarHeight) becomes
     * the bar's bottom padding.
     */
    public static void padAboveNavigationBar(Activity activity, View bottomBar) {
        // 0 doubles as "not yet computed", so if the real height is 0 it is fetched again on every
        // call.
        if (MyApplication.navigationBarHeight == 0) {
            MyApplication.navigationBarHeight = MyApplication.getNavigationBarHeight(activity);
        }
        bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(), bottomBar.getPaddingRight(), MyApplication.navigationBarHeight);
    }

    /**
     * Two images are the same when they have the same width and height.
     */
    public static boolean isSameImage(ImageDimensions image, Object obj) {
        if (!(obj instanceof ImageDimensions)) {
            return false;
        }
        ImageDimensions other = (ImageDimensions) obj;
        // Only dimensions are compared, so two different pictures of the same size match; any
        // object that is not an ImageDimensions, null included, never matches.
        return image.getWidth() == other.getWidth() && image.getHeight() == other.getHeight();
    }
}
