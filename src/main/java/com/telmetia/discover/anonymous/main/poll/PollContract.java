/*
 * Defines the two sides of the poll screen. View lists the callbacks a presenter uses to show poll
 * lists, single polls, counts, errors, a wait state and the results of skipping, answering and
 * reporting. Presenter lists what the screen asks for: load, fetch, answer, skip, report and store
 * polls, and stop. Presenter's methods carry no access modifier, so only classes in this package
 * can call or implement them.
 */
package com.telmetia.discover.anonymous.main.poll;

import com.telmetia.discover.anonymous.base.BaseView;
import com.telmetia.discover.anonymous.main.poll.entity.PGCRequest;
import com.telmetia.discover.anonymous.main.poll.entity.Poll;
import com.telmetia.discover.anonymous.main.poll.entity.PollSkipRequest;
import com.telmetia.discover.anonymous.main.poll.entity.ReportRequest;
import com.telmetia.discover.anonymous.main.poll.entity.UGCRequest;

import java.util.List;

public interface PollContract {
    interface View extends BaseView {
        void showNoLoading();

        void showPollList(List<Poll> data);

        void showError(int code, String msg);

        void showSkipResult();

        void showLocalPGC();

        void showInteretError();

        void showWaitResult();

        void showAnswerPGCResult();

        void showAnswerUGCResult();

        void showReportResult();

        void showUselessContactDialog();

        void showPollOver();

        void showPollViewData(Poll poll);

        void showPGCPollViewData(Poll poll);

        void showUGCPollList(List<Poll> poll);

        void showUGCPollListInfo(List<Poll> poll);

        void showUGCNum(int num);
    }

    /**
     * An abstract class rather than an interface, so its abstract methods stay package-private and
     * a subclass must live in this package to override them.
     */
    abstract class Presenter {

        abstract void skipPoll(PollSkipRequest request);

        abstract void answerPGCPoll(PGCRequest request);

        abstract void answerUGCPoll(UGCRequest uRequest);

        abstract void savePollUGC(List<Poll> pollListInfos);

        abstract void reportPoll(ReportRequest request);

        abstract void updatePollList(List<Poll> pollList);

        abstract void initPollData(Poll poll, boolean isUGC);

        abstract void initPollPGCData(Poll poll, boolean isPGC);

        abstract void getPollData();

        abstract void getAllPoll();

        abstract void stop();

        abstract void getUGCPoll();
    }
}
