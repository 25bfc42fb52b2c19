/*
 * A search bar view that turns keyboard and button events into calls on one listener and shows the
 * spinner or the no-result text in reply. The flow is submit → hidegrid and search; the panel then
 * calls hidePro1, showView or hidePro. Emptying the field by any means, whether by typing, the
 * clear button or back(), calls closesearch. back() also calls the listener's back afterwards. All
 * work happens on the UI thread, because it is driven by view callbacks.
 */
package com.telmetia.chat.stick.Giphy;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmetia.chat.R;

/**
 * Search bar of the GIPHY tab in the sticker panel. Submitting text hides the grid, shows the
 * spinner and asks the listener to search; clearing the text ends the search, and back returns to
 * the trending gifs. The panel answers with hidePro1 when results came, showView when none did
 * and hidePro when the search failed.
 */
public class BOOChat_Stick_GiphyView extends FrameLayout {

    /**
     * Implemented by the panel. Each method is called on the UI thread from the view's own
     * handlers.
     */
    public interface IBOOChat_Stick_GiphyViewListener {
        void hidegrid();

        void back();

        void search(String text);

        void closesearch();
    }

    private final EditText etSearch;
    private final ImageView ivBack;
    private final ImageView ivClose;
    private final ProgressBar pbSearch;
    private final TextView tvNoResult;
    private IBOOChat_Stick_GiphyViewListener mListener;

    public BOOChat_Stick_GiphyView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.boochat_stick_giphyview, null);
        addView(view);
        etSearch = (EditText) view.findViewById(R.id.giphy_search_edit);
        ivBack = (ImageView) view.findViewById(R.id.giphy_search_back);
        ivClose = (ImageView) view.findViewById(R.id.giphy_search_close);
        pbSearch = (ProgressBar) view.findViewById(R.id.giphy_search_pro);
        tvNoResult = (TextView) view.findViewById(R.id.giphy_search_noresult);
        // Only the field and the back button show at first; the spinner, the no-result text and
        // the clear button stay hidden until text or a search calls for them.
        pbSearch.setVisibility(GONE);
        tvNoResult.setText(R.string.s_common_no_results);
        tvNoResult.setVisibility(GONE);
        ivClose.setVisibility(GONE);
        etSearch.setHint(R.string.s_search_giphy);

        // Makes the keyboard show a search key. The single-line setting keeps Enter from inserting
        // a newline.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setSingleLine(true);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the search or done key, or a hardware Enter on key-down only, so that
                // the key-up does not submit twice. The event is null for plain IME actions, hence
                // the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    submit();
                    // Returning true consumes the action, so the keyboard does not act on it as
                    // well.
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is only whitespace counts as empty, and so hides the clear button.
                boolean empty = s.toString().trim().length() == 0;
                ivClose.setVisibility(empty ? GONE : VISIBLE);
                // This runs on every edit that leaves the field empty, including setText("") from
                // the clear button and from back(), so closesearch may be called more than once in
                // a row.
                if (empty) {
                    pbSearch.setVisibility(GONE);
                    tvNoResult.setVisibility(GONE);
                    if (mListener != null) {
                        mListener.closesearch();
                    }
                }
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the search only indirectly: the emptied text reaches afterTextChanged,
                // which calls closesearch.
                etSearch.setText("");
            }
        });
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Keeps a single listener; a second call replaces the first.
     */
    public void addChangeListener(IBOOChat_Stick_GiphyViewListener listener) {
        mListener = listener;
    }

    private void submit() {
        // Trimmed text is sent, and an empty or whitespace-only submission does nothing at all.
        String text = etSearch.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        hideKeyboard();
        tvNoResult.setVisibility(GONE);
        pbSearch.setVisibility(VISIBLE);
        if (mListener != null) {
            // The grid is hidden before search is called, so the panel gets the two calls in this
            // order.
            mListener.hidegrid();
            mListener.search(text);
        }
    }

    /**
     * Leaves the search: clears the text and shows the trending gifs again.
     */
    public void back() {
        hideKeyboard();
        pbSearch.setVisibility(GONE);
        tvNoResult.setVisibility(GONE);
        // The text is cleared only when there is some, so closesearch reaches the listener just in
        // that case, before the listener's back.
        if (etSearch.getText().length() > 0) {
            etSearch.setText("");
        }
        if (mListener != null) {
            mListener.back();
        }
    }

    /**
     * The search found nothing.
     */
    public void showView() {
        pbSearch.setVisibility(GONE);
        tvNoResult.setVisibility(VISIBLE);
    }

    /**
     * Results arrived.
     */
    public void hidePro1() {
        pbSearch.setVisibility(GONE);
        tvNoResult.setVisibility(GONE);
    }

    /**
     * The search failed.
     */
    public void hidePro() {
        pbSearch.setVisibility(GONE);
        tvNoResult.setVisibility(VISIBLE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then the keyboard is simply left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }
}
