/*
 * Shows a name-entry dialog that the user cannot cancel, prefilled with the value stored under
 * "AnonyDInputDialog", whose OK button either rejects the typed name or passes it to the host.
 * onCreateView binds the layout, copies the stored value to a "...firstName" key, prefills the
 * field with the cursor at the end and adds a watcher that restyles the OK button. onOk trims the
 * text via getFirstPrice, checks it with useLoop, and either opens SensitiveWordsDialog or stores
 * the name and sets the activity's mDOptionName. The host must be ChooseContactActivity, because
 * both click handlers cast getActivity() to it.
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

public class AnonyDInputDialog extends DialogFragment {
    public static final String FOURANONYMOUS="com.telmetia.discover.anonymous.friends.AnonyDInputDialog";


    @BindView(R.id.dialog_close)
    Button mDialogClose;
    @BindView(R.id.edit_first_name)
    EditText mFirstName;
    @BindView(R.id.txt_dialog_ok)
    TextView mDialogOK;
    @BindView(R.id.tv_anony_congrats)
    TextView EmojiTextView;

    public static AnonyDInputDialog newInstance() {

        Bundle args = new Bundle();
        AnonyDInputDialog fragment = new AnonyDInputDialog();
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

        // attachToRoot is false; the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_anonymous_modifyname, container,
                false);
        // Every bound field used below depends on this binding having run.
        ButterKnife.bind(this, view);
        // Has to precede the dialog's content being set, which DialogFragment does after this
        // method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps are ignored; only onClose and onOk dismiss it.
        setCancelable(false);
        // The value the dialog opens with is copied to the "...firstName" key before being shown.
        String namePosition = SharedPreferencesUtil.share().getString("AnonyDInputDialog");
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.friends.AnonyDInputDialogfirstName",namePosition);
        mFirstName.setText(namePosition);
        // Cursor goes to the end of the prefill, e.g. index 4 for "Lynx".
        Editable etext = mFirstName.getText();
        if (etext instanceof Spannable) {
            Spannable spanText = (Spannable) etext;
            Selection.setSelection(spanText, etext.length());
        }
        EmojiTextView.setText(getResources().getString(R.string.s_common_oh_wait));

        // Attached after setText, so the prefill does not trigger afterTextChanged and the OK
        // button keeps its layout background until the user edits.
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
                // Whitespace-only input such as "  " trims to "" and gets
                // anonymous_dialog_button_red; this is styling only, onOk checks emptiness itself.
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
        // Trimming means "  Kai " is checked and saved as "Kai".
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

        // Blank input has no effect and the dialog stays open.
        if (!TextUtils.isEmpty(getFirstPrice())) {
            // A matched name is neither stored nor shown; this dialog is dismissed right after the
            // word dialog is shown.
            if (useLoop(getFirstPrice())) {
                LOGUtils.LOGD("getFirstPrice" + getFirstPrice());
                SensitiveWordsDialog sensitiveDialog = SensitiveWordsDialog.newInstance();
                sensitiveDialog.show(getActivity().getFragmentManager(), "OK");
                dismiss();
            }else{
                // Saved before the activity is cast, so the "...first" key is written even if the
                // cast then throws.
                SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.friends.AnonyDInputDialogfirst",getFirstPrice());
                ChooseContactActivity chooseContactActivity = (ChooseContactActivity)getActivity();
                chooseContactActivity.mDOptionName.setText(getFirstPrice());
                dismiss();
            }
        }

    }

    // True if the name matches an entry of the sensitive word list
    private boolean useLoop(String targetValue) {
        // Compares whole strings ignoring case, so a listed word inside a longer name does not
        // match; an empty list yields false.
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
