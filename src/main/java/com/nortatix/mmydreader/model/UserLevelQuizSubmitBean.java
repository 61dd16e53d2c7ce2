/*
 * Holds a quiz submission result as four ints: paper id, total score, pass score and pass status.
 * pass_status is stored as given and is never derived from total_score and pass_score here, so the
 * three can disagree if set that way.
 */
package com.nortatix.mmydreader.model;

import java.io.Serializable;

public class UserLevelQuizSubmitBean  implements Serializable {

    private int paper_id;
    private int total_score;
    private int pass_score;
    private int pass_status;

    public int getPaper_id() {
        return paper_id;
    }

    public int getPass_score() {
        return pass_score;
    }

    public int getPass_status() {
        return pass_status;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public void setPass_score(int pass_score) {
        this.pass_score = pass_score;
    }

    public void setPass_status(int pass_status) {
        this.pass_status = pass_status;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }
}
