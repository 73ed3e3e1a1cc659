/*
 * Models one matrix group from the "content" array that MatrixFragment parses with fastjson: a
 * parent title plus a list of child project entries. Fastjson fills the object through its
 * setters, so the getter and setter names decide which JSON keys are read.
 */
package com.briravio.lxApp.ui.matrix.bean;

import java.util.List;

public class MatrixOuterBean {

    private String parentProjectTIitle;

    public String getParentProjectTIitle() {
        return parentProjectTIitle;
    }

    public void setParentProjectTIitle(String parentProjectTIitle) {
        this.parentProjectTIitle = parentProjectTIitle;
    }

    /**
     * Stays null when the JSON has no matching key, so code reading getProjectlist must allow for
     * null as well as for an empty list.
     */
    private List<ProjectlistBean> Projectlist;

    public List<ProjectlistBean> getProjectlist() {
        return Projectlist;
    }

    public void setProjectlist(List<ProjectlistBean> Projectlist) {
        this.Projectlist = Projectlist;
    }

    /**
     * Static nested, so it can be created without an outer MatrixOuterBean instance. Each entry
     * carries its parent_id as a String alongside its own matrixpid.
     */
    public static class ProjectlistBean {
        private String matrixpid;
        private String parent_id;
        private String pro_title;
        private String pro_ico;
        private String pro_date;
        private String focus_on;

        public String getMatrixpid() {
            return matrixpid;
        }

        public void setMatrixpid(String matrixpid) {
            this.matrixpid = matrixpid;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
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

        public String getFocus_on() {
            return focus_on;
        }

        public void setFocus_on(String focus_on) {
            this.focus_on = focus_on;
        }
    }
}
