/*
 * Presents a searchable list of Mcc entries parsed from the mcc.json asset and reports the user's
 * choice to an OnMccBackListener. Construction inflates the layout and wires the search field, the
 * clear icon and the toolbar back icon. It then loads the full list once and calls refresh with an
 * empty filter so every entry shows. Each text change calls refresh again, which rebuilds the
 * filtered, name-sorted list and a fresh adapter. Picking a row stores its name and code in
 * PreferenceManager, then the handler delivers SELECT; the back icon delivers BACK the same way,
 * on the looper of the thread that created the view.
 */
package com.fenrevex.boom.wopview.usersystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.network.model.Mcc;
import com.google.gson.reflect.TypeToken;
import com.fenrevex.boom.wopview.usersystem.adapter.MccItemAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import mytypeface.BooEditText;

@SuppressLint("NewApi")
public class RegisterMccView_wop extends FrameLayout implements TextView.OnEditorActionListener {

	private LinearLayout ll_layout;
	private Context mContext = null;
	private ListView listView = null;
	private LayoutInflater mLayoutInflater = null;
	private BooEditText mccName = null;
	private ImageView mccDelete = null;
	/**
	 * mMccList holds every parsed entry, and mMccListNew is what the list shows and what row
	 * positions index into; with an empty filter both name the same object, so sorting the shown
	 * list also sorts the master list.
	 */
	private ArrayList<Mcc> mMccList = null, mMccListNew = null;
	private OnMccBackListener listener;
	/**
	 * True only while a non-empty filter is applied; it is handed to the adapter together with the
	 * shown list.
	 */
	private boolean isProvice;
	/**
	 * Message 0 becomes BACK and message 1 becomes SELECT; the listener comes from the constructor
	 * and is called without a null check, so one must be supplied.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://BACK
				listener.onMccBack(MccResult.BACK);
				break;
			case 1://SELECT 
				listener.onMccBack(MccResult.SELECT);
				break;
			}
		}
		
	};

	public RegisterMccView_wop(Activity context, AttributeSet attrs,
			int defStyle, OnMccBackListener listener) {
		super(context, attrs, defStyle);
		initMccView(context, listener);
	}

	public RegisterMccView_wop(Activity context, AttributeSet attrs, OnMccBackListener listener) {
		super(context, attrs);
		initMccView(context, listener);
	}

	public RegisterMccView_wop(Activity context, OnMccBackListener listener) {
		super(context);
		initMccView(context, listener);
	}

	/**
	 * Search and done both close the keyboard and consume the action; any other action returns
	 * false so the editor's default handling still runs.
	 */
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_DONE:
			KeyboardManagement.closeKeyboard(mContext, mccName);
			return true;
		default:
			return false;
		}
	}

	public enum MccResult {
		BACK, SELECT
	}

	/**
	 * Order matters here: views must be looked up before the listeners that use them are set, and
	 * initDate must fill mMccList before refresh iterates it.
	 */
	private void initMccView(Activity context, OnMccBackListener listener) {
		mContext = context;
		this.listener = listener;
		mLayoutInflater = LayoutInflater.from(context);
		View view;
		// Inflating with no parent drops the root's XML layout params, which is why MATCH_PARENT
		// params are set on the view before addView.
		view = mLayoutInflater.inflate(R.layout.w_usersystem_mcc, null);
		
		listView = (ListView)view.findViewById(R.id.list);
		mccName = (BooEditText)view.findViewById(R.id.mcc_name);
		mccDelete = (ImageView)view.findViewById(R.id.mcc_iv_delete);

		ll_layout = (LinearLayout)view.findViewById(R.id.meFriendsSearchNoResult);
		
		ZoomImageView iv_tool_bar_left = (ZoomImageView)view.findViewById(R.id.iv_tool_bar_left);
		
		mccName.setOnEditorActionListener(this);
		iv_tool_bar_left.setClickListener(new ZoomImageView.ClickListener() {
			
			@Override
			public void onClick() {
				KeyboardManagement.closeKeyboard(mContext, mccName);
				handler.sendEmptyMessage(0);
			}
		});
		
		mccName.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            // Runs on every edit, clearing included: the delete icon shows only for non-empty
            // text, and the list is refiltered with the new text.
            public void afterTextChanged(Editable s) {
                int textSize =s.length();
                if (textSize > 0){
                	mccDelete.setVisibility(View.VISIBLE);
                }
                else{
                	mccDelete.setVisibility(View.GONE);
                }
                refresh(s.toString());
            }
        });
        mccDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Setting empty text fires afterTextChanged, which also hides the icon and
            	// refreshes with the full list.
            	mccName.setText("");
            	mccDelete.setVisibility(View.GONE);
            }
        });
        
		
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(view);
		initDate();
		refresh("");
	}

	/**
	 * Reads the whole asset into one buffer, decodes it as GB2312 and parses it into an ArrayList
	 * of Mcc through a TypeToken; an IOException is rethrown unchecked, so construction fails.
	 */
	private void initDate() {
		try {
				InputStream is = mContext.getAssets().open("mcc.json");
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				String json = new String(buffer, "GB2312");
				mMccList = JSONUtils.fromJson(json, new TypeToken<ArrayList<Mcc>>() {});
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Matches by case-insensitive name prefix, without trimming the filter. Example: filter "al"
	 * keeps "Alpha" and "Alto" (first two letters lowercased give "al"), drops "Beta" ("be") and
	 * skips "A", which is shorter than the filter.
	 */
	public void refresh(String fi) {
		mMccListNew = new ArrayList<Mcc>();
		String simp;
		
		if (!fi.equals("")) {
			for(Mcc mcc:mMccList){
				simp = mcc.getName().toLowerCase();
				if(simp.length()>=fi.length()){
					simp = simp.substring(0,fi.length());
					if(simp.equals(fi.toLowerCase()))
						mMccListNew.add(mcc);
				}
				
			}
			isProvice = true;
		}else{
			mMccListNew = mMccList;
			isProvice = false;
		}

		// String.compareTo orders by character code and is case-sensitive, so a name starting with
		// an uppercase letter sorts before one starting with a lowercase letter.
		synchronized (mMccListNew) {
			Collections.sort(mMccListNew, new Comparator<Mcc>() {
				@Override
				public int compare(Mcc lhs, Mcc rhs) {
					return lhs.getName().compareTo(rhs.getName());
				}
			});
		}
		// The no-result layout is shown only for an empty list; INVISIBLE keeps its space in the
		// layout.
		if(mMccListNew.size()>0){
			ll_layout.setVisibility(View.INVISIBLE);
		}else{
			ll_layout.setVisibility(View.VISIBLE);
		}
		// A new adapter and a new click listener are set on each refresh; the listener reads the
		// field mMccListNew, so positions index whichever list was built last.
		MccItemAdapter adapter = new MccItemAdapter(mContext);
		adapter.setListData(mMccListNew,isProvice);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Mcc mMcc = mMccListNew.get(position);

					// Both preferences are written before the SELECT message is posted, so the
					// listener can read the chosen name and code when it runs.
					PreferenceManager.getInstance().setMccThisName(mMcc.getName());
					PreferenceManager.getInstance().setMccThisMcc(mMcc.getMcc());
					
					handler.sendEmptyMessage(1);
					//隐藏输入法
					InputMethodManager imm = (InputMethodManager)(mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mccName.getWindowToken(), 0);
			}
		});

	}
	
	public interface OnMccBackListener {
		void onMccBack(MccResult result);
	}
	
	protected void onDetachedFromWindow() {  
        super.onDetachedFromWindow();  
        System.gc();          
    }

}
