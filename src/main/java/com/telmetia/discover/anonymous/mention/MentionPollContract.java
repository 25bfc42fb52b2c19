/*
 * Pairs the view callbacks with the presenter actions that produce them:
 * createAnonymousChatConversation leads to showCreateResult, and saveAnonMsgSystemWelcome leads to
 * showSucesssed, each with the conversation.
 */
package com.telmetia.discover.anonymous.mention;

import com.telmetia.discover.anonymous.base.BaseView;
import com.telmetia.discover.anonymous.chat.db.AnonymousChatConversation;

public interface MentionPollContract {
    interface View extends BaseView {
        void showCreateResult(AnonymousChatConversation user);
        void showSucesssed(AnonymousChatConversation user);
    }
    interface Presenter{
        void createAnonymousChatConversation(AnonymousChatConversation user);
        void saveAnonMsgSystemWelcome(AnonymousChatConversation user);
    }
}
