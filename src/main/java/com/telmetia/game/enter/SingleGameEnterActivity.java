/*
 * Declares an activity that inherits all behaviour from BaseActivity unchanged.
 */
package com.telmetia.game.enter;

import com.telmetia.app.base.BaseActivity;

public class SingleGameEnterActivity extends BaseActivity {}
