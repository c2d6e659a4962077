/*
 * Holds one comment as a serializable bean: two integer ratings, a free-text description and a
 * comment time. Each value is read and written only through its getter and setter, with no checks.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;

public class CommentInfo implements Serializable {

    /**
     * Both ratings are plain ints with no range check, so an unset rating reads as 0.
     */
    private int firstRating;
    private int secondRating;
    private String description;
    private String commentTime;

    public int getFirstRating() {
        return firstRating;
    }

    public void setFirstRating(int firstRating) {
        this.firstRating = firstRating;
    }

    public int getSecondRating() {
        return secondRating;
    }

    public void setSecondRating(int secondRating) {
        this.secondRating = secondRating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

}
