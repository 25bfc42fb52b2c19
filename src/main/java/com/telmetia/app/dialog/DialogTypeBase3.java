/*
 * Builds a modal dialog from the w_dialog_type3 layout with an optional title, message, custom
 * view and up to three text buttons, each coloured by a DialogType. The constructor fills or hides
 * each part. A tapped button dismisses the dialog and posts message 0, 1 or 2 to the handler,
 * which calls the matching OnDialogBackListener method. Per-button flags are set true in the
 * constructor and cleared on first delivery, so each callback fires at most once per dialog. show
 * and dismiss print and swallow exceptions from the base class.
 */
package com.telmetia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.chat.R;

public class DialogTypeBase3 extends Dialog {
	
	/**
	 * Picks a button's text colour: RED, WRITE and BLUE each map to one colour resource in the
	 * constructor. A null type leaves the layout's colour and also steers which button gets the
	 * bottom background.
	 */
	public enum DialogType {
		RED,WRITE,BLUE;
	}

	public interface OnDialogBackListener {
		public abstract void onClose();
		
		public abstract void onButton1Back();
		
		public abstract void onButton2Back();
		
		public abstract void onButton3Back();
	}
	
	private OnDialogBackListener listener;
	
	private TextView dialog_title = null;
	private TextView dialog_contact = null;
	private LinearLayout dialog_custom_layout = null;
	private TextView dialog_button1 = null;
	private TextView dialog_button2 = null;
	private TextView dialog_button3 = null;
	
	/**
	 * Gates for the three callbacks. They are true after construction and cleared in
	 * handleMessage, so a second tap queued before the dialog closes does not call the listener
	 * again.
	 */
	private boolean isButtonBack1 = false;
	private boolean isButtonBack2 = false;
	private boolean isButtonBack3 = false;
	
	public DialogTypeBase3(Context context, boolean cancelable, 
			int resid, String title, String content, View v,
			String button1, DialogType type1, String button2,DialogType type2,
			String button3, DialogType type3, boolean close,OnDialogBackListener listener ) {
		super(context, R.style.dialog);
		
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.w_dialog_type3, null);
		
		isButtonBack1 = true;
		isButtonBack2 = true;
		isButtonBack3 = true;
		
		dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		dialog_contact = (TextView) view.findViewById(R.id.dialog_contact);
		dialog_custom_layout = (LinearLayout) view.findViewById(R.id.dialog_custom_layout);
		dialog_button1 = (TextView) view.findViewById(R.id.dialog_button1);
		dialog_button2 = (TextView) view.findViewById(R.id.dialog_button2);
		dialog_button3 = (TextView) view.findViewById(R.id.dialog_button3);
		
		setContentView(view);
		setCancelable(cancelable);
		
		if (title != null && !title.equals("")) {
			dialog_title.setVisibility(View.VISIBLE);
			dialog_title.setText(title);
		} else {
			dialog_title.setVisibility(View.GONE);
		}
		
		// Unlike the title, the message view is never set VISIBLE here, so when content is given
		// it keeps the layout's default visibility.
		if (content != null && !content.equals("")) {
			dialog_contact.setText(content);
		} else {
			dialog_contact.setVisibility(View.GONE);
		}
		
		// A null view hides the custom container; a non-null view is added as its child, so it
		// must not already have a parent.
		if (v != null && !v.equals("")) {
			dialog_custom_layout.addView(v);
		} else {
			dialog_custom_layout.setVisibility(View.GONE);
		}
		
