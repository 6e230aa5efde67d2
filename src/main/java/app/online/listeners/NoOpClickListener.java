package app.online.listeners;

import android.view.View;

import com.minetia.gallery.Online.OnlineActivity;

/**
 * Click listener that ignores clicks.
 */
public class NoOpClickListener implements View.OnClickListener
{
	/**
	 * The activity argument is ignored and not stored.
	 */
	public NoOpClickListener(OnlineActivity activity)
	{
		// no-op
	}

	@Override
	public void onClick(View v)
	{
		// Intentionally left blank
	}
}
