/*
 * Gson target for the offers answer: the root's Specials array becomes a list of Specials, and
 * each offer's fields are kept as plain strings.
 */
package com.ralrarix.eurofresh.models;

import java.util.ArrayList;

/**
 * The web API's offers list. Gson maps the JSON keys to the fields of the same names.
 */
public class GetAllProductListResponse {
    private ArrayList<Specials> Specials;

    public ArrayList<Specials> getSpecials() {
        return Specials;
    }

    public static class Specials {
        private String Title;
        private String ImagePath;
        private String Amount;
        private String PLUCode;
        /**
         * IsInCart and IsRedeem arrive as text such as "true" or "false", not as booleans.
         */
        private String IsInCart;
        private String IsRedeem;

        public String getTitle() {
            return Title;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public String getAmount() {
            return Amount;
        }

        public String getPLUCode() {
            return PLUCode;
        }

        public String getIsInCart() {
            return IsInCart;
        }

        public String getIsRedeem() {
            return IsRedeem;
        }
    }
}
