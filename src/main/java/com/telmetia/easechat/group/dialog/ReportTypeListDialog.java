/*
 * Shows a full-width sheet anchored to the bottom of the screen that lists report categories
 * parsed from a JSON string held by ChatPreference. Tapping a category dismisses the sheet and
 * passes that category's id to the listener given through setListener, while the cancel view only
 * dismisses. onCreateView styles the dialog window and binds the views, and onViewCreated then
 * builds the adapter and fills it. The nested adapter creates one ViewHolder per row, which shows
 * the category name. The listener is read at tap time, so setting it at any point before a tap is
 * enough.
 */
package com.telmetia.easechat.group.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.easechat.group.net.response.ReportCategoryResponse;
import com.telmetia.easechat.util.ChatPreference;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.google.gson.Gson;

import java.util.List;

public class ReportTypeListDialog extends DialogFragment {
    @BindView(R.id.group_report_title_actv)
    TextView groupReportTitleActv;
    @BindView(R.id.group_report_rv)
    RecyclerView groupReportRv;
    @BindView(R.id.cancel_actv)
    TextView cancelActv;
    private ReportTypeAdapter adapter;
    private OnReportTypeListener listener;

    /**
     * The arguments bundle is empty, so nothing is carried through it into the fragment.
     */
    public static ReportTypeListDialog newInstance() {
        Bundle args = new Bundle();
        ReportTypeListDialog fragment = new ReportTypeListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_type_dialog, container, false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        Window window = getDialog().getWindow();
        // Window features can only be requested before the window's content is set, so this
        // request comes before the fragment view is attached.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        // A transparent background and zero padding let the inflated layout reach the window edges
        // without the default dialog frame.
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        // The same attributes object already carries the animation style set above, so
        // setAttributes applies it together with the bottom gravity and full width.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // The @BindView fields stay null until this call, which also wires the cancel view to
        // onClick.
        ButterKnife.bind(this, view);
        return view;
    }

    public void setListener(OnReportTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView, so groupReportRv is already bound when the
        // adapter is attached.
        adapter = new ReportTypeAdapter(getActivity());
        groupReportRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        groupReportRv.setAdapter(adapter);
        Gson gson = new Gson();
        // Gson returns null for a null input string, and the checks below then leave the list
        // empty with no item click listener attached.
        ReportCategoryResponse reportCategoryResponse = gson.fromJson(ChatPreference.getInstance().getReportCategory(), ReportCategoryResponse.class);
        if (null != reportCategoryResponse && null != reportCategoryResponse.data) {
            List<ReportCategoryResponse.DataBean> reportTypes = reportCategoryResponse.data;
            adapter.addAll(reportTypes);
            // The click listener is attached only when category data was loaded.
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ReportTypeListDialog.this.dismiss();
                    if (listener != null) {
                        // position indexes the adapter's items, for example a tap on the third row
                        // reads item 2 and reports its id.
                        String reportId = adapter.getItem(position).id;
                        listener.onClickReportType(reportId);
                    }
                }
            });
        }
    }

    @OnClick({R.id.cancel_actv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_actv:
                dismiss();
                break;
        }
    }

    /**
     * Holds the category entries added in onViewCreated and creates a ViewHolder per row. Each
     * holder's setData receives its category and shows the category's name.
     */
    class ReportTypeAdapter extends RecyclerArrayAdapter<ReportCategoryResponse.DataBean> {

        public ReportTypeAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        class ViewHolder extends BaseViewHolder<ReportCategoryResponse.DataBean> {
            @BindView(R.id.group_report_type_actv)
            TextView group_report_type_actv;

            public ViewHolder(ViewGroup parent) {
                // The base constructor inflates item_group_report_type into parent, and the
                // binding then looks up the row's text view inside itemView.
                super(parent, R.layout.item_group_report_type);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void setData(ReportCategoryResponse.DataBean item) {
                super.setData(item);
                group_report_type_actv.setText(item.name);
            }
        }
    }

    /**
     * Receives the id of the category the user chose, after the sheet has been dismissed.
     */
    public interface OnReportTypeListener {
        void onClickReportType(String id);
    }
}
