/*
 * Holds a card number string plus a public isSelect flag, false by default.
 */
package com.soldevel.cdotapp.entities;

public class Card {
    private String cardNum;
    public boolean isSelect = false;
    public String getCardNum() {
        return cardNum;
    }
    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

}
