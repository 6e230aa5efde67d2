/*
 * Shows the vault's PIN lock screen on top of the lollipin AppLockActivity, with a fixed length of
 * four digits. Leaving it by Back or cancel also finishes the vault activity stored in
 * MyApplication.vaultActivity, so the vault is never shown without the PIN. When the OnBackPress
 * preference is set, Back also raises Vault_Activity.closeOnResume, which catches a vault instance
 * that comes back to the foreground. The forgot link opens a recovery prompt dialog.
 */
package com.minetia.gallery.Vault;

import security.PinDialogFragment;

import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.github.omadahealth.lollipin.lib.managers.AppLockActivity;
import com.minetia.gallery.MyApplication;

import vault.PinPromptCallback;

public class Vault_CustomPinActivity extends AppLockActivity {

	public SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (MyApplication.getInstance().isNightMode()) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		} else {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		}
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

	}


	@Override
	public int getPinLength() {
		return 4;
	}

	/**
	 * Each of the three steps has its own try block, so an exception in one, for example a null
	 * vaultActivity, does not stop the others. Only the OnBackPress branch sets closeOnResume;
	 * both branches then close the vault, this screen's back handling and the screen itself.
	 */
	@Override
	public void onBackPressed() {
		if (prefs.getBoolean("OnBackPress", false)) {
			Vault_Activity.closeOnResume = true;
			try {
				MyApplication.vaultActivity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				super.onBackPressed();
			}
			catch (Exception e){
				e.printStackTrace();
			}
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				MyApplication.vaultActivity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				super.onBackPressed();
			}
			catch (Exception e){
				e.printStackTrace();
			}
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPinFailure(int count) {
		Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPinSuccess(int count) {

	}

	@Override
	public void showForgotDialog() {
		// The preferences are read again here from the application context before the recovery
		// prompt opens.
		prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		DialogFragment pinDialog = new PinDialogFragment(new PinPromptCallback(this));
		try {
			pinDialog.show(getFragmentManager(), "");
		} catch (Exception ignored) {

		}

	}

	/**
	 * Does the same as Back, except that closeOnResume is never set: the vault is finished
	 * directly.
	 */
	@Override
	public void onCancelled() {
		if (prefs.getBoolean("OnBackPress", false)) {
			try {
				MyApplication.vaultActivity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				super.onBackPressed();
			}
			catch (Exception e){
				e.printStackTrace();
			}
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				MyApplication.vaultActivity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				super.onBackPressed();
			}
			catch (Exception e){
				e.printStackTrace();
			}
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
