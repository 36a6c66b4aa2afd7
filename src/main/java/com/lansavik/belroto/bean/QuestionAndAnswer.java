package com.lansavik.belroto.bean;

/**
 * A question with its accepted answer in the QA index, or an ad slot (isAdType) between them.
 */
public class QuestionAndAnswer {
    private QuestionDetail question_detail;
    private QAReplayBean accept_answer_detail;
    private boolean isAdType;
    private boolean isAdClosed;

    public QuestionAndAnswer() {
    }

    public QuestionAndAnswer(QuestionDetail question_detail, QAReplayBean accept_answer_detail, boolean isAdType) {
        this.question_detail = question_detail;
        this.accept_answer_detail = accept_answer_detail;
        this.isAdType = isAdType;
    }

    public QuestionDetail getQuestion_detail() {
        return question_detail;
    }

    public void setQuestion_detail(QuestionDetail question_detail) {
        this.question_detail = question_detail;
    }

    public QAReplayBean getAccept_answer_detail() {
        return accept_answer_detail;
    }

    public void setAccept_answer_detail(QAReplayBean accept_answer_detail) {
        this.accept_answer_detail = accept_answer_detail;
    }

    public boolean isAdType() {
        return isAdType;
    }

    public void setAdType(boolean isAdType) {
        this.isAdType = isAdType;
    }

    public boolean isAdClosed() {
        return isAdClosed;
    }

    public void setAdClosed(boolean isAdClosed) {
        this.isAdClosed = isAdClosed;
    }

}
