/*
 * Edits one username, using a title and a current value passed in by the caller. The text field
 * starts with the current value, or with a hint built from the title when that value is empty. The
 * save and back buttons post the text to the server only when it differs from the starting value.
 * Both then hand the typed text to SetNameOnBack. The server reply reports again: the typed text
 * on a "success" reply, or the starting value on failure. So one click that posts a change can
 * produce two callbacks.
 */
package com.telmetia.my.core.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.my.core.utils.Content;
import com.telmetia.my.core.utils.RequestHttp;
import com.telmetia.my.core.utils.callBack.CallBackData;
import com.loopj.android.http.RequestParams;

public class SetNameView extends FrameLayout {


    private Context mContext;
    private EditText boo_et_Content;
    private SetNameOnBack mSetNameOnBack;
    private String mTitle;
    private TextView tvName;


    public SetNameView(@NonNull Context context) {
        super(context);
    }

    /**
     * Fields are set before initView because initView reads mContent and mTitle. Both must be
     * non-null, since equals and toLowerCase are called on them.
     */
    public SetNameView(Context context, String title, String content, SetNameOnBack setNameOnBack) {
        super(context);
        mSetNameOnBack = setNameOnBack;
        mContext = context;
        mContent = content;
        mTitle = title;
        imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }

    private InputMethodManager imm;
    private String mContent;

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.set_name_layout, null);
        addView(v);
        // swallow clicks so they don't reach views underneath
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        boo_et_Content = (EditText) v.findViewById(R.id.et_Name);
        // Example: empty content with the title "Instagram" gives the hint "Enter your instagram
        // username".
        if (mContent.equals("")){
            boo_et_Content.setHint("Enter your "+mTitle.toLowerCase() +" username");
        }else {
            boo_et_Content.setText(mContent);
        }
        tvTitle.setText(mTitle);
        TextView booScoreSave = (TextView) v.findViewById(R.id.booscore_tv_saveBotton);
        booScoreSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison uses the untrimmed text, so added spaces count as a change even
                // though the value sent is trimmed.
                if (!boo_et_Content.getText().toString().equals(mContent)) {
                    saveUserName();
                }

                mSetNameOnBack.onBack(boo_et_Content.getText().toString());
            }
        });

        v.findViewById(R.id.iv_onBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!boo_et_Content.getText().toString().equals(mContent)) {
                    saveUserName();
                }
                imm.hideSoftInputFromWindow(boo_et_Content.getWindowToken(), 0);
                mSetNameOnBack.onBack(boo_et_Content.getText().toString());
            }
        });
    }

    private void saveUserName() {
        RequestParams params = new RequestParams();
        // "Musical.ly" is replaced so that the key becomes "musical_username"; "Twitter", for
        // example, becomes "twitter_username". mTitle itself is overwritten, so later saves keep
        // the short form.
        if (mTitle.equals("Musical.ly")) {
            mTitle = "musical";
        }

        params.put(mTitle.toLowerCase() + "_username", boo_et_Content.getText().toString().trim());
        RequestHttp.getInstance().postCommonFunc(Content.SETPROFILEINFO,
                params,
                new CallBackData() {
                    @Override
                    public void onSuccess(Object object) {
                        // The reply is cast to String, and only the exact text "success" leads to
                        // a callback. Any other reply reports nothing.
                        if ((((String) object).equals("success"))) {
                            imm.hideSoftInputFromWindow(boo_et_Content.getWindowToken(), 0);
                            mSetNameOnBack.onBack(boo_et_Content.getText().toString());
                        }
                    }

                    @Override
                    public void onFailure() {
                        // On failure the starting value is reported, so the caller goes back to
                        // the old name.
                        mSetNameOnBack.onBack(mContent);
                    }
                });

    }

    /**
     * Only hides the keyboard and always returns true, so the caller may close this view.
     */
    public boolean onBack(){
        imm.hideSoftInputFromWindow(boo_et_Content.getWindowToken(), 0);
        return true;
    }

    public interface SetNameOnBack {
        void onBack(String content);
    }
}
