// Stand-in for LolliPin's com.github.omadahealth.lollipin.lib.managers.AppLockActivity (library
// com.github.omadahealth:lollipin is not served): a PIN pad (layout activity_pin_code) that, per
// the "type" extra, creates a PIN (ENABLE_PINLOCK, entered twice), changes it (CHANGE_PIN: the old
// one, then a new one twice) or checks it (UNLOCK_PIN). It reports each attempt to onPinSuccess /
// onPinFailure, opens showForgotDialog from its "forgot" link, calls onCancelled from its cancel
// key, and finishes with RESULT_OK once a PIN is set or accepted.
package com.github.omadahealth.lollipin.lib.managers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minetia.gallery.R;

public abstract class AppLockActivity extends Activity implements View.OnClickListener {
    private static final int[] KEYS = {R.id.pin_code_button_0, R.id.pin_code_button_1, R.id.pin_code_button_2,
            R.id.pin_code_button_3, R.id.pin_code_button_4, R.id.pin_code_button_5, R.id.pin_code_button_6,
            R.id.pin_code_button_7, R.id.pin_code_button_8, R.id.pin_code_button_9};

    protected LockManager mLockManager;
    protected int mType = AppLock.UNLOCK_PIN;
    protected int mAttempts = 1;
    protected String mPinCode = "";
    protected String mOldPinCode = "";
    protected TextView mStepTextView;
    /**
     * A TextView of filled and hollow dots here; LolliPin uses its own PinCodeRoundView.
     */
    protected TextView mPinCodeRoundView;
    protected TextView mForgotTextView;

    public abstract void showForgotDialog();

    public abstract void onPinFailure(int attempts);

    public abstract void onPinSuccess(int attempts);

    public int getPinLength() {
        return 4;
    }

    /** Called by the cancel key. */
    public void onCancelled() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code);
        mLockManager = LockManager.getInstance();
        mType = getIntent().getIntExtra(AppLock.EXTRA_TYPE, AppLock.UNLOCK_PIN);
        mStepTextView = findViewById(R.id.pin_code_step_textview);
        mPinCodeRoundView = findViewById(R.id.pin_code_round_view);
        mForgotTextView = findViewById(R.id.pin_code_forgot_textview);
        for (int i = 0; i < KEYS.length; i++) {
            findViewById(KEYS[i]).setTag(String.valueOf(i));
            findViewById(KEYS[i]).setOnClickListener(this);
        }
        findViewById(R.id.pin_code_button_clear).setOnClickListener(this);
        findViewById(R.id.pin_code_button_cancel).setOnClickListener(this);
        mForgotTextView.setOnClickListener(this);
        mForgotTextView.setVisibility(mType == AppLock.UNLOCK_PIN || mType == AppLock.CHANGE_PIN ? View.VISIBLE : View.GONE);
        setStepText();
        setPinCode("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pin_code_forgot_textview) {
            showForgotDialog();
        } else if (id == R.id.pin_code_button_cancel) {
            onCancelled();
        } else if (id == R.id.pin_code_button_clear) {
            if (mPinCode.length() > 0) {
                setPinCode(mPinCode.substring(0, mPinCode.length() - 1));
            }
        } else if (mPinCode.length() < getPinLength()) {
            setPinCode(mPinCode + v.getTag());
            if (mPinCode.length() == getPinLength()) {
                onPinCodeInputed();
            }
        }
    }

    public void setPinCode(String pinCode) {
        mPinCode = pinCode;
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < getPinLength(); i++) {
            dots.append(i < pinCode.length() ? '\u25CF' : '\u25CB');
        }
        mPinCodeRoundView.setText(dots.toString());
    }

    /**
     * Fixed English prompts here, where LolliPin reads its step texts from string resources.
     */
    public void setStepText() {
        switch (mType) {
            case AppLock.ENABLE_PINLOCK:
                mStepTextView.setText("Enter a new PIN");
                break;
            case AppLock.CONFIRM_PIN:
                mStepTextView.setText("Enter the PIN again");
                break;
            case AppLock.CHANGE_PIN:
                mStepTextView.setText("Enter your old PIN");
                break;
            default:
                mStepTextView.setText("Enter your PIN");
                break;
        }
    }

    protected void onPinCodeInputed() {
        String pinCode = mPinCode;
        switch (mType) {
            case AppLock.ENABLE_PINLOCK:
                mOldPinCode = pinCode;
                mType = AppLock.CONFIRM_PIN;
                setStepText();
                setPinCode("");
                break;
            case AppLock.CONFIRM_PIN:
                if (pinCode.equals(mOldPinCode)) {
                    mLockManager.getAppLock().setPasscode(pinCode);
                    setResult(RESULT_OK);
                    onPinCodeSuccess();
                    finish();
                } else {
                    mOldPinCode = "";
                    mType = AppLock.ENABLE_PINLOCK;
                    setStepText();
                    onPinCodeError();
                }
                break;
            case AppLock.CHANGE_PIN:
                if (mLockManager.getAppLock().checkPasscode(pinCode)) {
                    mType = AppLock.ENABLE_PINLOCK;
                    mForgotTextView.setVisibility(View.GONE);
                    setStepText();
                    setPinCode("");
                    onPinCodeSuccess();
                } else {
                    onPinCodeError();
                }
                break;
            default:
                if (mLockManager.getAppLock().checkPasscode(pinCode)) {
                    setResult(RESULT_OK);
                    onPinCodeSuccess();
                    finish();
                } else {
                    onPinCodeError();
                }
                break;
        }
    }

    protected void onPinCodeError() {
        onPinFailure(mAttempts++);
        setPinCode("");
    }

    protected void onPinCodeSuccess() {
        onPinSuccess(mAttempts);
        mAttempts = 1;
    }
}
