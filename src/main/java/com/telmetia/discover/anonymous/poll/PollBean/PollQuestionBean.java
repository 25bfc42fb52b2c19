/*
 * Two nested holders mirror the answer's JSON nesting. Either level stays null when the answer
 * lacks it, so getData() and getQuestions() both need a null check before use.
 */
package com.telmetia.discover.anonymous.poll.PollBean;

import java.util.List;

/**
 * Answer of getquestion: {"data": {"questions": [...]}}, suggested poll questions.
 */
public class PollQuestionBean {

    private Questions data;

    public Questions getData() {
        return data;
    }

    public void setData(Questions data) {
        this.data = data;
    }

    public static class Questions {
        private List<String> questions;

        public List<String> getQuestions() {
            return questions;
        }

        public void setQuestions(List<String> questions) {
            this.questions = questions;
        }
    }
}
