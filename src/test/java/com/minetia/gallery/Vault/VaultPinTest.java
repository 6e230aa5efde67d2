/*
 * Exercises the vault's PIN flow under Robolectric: the vault opens Vault_CustomPinActivity with a
 * type extra (0 to create, 4 to unlock, 2 to change), the test types digits on its keypad, and
 * outcomes are checked through the lock manager, shared preferences, toasts and finish state.
 * Results from the PIN screen are handed back to the vault with receiveResult, because both
 * activities are built separately. VaultUi.pinSet gives a returning user with PIN 1234 and
 * recovery answer Rex for question index 1, which most tests start from.
 */
package com.minetia.gallery.Vault;

import static com.minetia.gallery.Vault.VaultUi.lock;
import static com.minetia.gallery.Vault.VaultUi.prefs;
import static com.minetia.gallery.Vault.VaultUi.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.TestUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The vault's PIN: create, unlock, wrong PIN, change, disable, forgot. */
@RunWith(RobolectricTestRunner.class)
public class VaultPinTest {

    @Before
    public void device() {
        // Unlike the other vault tests, the PIN gate is left on, so a vault on a fresh device
        // starts by asking for a new PIN.
        TestDevice.start();
        Vault_Activity.closeOnResume = false;
    }

    /**
     * Building and resuming the vault is enough for it to start the PIN screen, which each test
     * then reads from the shadow's queue of started activities.
     */
    private static Vault_Activity vault() {
        return Robolectric.buildActivity(Vault_Activity.class).setup().get();
    }

    private static Vault_CustomPinActivity pinScreen(Intent intent) {
        // Asserts the intent targets the PIN screen before building from it, so the type extra
        // reaches the screen.
        assertEquals(Vault_CustomPinActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Vault_CustomPinActivity.class, intent).setup().get();
    }

    @Test
    public void firstVisitCreatesPinThenAsksRecoveryAnswer() {
        Vault_Activity vault = vault();
        ShadowActivity.IntentForResult create = shadowOf(vault).getNextStartedActivityForResult();
        assertEquals(0, create.intent.getIntExtra("type", -1));
        Vault_CustomPinActivity pin = pinScreen(create.intent);
        // In create mode (type 0) the first four digits are only recorded and the screen stays
        // open until the same four are typed again.
        typePin(pin, "1234");
        assertFalse(pin.isFinishing());
        typePin(pin, "1234");
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        assertTrue(lock().checkPasscode("1234"));

        // Once the vault gets RESULT_OK it toasts and asks for a recovery answer; saving it stores
        // the answer under "password", sets recovery_set and closes the dialog.
        shadowOf(vault).receiveResult(create.intent, Activity.RESULT_OK, null);
        assertEquals("PinCode enabled", ShadowToast.getTextOfLatestToast());
        TestUi.type(R.id.recovery_answer, "Rex", R.id.recovery_save);
        assertTrue(prefs().getBoolean("recovery_set", false));
        assertEquals("Rex", prefs().getString("password", null));
        assertFalse(TestUi.dialog().isShowing());
    }

    @Test
    public void cancelledPinCreationEnablesNoPin() {
        Vault_Activity vault = vault();
        ShadowActivity.IntentForResult create = shadowOf(vault).getNextStartedActivityForResult();
        // A cancelled creation produces no toast and leaves firstTime false.
        shadowOf(vault).receiveResult(create.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("firstTime", false));
    }

