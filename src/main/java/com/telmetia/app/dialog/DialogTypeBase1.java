/*
 * Builds a themed modal dialog from a fixed two-button layout, showing the title, content text,
 * caller's custom view and each button only when its argument is given. A button click dismisses
 * the dialog and then posts a message to an inner Handler, which calls the matching listener
 * method on a later pass of the looper. Per-button flags let each callback fire at most once per
 * instance. show and dismiss catch any exception and only print its stack trace.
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
public class DialogTypeBase1 extends Dialog{
	
	private View dialog_title_line = null;
	private TextView dialog_title = null;
	private TextView dialog_contact = null;
	private LinearLayout dialog_custom_layout = null;
	
	private TextView dialog_button1 = null;
	private TextView dialog_button2 = null;
	
	/**
	 * dialog 按钮的样式类型：红、白、蓝
	 */
	public static enum DialogType{RED,WRITE,BLUE}
	
	public static interface OnDialogBackListener {

		/**
		 * 按钮1被点击后回调
		 */
		public void onButton1Back();
		
		public void onButton2Back();
		
		public void onClose();
		
	}	
	
	/**
	 * The button callbacks on this listener are called only from the handler, never directly from
	 * a click.
	 */
	private OnDialogBackListener listener;
	
	/**
	 * The constructor sets these to true, and each is cleared just before its first callback, so a
	 * second click that arrives before the dialog is gone is dropped.
	 */
	private boolean isButtonBack1 = false;
	private boolean isButtonBack2 = false;
			
	/**
	 * The handler is created during construction, so it is bound to the Looper of the thread that
	 * builds the dialog, which must have one. Messages with what 0 and 1 are posted by the two
	 * buttons.
	 */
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
	 * @param close 未使用
	 * @param listener 回调事件，当你点击某个按钮后，这里可以拿到点击事件
	 */
	public DialogTypeBase1(Context context, boolean cancelable,int resid,  
			String title,String content,View v,
			String button1, final DialogType buttonType1, 
			String button2, final DialogType buttonType2, 
			boolean close,OnDialogBackListener listener) {
		super(context, R.style.dialog);
		this.listener = listener;
		
		// The layout is inflated with no parent, so layout params on the XML root are not applied.
		// The view becomes the content below.
		View view = LayoutInflater.from(context).inflate(R.layout.w_dialog_type1, null);
		
		this.isButtonBack1 = true;
		this.isButtonBack2 = true;
		
		// 初始化View
		this.dialog_title_line = view.findViewById(R.id.dialog_title_line);
		this.dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		this.dialog_contact = (TextView) view.findViewById(R.id.dialog_contact);
		this.dialog_custom_layout = (LinearLayout) view.findViewById(R.id.dialog_custom_layout);
		this.dialog_button1 = (TextView) view.findViewById(R.id.dialog_button1);
		this.dialog_button2 = (TextView) view.findViewById(R.id.dialog_button2);
		
		
		setContentView(view);
		setCancelable(cancelable);
				
		// 标题
		if (title != null && !title.equals("")) {
			this.dialog_title.setVisibility(View.VISIBLE);
			this.dialog_title.setText(title);
		}else{
			this.dialog_title.setVisibility(View.GONE);
		}
		
		// Non-empty content only sets the text, so its visibility stays as the layout declares it.
		if (content != null && !content.equals("")) {
			this.dialog_contact.setText(content);
		}else{
			this.dialog_contact.setVisibility(View.GONE);
		}
		
		// 自定义容器
		if (v != null && !v.equals("")) {
			this.dialog_custom_layout.addView(v);
		}else{
			this.dialog_custom_layout.setVisibility(View.GONE);
		}
		
			
		
		// 按钮1
		if (button1 != null && !button1.equals("")) {
			this.dialog_button1.setVisibility(View.VISIBLE);
			this.dialog_button1.setText(button1);
			// A null buttonType1 matches none of these branches and leaves the text color from the
			// layout.
			if (buttonType1 == DialogType.RED) {
				this.dialog_button1.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if(buttonType1 == DialogType.WRITE) {
				this.dialog_button1.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			} else if(buttonType1 == DialogType.BLUE){
				this.dialog_button1.setTextColor(context.getResources().getColor(R.color.boo_common_login_containue));
			}
			// A label matches when its upper-cased form equals the cancel string resource, so any
			// casing of that text matches only if the resource itself is upper case. On a match
			// the button takes the resource's exact text and turns grey, overriding the type color
			// above.
			if (button1.toUpperCase().equals(context.getResources().getString(R.string.s_common_cxl))) {
				this.dialog_button1.setText(context.getResources().getString(R.string.s_common_cxl));
				this.dialog_button1.setTextColor(context.getResources().getColor(R.color.m929292));
			}
			this.dialog_button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// dismiss runs first and catches its own exceptions, so the message is still
					// posted when closing fails, and the listener runs after the dialog has begun
					// closing.
					dismiss();
					handler.sendEmptyMessage(0);
				}
			});
		}else{
			this.dialog_button1.setVisibility(View.GONE);
			// A hidden button gets a touch listener that returns false, which leaves normal touch
			// handling in place, and an empty click listener, so it never posts a message.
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
		
	}
  
	/**
	 * Hides the separator under the title. It can be called any time after construction.
	 */
	public void hideLine(){
		dialog_title_line.setVisibility(View.GONE);
	}
	
	/**
	 * Any exception from showing, such as WindowManager.BadTokenException when the context's
	 * activity has finished, is printed and the dialog stays hidden.
	 */
	@Override
    public void show()  {
         try {
             super.show();
         } catch (Exception e ) {
             e.printStackTrace();
         }
     }

     @Override
     public void dismiss()  {
         try {
             super.dismiss();
         } catch (Exception e ) {
             e.printStackTrace();
         }
     }
}
