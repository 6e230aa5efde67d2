package app.media;

/**
 * Marker for what AnimationEndListener acts on when a hide animation ends; implemented by
 * app.dialogs.DismissEndListener, which holds the sheet to dismiss.
 */
public interface DismissListener {
}
