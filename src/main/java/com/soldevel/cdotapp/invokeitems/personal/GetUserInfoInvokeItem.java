/*
 * Requests the signed-in user's profile by POST to API_USER_GET with no body parameters, and on
 * success copies the profile into MyApplication.myConfig so other code can read it by key.
 * DeserializeResult drives this: it parses the reply, writes the stored values when code is 0, and
 * calls MyApplication.setLoginOut when code is 5003. Because of these side effects, a successful
 * parse overwrites the stored user_ values.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.CommonAddress;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.UserEntity;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

public class GetUserInfoInvokeItem extends HttpInvokeItem {

	public GetUserInfoInvokeItem() {
		setmHheaders(CommonFunction.getHeader(false));
		setmMethod("POST");
		setCacheMode(CacheMode.DEFAULT);
		setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_GET);
	}

	@Override
	protected Object DeserializeResult(String resultStr) throws Exception {
		// Null or empty text gives null with no side effects. Unlike the list requests, a reply
		// for which JsonUtils.hasJsonArray reports true yields only code and msg, with data left
		// null and nothing stored.
		GetUserInfoResult result = null;
		if (!TextUtils.isEmpty(resultStr)) {
			if(JsonUtils.hasJsonArray(resultStr)){
				result = new GetUserInfoResult();
				HttpInvokeResult _result = JsonUtils.parseCommonResult(resultStr);
				result.setCode(_result.getCode());
				result.setMsg(_result.getMsg());
			}else{
				// Any other reply is mapped in full. myConfig is written only when code is 0, data
				// is present, and myConfig itself is non-null.
				result = JsonUtils.getInstance().fromJson(resultStr,
						GetUserInfoResult.class);
				if(result!=null&&result.getCode()==0){
					if(result.getData()!=null){
						UserEntity userEntity = result.getData();
						if(MyApplication.myConfig!=null){
							// These keys are fixed strings that readers of myConfig must match
							// exactly, and each profile field goes under its own user_ key.
							MyApplication.myConfig.putValue("user_phone" , userEntity.getPhone());
							MyApplication.myConfig.putValue("user_nickname" , userEntity.getName());
							MyApplication.myConfig.putValue("user_realname" , userEntity.getRealname());
							MyApplication.myConfig.putValue("user_avatar" , userEntity.getFace());
							MyApplication.myConfig.putValue("user_balance" , userEntity.getBalance());
							MyApplication.myConfig.putValue("user_score" , userEntity.getScore());
							MyApplication.myConfig.putValue("user_unread_msg_count" , userEntity.getUnread_cnt());
							MyApplication.myConfig.putValue("user_approve_status" , userEntity.getApprove_status());
							MyApplication.myConfig.putValue("user_confirm" , userEntity.getConfirm());
							MyApplication.myConfig.putValue("user_auto_call" , userEntity.getAutocall());
							// first entry is the home address, second the company address
							if(userEntity.getSystem_address()!=null&&
									userEntity.getSystem_address().size() == 2){
								// The addresses are stored only when the list holds exactly two
								// entries. With none, one or three entries, the home and company
								// values stored earlier are left as they were.
								CommonAddress commonAddress = userEntity.getSystem_address().get(0);
								// A null entry skips just its own slot, so home can update while
								// company keeps its older values.
								if(commonAddress != null){
									MyApplication.myConfig.putValue("user_home_address_id" , commonAddress.getId());
									MyApplication.myConfig.putValue("user_home_address_label" , commonAddress.getLabel());
									MyApplication.myConfig.putValue("user_home_address" , commonAddress.getAddress());
								}
								CommonAddress commonAddress1 = userEntity.getSystem_address().get(1);
								if(commonAddress1 != null){
									MyApplication.myConfig.putValue("user_company_address_id" , commonAddress1.getId());
									MyApplication.myConfig.putValue("user_company_address_label" , commonAddress1.getLabel());
									MyApplication.myConfig.putValue("user_company_address" , commonAddress1.getAddress());
								}
							}
						}
					}
				}else if(result!=null&&result.getCode()==5003){
					// Code 5003 clears the login state through MyApplication.setLoginOut before
					// the result is returned.
					MyApplication.setLoginOut();
				}
			}
		}
		return result;
	}

	public GetUserInfoResult getOutput() {
		return (GetUserInfoResult) getmResultObject();
	}

	/**
	 * Holds a single UserEntity rather than a list, and data is filled only on the full-mapping
	 * path.
	 */
	public class GetUserInfoResult extends HttpInvokeResult {
		private UserEntity data;

		public UserEntity getData() {
			return data;
		}
		public void setData(UserEntity data) {
			this.data = data;
		}

	}

}
