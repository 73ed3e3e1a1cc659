package com.briravio.wmlib.bean;

/**
 * A plain server answer: status, its message (content) and, for a phone check, judge (1: free).
 */
public class NormalResponse {
    private String status;
    private String content;
    private int judge;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }
}
