/*
 * Builds the XML request with operation code G007 to change a user's site from an old code and
 * name to a new one. The header carries company, user code, serial, key and an openid. The data
 * section holds a character count of the four site values and then the values themselves. getxml
 * reads every field through its getter, so all setters must be called first.
 */
package cn.brivitro.supplies.modle.request;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.common.Constant;

/**
 * 修改网点
 *
 */
public class GetReviseSiteVo {
	private String company;
	private String code;
	private String sn;
	private String key;
	private String openid;
	private String oldSiteCode;
	private String oldSiteName;
	private String newSiteCode;
	private String newSiteName;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getOldSiteCode() {
		return oldSiteCode;
	}

	public void setOldSiteCode(String oldSiteCode) {
		this.oldSiteCode = oldSiteCode;
	}

	public String getOldSiteName() {
		return oldSiteName;
	}

	public void setOldSiteName(String oldSiteName) {
		this.oldSiteName = oldSiteName;
	}

	public String getNewSiteCode() {
		return newSiteCode;
	}

	public void setNewSiteCode(String newSiteCode) {
		this.newSiteCode = newSiteCode;
	}

	public String getNewSiteName() {
		return newSiteName;
	}

	public void setNewSiteName(String newSiteName) {
		this.newSiteName = newSiteName;
	}

	public String getxml() {
		StringBuffer sb = new StringBuffer();
		// The sum uses a different order from the elements below, but the length is the same
		// either way. For example, old name "North" (5), old code "01" (2), new code "02" (2) and
		// new name "South" (5) give 14. Each null field adds 4 for "null". The count is taken from
		// the raw values, not the escaped text.
		int length = (getOldSiteName() + getOldSiteCode() + getNewSiteCode() + getNewSiteName()).length();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sb.append("<root>");
		sb.append("<h>");
		sb.append("<ver>" + MyApp.versionRequest + "</ver>");
		sb.append("<optype>G007</optype>");
		sb.append("<manufacturer>" + Constant.getManufacturer() + "</manufacturer>");
		sb.append("<u_company>" + escapeXml(getCompany()) + "</u_company>");
		sb.append("<u_code>" + escapeXml(getCode()) + "</u_code>");
		sb.append("<sys_sn>" + escapeXml(getSn()) + "</sys_sn>");
		sb.append("<key>" + escapeXml(getKey()) + "</key>");
		// Of the request classes here, only this one adds an openid to the header.
		sb.append("<openid>" + escapeXml(getOpenid()) + "</openid>");
		sb.append("</h>");
		sb.append("<d>");
		sb.append("<h>" + length + "</h>");
		sb.append("<p>");
		// The order is old name, old code, new name, new code. The code and name swap places
		// compared with the length sum, so the a–d letters must be kept in this order.
		sb.append("<a>" + escapeXml(getOldSiteName()) + "</a>");
		sb.append("<b>" + escapeXml(getOldSiteCode()) + "</b>");
		sb.append("<c>" + escapeXml(getNewSiteName()) + "</c>");
		sb.append("<d>" + escapeXml(getNewSiteCode()) + "</d>");
		sb.append("</p>");
		sb.append("</d>");
		sb.append("</root>");
		return sb.toString();
	}

	/**
	 * Replaces & before < and >, so the added entities are not escaped twice. A null value becomes
	 * "null".
	 */
	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
