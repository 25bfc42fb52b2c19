/*
 * Constant endpoint URLs for the anonymous API, each made by appending a path under api/anony/ to
 * BASE_URL. Interface fields are implicitly public static final, so every concatenation is a
 * compile-time constant.
 */
package com.telmetia.discover.anonymous.request;

public interface UrlAdress {

    /**
     * BASE_URL ends in a slash, so each path below is appended without a leading one. It is the
     * same host that AnonymousService uses as its base URL.
     */
    String BASE_URL = "https://anonymous.messenger.example/";

    String ANONYMOUS_REGISTER_URL = BASE_URL + "api/anony/register";
    String ANONYMOUS_INFO_URL = BASE_URL + "api/anony/info";
    /**
     * This constant resolves to the filterWords path.
     */
    String ANONYMOUS_POST_MSG_URL = BASE_URL + "api/anony/filterWords";
    String ANONYMOUS_SEND_LOVE_URL = BASE_URL + "api/anony/sendAnonyMsg";
    String ANONYMOUS_UPLOAD_CONTACT_INC_URL = BASE_URL + "api/anony/increContact";
    String ANONYMOUS_LOVE_HEART_COUNT_URL = BASE_URL + "api/anony/getUnlookHeartMsg";
    String ANONYMOUS_GET_METIONED_POLL_URL = BASE_URL + "api/anony/getHeartList";
    String ANONYMOUS_SET_POLL_READ_URL = BASE_URL + "api/anony/setHeartRead";
    String ANONYMOUS_QUERTY_UGC_URL = BASE_URL + "api/anony/getUGCNum";
    String ANONYMOUS_REPORT_USER_URL = BASE_URL + "api/anony/reportUser";
    String ANONYMOUS_GET_POLL_URL = BASE_URL + "api/anony/getpoll";
    String ANONYMOUS_SKIP_POLL_URL = BASE_URL + "api/anony/skippoll";
    String ANONYMOUS_ANSWER_PGC_POLL_URL = BASE_URL + "api/anony/answerpgcpoll";
    String ANONYMOUS_ANSWER_UGC_POLL_URL = BASE_URL + "api/anony/answerugcpoll";
    String ANONYMOUS_CREATE_POLL_URL = BASE_URL + "api/anony/creatPoll";
    String ANONYMOUS_REPORT_QUESTION_URL = BASE_URL + "api/anony/reportQuestion";
    String ANONYMOUS_ANONY_REPORT_URL = BASE_URL + "api/anony/isReported";
    String ANONYMOUS_GET_QUESTION_URL = BASE_URL + "api/anony/getquestion";
    /**
     * The only endpoint here with a nested path segment under api/anony/.
     */
    String ANONYMOUS_SEND_MESSAGE_URL = BASE_URL + "api/anony/message/send";

}
