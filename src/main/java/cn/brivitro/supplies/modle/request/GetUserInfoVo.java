/*
 * Builds the XML request with operation code G003 from a company, serial number, key and one data
 * value. If the data value is empty or null, getxml first stores a fixed timestamp text in it. It
 * then writes the header, the data value's length and the escaped value.
 */
package cn.brivitro.supplies.modle.request;

import android.text.TextUtils;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.common.Constant;

public class GetUserInfoVo {
	private String company;
	private String sn;
	private String key;
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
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

	public String getxml() {
		// This fallback also keeps getData().length() below from failing on null. It changes the
		// stored field, so getData returns the fallback after this call.
		if (TextUtils.isEmpty(getData())){
			setData("1987-08-06 10:38:32");
		}
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sb.append("<root>");
		sb.append("<h>");
		sb.append("<ver>" + MyApp.versionRequest + "</ver>");
		sb.append("<optype>G003</optype>");
		sb.append("<manufacturer>" + Constant.getManufacturer() + "</manufacturer>");
		sb.append("<u_company>" + escapeXml(getCompany()) + "</u_company>");
		sb.append("<u_code></u_code>");
		sb.append("<sys_sn>" + escapeXml(getSn()) + "</sys_sn>");
		sb.append("<key>" + escapeXml(getKey()) + "</key>");
		sb.append("</h>");
		sb.append("<d>");
		// Counts the raw text, not the escaped text. The fallback text is 19 characters, so the
		// count reads 19 in that case.
		sb.append("<h>" + getData().length() + "</h>");
		sb.append("<p>");
		sb.append("<a>" + escapeXml(getData()) + "</a>");
		sb.append("</p>");
		sb.append("</d>");
		sb.append("</root>");
		return sb.toString();
	}

	/**
	 * Replaces & before < and >. A null value becomes "null".
	 */
	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
