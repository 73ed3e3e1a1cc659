/*
 * Holds one matrix entry as seven String fields with plain getters and setters and no logic. The
 * snake_case property names are what a JSON binder matches against keys, so renaming a getter or
 * setter can change which key fills a field.
 */
package com.briravio.lxApp.ui.matrix.bean;

public class MatrixBean {
    /**
     * Every field, ids and date included, is a raw String that nothing here parses or checks, and
     * an unset field stays null.
     */
    private String focus_on;
    private String matrixpid;
    private String pro_title;
    private String pro_ico;
    private String pro_date;
    private String user_id;
    private String id;

    public String getFocus_on() {
        return focus_on;
    }

    public void setFocus_on(String focus_on) {
        this.focus_on = focus_on;
    }

    public String getMatrixpid() {
        return matrixpid;
    }

    public void setMatrixpid(String matrixpid) {
        this.matrixpid = matrixpid;
    }

    public String getPro_title() {
        return pro_title;
    }

    public void setPro_title(String pro_title) {
        this.pro_title = pro_title;
    }

    public String getPro_ico() {
        return pro_ico;
    }

    public void setPro_ico(String pro_ico) {
        this.pro_ico = pro_ico;
    }

    public String getPro_date() {
        return pro_date;
    }

    public void setPro_date(String pro_date) {
        this.pro_date = pro_date;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
