/*
 * Holds one page of payment accounts: the wrapper's ItemsBean carries the overall count and the
 * ListBean rows. Each row is plain text for a name, account holder, account number, bank and a
 * free note, stored without checks. Every class is Serializable.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/teachingmaterial/paymentaccount: the bank accounts payments go to.
 */
public class PaymentVo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * total is the number of accounts over all pages.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Counts all pages and is 0 when unset; it can exceed the size of list when only one page
         * is loaded.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, which may be null.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One bank account.
         */
        public static class ListBean implements Serializable {

            private String name;
            private String account_name;
            /**
             * Text, so long digit runs and leading zeros stay exact; a long or int would drop
             * leading zeros and could overflow.
             */
            private String bank_account;
            private String opening_bank;
            /**
             * Stored as received, with no length or empty check; null when unset.
             */
            private String content;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAccount_name() {
                return account_name;
            }

            public void setAccount_name(String account_name) {
                this.account_name = account_name;
            }

            public String getBank_account() {
                return bank_account;
            }

            public void setBank_account(String bank_account) {
                this.bank_account = bank_account;
            }

            public String getOpening_bank() {
                return opening_bank;
            }

            public void setOpening_bank(String opening_bank) {
                this.opening_bank = opening_bank;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
