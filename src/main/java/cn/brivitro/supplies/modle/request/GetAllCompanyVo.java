package cn.brivitro.supplies.modle.request;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.common.Constant;

/**
 * 获取所有公司
 *
 */
public class GetAllCompanyVo {

	/**
	 * Builds the G004 request. Nothing sets a company, device or key for it, so they are sent
	 * empty.
	 */
	public String getxml() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sb.append("<root>");
		sb.append("<h>");
		sb.append("<ver>" + MyApp.versionRequest + "</ver>");
		sb.append("<optype>G004</optype>");
		sb.append("<manufacturer>" + Constant.getManufacturer() + "</manufacturer>");
		sb.append("<u_company></u_company>");
		sb.append("<u_code></u_code>");
		sb.append("<sys_sn></sys_sn>");
		sb.append("<key></key>");
		sb.append("</h>");
		sb.append("<d></d>");
		sb.append("</root>");
		return sb.toString();
	}
}
