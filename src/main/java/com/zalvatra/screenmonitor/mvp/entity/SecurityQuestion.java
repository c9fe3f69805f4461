package com.zalvatra.screenmonitor.mvp.entity;

/**
 * The security question and its answer, stored as Gson JSON in the preferences.
 */
public class SecurityQuestion {
    private String question;
    private String answer;

    public SecurityQuestion(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
