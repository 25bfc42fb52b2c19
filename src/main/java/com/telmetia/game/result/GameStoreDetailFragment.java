/*
 * Shows a dialog for one store item, where the user picks a quantity from 1 to 99, sees the total
 * price and then confirms. newInstance packs the item into the arguments and onCreate unpacks it.
 * onCreateView binds the views, and onActivityCreated fills in the name, icon, description and
 * unit price. onViewClicked updates quantity and total locally and reports confirm or close
 * through the EventListener given to setEventListener.
 */
package com.telmetia.game.result;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telmetia.chat.R;
import com.telmetia.game.model.GameStoreModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A simple {@link Fragment} subclass.
 */
public class GameStoreDetailFragment extends DialogFragment {
    @BindView(R.id.iv_sunning)
    ImageView ivSunning;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_store_icon)
    ImageView ivStoreIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_store_info)
    TextView tvStoreInfo;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.tv_store_size)
    TextView tvStoreSize;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.purchase)
    TextView purchase;
    @BindView(R.id.tv_totle_price)
    TextView tvTotlePrice;

    /**
     * Latest total as text; it starts at the unit price and is recomputed on each quantity change.
     */
    private String countPrice;

    /**
     * Returned by bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    /**
     * Selected quantity, kept between 1 and 99 by the plus and minus handlers.
     */
    private int countSize = 1;


    private static final String ARG_PARAM1 = "param1";

    private GameStoreModel.DataBean.DetailsBean detailsBean;


    public GameStoreDetailFragment() {
    }

    /**
     * Passes the item in the arguments bundle, which the system restores when it recreates the
     * fragment.
     */
    public static GameStoreDetailFragment newInstance(GameStoreModel.DataBean.DetailsBean detailsBean) {
        GameStoreDetailFragment fragment = new GameStoreDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, detailsBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            detailsBean = (GameStoreModel.DataBean.DetailsBean) getArguments().getSerializable(ARG_PARAM1);
            // Only set when arguments exist; initsetView reads detailsBean unconditionally, so the
            // fragment must be built through newInstance.
            countPrice = detailsBean.getPrice() + "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_store_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist by this point.
        initsetView();
    }

    private void initsetView() {
        tvTitle.setText(detailsBean.getName());
        // Shows the same fallback image while loading and on failure; dontAnimate skips the fade
        // when the bitmap arrives.
        Glide.with(getContext()).asBitmap().load(detailsBean.getIcon()).apply(new RequestOptions().dontAnimate()
        .error(R.drawable.minisite_no_message)
        .placeholder(R.drawable.minisite_no_message)).into(ivStoreIcon);
        tvStoreInfo.setText(detailsBean.getDesc());
        // The total starts at the unit price because countSize starts at 1.
        tvTotlePrice.setText(detailsBean.getPrice() + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields once the views are destroyed.
        unbinder.unbind();
    }


    private EventListener mEventListener;

    /**
     * Implemented by the host to receive the chosen quantity with the item uid, or a request to
     * close.
     */
    public interface EventListener{
        void onCommit(int size, String uid);
        void onCloseClick();
    }

    /**
     * Close and commit call mEventListener directly, so setEventListener must be called before the
     * dialog can be used.
     */
    @OnClick({R.id.iv_close, R.id.iv_minus, R.id.tv_commit, R.id.iv_add, R.id.cl_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            // Tapping the outer layout closes the dialog just like the close icon.
            case R.id.cl_layout:
                mEventListener.onCloseClick();
                break;
            case R.id.iv_minus:
                // At the lower bound the tap is ignored, so the quantity never drops below 1.
                if (countSize == 1) {
                    break;
                }
                countSize -= 1;
                setMinusColor();
                tvStoreSize.setText(countSize + "");
                // The total is the unit price times the quantity read back from the label; for
                // example, a price of 5 with quantity 3 gives 15.
                countPrice = detailsBean.getPrice() * Integer.parseInt(tvStoreSize.getText().toString()) + "";
                tvTotlePrice.setText(countPrice);
                break;
            case R.id.tv_commit:
                //确定上传 Uuid ，count
                mEventListener.onCommit(countSize, detailsBean.getUid());
                break;
            case R.id.iv_add:
                // At 99 the tap is ignored, which caps the quantity.
                if (countSize == 99) {
                    break;
                }
                countSize += 1;
                setMinusColor();
                tvStoreSize.setText(countSize + "");
                countPrice = detailsBean.getPrice() * Integer.parseInt(tvStoreSize.getText().toString()) + "";
                tvTotlePrice.setText(countPrice);
                break;
        }
    }

    /**
     * Uses the minus icon at quantity 1 and minus_1 above it, so the icon shows when minus has no
     * effect.
     */
    private void setMinusColor() {
        if (countSize == 1) {
            ivMinus.setImageResource(R.drawable.minus);
        } else {
            ivMinus.setImageResource(R.drawable.minus_1);
        }
    }

    public void setEventListener(EventListener eventListener){
        mEventListener = eventListener;
    }
}
