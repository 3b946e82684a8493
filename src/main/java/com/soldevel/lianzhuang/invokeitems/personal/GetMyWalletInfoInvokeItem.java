/*
 * Fetches the account's wallet and parses the reply's data object into a single Wallet. The
 * constructor sets only URL, method and the shared headers. DeserializeResult reads code and msg,
 * then hands data to DeseralizeWallet, and getOutput casts the stored result object back to
 * GetMyWalletInfoResult.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeWallet;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.lianzhuang.entitiy.Wallet;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyWalletInfoInvokeItem extends HttpInvokeItem {
	public class GetMyWalletInfoResult extends HttpInvokeResult {
		public Wallet wallet;
	}

	public GetMyWalletInfoResult getOutput() {
		return (GetMyWalletInfoResult) GetResultObject();
	}

	/**
	 * No parameter map is set, so besides the URL the request carries only what
	 * SoldeVelApplication.getHeader() supplies.
	 */
	public GetMyWalletInfoInvokeItem() {
		String pattern = "/api/v1/account/wallet/get";
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		GetMyWalletInfoResult result = new GetMyWalletInfoResult();
		L.e("wallet----------->>" + responseBody);
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code");
					result.dialog = jsonObject.optString("msg");
					// data must be a JSON object here; an array or a missing key leaves wallet
					// null.
					JSONObject jsonObjectData = jsonObject.optJSONObject("data");
					if (jsonObjectData != null) {
						result.wallet=DeseralizeWallet.deseralizeWallet(jsonObjectData);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
