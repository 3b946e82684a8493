/*
 * Image entry for a rotating view, with every field set by the constructor.
 */
package com.soldevel.lianzhuang.entitiy;

public class RotateImageViewEntity {

	public int resId;

	public String path;

	public String introduction;

	public String url;
	/**
	 * Parameter order is path, introduction, resource id, URL, which differs from field order.
	 */
	public RotateImageViewEntity(String path, String introduction, int res_id, String _url) {

		this.path = path;
		this.introduction = introduction;
		this.url = _url;
		this.resId = res_id;
		
	}
}