    @Test
    public void laterVisitAsksThePinAndTheRightOneOpens() {
        VaultUi.pinSet();
        // With a PIN set, the vault starts the screen in unlock mode (type 4) with a plain start,
        // not for a result.
        Intent unlock = shadowOf(vault()).getNextStartedActivity();
        assertEquals(4, unlock.getIntExtra("type", -1));
        Vault_CustomPinActivity pin = pinScreen(unlock);
        typePin(pin, "1234");
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPinSaysFailAndBackLeavesTheVaultShut() {
        VaultUi.pinSet();
        Vault_Activity vault = vault();
        Vault_CustomPinActivity pin = pinScreen(shadowOf(vault).getNextStartedActivity());
        // A wrong PIN toasts Fail and keeps the screen open; leaving it with back also finishes
        // the vault.
        typePin(pin, "9999");
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
        assertFalse(pin.isFinishing());
        pin.onBackPressed();
        assertTrue(pin.isFinishing());
        assertTrue(vault.isFinishing());
    }

    @Test
    public void menuChangesThePin() {
        VaultUi.pinSet();
        Vault_Activity vault = vault();
        // Drains the unlock intent so the next started activity read below is the change screen.
        shadowOf(vault).getNextStartedActivity();
        vault.findViewById(R.id.menu_button).performClick();
        VaultUi.tapVaultMenu(R.id.changepassword);
        Intent change = shadowOf(vault).getNextStartedActivity();
        assertEquals(2, change.getIntExtra("type", -1));
        Vault_CustomPinActivity pin = pinScreen(change);
        // Change mode (type 2) wants the old PIN first: 4321 fails, 1234 is accepted, then the new
        // PIN is entered twice, after which only 5678 unlocks.
        typePin(pin, "4321");
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
        typePin(pin, "1234");
        typePin(pin, "5678");
        typePin(pin, "5678");
        assertTrue(pin.isFinishing());
        assertTrue(lock().checkPasscode("5678"));
        assertFalse(lock().checkPasscode("1234"));
    }

    @Test
    public void menuDisablesThePinAndTheNextVisitOpensAtOnce() {
        VaultUi.pinSet();
        Vault_Activity vault = vault();
        shadowOf(vault).getNextStartedActivity();
        vault.findViewById(R.id.menu_button).performClick();
        VaultUi.tapVaultMenu(R.id.disablepassword);
        // Disabling clears the passcode and stores pinEnable false, so a newly built vault starts
        // no PIN screen at all.
        assertFalse(lock().isPasscodeSet());
        assertFalse(prefs().getBoolean("pinEnable", true));

        assertNull(shadowOf(vault()).getNextStartedActivity());
        // with no PIN, the menu offers to create one again
        vault.findViewById(R.id.menu_button).performClick();
        VaultUi.tapVaultMenu(R.id.createpassword);
        Intent create = shadowOf(vault).getNextStartedActivity();
        assertEquals(0, create.getIntExtra("type", -1));
    }

    @Test
    public void forgotPinAsksTheRecoveryAnswerThenANewPin() {
        VaultUi.pinSet();
        Vault_CustomPinActivity pin = pinScreen(shadowOf(vault()).getNextStartedActivity());
        pin.findViewById(R.id.pin_code_forgot_textview).performClick();
        Dialog forgot = TestUi.dialog();
        // The forgot dialog shows the question at SecurityIndex 1 of security_questions, as set by
        // pinSet.
        String question = pin.getResources().getStringArray(R.array.security_questions)[1];
        assertEquals(question, ((TextView) forgot.findViewById(R.id.forgot_question)).getText().toString());

        // A wrong answer toasts, keeps the dialog open and leaves the PIN set.
        TestUi.type(R.id.forgot_answer, "Max", R.id.forgot_ok);
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isShowing());
        assertTrue(lock().isPasscodeSet());

        // Lowercase "rex" is accepted against the stored "Rex", so the check ignores case; a right
        // answer clears the PIN, finishes this screen and starts a new one in create mode.
        TestUi.type(R.id.forgot_answer, "rex", R.id.forgot_ok);
        assertFalse(forgot.isShowing());
        assertFalse(lock().isPasscodeSet());
        assertTrue(pin.isFinishing());
        Intent create = shadowOf(pin).getNextStartedActivity();
        Vault_CustomPinActivity again = pinScreen(create);
        assertEquals(0, create.getIntExtra("type", -1));
        typePin(again, "2468");
        typePin(again, "2468");
        assertTrue(lock().checkPasscode("2468"));
    }
}
