/*
 * Three-button version of the same themed dialog. Title, content text, custom view and buttons
 * appear only when their arguments are given, and clicking a button dismisses the dialog before
 * posting a message to an inner Handler that calls the listener. One-shot flags, set in the
 * constructor and cleared on first use, limit each button's callback to once per instance. The
 * button types, not the labels, decide which button gets the bottom-row background. show and
 * dismiss print and swallow any exception.
 */
package com.telmetia.app.dialog;

import android.annotation.SuppressLint;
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

@SuppressLint("ClickableViewAccessibility")
public class DialogTypeBase2 extends Dialog{
	
	private View dialog_title_line = null;
	private  TextView dialog_title = null;
	private TextView dialog_contact = null;
	private LinearLayout dialog_custom_layout = null;
	
	private TextView dialog_button1 = null;
	private TextView dialog_button2 = null;
	private TextView dialog_button3 = null;
	
	
	/**
	 * dialog 按钮的样式类型：红、白、蓝
	 */
	public static enum DialogType{RED,WRITE,BLUE}
	
	/**
	 * 按钮点击后的回调
	 */
	public static interface OnDialogBackListener {

		/**
		 * 当第一个按钮被点击后回调
		 */
		public void onButton1Back();
		
		public void onButton2Back();
		
		public void onButton3Back();	
		
		public void onClose();		
	}
	
	private OnDialogBackListener listener;

