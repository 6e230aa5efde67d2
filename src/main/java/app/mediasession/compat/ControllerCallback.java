/*
 * Receives media-session events for a controller and funnels each one into dispatchCallback(what,
 * obj, data) as an integer code plus a payload. The constructor picks the route by platform level.
 * From API 21 an Api21CallbackHolder wrapped in a MediaControllerBridge is kept in callbackObj.
 * Below 21 a CallbackStub is kept in callbackStub; it is a Binder receiver whose transactions are
 * decoded by MediaControllerCallback.Stub. Both wrappers hold this object only through a
 * WeakReference, and the empty on... methods are there for subclasses to override.
 */
package app.mediasession.compat;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ControllerCallback implements IBinder.DeathRecipient
{
	public MediaControllerCallback callbackStub;
	public Object callbackObj;

	public ControllerCallback()
	{
		// API 21 and later go through the bridge, kept in callbackObj. Only older releases get a
		// Binder stub, so callbackStub stays null on 21 and later.
		if (Build.VERSION.SDK_INT >= 21)
		{
			Api21CallbackHolder callback = new ControllerCallback.Api21CallbackHolder(ControllerCallback.this);
			this.callbackObj = new MediaControllerBridge<>(callback);
		}
		else
		{
			this.callbackStub = new ControllerCallback.CallbackStub(ControllerCallback.this);
		}
	}

	public void onSessionDestroyed()
	{
	}

	public void onSessionEvent(String event, Bundle extras)
	{
	}

	public void onPlaybackStateChanged(PlaybackStateCompat state)
	{
	}

	public void onMetadataChanged(MediaMetadataCompat metadata)
	{
	}

	public void onQueueTitleChanged(CharSequence title)
	{
	}

	public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue)
	{
	}

	public void onExtrasChanged(Bundle extras)
	{
	}

	public void onAudioInfoChanged(PlaybackInfo info)
	{
	}

	@Override
	public void binderDied()
	{
		// Death of the remote binder is reported with code 8, the same code CallbackStub uses for
		// a destroyed session, so dispatchCallback sees both cases alike.
		this.dispatchCallback(8, null, null);
	}

	public void dispatchCallback(int what, Object obj, Bundle data)
	{

	}

	/**
	 * Holds the controller callback only weakly, so the API 21 bridge does not by itself keep it
	 * reachable.
	 */
	static class Api21CallbackHolder implements Api21Callback
	{
		public final WeakReference<ControllerCallback> callbackRef;

		public Api21CallbackHolder(ControllerCallback callback)
		{
			this.callbackRef = new WeakReference<>(callback);
		}
	}

	/**
	 * Each override fetches the callback from callbackRef and drops the event if it has been
	 * collected. Otherwise it passes the event on with its own code: destroyed 8, metadata 3,
	 * audio info 4, queue title 6, queue 5, extras 7.
	 */
	public static class CallbackStub extends MediaControllerCallback.Stub
	{
		public final WeakReference<ControllerCallback> callbackRef;

		public CallbackStub(ControllerCallback callback)
		{
			this.callbackRef = new WeakReference<>(callback);
		}

		@Override
		public void onSessionDestroyed()
		{
			ControllerCallback callback = (ControllerCallback) this.callbackRef.get();
			if (callback != null)
			{
				callback.dispatchCallback(8, null, null);
			}

		}

		@Override
		public void onMetadataChanged(MediaMetadataCompat metadata)
		{
			ControllerCallback callback = (ControllerCallback) this.callbackRef.get();
			if (callback != null)
			{
				callback.dispatchCallback(3, metadata, null);
			}

		}

		@Override
		public void onAudioInfoChanged(ParcelableVolumeInfo info)
		{
			ControllerCallback callback = (ControllerCallback) this.callbackRef.get();
			if (callback != null)
			{
				PlaybackInfo pi = null;
				if (info != null)
				{
					// A null volume info is still dispatched, as a null PlaybackInfo, rather than
					// dropped.
					pi = new PlaybackInfo(info.a, info.b, info.c, info.d, info.e);
				}

				callback.dispatchCallback(4, pi, null);
			}

		}

		@Override
		public void onQueueTitleChanged(CharSequence title)
		{
			ControllerCallback callback = (ControllerCallback) this.callbackRef.get();
			if (callback != null)
			{
				callback.dispatchCallback(6, title, null);
			}

		}

		@Override
		public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue)
		{
			ControllerCallback callback = (ControllerCallback) this.callbackRef.get();
			if (callback != null)
			{
				callback.dispatchCallback(5, queue, null);
			}

		}

		@Override
		public void onExtrasChanged(Bundle extras)
		{
			ControllerCallback callback = (ControllerCallback) this.callbackRef.get();
			if (callback != null)
			{
				callback.dispatchCallback(7, extras, null);
			}

		}
	}
}
