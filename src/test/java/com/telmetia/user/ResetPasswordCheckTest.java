/*
 * A Robolectric test of the new-password screen's checks, run with no intent. It shows that a
 * password shorter than six characters makes the OK button do nothing visible, with no toast. It
 * also shows that two different passwords bring the mismatch toast and start no next screen.
 */
package com.telmetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.telmetia.chat.R;
import com.telmetia.user.reset.ResetPasswordActivity;
import com.telmetia.user.widget.LoadingButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordCheckTest {

    @Test
    public void newPasswordMustBeSixCharactersAndMatchItsConfirmation() {
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        EditText pwd = screen.findViewById(R.id.forgotPassword_ResetPassword_pwd);
        EditText confirm = screen.findViewById(R.id.forgotPassword_ResetPassword_pwd_confirm);
        // The LoadingButton is clicked directly, as a user would tap it.
        LoadingButton ok = screen.findViewById(R.id.bt_forgotPassword_ResetPassword_ok);

        // Too short: the button does nothing.
        pwd.setText("abc12");
        confirm.setText("abc12");
        ok.performClick();
        ShadowLooper.idleMainLooper();
        // With no toast at all so far, the five-character input is refused without a message.
        assertNull(ShadowToast.getLatestToast());

        // Long enough but different: refused with the mismatch message, no next screen.
        pwd.setText("secret1");
        confirm.setText("secret2");
        ok.performClick();
        ShadowLooper.idleMainLooper();
        // The toast's text must be exactly the mismatch resource string.
        assertEquals(screen.getString(R.string.forgotPasswordResetPasswordInputError),
                ShadowToast.getTextOfLatestToast());
        // A null next intent means no screen was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
