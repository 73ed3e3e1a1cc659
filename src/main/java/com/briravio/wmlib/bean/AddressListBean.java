/*
 * Holds the member's addresses as a list of plain string records, each with getter and setter
 * pairs and no logic; no field is checked or given a default, so any field the answer lacks stays
 * null.
 */
package com.briravio.wmlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The member's delivery addresses (c=orderapp&f=user_address).
 */
public class AddressListBean {
    /**
     * Stays null until setAlladdress runs, so readers must treat null the same as an empty list.
     */
    private List<AlladdressBean> alladdress;

    public List<AlladdressBean> getAlladdress() {
        return alladdress;
    }

    public void setAlladdress(List<AlladdressBean> alladdress) {
        this.alladdress = alladdress;
    }

    /**
     * One address: the receiver's name and phone, the region (localized) and the street address.
     */
    public static class AlladdressBean implements Serializable {
        /**
         * Only this inner record is Serializable, not the outer holder, so a single address can
         * travel in an Intent extra or Bundle while an AddressListBean cannot.
         */
        private String id;
        private String fullname;
        private String tel;
        private String localized;
        private String address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getLocalized() {
            return localized;
        }

        public void setLocalized(String localized) {
            this.localized = localized;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
