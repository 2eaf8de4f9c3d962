package com.belsano.examapplication.pojo;

/**
 * One answer option of a question, copied from its option row.
 */
public class AnswerPojo {
    private String name;
    private String img;
    private String optionID;
    private String questionID;

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }
}
