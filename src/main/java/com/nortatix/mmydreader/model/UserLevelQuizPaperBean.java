/*
 * Holds a full quiz paper: the same id, titles, banner and pass score as UserLevelQuizIndexBean,
 * plus a list of QuestionBean entries. Each question carries its own list of OptionBean answers,
 * keyed by option_key. Data runs from paper to questions to options, all held by plain references
 * set through setters. Nothing here sums question scores or checks them against pass_score.
 */
package com.nortatix.mmydreader.model;

import java.io.Serializable;
import java.util.List;

public class UserLevelQuizPaperBean implements Serializable {

    private int paper_id;
    private String title;
    private String sub_title;
    private String banner;
    private int pass_score;
    /**
     * Null until setQuestions is called. Serializing the paper writes this list and each
     * question's option list, so those list implementations must be Serializable. QuestionBean and
     * OptionBean themselves already are.
     */
    private List<QuestionBean> questions;

    public String getBanner() {
        return banner;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public int getPass_score() {
        return pass_score;
    }

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public void setPass_score(int pass_score) {
        this.pass_score = pass_score;
    }

    public void setQuestions(List<QuestionBean> questions) {
        this.questions = questions;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Static nested and Serializable, so a question can be built and serialized without a paper
     * object.
     */
    public static class QuestionBean implements Serializable {

        private int question_id;
        private String title;
        /**
         * Only stored as an int; nothing in this class branches on its value.
         */
        private int question_type;
        private int score;
        private List<OptionBean> options;

        public List<OptionBean> getOptions() {
            return options;
        }

        public int getQuestion_id() {
            return question_id;
        }

        public int getQuestion_type() {
            return question_type;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public void setOptions(List<OptionBean> options) {
            this.options = options;
        }

        public void setQuestion_id(int question_id) {
            this.question_id = question_id;
        }

        public void setQuestion_type(int question_type) {
            this.question_type = question_type;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Option keys are free strings with no uniqueness check, so duplicates within a question's
     * list are kept as set.
     */
    public static class OptionBean implements Serializable {

        private String option_key;
        private String option_text;

        public String getOption_key() {
            return option_key;
        }

        public String getOption_text() {
            return option_text;
        }

        public void setOption_key(String option_key) {
            this.option_key = option_key;
        }

        public void setOption_text(String option_text) {
            this.option_text = option_text;
        }
    }
}
