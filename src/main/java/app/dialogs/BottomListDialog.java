/*
 * Shows a list of strings as a sheet pinned to the bottom of the screen, sliding it up from below
 * when its view is built and down again before it closes. Row taps, the cancel button and touches
 * on the window's decor view all go through the overridden dismiss(). That method plays the hide
 * animation once and hands its end to a DismissEndListener built around this fragment. The chosen
 * row index goes to the public listener field, which callers set after newInstance; with no
 * listener, a tap just closes the sheet.
 */
package app.dialogs;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.minetia.gallery.R;

import app.media.AnimationEndListener;
import app.media.EmptyAnimationListener;

public class BottomListDialog extends DialogFragment {

    /**
     * Set by the caller and may stay null, in which case ListItemClickListener skips the callback
     * and only closes the sheet.
     */
    public ItemSelectedListener listener;
    public String cancelText;
    public String[] items;
    public View rootView;
    /**
     * Turns true on the first dismiss() call and never goes back, so later calls from repeated
     * touches or clicks start no second hide animation.
     */
    public boolean dismissing = false;

    public interface ItemSelectedListener {
        void onItemSelected(int id);
    }

    /**
     * Only the items array is carried through to onCreateView, under the "items" key.
     */
    public static BottomListDialog newInstance(String title, String[] items) {

        BottomListDialog frag = new BottomListDialog();

        Bundle args = new Bundle();
        args.putString("cancel", null);
        args.putStringArray("items", items);
        frag.setArguments(args);

        return frag;
    }

    // Closes the dialog for real once the hide animation has ended.
    public void dismissNow() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        try {
            if (!dismissing) {
                dismissing = true;

                AnimationEndListener listener = new AnimationEndListener(new DismissEndListener(this));

                // Y moves from 0 to 1.0 of the view's own height, so over 400 ms the sheet slides
                // straight down by its full height.
                TranslateAnimation hideAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1.0f);

                hideAnimation.setDuration(400);
                // Fill-after holds the sheet at its end offset until the dialog is really removed,
                // so it does not jump back into view first.
                hideAnimation.setFillAfter(true);
                hideAnimation.setFillEnabled(true);
                this.rootView.startAnimation(hideAnimation);
                // The listener is attached in the same call, before any frame of the animation has
                // run, so its end event still reaches it.
                hideAnimation.setAnimationListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Remove the dialog title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        String title = getArguments().getString("title");
        // Read here rather than in onViewCreated because onViewCreated runs after this method and
        // needs items already set for the adapter.
        items = getArguments().getStringArray("items");
        cancelText = "Cancel";

        if (TextUtils.isEmpty(cancelText))
            cancelText = "cancel";

        rootView = inflater.inflate(R.layout.bottom_dialog, container, false);

        // Mirrors the hide animation: Y starts one full view height below its place and ends at 0,
        // so the sheet rises into view over 400 ms.
        TranslateAnimation showAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(400);

        showAnimation.setFillAfter(true);
        showAnimation.setFillEnabled(true);

        rootView.startAnimation(showAnimation);
        showAnimation.setAnimationListener(new EmptyAnimationListener());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Bottom gravity with full width makes the window span the screen edge to edge along the
        // bottom, and the transparent background leaves only the inflated layout visible.
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //Add listener on Window's touch on outside
        window.getDecorView().setOnTouchListener(new OutsideTouchListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = (ListView) view.findViewById(R.id.listView);
        // Each string in items is shown in the TextView with id title inside an item_bottom_dialog
        // row.
        listView.setAdapter(new ArrayAdapter(getActivity(), R.layout.item_bottom_dialog, R.id.title, items));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(cancelText);
        // setTextSize(float) takes scaled pixels, so the cancel label is 15 sp.
        cancel.setTextSize(15);
        cancel.setAllCaps(false);
        cancel.setOnClickListener(new CancelClickListener(this));
    }
}