		if (button1 != null && !button1.equals("")) {
			dialog_button1.setVisibility(View.VISIBLE);
			dialog_button1.setText(button1);
			if (type1 == DialogType.RED) {
				dialog_button1.setTextColor(context.getResources().getColor(R.color.m752F26));
			} else if (type1 == DialogType.WRITE) {
				dialog_button1.setTextColor(context.getResources().getColor(R.color.m4262626));
			} else if (type1 == DialogType.BLUE) {
				dialog_button1.setTextColor(context.getResources().getColor(R.color.m007AFF));
			}
			// After the colour is set, a label whose upper-cased form equals the cancel string
			// resource is rewritten to that resource text and turned grey, overriding the type
			// colour. A label that matches only case-insensitively therefore changes case on
			// screen.
			if (button1.toUpperCase().equals(context.getResources().getString(R.string.s_common_cxl))) {
				dialog_button1.setText(context.getResources().getString(R.string.s_common_cxl));
				dialog_button1.setTextColor(context.getResources().getColor(R.color.m929292));
			}
			// Dismisses first, then posts message 0; the handler calls the listener on a later
			// loop pass, after this click has returned.
			dialog_button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					handler.sendEmptyMessage(0);
				}
			});
		} else {
			// A blank label hides the button; the touch listener returns false and the click
			// listener does nothing, so the button has no action of its own.
			dialog_button1.setVisibility(View.GONE);
			dialog_button1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			dialog_button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		
		
		// Buttons 2 and 3 repeat the button 1 steps, posting 1 and 2 respectively.
		if (button2 != null && !button2.equals("")) {
			dialog_button2.setVisibility(View.VISIBLE);
			dialog_button2.setText(button2);
			if (type2 == DialogType.RED) {
				dialog_button2.setTextColor(context.getResources().getColor(R.color.m752F26));
			} else if (type2 == DialogType.WRITE) {
				dialog_button2.setTextColor(context.getResources().getColor(R.color.m4262626));
			} else if (type2 == DialogType.BLUE) {
				dialog_button2.setTextColor(context.getResources().getColor(R.color.m007AFF));
			}
			if (button2.toUpperCase().equals(context.getResources().getString(R.string.s_common_cxl))) {
				dialog_button2.setText(context.getResources().getString(R.string.s_common_cxl));
				dialog_button2.setTextColor(context.getResources().getColor(R.color.m929292));
			}
			dialog_button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					handler.sendEmptyMessage(1);
				}
			});
		} else {
			dialog_button2.setVisibility(View.GONE);
			dialog_button2.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			dialog_button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		
		
		if (button3 != null && !button3.equals("")) {
			dialog_button3.setVisibility(View.VISIBLE);
			dialog_button3.setText(button3);
			if (type3 == DialogType.RED) {
				dialog_button3.setTextColor(context.getResources().getColor(R.color.m752F26));
			} else if (type3 == DialogType.WRITE) {
				dialog_button3.setTextColor(context.getResources().getColor(R.color.m4262626));
			} else if (type3 == DialogType.BLUE) {
				dialog_button3.setTextColor(context.getResources().getColor(R.color.m007AFF));
			}
			if (button3.toUpperCase().equals(context.getResources().getString(R.string.s_common_cxl))) {
				dialog_button3.setText(context.getResources().getString(R.string.s_common_cxl));
				dialog_button3.setTextColor(context.getResources().getColor(R.color.m929292));
			}
			dialog_button3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					handler.sendEmptyMessage(2);
				}
			});
		} else {
			dialog_button3.setVisibility(View.GONE);
			dialog_button3.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			dialog_button3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		// Chooses the bottom-row background from the types, not the labels: (RED, BLUE, null) puts
		// it on button 2, (RED, null, null) on button 1, and any other mix, including all null, on
		// button 3.
		if (type3 == null && type2 != null && type1 != null) {
			dialog_button2.setBackgroundResource(R.drawable.select_dialog_button_write_bottom);
		} else if (type3 == null && type2 == null && type1 != null) {
			dialog_button1.setBackgroundResource(R.drawable.select_dialog_button_write_bottom);
		}else {
			dialog_button3.setBackgroundResource(R.drawable.select_dialog_button_write_bottom);
		}
	}
	
	/**
	 * Created by a field initializer, which runs before the constructor body, so the click
	 * listeners above can use it. The no-argument Handler binds to the constructing thread's
	 * looper. listener must be non-null by the time a visible button is tapped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (isButtonBack1) {
					isButtonBack1 = false;
					listener.onButton1Back();
				}
				break;
			case 1:
				if (isButtonBack2) {
					isButtonBack2 = false;
					listener.onButton2Back();
				}
				break;
			case 2:
				if (isButtonBack3) {
					isButtonBack3 = false;
					listener.onButton3Back();
				}
				break;
			case 3:
				listener.onClose();
				break;
			}
		}
	};
	
	/**
	 * Any exception from the base show is printed and dropped, so callers need not catch it.
	 */
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same guard as show; the button click listeners call this version.
	 */
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
