/*
 * Converts JSON into Wallet objects. The list method walks an array and skips null or non-object
 * elements. The single-object method copies each field by key and scales the balance.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.Wallet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeWallet {

    public static ArrayList<Wallet> deseralizeWallets(JSONArray jsonArr) {
        ArrayList<Wallet> walleta = new ArrayList<>();

        Wallet wallet ;

        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject json = jsonArr.optJSONObject(i);
            if (json != null) {
                wallet = deseralizeWallet(json);
                walleta.add(wallet);
            }
        }
        return walleta;
    }

    /**
     * Missing keys default to zero, empty string or false, so a bare {} yields a wallet with zero
     * balance.
     */
    public static Wallet deseralizeWallet(JSONObject json) {
        Wallet wallet = new Wallet();
        // Only the balance is divided by 100, so 5000 becomes 50.0. The credit and score counts
        // below stay raw ints.
        wallet.balance = json.optInt("balance") / 100.00;
        wallet.score = json.optInt("score");

        wallet.credit_score = json.optInt("credit_score");
        wallet.credit_money = json.optInt("credit_money");
        wallet.credit_cnt = json.optInt("credit_cnt");
        wallet.used_credit_money = json.optInt("used_credit_money");
        wallet.used_credit_cnt = json.optInt("used_credit_cnt");

        wallet.type = json.optString("type");
        wallet.draw_score_at = json.optString("draw_score_at");
        wallet.status = json.optString("status");

        wallet.score_drawed = json.optBoolean("score_drawed");
        return wallet;
    }


}
