/*
 * Builds the XML request for the G010 call, and through the protected getxml(optype, data) the
 * same header with another optype and payload for subclasses. Set company, sn, key and openid
 * through the setters before calling getxml. Any field left unset is written as the text "null",
 * because escapeXml passes it through String.valueOf.
 */
package cn.brivitro.supplies.modle.request;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.common.Constant;

/**
 * 获取单号规则
 *
 */
public class GetRegularVo {
	private String company;
	private String sn;
	private String key;
	private String openid;

	public void setCompany(String company) {
		this.company = company;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	/**
	 * Builds the G010 request. No payload is sent.
	 */
	public String getxml() {
		return getxml("G010", "");
	}

	/**
	 * The G027 (GetMaterialTypeVo) and G021 (GetSiteBuyInfoVo) requests have the same header;
	 * data is what goes inside <d>.
	 */
	protected String getxml(String optype, String data) {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sb.append("<root>");
		sb.append("<h>");
		sb.append("<ver>" + MyApp.versionRequest + "</ver>");
		sb.append("<optype>" + optype + "</optype>");
		sb.append("<manufacturer>" + Constant.getManufacturer() + "</manufacturer>");
		// The header values go through escapeXml, so a company such as "A&B" is sent as "A&amp;B".
		sb.append("<u_company>" + escapeXml(company) + "</u_company>");
		// u_code is always sent empty in this header, whatever the subclass.
		sb.append("<u_code></u_code>");
		sb.append("<sys_sn>" + escapeXml(sn) + "</sys_sn>");
		sb.append("<key>" + escapeXml(key) + "</key>");
		sb.append("<openid>" + escapeXml(openid) + "</openid>");
		sb.append("</h>");
		// data is inserted without escaping, so callers must escape any text they put into it, as
		// GetSiteBuyInfoVo does for the order number.
		sb.append("<d>" + data + "</d>");
		sb.append("</root>");
		return sb.toString();
	}

	protected static String escapeXml(String value) {
		// The & is replaced first so the entities made for < and > are not escaped again; "a<b&c"
		// becomes "a&lt;b&amp;c".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