	/**
	 * Each flag lets its button's callback fire once. The handler clears it before calling the
	 * listener, so repeated clicks queued before the dialog closes are ignored.
	 */
	private boolean isButtonBack1 = false;
	private boolean isButtonBack2 = false;
	private boolean isButtonBack3 = false;

	
	/**
	 * Anonymous Handler built with the constructing thread's Looper. Messages with what 0, 1 and 2
	 * come from buttons 1 to 3, and what 3 calls onClose with no flag check.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			switch (msg.what){
			case 0:
				if (isButtonBack1){
					isButtonBack1 = false;
					listener.onButton1Back();
				}
				
				break;
				
			case 1:
				if (isButtonBack2){
					isButtonBack2 = false;
					listener.onButton2Back();
				}
				
				break;
				
			case 2:
				if (isButtonBack3){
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
	 * 构造函数 + 参数说明
	 * @param context 上下文
	 * @param cancelable 是否点是Back键消失
	 * @param resid 未使用
	 * @param title 标题
	 * @param content 内容
	 * @param v 自定义显示View
	 * @param button1 按钮1的名字
	 * @param buttonType1 按钮的样式（颜色）枚举类型
	 * @param button2 按钮2的名字
	 * @param buttonType2 按钮的样式（颜色）枚举类型
	 * @param button3 按钮3的名字
	 * @param buttonType3 按钮的样式（颜色）枚举类型
	 * @param close 未使用
	 * @param listener 回调事件，当你点击某个按钮后，这里可以拿到点击事件
	 */
	public DialogTypeBase2(Context context, boolean cancelable,int resid,  
			String title,String content,View v,
			String button1, final DialogType buttonType1, 
			String button2, final DialogType buttonType2,
			String button3, final DialogType buttonType3,
			boolean close,OnDialogBackListener listener) {
		// After the parts are set up, null checks on the types choose which button gets the
		// bottom-row background, whatever the labels are. Types (RED, BLUE, null) pick button 2,
		// and (RED, null, null) pick button 1. Any other mix picks button 3, including all null or
		// a null first type.
		super(context, R.style.dialog);
		this.listener = listener;
		// The layout is inflated without a parent, so the layout root's XML params are dropped.
		// setContentView below installs it.
		View view = LayoutInflater.from(context).inflate(R.layout.w_dialog_type2, null);
		
		this.isButtonBack1 = true;
		this.isButtonBack2 = true;
		this.isButtonBack3 = true;
		
		// 初始化View
		this.dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		this.dialog_title_line = view.findViewById(R.id.dialog_title_line);
		this.dialog_contact = (TextView) view.findViewById(R.id.dialog_contact);
		this.dialog_custom_layout = (LinearLayout) view.findViewById(R.id.dialog_custom_layout);
		
		this.dialog_button1 = (TextView) view.findViewById(R.id.dialog_button1);
		this.dialog_button2 = (TextView) view.findViewById(R.id.dialog_button2);
		this.dialog_button3 = (TextView) view.findViewById(R.id.dialog_button3);
		
		setContentView(view);
		setCancelable(cancelable);
				
		// 标题
		if (title != null && !title.equals("")) {
			this.dialog_title.setVisibility(View.VISIBLE);
			this.dialog_title.setText(title);
		}else{
			this.dialog_title.setVisibility(View.GONE);
		}
		
		// 内容
		if (content != null && !content.equals("")) {
			// Only the text is set here, so visibility stays whatever the layout gives.
			this.dialog_contact.setText(content);
		}else{
			this.dialog_contact.setVisibility(View.GONE);
		}
		
		
		// 自定义容器
		if (v != null && !v.equals("")) {
			// A View compared with an empty string is false under View's default equals, so only
			// null hides the custom container.
			this.dialog_custom_layout.addView(v);
		}else{
			this.dialog_custom_layout.setVisibility(View.GONE);
		}
		
		// 按钮1
		if (button1 != null && !button1.equals("")) {
			this.dialog_button1.setVisibility(View.VISIBLE);
			this.dialog_button1.setText(button1);
			// All three types resolve to one color resource. A null type skips every branch and
			// keeps the layout's text color.
			if (buttonType1 == DialogType.RED) {
				this.dialog_button1.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if(buttonType1 == DialogType.WRITE) {
				this.dialog_button1.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if(buttonType1 == DialogType.BLUE){
				this.dialog_button1.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			}
			// Upper-casing uses the default locale. When the result equals the cancel string
			// resource, the label is replaced by that exact text and greyed, overriding the type
			// color.
			if (button1.toUpperCase().equals(context.getResources().getString(R.string.s_common_cxl))) {
				this.dialog_button1.setText(context.getResources().getString(R.string.s_common_cxl));
				this.dialog_button1.setTextColor(context.getResources().getColor(R.color.m929292));
			}
			this.dialog_button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// dismiss runs first and catches its own exceptions, so the click message is
					// posted even when closing fails. The listener then runs on a later looper
					// pass.
					dismiss();
					handler.sendEmptyMessage(0);
				}
			});
		}else{
			// Hidden buttons get a pass-through touch listener and an empty click listener, so
			// they can never post a click message.
			this.dialog_button1.setVisibility(View.GONE);
			this.dialog_button1.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			
			this.dialog_button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}
		
		
		// 按钮2
		if (button2 != null && !button2.equals("")) {
			this.dialog_button2.setVisibility(View.VISIBLE);
			this.dialog_button2.setText(button2);
			if(buttonType2 == DialogType.RED){
				this.dialog_button2.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if(buttonType2 == DialogType.WRITE) {
				this.dialog_button2.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if(buttonType2 == DialogType.BLUE){
				this.dialog_button2.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			}
			
			if (button2.toUpperCase().equals(context.getResources().getString(R.string.s_common_cxl))) {
				this.dialog_button2.setText(context.getResources().getString(R.string.s_common_cxl));
				this.dialog_button2.setTextColor(context.getResources().getColor(R.color.m929292));
			}
			this.dialog_button2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					handler.sendEmptyMessage(1);
				}
			});
		}else{
			this.dialog_button2.setVisibility(View.GONE);
			this.dialog_button2.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					return false;
				}
			});
			
			this.dialog_button2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}
		
		
		// 按钮3
		if (button3 != null && !button3.equals("")) {
			// The third button gets the same label, color and cancel handling as the first two and
			// posts what 2 when clicked.
			this.dialog_button3.setVisibility(View.VISIBLE);
			this.dialog_button3.setText(button3);
			if(buttonType3 == DialogType.RED){
				this.dialog_button3.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if(buttonType3 == DialogType.WRITE) {
				this.dialog_button3.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if(buttonType3 == DialogType.BLUE){
				this.dialog_button3.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			}
			
			if (button3.toUpperCase().equals(context.getResources().getString(R.string.s_common_cxl))) {
				this.dialog_button3.setText(context.getResources().getString(R.string.s_common_cxl));
				this.dialog_button3.setTextColor(context.getResources().getColor(R.color.m929292));
			}
			this.dialog_button3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					handler.sendEmptyMessage(2);
				}
			});
		}else{
			this.dialog_button3.setVisibility(View.GONE);
			this.dialog_button3.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					return false;
				}
			});
			
			this.dialog_button3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}
		
		
		// 根据按钮个数，给最后一个按钮设置底部背景
		if ((buttonType3 == null) && (buttonType2 != null) && (buttonType1 != null)) {
			// 两个按钮
			this.dialog_button2.setBackgroundResource(R.drawable.select_dialog_button_write_bottom);
		} else if ((buttonType3 == null) && (buttonType2 == null) && (buttonType1 != null)) {
			// 一个按钮
			this.dialog_button1.setBackgroundResource(R.drawable.select_dialog_button_write_bottom);
		} else {
			// 三个按钮
			
			this.dialog_button3.setBackgroundResource(R.drawable.select_dialog_button_write_bottom);
		}
		
	}

	/**
	 * Removes the line under the title, whether or not the title itself is shown.
	 */
	public void hideLine(){
		dialog_title_line.setVisibility(View.GONE);
	}
	/**
	 * Catches exceptions such as WindowManager.BadTokenException, thrown when the owning activity
	 * is gone. The dialog then simply stays unshown.
	 */
	@Override
    public void show() {
         try {
             super.show();
         } catch (Exception e ) {
             e.printStackTrace();
         }
     }

     /**
      * Every button click also reaches this method, so a failure here is printed and the click
      * still goes on to post its message.
      */
     @Override
     public void dismiss() {
         try {
             super.dismiss();
         } catch (Exception e ) {
             e.printStackTrace();
         }
     }
}
