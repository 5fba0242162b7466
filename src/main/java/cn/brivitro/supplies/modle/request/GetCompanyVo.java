/*
 * Builds the XML request with operation code G002 from a system serial number and a key. getxml
 * writes a fixed header that takes the request version from MyApp and the manufacturer from
 * Constant. It leaves the company and user-code elements empty, writes the two fields escaped, and
 * ends with an empty data section.
 */
package cn.brivitro.supplies.modle.request;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.common.Constant;

/**
 * 获取单位简码
 *
 */
public class GetCompanyVo {

	private String sys_sn;
	private String key;

	public String getSys_sn() {
		return sys_sn;
	}

	public void setSys_sn(String sys_sn) {
		this.sys_sn = sys_sn;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getxml() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sb.append("<root>");
		sb.append("<h>");
		sb.append("<ver>" + MyApp.versionRequest + "</ver>");
		sb.append("<optype>G002</optype>");
		sb.append("<manufacturer>" + Constant.getManufacturer() + "</manufacturer>");
		sb.append("<u_company></u_company>");
		sb.append("<u_code></u_code>");
		sb.append("<sys_sn>" + escapeXml(getSys_sn()) + "</sys_sn>");
		sb.append("<key>" + escapeXml(getKey()) + "</key>");
		sb.append("</h>");
		sb.append("<d></d>");
		sb.append("</root>");
		return sb.toString();
	}

	/**
	 * The ampersand is replaced first, so the entities produced for < and > are not escaped a
	 * second time. A null value becomes the text "null" through String.valueOf. Quotes are left
	 * unchanged.
	 */
	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
