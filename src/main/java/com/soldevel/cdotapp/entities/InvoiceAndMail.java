/*
 * Holds two lists read together: invoice titles and mailing addresses. Each nested bean carries an
 * int is_default and a public isSelect flag; is_default has a setter, so the default can be
 * changed in memory without rebuilding the bean, while isSelect only records list selection.
 */
package com.soldevel.cdotapp.entities;

import java.util.ArrayList;

/**
 * 发票抬头及邮寄地址
 */
public class InvoiceAndMail {
    /**
     * Null until filled; the getters hand out the list itself, so changes made through them alter
     * this object.
     */
    private ArrayList<InvoiceBean> invoice;
    private ArrayList<AddressBean> address;

    public ArrayList<InvoiceBean> getInvoice() {
        return invoice;
    }

    public ArrayList<AddressBean> getAddress() {
        return address;
    }

    /**
     * 发票抬头；is_default为1的是默认抬头
     */
    public static class InvoiceBean {
        private int id;
        private String enterprise_name;
        /**
         * 1 marks the default title; setIs_default lets code move that mark between beans in
         * memory.
         */
        private int is_default;
        /**
         * Public, mutable selection flag, false until something sets it.
         */
        public boolean isSelect = false;

        public int getId() {
            return id;
        }

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }

    /**
     * 邮寄地址；is_default为1的是默认地址
     */
    public static class AddressBean {
        private int id;
        private String contacts;
        private String location;
        private String address;
        /**
         * 1 marks the default address, and setIs_default changes it in memory the same way as for
         * titles.
         */
        private int is_default;
        /**
         * Public, mutable selection flag for the address list, false until set.
         */
        public boolean isSelect = false;

        public int getId() {
            return id;
        }

        public String getContacts() {
            return contacts;
        }

        public String getLocation() {
            return location;
        }

        public String getAddress() {
            return address;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
