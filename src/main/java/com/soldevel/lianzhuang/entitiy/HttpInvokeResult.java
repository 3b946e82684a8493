package com.soldevel.lianzhuang.entitiy;

public class HttpInvokeResult {
	/**
	 * Starts at -1, so a result that never received an HTTP status can be told apart from any real
	 * status code.
	 */
	public int code = -1;//http返回的状态码
	public String str;//http返回并自行返回的结果字符串
	public String dialog;// 网络是否连接操作Dialog
	public long timeStamp;//时间戳
}
