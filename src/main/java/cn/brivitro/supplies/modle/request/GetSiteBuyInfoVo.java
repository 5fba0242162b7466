package cn.brivitro.supplies.modle.request;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.common.Constant;

/**
 * 根据物资订单号获取网点购买信息
 *
 */
public class GetSiteBuyInfoVo {
	private String company;
	private String sn;
	private String key;
	private String openid;
	private String order_number;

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

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	/**
	 * Builds the G021 request: the order number is the only payload element.
	 */
	public String getxml() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sb.append("<root>");
		sb.append("<h>");
		sb.append("<ver>" + MyApp.versionRequest + "</ver>");
		sb.append("<optype>G021</optype>");
		sb.append("<manufacturer>" + Constant.getManufacturer() + "</manufacturer>");
		sb.append("<u_company>" + escapeXml(company) + "</u_company>");
		sb.append("<u_code></u_code>");
		sb.append("<sys_sn>" + escapeXml(sn) + "</sys_sn>");
		sb.append("<key>" + escapeXml(key) + "</key>");
		sb.append("<openid>" + escapeXml(openid) + "</openid>");
		sb.append("</h>");
		sb.append("<d>");
		sb.append("<h>" + String.valueOf(order_number).length() + "</h>");
		sb.append("<p>");
		sb.append("<a>" + escapeXml(order_number) + "</a>");
		sb.append("</p>");
		sb.append("</d>");
		sb.append("</root>");
		return sb.toString();
	}

	/**
	 * "&" is replaced first so the entities added afterwards are not escaped twice. Null becomes
	 * "null".
	 */
	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
