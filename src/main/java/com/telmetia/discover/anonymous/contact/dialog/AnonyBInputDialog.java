/*
 * Shows a name-entry dialog that the user cannot cancel, prefilled with a stored value, whose
 * confirm button either rejects the name or hands it to the host activity. onCreateView inflates
 * and binds the layout, copies the value stored under "AnonyBInputDialog" to a second key,
 * prefills the field and places the cursor, then attaches a watcher that restyles the OK button as
 * text changes. onOk reads the trimmed text through getFirstPrice, checks it with useLoop, and
 * either opens SensitiveWordsDialog or saves the name and writes it to the activity's
 * mBOptionName. onClose and onOk cast getActivity() to ChooseContactActivity, so the dialog must
 * be shown from that activity.
 */
package com.telmetia.discover.anonymous.contact.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.contact.ChooseContactActivity;
import com.telmetia.discover.anonymous.contact.SensitiveInfo;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

public class AnonyBInputDialog extends DialogFragment {
    public static final String TWOANONYMOUS="com.telmetia.discover.anonymous.friends.AnonyBInputDialog";

    @BindView(R.id.dialog_close)
    Button mDialogClose;
    @BindView(R.id.edit_first_name)
    EditText mFirstName;
    @BindView(R.id.txt_dialog_ok)
    TextView mDialogOK;
    @BindView(R.id.tv_anony_congrats)
    TextView EmojiTextView;

    public static AnonyBInputDialog newInstance() {

        Bundle args = new Bundle();
        AnonyBInputDialog fragment = new AnonyBInputDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the dialog, not the container, attaches the returned view.
        View view = inflater.inflate(R.layout.dialog_anonymous_modifyname, container,
                false);
        // Fills the @BindView fields and click handlers; every later use of those fields depends
        // on this running first.
        ButterKnife.bind(this, view);
        // Has to come before the dialog's content is set, which DialogFragment does only after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside taps no longer dismiss it; only onClose and onOk do.
        setCancelable(false);
        // The stored value is copied to the "...firstName" key before it is shown, so that key
        // gets the value the dialog opened with.
        String namePosition = SharedPreferencesUtil.share().getString("AnonyBInputDialog");
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.friends.AnonyBInputDialogfirstName",namePosition);
        mFirstName.setText(namePosition);
        // Moves the cursor to the end of the prefilled text, e.g. to index 3 after "Fox".
        Editable etext = mFirstName.getText();
        if (etext instanceof Spannable) {
            Spannable spanText = (Spannable) etext;
            Selection.setSelection(spanText, etext.length());
        }
        EmojiTextView.setText(getResources().getString(R.string.s_common_oh_wait));
        // Added after setText, so the prefill does not fire afterTextChanged and the OK button
        // keeps its layout background until the first edit.
        initEditText();
        return view;
    }

    private void initEditText() {
        mFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: "  " trims to "" and picks
                // anonymous_dialog_button_red. Only the look changes; onOk checks emptiness on its
                // own.
                String searchWord = s.toString().trim();
                if (!TextUtils.isEmpty(searchWord)) {
                    mDialogOK.setBackgroundResource(R.drawable.select_dialog_button_red);
                } else {
                    mDialogOK.setBackgroundResource(R.drawable.anonymous_dialog_button_red);
                }
            }
        });
    }

    public String getFirstPrice() {
        // Trimmed, so "  Ann " becomes "Ann" for both the word check and the saved value.
        return mFirstName.getText().toString().trim();
    }

    @OnClick(R.id.dialog_close)
    public void onClose(View view) {
        ChooseContactActivity addFriendsActivity = (ChooseContactActivity) getActivity();
        addFriendsActivity.mRelAnonymousEdit.setVisibility(View.GONE);
        dismiss();
    }

    @OnClick(R.id.txt_dialog_ok)
    public void onOk(View view) {
        // Blank or whitespace-only input does nothing and leaves the dialog open.
        if (!TextUtils.isEmpty(getFirstPrice())) {
            // A matched name is neither saved nor shown; the word dialog is shown through the
            // activity's fragment manager because this dialog is dismissed right after.
            if (useLoop(getFirstPrice())) {
                LOGUtils.LOGD("getFirstPrice" + getFirstPrice());
                SensitiveWordsDialog sensitiveDialog = SensitiveWordsDialog.newInstance();
                sensitiveDialog.show(getActivity().getFragmentManager(), "OK");
                dismiss();
            }else{
                ChooseContactActivity chooseContactActivity = (ChooseContactActivity)getActivity();
                // Saved under the "...first" key, separate from the "...firstName" key written
                // when the dialog opens.
                SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.friends.AnonyBInputDialogfirst",getFirstPrice());
                chooseContactActivity.mBOptionName.setText(getFirstPrice());
                dismiss();
            }
        }

    }

    // True if the name matches an entry of the sensitive word list
    private boolean useLoop(String targetValue) {
        // Compares whole strings ignoring case, so a name that only contains a listed word inside
        // a longer one does not match; an empty list always gives false.
        String lowerCaseName = targetValue.toLowerCase();
        LOGUtils.LOGD("testName"+lowerCaseName);
        for (int i = 0; i < SensitiveInfo.ADJ_LIST_NAMES.length; i++) {
            if (lowerCaseName.equalsIgnoreCase(SensitiveInfo.ADJ_LIST_NAMES[i])) {
                return true;
            }
        }
        return false;
    }

}
