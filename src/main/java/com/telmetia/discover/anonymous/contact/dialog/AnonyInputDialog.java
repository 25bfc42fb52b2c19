/*
 * Shows a dialog with no title bar that cannot be cancelled, in which the user edits a first name
 * filled in from shared preferences. While the user types, the OK button's background changes
 * depending on whether the trimmed text is empty. On OK, a non-empty name is compared, ignoring
 * case, with each entry of SensitiveInfo.ADJ_LIST_NAMES. A match opens SensitiveWordsDialog;
 * otherwise the name is saved to preferences and written into the host ChooseContactActivity's
 * mAOptionName. Both buttons cast the host activity to ChooseContactActivity and reach into its
 * public views.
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

public class AnonyInputDialog extends DialogFragment {
    /**
     * Prefix for the preference keys this dialog writes; "firstName" and "first" are appended to
     * it.
     */
    public static final String ONEANONYMOUS = "com.telmetia.discover.anonymous.friends.AnonyInputDialog";
    @BindView(R.id.dialog_close)
    Button mDialogClose;
    @BindView(R.id.edit_first_name)
    EditText mFirstName;
    @BindView(R.id.txt_dialog_ok)
    TextView mDialogOK;
    @BindView(R.id.tv_anony_congrats)
    TextView EmojiTextView;

    public AnonyInputDialog() {
        // Required empty public constructor
    }

    /**
     * Creates the dialog with an empty argument bundle; nothing in the shown code reads arguments
     * back.
     */
    public static AnonyInputDialog newInstance() {
        Bundle args = new Bundle();

        AnonyInputDialog fragment = new AnonyInputDialog();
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
        View view = inflater.inflate(R.layout.dialog_anonymous_modifyname, container, false);
        // Binding fills mFirstName, mDialogOK and EmojiTextView, so it must run before any of the
        // field uses below.
        ButterKnife.bind(this, view);

        // Removes the title and makes the window background transparent so only the inflated
        // layout shows; setCancelable(false) leaves the close and OK buttons as the only ways out.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        // The stored value is read under the class's simple name and copied to the ONEANONYMOUS +
        // "firstName" key before it is shown.
        String namePosition = SharedPreferencesUtil.share().getString(AnonyInputDialog.class.getSimpleName());
        SharedPreferencesUtil.share().save(ONEANONYMOUS + "firstName", namePosition);
        mFirstName.setText(namePosition);

        // Puts the cursor after the filled-in text; for "Sam" the selection is set to index 3.
        CharSequence text = mFirstName.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        EmojiTextView.setText(getResources().getString(R.string.s_common_oh_wait));

        // The watcher is added after setText, so the filled-in name does not trigger it and the OK
        // background stays as the layout defines it until the first edit.
        initEditText();
        return view;
    }

    private void initEditText() {
        mFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty: "  " trims to "" and selects the
                // anonymous_dialog_button_red background.
                String searchWord = editable.toString().trim();
                if (!TextUtils.isEmpty(searchWord)) {
                    mDialogOK.setBackgroundResource(R.drawable.select_dialog_button_red);
                } else {
                    mDialogOK.setBackgroundResource(R.drawable.anonymous_dialog_button_red);
                }
            }
        });
    }

    /**
     * Returns the trimmed current text; onOk calls it several times and each call reads the field
     * again.
     */
    public String getFirstPrice() {
        return mFirstName.getText().toString().trim();
    }

    /**
     * Hides the host activity's mRelAnonymousEdit panel and dismisses without saving anything.
     */
    @OnClick(R.id.dialog_close)
    public void onClose(View view) {
        ChooseContactActivity chooseActivity = (ChooseContactActivity) getActivity();
        chooseActivity.mRelAnonymousEdit.setVisibility(View.GONE);
        dismiss();
    }

    @OnClick(R.id.txt_dialog_ok)
    public void onOk(View view) {
        // Empty or whitespace-only input leaves the dialog open and does nothing.
        if (!TextUtils.isEmpty(getFirstPrice())) {
            if (useLoop(getFirstPrice())) {
                LOGUtils.LOGD("getFirstPrice" + getFirstPrice());
                // A matching name is not saved; this dialog closes and SensitiveWordsDialog takes
                // its place under the tag "OK".
                SensitiveWordsDialog sensitiveDialog = SensitiveWordsDialog.newInstance();
                sensitiveDialog.show(getActivity().getFragmentManager(), "OK");
                dismiss();
            } else {
                // Saved under ONEANONYMOUS + "first", a different key from the "firstName" one
                // written when the dialog opens.
                SharedPreferencesUtil.share().save(ONEANONYMOUS + "first", getFirstPrice());
                ChooseContactActivity chooseActivity = (ChooseContactActivity) getActivity();
                chooseActivity.mAOptionName.setText(getFirstPrice());
                dismiss();
            }
        }
    }

    /**
     * True only when the whole name equals an entry, ignoring case; with an entry "cool", "COOL"
     * matches but "cool cat" does not.
     */
    private boolean useLoop(String targetValue) {
        String lowerCaseName = targetValue.toLowerCase();
        LOGUtils.LOGD("testName" + lowerCaseName);
        for (int i = 0; i < SensitiveInfo.ADJ_LIST_NAMES.length; i++) {
            if (lowerCaseName.equalsIgnoreCase(SensitiveInfo.ADJ_LIST_NAMES[i])) {
                return true;
            }

        }

        return false;
    }

}
