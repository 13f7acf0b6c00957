/*
 * Reply type of postScore, holding a score and an integer status.
 */
package com.telnedor.tv.bean;

public class ScoreResult {
    public int score;//用户评分
    public int status;
}
