/*
 * Carries one flag through EventBus. SuggestionActivity posts it with true when its empty text is
 * tapped, and receivers read the flag through isShow.
 */
package com.telmetia.friends.schooltool.data;

/**
 * Posted by the suggestion screen to ask the discover tab to open the school picker.
 */
public class SuggestionOpenSchoolEvent {

    private boolean show = false;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public SuggestionOpenSchoolEvent(boolean show) {
        this.show = show;
    }
}
