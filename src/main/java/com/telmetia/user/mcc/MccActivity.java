/*
 * Shows a RegisterMccView_wop as the whole screen and closes when that view reports back. A SELECT
 * result sets RESULT_OK before closing, so the caller can tell a selection from a plain back.
 */
package com.telmetia.user.mcc;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.fenrevex.boom.wopview.usersystem.RegisterMccView_wop;

public class MccActivity extends BaseActivity implements RegisterMccView_wop.OnMccBackListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RegisterMccView_wop kccView=new RegisterMccView_wop(this,this);
		setContentView(kccView);
		showStatusBar(Color.argb(50, 0, 0, 0));
		// The contains check keeps this instance from entering the shared list twice.
		if (!CacheActivity.activityList.contains(this)) {
			CacheActivity.addActivity(this);
		}
	}
	
	@Override
	public void onMccBack(RegisterMccView_wop.MccResult result) {
		if(result==RegisterMccView_wop.MccResult.BACK){
			closeActivity();
		}
		if(result==RegisterMccView_wop.MccResult.SELECT){
			setResult(Activity.RESULT_OK);
			closeActivity();
		}
	}
}
