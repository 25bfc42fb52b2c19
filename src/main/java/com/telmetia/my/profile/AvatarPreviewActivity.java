/*
 * Shows an avatar full-screen. The URL and name come from the extras. Glide loads the URL, with
 * me_avatar as both placeholder and fallback, and the name is shown with an "@" in front. A tap on
 * the background or on the image closes the screen, and so does back. All three go through
 * closePreview, so every exit fades.
 */
package com.telmetia.my.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;

/**
 * Shows a user's avatar large on a dark screen, with the user's name; the "avatar_url" and
 * "user_name" extras say whose. A tap anywhere closes it with a fade.
 */
public class AvatarPreviewActivity extends BaseActivity {

    /**
     * Only the URL key is defined here; the name is read under PageJumpUtil.REQUEST_USER_NAME.
     */
    public static final String AVATAR_URL = "avatar_url";

    private ImageView avatarImageView;
    private TextView userNameTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_preview);
        showStatusBar(Color.BLACK);
        avatarImageView = (ImageView) findViewById(R.id.avatar_preview_image);
        userNameTextView = (TextView) findViewById(R.id.avatar_preview_name);
        View root = findViewById(R.id.avatar_preview_root);

        String avatarUrl = getIntent().getStringExtra(AVATAR_URL);
        String userName = getIntent().getStringExtra(PageJumpUtil.REQUEST_USER_NAME);
        // A missing or empty name shows nothing rather than a lone "@".
        userNameTextView.setText(TextUtils.isEmpty(userName) ? "" : "@" + userName);
        Glide.with(this)
                .load(avatarUrl)
                .apply(new RequestOptions().placeholder(R.drawable.me_avatar).error(R.drawable.me_avatar))
                .into(avatarImageView);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePreview();
            }
        };
        root.setOnClickListener(close);
        // The image gets the same listener, so a tap on it closes the screen just as a tap on the
        // background does.
        avatarImageView.setOnClickListener(close);
    }

    private void closePreview() {
        finish();
        // The fade pair replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same fading exit.
        closePreview();
    }
}
