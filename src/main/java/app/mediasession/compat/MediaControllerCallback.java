/*
 * Defines the controller-callback Binder interface and its receiving side. Stub registers itself
 * under the interface descriptor string. In onTransact it unmarshals each numbered transaction
 * from the Parcel and either calls one of the six interface methods or hands the value straight to
 * the owning ControllerCallback's dispatchCallback. A nullable object is sent as an int flag,
 * followed by the object when the flag is nonzero. The direct hand-offs cast this to
 * ControllerCallback.CallbackStub, so Stub works only through that subclass.
 */
package app.mediasession.compat;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.util.List;

public interface MediaControllerCallback extends IInterface
{
	public void onSessionDestroyed();

	public void onMetadataChanged(MediaMetadataCompat metadata);

	public void onAudioInfoChanged(ParcelableVolumeInfo info);

	public void onQueueTitleChanged(CharSequence title);

	public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue);

	public void onExtrasChanged(Bundle extras);

	public abstract static class Stub extends Binder implements MediaControllerCallback
	{
		public Stub()
		{
			// Registering the descriptor lets queryLocalInterface return this object to callers in
			// the same process, and every transaction below is checked against this same string.
			this.attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
				// Answers a descriptor query by writing the interface name into reply; nothing is
				// read from data.
				case 1598968902:
				{
					reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
					return true;
				}
				case 1:
				{
					// enforceInterface throws a SecurityException when the Parcel header names a
					// different interface, before anything else is read.
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					String eventName = data.readString();
					Bundle extras;
					// A zero flag means no Bundle was written, and the event still goes out with
					// null extras.
					if(0 != data.readInt())
					{
						extras = (Bundle)Bundle.CREATOR.createFromParcel(data);
					}
					else
					{
						extras = null;
					}

					// Session events have no interface method, so they go straight to
					// dispatchCallback, and the cast fails for any Stub that is not a
					// CallbackStub. A collected callback turns the transaction into a silent no-op
					// that still returns true.
					ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
					if (callback != null)
					{
						callback.dispatchCallback(1, eventName, extras);
					}
					return true;
				}
				case 2:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					this.onSessionDestroyed();
					return true;
				}
				case 3:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					PlaybackStateCompat state;
					if(0 != data.readInt())
					{
						state = (PlaybackStateCompat)PlaybackStateCompat.CREATOR.createFromParcel(data);
					}
					else
					{
						state = null;
					}

					ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
					if (callback != null)
					{
						// Transaction numbers and dispatch codes differ: transaction 3 arrives as
						// code 2, transaction 8 as code 4 and transaction 2 as code 8.
						callback.dispatchCallback(2, state, null);
					}
					return true;
				}
				case 4:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					MediaMetadataCompat metadata;
					if(0 != data.readInt())
					{
						metadata = (MediaMetadataCompat)MediaMetadataCompat.CREATOR.createFromParcel(data);
					}
					else
					{
						metadata = null;
					}

					this.onMetadataChanged(metadata);
					return true;
				}
				case 5:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					// The queue is read as a typed list with no leading flag, unlike the single
					// objects around it.
					List<MediaSessionCompat.QueueItem> queue = data.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR);
					this.onQueueChanged(queue);
					return true;
				}
				case 6:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					CharSequence title;
					if(0 != data.readInt())
					{
						title = (CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
					}
					else
					{
						title = null;
					}

					this.onQueueTitleChanged(title);
					return true;
				}
				case 7:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					Bundle extras;
					if(0 != data.readInt())
					{
						extras = (Bundle)Bundle.CREATOR.createFromParcel(data);
					}
					else
					{
						extras = null;
					}

					this.onExtrasChanged(extras);
					return true;
				}
				case 8:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					ParcelableVolumeInfo info;
					if(0 != data.readInt())
					{
						info = (ParcelableVolumeInfo)ParcelableVolumeInfo.CREATOR.createFromParcel(data);
					}
					else
					{
						info = null;
					}

					this.onAudioInfoChanged(info);
					return true;
				}
				case 9:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					// Codes 9 and 12 pass the raw int boxed as an Integer, while code 11 turns any
					// nonzero int into true.
					int value = data.readInt();
					ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
					if (callback != null)
					{
						callback.dispatchCallback(9, Integer.valueOf(value), null);
					}
					return true;
				}
				case 10:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					// The value is read but not dispatched
					data.readInt();
					return true;
				}
				case 11:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					boolean enabled = 0 != data.readInt();
					ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
					if (callback != null)
					{
						callback.dispatchCallback(11, Boolean.valueOf(enabled), null);
					}
					return true;
				}
				case 12:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					int value = data.readInt();
					ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
					if (callback != null)
					{
						callback.dispatchCallback(12, Integer.valueOf(value), null);
					}
					return true;
				}
				case 13:
				{
					data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
					// Code 13 carries no payload and dispatches with a null object and null data.
					ControllerCallback callback = ((ControllerCallback.CallbackStub) this).callbackRef.get();
					if (callback != null)
					{
						callback.dispatchCallback(13, null, null);
					}
					return true;
				}
				default:
				{
					// Any other code is left to Binder.onTransact.
					return super.onTransact(code, data, reply, flags);
				}
			}
		}
	}
}
