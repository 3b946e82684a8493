/*
 * Groups an app key and secret, ids, a redirect URL and three boolean switches as public,
 * unvalidated fields.
 */
package com.soldevel.cdotapp.entities;

public class ShareModel {
    public String AppKey;
    public String AppSecret;
    public String Id;
    public String RedirectUrl;
    public String SortId;
    public boolean ShareByAppClient;
    public boolean Enable;
    public boolean BypassApproval;
}
