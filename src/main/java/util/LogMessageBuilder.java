package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Small shared helpers for building log and query strings, showing toasts and inflating rows.
 */
public class LogMessageBuilder {

    public static StringBuilder create(String str) {
        return new StringBuilder(str);
    }

    /**
     * Returns sb + middle + end as a String.
     */
    public static String join(StringBuilder sb, Object middle, String end) {
        sb.append(middle);
        sb.append(end);
        return sb.toString();
    }

    public static void showToast(Context context, String str, int duration) {
        Toast.makeText(context, str, duration).show();
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
