/*
 * Callbacks for taps on followers, on following, on the user avatar, or on one day entry together
 * with its list position.
 */
package com.telmetia.discover.days.personal;

import com.telmetia.discover.days.model.PersonalOneDays;

public interface DayClickListener {

    void onFollowersClick();

    void onFollowingClick();

    void onDayClick(PersonalOneDays day, int position);

    void onUserAvatarClick();
}
