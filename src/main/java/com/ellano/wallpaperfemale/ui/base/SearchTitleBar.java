/*
 * Wraps a search title bar that is already in an activity's layout. The constructor looks up the
 * back button, the clear control and the text box with findViewById, so it only works once that
 * layout is set. A text watcher shows the clear control only while the box has text, and tapping
 * the control empties the box, which hides the control again. setSearchListener turns keyboard
 * actions into search calls and hides the soft keyboard first.
 */
package com.ellano.wallpaperfemale.ui.base;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pritedex.base.listener.SearchListener;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.R;

/**
 * <p>描述：支持搜索的标题栏</p>
 */
public class SearchTitleBar {
    private View titleLayout;
    private View backButton;
    private View searchView;
    private EditText searchText;
    private Activity activity;

    public SearchTitleBar(Activity activity) {
        this.activity = activity;
        bindViews();
    }

    private void bindViews() {

        titleLayout = activity.findViewById(R.id.ts_base_title);
        backButton = activity.findViewById(R.id.ts_title_back);
        searchView = activity.findViewById(R.id.ts_title_search);
        searchText = (EditText) activity.findViewById(R.id.ts_title_search_text);
        // Hidden until the watcher sees text.
        searchView.setVisibility(View.GONE);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which hides this control.
                searchText.setText(null);
            }
        });
    }

    public void setSearchText(String searchTerm) {
        searchText.setText(searchTerm);
        // Moves the cursor to the end of the new text. It is skipped for null or empty terms,
        // where there is no text to move past.
        if (!TextUtils.isEmpty(searchTerm)) {
            searchText.setSelection(searchTerm.length());
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setSearchListener(final SearchListener listener) {
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done, Go and unspecified actions all count as a search.
                // IME_ACTION_UNSPECIFIED equals IME_NULL, the id sent when the Enter key is
                // pressed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    if (activity != null) {
                        DensityUtil.hideSoftKeyboard(activity);
                    }
                    if (listener != null) {
                        final Editable text = searchText.getText();
                        // An empty box still triggers a search, passing "" so the listener never
                        // gets null.
                        if (TextUtils.isEmpty(text)) {
                            listener.onSearch("");
                        } else {
                            listener.onSearch(searchText.getText().toString());
                            searchText.setSelection(text.length());
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;

            }
        });
    }
}
