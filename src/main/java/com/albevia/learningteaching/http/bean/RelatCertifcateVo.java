/*
 * Shapes the certificate search reply as a list of ItemsBean. Each entry gives its number and
 * issue time and points through ParticipantsBean to the holder's name, and from there to BrandBean
 * for the brand. A reader walks items, participants and brand in that order, and each hop may be
 * null since nothing sets defaults. All classes are Serializable plain holders with no checks.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/training/diploma/list: the certificates found. items is an array.
 */
public class RelatCertifcateVo implements Serializable {

    /**
     * Null until setItems runs; getItems returns this list itself.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One certificate with its number and holder.
     */
    public static class ItemsBean implements Serializable {

        private int id;
        /**
         * Kept as a string, so leading zeros or letters in a certificate number survive unchanged.
         */
        private String number;
        /**
         * Stored as text exactly as received; no date parsing happens here.
         */
        private String created_at;
        private ParticipantsBean participants;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public ParticipantsBean getParticipants() {
            return participants;
        }

        public void setParticipants(ParticipantsBean participants) {
            this.participants = participants;
        }

        /**
         * The certificate's holder and brand.
         */
        public static class ParticipantsBean implements Serializable {

            private String name;
            /**
             * Null when no brand was set, so getParticipants().getBrand().getName() needs a check
             * at each step.
             */
            private BrandBean brand;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public BrandBean getBrand() {
                return brand;
            }

            public void setBrand(BrandBean brand) {
                this.brand = brand;
            }

            /**
             * The brand the holder trained with.
             */
            public static class BrandBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
