package base;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the music player dialog: an androidx DialogFragment, shown with the host's
 * getSupportFragmentManager(). Subclasses build their Dialog in onCreateDialog and call through
 * to super in their lifecycle overrides.
 */
public abstract class BaseMusicDialog extends DialogFragment {
}
