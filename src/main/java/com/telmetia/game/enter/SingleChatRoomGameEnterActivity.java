/*
 * Reuses GameEnterActivity's card but overrides initView to fix the type and read the chat extras
 * before the parent fills the views. It then asks SingleGameEnterPresenter for the best scores of
 * the user and the partner. The presenter answers through getChallengeGameRankList, which rewrites
 * the text under the invite button; every other rank callback of the contract is left empty.
 */
package com.telmetia.game.enter;

import android.text.TextUtils;

import com.telmetia.common.PreferenceManager;
import com.telmetia.game.model.ChatChallengeGameModel;
import com.telmetia.game.model.RelationScoreModel;
import com.telmetia.game.play.mvp.Contract.SingleGameEnterContract;
import com.telmetia.game.play.mvp.presenter.SingleGameEnterPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The card of a single game sent in a chat ("name_id": who sent it, "boo_id": the chat partner or
 * group, "big_image": the background): the same card as GameEnterActivity, always a single game,
 * showing who challenged the user and the best scores of the two players in this game.
 */
public class SingleChatRoomGameEnterActivity extends GameEnterActivity implements SingleGameEnterContract.View {

    private String challenger;
    private String partnerId;
    private SingleGameEnterPresenter presenter;

    @Override
    protected void initView() {
        // Set before super.initView, so the button shows the play label and play() opens the
        // single-game screen whatever the "type" extra said.
        type = TYPE_SINGLE;
        challenger = getIntent().getStringExtra("name_id");
        partnerId = getIntent().getStringExtra("boo_id");
        // big_image is used only when the card got no bg_image.
        if (TextUtils.isEmpty(bgImage)) {
            bgImage = getIntent().getStringExtra("big_image");
        }
        super.initView();
        if (!TextUtils.isEmpty(challenger)) {
            shareText.setText(challenger);
        }
        presenter = new SingleGameEnterPresenter(this);
        // The user's own id goes first. The partner is added only when known, so without one only
        // the user's score is asked for.
        List<String> booIds = new ArrayList<>();
        booIds.add(PreferenceManager.getInstance().getRegisterBooId());
        if (!TextUtils.isEmpty(partnerId)) {
            booIds.add(partnerId);
        }
        presenter.challengesContactRankList(gameId, booIds);
    }

    /**
     * "<challenger>: <best> · <me>: <best>" under the invite button.
     */
    @Override
    public void getChallengeGameRankList(ChatChallengeGameModel gameModel) {
        StringBuilder text = new StringBuilder();
        String myId = PreferenceManager.getInstance().getRegisterBooId();
        for (ChatChallengeGameModel.DataBean bean : gameModel.getData()) {
            if (text.length() > 0) {
                text.append(" \u00b7 ");
            }
            // For example, own id "7" with score "120" and a partner entry with no name and an
            // empty score reads "You: 120 · <challenger>: --". Entries keep the order the server
            // sends, and an empty list leaves the challenger's name in place.
            String name = myId.equals(bean.getId()) ? "You" : (TextUtils.isEmpty(bean.getName()) ? challenger : bean.getName());
            text.append(name).append(": ").append(TextUtils.isEmpty(bean.getScore()) ? "--" : bean.getScore());
        }
        if (text.length() > 0) {
            shareText.setText(text.toString());
        }
    }

    @Override
    public void singleGlobalRankLisError() {
    }

    @Override
    public void getSingleGlobalRankList(RelationScoreModel relationScoreModel) {
    }

    @Override
    public void singleGameSchoolRankListError() {
    }

    @Override
    public void getSingleGameSchoolRankList(RelationScoreModel relationScoreModel) {
    }

    @Override
    public void getSingleGameContactRankList(RelationScoreModel relationScoreModel) {
    }

    @Override
    public void singGameContactRankListError() {
    }

    @Override
    public void netWorkError() {
    }
}
