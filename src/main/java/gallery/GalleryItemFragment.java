/*
 * Shows one gallery page for a file path. onCreate reads the path and downloaded flag back from
 * the arguments, builds the Glide request manager, makes sure the gallery directory exists, and
 * prepares a thumbnail request. onViewCreated finds the views, sets the saved icon, and registers
 * an ImageLayoutListener; once the container is laid out, that listener loads the file as a bitmap
 * and hands it to BitmapLayoutCallback. The static getters are how those two classes reach this
 * fragment's state. onCreate must run before onViewCreated, because galleryDir and requestManager
 * are read there and by the listener.
 */
package gallery;

import com.bumptech.glide.request.RequestOptions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * One gallery page for a single file. Its path and downloaded flag arrive through the constructor,
 * which keeps them in the arguments for a page that the system rebuilds.
 */
@SuppressLint("ValidFragment")
public class GalleryItemFragment extends Fragment {
    /**
     * Used by BitmapLayoutCallback as the thumbnail for the full image load; stays null if
     * building it throws in onCreate.
     */
    public RequestBuilder<Drawable> requestBuilder;
    public RequestOptions requestOptions;
    public final String TAG;
    public RequestManager requestManager;
    public Context context;
    public ImageView imageView;
    public CardView cardView;
    public ImageView savedIcon;
    /**
     * Target folder that onViewCreated checks to decide whether a downloaded item still shows the
     * saved icon.
     */
    public File galleryDir;
    public RelativeLayout container;
    public String filePath;
    public LottieAnimationView loadingAnimation;
    public boolean downloaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, filePath stays null, so the listener never loads an image and
        // onDestroyView skips clearing.
        if (getArguments() != null) {
            this.filePath = getArguments().getString("filePath");
            this.downloaded = getArguments().getBoolean("downloaded");
        }
        this.context = this.getContext();
        this.requestManager = Glide.with(this.context);
        File externalStorage = Environment.getExternalStorageDirectory();
        this.galleryDir = new File(externalStorage, "com.minetia.gallery/");
        // The results of mkdirs and mkdir are not checked; if the folder is missing, the check in
        // onViewCreated finds no file, and downloaded items show the icon.
        if (!this.galleryDir.exists()) {
            this.galleryDir.mkdirs();
            this.galleryDir.mkdir();
        }

        // Exceptions are printed and swallowed, so the fragment still opens, with requestOptions
        // possibly left null.
        try {
            this.requestOptions = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.requestBuilder = Glide.with(getActivity()).load(Integer.valueOf(2131099682)).apply(this.requestOptions);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only when a path exists, which matches the listener, since it starts a load only
        // in that case.
        if(this.filePath != null) {
            this.requestManager.clear(this.imageView);
        }
    }

    public GalleryItemFragment(String filePath, boolean downloaded) {
        this.TAG = GalleryItemFragment.class.getSimpleName();
        // The fields are set here as well as in the arguments, so they hold values even before
        // onCreate runs.
        this.filePath = filePath;
        this.downloaded = downloaded;
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        args.putBoolean("downloaded", downloaded);
        setArguments(args);
    }

    /**
     * For the system, which rebuilds the page with this constructor; onCreate takes the path and
     * the downloaded flag back from the arguments.
     */
    public GalleryItemFragment() {
        this.TAG = GalleryItemFragment.class.getSimpleName();
    }

    /**
     * These static accessors return null until the matching lifecycle step (onCreate or
     * onViewCreated) has set the field.
     */
    public static RelativeLayout getContainer(GalleryItemFragment fragment) {
        return fragment.container;
    }

    public static String getFilePath(GalleryItemFragment fragment) {
        return fragment.filePath;
    }

    public static CardView getCardView(GalleryItemFragment fragment) {
        return fragment.cardView;
    }

    public static ImageView getImageView(GalleryItemFragment fragment) {
        return fragment.imageView;
    }

    public static RequestManager getRequestManager(GalleryItemFragment fragment) {
        return fragment.requestManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(2131558494, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views are looked up before the saved-icon logic and listener registration, which
        // both read savedIcon and container.
        this.loadingAnimation = (LottieAnimationView)view.findViewById(2131361907);
        this.imageView = (ImageView)view.findViewById(2131362115);
        this.savedIcon = (ImageView)view.findViewById(2131362573);
        this.container = (RelativeLayout)view.findViewById(2131362307);
        this.cardView = (CardView)view.findViewById(2131361965);
        // The saved icon is shown only for downloaded items whose file name is
        // not yet in galleryDir. A file with the same name counts as saved, whatever its contents.
        if(downloaded) {
            // Only the last path segment is compared, so "/a/b/photo.jpg" is looked up as
            // galleryDir/photo.jpg.
            File f = new File(this.filePath);
            if (!new File(this.galleryDir, f.getName()).exists()) {
                this.savedIcon.setVisibility(View.VISIBLE);
            } else {
                this.savedIcon.setVisibility(View.GONE);
            }
        }else{
            this.savedIcon.setVisibility(View.GONE);
        }

        // A new listener is added each time the view is created, and each removes itself after it
        // starts a load.
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this));
    }
}
