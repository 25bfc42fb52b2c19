/*
 * A Robolectric test of the phone number field on the sign-up screen. It reaches
 * PhoneRegisterActivity from UserActivity's sign-up button and keeps the calling code 86
 * throughout. It then checks that the continue button stays disabled below seven characters and
 * that a number invalid for that country shows an error. It also checks that editing hides the
 * error again and that a number over seventeen characters gets the generic invalid-number message.
 * A rejected number never starts the next screen.
 */
package com.telmetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.other.AppcationClass;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.user.phone.PhoneRegisterActivity;
import com.telmetia.user.widget.LoadingButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterInputTest {

    @Test
    public void signUpOpensThePhoneScreenWhichRejectsShortTooLongAndWrongCountryNumbers() {
        // The number is judged against calling code 86, which makes "1234567" invalid.
        PreferenceManager.getInstance().setMccThisMcc("86");
        // The shared click flag is cleared first, so the sign-up click is not ignored.
        AppcationClass.isonclick = false;
        UserActivity landing = Robolectric.buildActivity(UserActivity.class).setup().get();
        landing.findViewById(R.id.bt_sign_up).performClick();
        Intent toPhone = shadowOf(landing).getNextStartedActivity();
        assertEquals(PhoneRegisterActivity.class.getName(), toPhone.getComponent().getClassName());

        // The phone screen is built from the recorded intent, so it gets whatever extras the
        // landing screen put on it.
        PhoneRegisterActivity screen = Robolectric.buildActivity(PhoneRegisterActivity.class, toPhone).setup().get();
        EditText phone = screen.findViewById(R.id.input_text_phone);
        LoadingButton next = screen.findViewById(R.id.bt_continue);
        TextView error = screen.findViewById(R.id.txt_error_phone);

        // Six characters keep the button shut; seven open it.
        phone.setText("123456");
        assertFalse(next.isEnabled());
        phone.setText("1234567");
        assertTrue(next.isEnabled());

        // Not a valid Chinese number: error shown, nothing sent on.
        next.performClick();
        // The looper is run so posted work after the click, such as the error display, finishes
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, error.getVisibility());
        // A null next intent means no screen was started.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Editing hides the error; more than 17 characters are refused before the country check.
        phone.setText("138001380001380013");
        assertEquals(View.INVISIBLE, error.getVisibility());
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, error.getVisibility());
        // The message is compared to s_enter_vaild_phone to show that the length check, not the
        // country check, refused it.
        assertEquals(screen.getString(R.string.s_enter_vaild_phone), error.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
