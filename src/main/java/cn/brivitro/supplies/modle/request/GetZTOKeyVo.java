/*
 * Builds the XML request with operation code G001 from a system serial number and a key. It has
 * the same header as the other request classes, with an empty company and user code.
 */
package cn.brivitro.supplies.modle.request;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.common.Constant;

/**
 * 获取中通key
 *
 */
public class GetZTOKeyVo {
	private String sys_sn;
	private String key;

	/**
	 * The declaration line with which getxml starts the document.
	 */
	public static final String XML_VERSION_1_0_ENCODING_UTF_8 = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";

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
		sb.append(XML_VERSION_1_0_ENCODING_UTF_8);
		sb.append("<root>");
		sb.append("<h>");
		sb.append("<ver>" + MyApp.versionRequest + "</ver>");
		sb.append("<optype>G001</optype>");
		sb.append("<manufacturer>" + Constant.getManufacturer() + "</manufacturer>");
		sb.append("<u_company></u_company>");
		sb.append("<u_code></u_code>");
		sb.append("<sys_sn>" + escapeXml(getSys_sn()) + "</sys_sn>");
		sb.append("<key>" + escapeXml(getKey()) + "</key>");
		// Here the empty <d> element sits inside the header, before </h>, not after it.
		sb.append("<d></d>");
		sb.append("</h>");
		sb.append("</root>");
		return sb.toString();
	}

	/**
	 * Replaces & before < and >, so the added entities are not escaped again. A null value becomes
	 * "null".
	 */
	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
