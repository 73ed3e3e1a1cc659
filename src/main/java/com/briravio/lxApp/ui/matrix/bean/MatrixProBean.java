/*
 * Carries summary data for one matrix project: an int judgeif, an icon, a title and several
 * counts, exposed only through getters and setters.
 */
package com.briravio.lxApp.ui.matrix.bean;

public class MatrixProBean {
    /**
     * This is the only int field, so it reads 0 when never set, while every String field reads
     * null.
     */
    private int judgeif;
    private String proico;
    private String protitle;
    /**
     * The counts from here down are Strings, not numbers. Any arithmetic or comparison needs
     * parsing by the caller, which must also handle null or non-numeric values.
     */
    private String countpro;
    private String totalpraisenums;
    private String totalfocusnums;
    private String allarticle;
    private String videoarticle;

    public int getJudgeif() {
        return judgeif;
    }

    public void setJudgeif(int judgeif) {
        this.judgeif = judgeif;
    }

    public String getProico() {
        return proico;
    }

    public void setProico(String proico) {
        this.proico = proico;
    }

    public String getProtitle() {
        return protitle;
    }

    public void setProtitle(String protitle) {
        this.protitle = protitle;
    }

    public String getCountpro() {
        return countpro;
    }

    public void setCountpro(String countpro) {
        this.countpro = countpro;
    }

    public String getTotalpraisenums() {
        return totalpraisenums;
    }

    public void setTotalpraisenums(String totalpraisenums) {
        this.totalpraisenums = totalpraisenums;
    }

    public String getTotalfocusnums() {
        return totalfocusnums;
    }

    public void setTotalfocusnums(String totalfocusnums) {
        this.totalfocusnums = totalfocusnums;
    }

    public String getAllarticle() {
        return allarticle;
    }

    public void setAllarticle(String allarticle) {
        this.allarticle = allarticle;
    }

    public String getVideoarticle() {
        return videoarticle;
    }

    public void setVideoarticle(String videoarticle) {
        this.videoarticle = videoarticle;
    }
}
