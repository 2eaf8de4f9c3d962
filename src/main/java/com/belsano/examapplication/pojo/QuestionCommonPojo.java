/*
 * Holds one question's text, its question bank id and its answer options. The class has only
 * setters, so each value is filled in field by field.
 */
package com.belsano.examapplication.pojo;

import java.util.List;

/**
 * A question with its answer options.
 */
public class QuestionCommonPojo {
    private String question;
    private String questionBankID;
    private List<AnswerPojo> answerList;

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionBankID(String questionBankID) {
        this.questionBankID = questionBankID;
    }

    public void setAnswerList(List<AnswerPojo> answerList) {
        this.answerList = answerList;
    }
}
