/*
 * Builds a two-button modal dialog from the w_dialog_type_contact layout with an optional title,
 * message and custom view, plus a title divider that hideLine can remove. The constructor fills or
 * hides each part. A tapped button dismisses the dialog and posts message 0 or 1 to the handler,
 * which calls onButton1Back or onButton2Back. Flags set in the constructor and cleared on delivery
 * limit each callback to one call per dialog. show and dismiss print and swallow exceptions from
 * the base class.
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

public class DialogTypeBaseContact extends Dialog {
	
	public enum DialogType {
		RED,WRITE,BLUE;
	}

	public interface OnDialogBackListener {
		public abstract void onClose();
		
		public abstract void onButton1Back();
		
		public abstract void onButton2Back();
		
	}
	
	/**
	 * Divider under the title; it stays as laid out unless hideLine is called.
	 */
	private View dialog_title_line = null;
	private OnDialogBackListener listener;
	
	private TextView dialog_title = null;
	private TextView dialog_contact = null;
	private LinearLayout dialog_custom_layout = null;
	private TextView dialog_button1 = null;
	private TextView dialog_button2 = null;
	
	private boolean isButtonBack1 = false;
	private boolean isButtonBack2 = false;
	
	public DialogTypeBaseContact(Context context, boolean cancelable, 
			int resid, String title, String content, View v,
			String button1, DialogType type1, String button2,DialogType type2,
			boolean close,OnDialogBackListener listener ) {
		super(context, R.style.dialog);
		
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.w_dialog_type_contact, null);
		
		isButtonBack1 = true;
		isButtonBack2 = true;
		
		dialog_title_line = view.findViewById(R.id.dialog_title_line);
		dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		dialog_contact = (TextView) view.findViewById(R.id.dialog_contact);
		dialog_custom_layout = (LinearLayout) view.findViewById(R.id.dialog_custom_layout);
		dialog_button1 = (TextView) view.findViewById(R.id.dialog_button1);
		dialog_button2 = (TextView) view.findViewById(R.id.dialog_button2);
		
		setContentView(view);
		setCancelable(cancelable);
		
		if (title != null && !title.equals("")) {
			dialog_title.setVisibility(View.VISIBLE);
			dialog_title.setText(title);
			// Titles longer than 23 characters drop to 16 instead of 19. setTextSize(float) uses
			// scaled pixels, so a 30-character title is drawn at 16sp and a 23-character one at
			// 19sp.
			if(title.length()>23){
				dialog_title.setTextSize(16);
			}else{
				dialog_title.setTextSize(19);
			}
		} else {
			dialog_title.setVisibility(View.GONE);
		}
		
		if (content != null && !content.equals("")) {
			dialog_contact.setText(content);
		} else {
			dialog_contact.setVisibility(View.GONE);
		}
		
		// Only a null view hides the custom container; a given view is added as its child.
		if (v != null && !v.equals("")) {
			dialog_custom_layout.addView(v);
		} else {
			dialog_custom_layout.setVisibility(View.GONE);
		}
		
		if (button1 != null && !button1.equals("")) {
			dialog_button1.setVisibility(View.VISIBLE);
			dialog_button1.setText(button1);
			// All three DialogType values choose the same colour resource, so the type's only
			// effect is that a null type keeps the layout colour.
			if (type1 == DialogType.RED) {
				dialog_button1.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if (type1 == DialogType.WRITE) {
				dialog_button1.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if (type1 == DialogType.BLUE) {
				dialog_button1.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			}
			// A label matching the cancel resource once upper-cased is re-labelled with that
			// resource text and greyed, overriding the colour above.
			if (button1.toUpperCase().equals(context.getResources().getString(R.string.s_common_cxl))) {
				dialog_button1.setText(context.getResources().getString(R.string.s_common_cxl));
				dialog_button1.setTextColor(context.getResources().getColor(R.color.m929292));
			}
			// Dismiss, then post 0 so onButton1Back runs after this click returns.
			dialog_button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					handler.sendEmptyMessage(0);
				}
			});
		} else {
			// No label: the button is hidden, and its listeners take no action.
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
		
		
		// Same steps as button 1, posting 1 instead.
		if (button2 != null && !button2.equals("")) {
			dialog_button2.setVisibility(View.VISIBLE);
			dialog_button2.setText(button2);
			if (type2 == DialogType.RED) {
				dialog_button2.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if (type2 == DialogType.WRITE) {
				dialog_button2.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if (type2 == DialogType.BLUE) {
				dialog_button2.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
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
		
		
	}
	
	/**
	 * Usable any time after construction, before or after show, since the divider is looked up in
	 * the constructor.
	 */
	public void hideLine(){
		dialog_title_line.setVisibility(View.GONE);
	}
	
	/**
	 * Bound to the constructing thread's looper. The flags turn a second queued tap on the same
	 * button into a no-op. listener must be non-null when a visible button is tapped.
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
				listener.onClose();
				break;
			}
		}
	};
	
	/**
	 * Failures from the base show are printed, not thrown.
	 */
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
