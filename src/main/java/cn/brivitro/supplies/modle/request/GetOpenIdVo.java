/*
 * Builds the XML request with operation code G031 from login details: the site code, user account,
 * password, device model, app version and system version, plus the device serial and key. getxml
 * puts the serial and key in the header and the six login fields in the data section. Ahead of
 * those fields it writes a character count. The site code is written twice: once as the header's
 * company and once as the first data field.
 */
package cn.brivitro.supplies.modle.request;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.common.Constant;

/**
 * 获取openid
 *
 */
public class GetOpenIdVo {
	private String userPass;// 用户密码
	private String siteCode;// 网点编号
	private String sn;// 设备物理ID
	private String key;
	private String userCode;// 用户账号
	private String devicesCode;// 手机型号
	private String appVersion;// APP版本号
	/**
	 * Sent as the last data field, <f>, and counted in the length like the other five login
	 * fields.
	 */
	private String sysVersion;


	public String getSysVersion() {
		return sysVersion;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserPass() {
		return userPass;
	}

	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}

	public String getDevicesCode() {
		return devicesCode;
	}

	public void setDevicesCode(String devicesCode) {
		this.devicesCode = devicesCode;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * All values are read through the getters at call time, so every setter must run before this
	 * call. Fields left null are sent as the text "null".
	 */
	public String getxml() {
		StringBuffer sb = new StringBuffer();
		// The length is taken from the raw values before escaping. A value "a&b" counts 3 even
		// though "a&amp;b" is sent. A null field counts 4, for the text "null". For example,
		// "123"+"ab"+"pw"+"X1"+"2.0"+"7" gives 13.
		int length = (getSiteCode() + getUserCode() + getUserPass() + getDevicesCode() + getAppVersion() + getSysVersion()).length();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sb.append("<root>");
		sb.append("<h>");
		sb.append("<ver>" + MyApp.versionRequest + "</ver>");
		sb.append("<optype>G031</optype>");
		sb.append("<manufacturer>" + Constant.getManufacturer() + "</manufacturer>");
		sb.append("<u_company>" + escapeXml(getSiteCode()) + "</u_company>");
		sb.append("<u_code></u_code>");
		sb.append("<sys_sn>" + escapeXml(getSn()) + "</sys_sn>");
		sb.append("<key>" + escapeXml(getKey()) + "</key>");
		sb.append("</h>");
		sb.append("<d>");
		// This count must cover exactly the fields listed inside <p>. The serial and key are not
		// part of it. If a field is added to <p> but not to the sum above, the count no longer
		// matches.
		sb.append("<h>" + length + "</h>");
		sb.append("<p>");
		sb.append("<a>" + escapeXml(getSiteCode()) + "</a>");
		sb.append("<b>" + escapeXml(getUserCode()) + "</b>");
		sb.append("<c>" + escapeXml(getUserPass()) + "</c>");
		// This inner <d> holds the device model and is separate from the enclosing <d> data
		// section.
		sb.append("<d>" + escapeXml(getDevicesCode()) + "</d>");
		sb.append("<e>" + escapeXml(getAppVersion()) + "</e>");
		sb.append("<f>" + escapeXml(getSysVersion()) + "</f>");
		sb.append("</p>");
		sb.append("</d>");
		sb.append("</root>");
		return sb.toString();
	}

	/**
	 * Replaces & before < and >, so the entities it adds are not escaped again. A null value
	 * becomes "null".
	 */
	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
