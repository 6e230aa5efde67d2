/*
 * Dialog fragment whose accept button hands the shown Dialog to the caller's callback and whose
 * cancel button dismisses it. Accept disables itself first, so repeated taps cannot fire the
 * callback twice while the caller works; refresh enables it again. isActive lets the caller check
 * that the dialog is attached and showing before acting on it.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.minetia.gallery.R;

/**
 * Asks the user to watch an ad before a premium wallpaper is set, shared or downloaded. Accepting
 * hands over to the callback, which goes on (showing the interstitial when one is loaded) and
 * dismisses this dialog; "Not now" just closes it.
 */
public class AdGateDialog extends DialogFragment {

    public interface AdGateDialogCallback {
        void onDialogDismissed(Dialog dialog);
    }

    /**
     * Accept calls this without a null check, so a callback has to be supplied.
     */
    public final AdGateDialogCallback callback;
    public Button acceptButton;

    public AdGateDialog(AdGateDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ad_gate, container, false);
        acceptButton = view.findViewById(R.id.ad_gate_accept);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the callback, so a second tap during the callback's work is
                // ignored until refresh.
                acceptButton.setEnabled(false);
                callback.onDialogDismissed(getDialog());
            }
        });
        view.findViewById(R.id.ad_gate_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * True while the dialog is shown.
     */
    public boolean isActive() {
        // getDialog is null before the dialog is created and after it is destroyed, so the null
        // check comes before isShowing.
        return isAdded() && getDialog() != null && getDialog().isShowing();
    }

    /**
     * Called when the screen comes back (e.g. after an ad): the gate can be accepted again.
     */
    public void refresh() {
        // acceptButton is null until onCreateView runs, so an earlier refresh does nothing.
        if (acceptButton != null) {
            acceptButton.setEnabled(true);
        }
    }
}
