/*
 * Acts as an invisible dispatcher: it reads a mode string from its launching intent, starts the
 * matching age, phone or sign-in screen for a result, and closes itself once that screen returns.
 */
package com.telmetia.user.age;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.user.phone.PhoneRegisterActivity;
import com.telmetia.user.signin.SignInActivity;

public class SiginEmptyActivity extends BaseActivity {
    public static final int FIRST_CREATE_CODE = 101;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_login);
        // Tints the status bar black at alpha 50 out of 255, a light translucent shade.
        showStatusBar(Color.argb(50, 0, 0, 0));
        initView();
    }


    private void initView()
    {
        // The extra key is used as it stands; the values "1", "2" and "3" pick the next screen,
        // and any other non-null value starts nothing and leaves this empty layout shown.
        String mNeedPhoneVerify = getIntent().getStringExtra("package com.telmetia.user.phone.UserActivity");
        LOGUtils.LOGE("mNeedPhoneVerify========"+mNeedPhoneVerify);
        if(mNeedPhoneVerify!=null)
        {
            if(mNeedPhoneVerify.equals("1"))
            {
                Intent intent = new Intent(this, ChooseAgeActivity.class);
                startActivityForResult(intent, FIRST_CREATE_CODE);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

            }else if(mNeedPhoneVerify.equals("2"))
            {

                Intent intent = new Intent(this, PhoneRegisterActivity.class);
                // Tells the phone screen, under its own extra key, which flow launched it.
                intent.putExtra("package com.telmetia.user.phone.PhoneRegisterActivity", "UserActivity");
                startActivityForResult(intent, FIRST_CREATE_CODE);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

            }else if (mNeedPhoneVerify.equals("3"))
            {
                Intent intent = new Intent(this, SignInActivity.class);
                startActivityForResult(intent, FIRST_CREATE_CODE);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }else {
            // With no mode extra there is nothing to dispatch, so the activity closes right away.
            closeActivity();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whenever the child started with FIRST_CREATE_CODE returns, whatever its result
        // code, so back navigation skips this empty screen.
        if (requestCode == FIRST_CREATE_CODE)
        {
            finish();
        }
    }





    @Override protected void onResume() {
        super.onResume();
    }
}
