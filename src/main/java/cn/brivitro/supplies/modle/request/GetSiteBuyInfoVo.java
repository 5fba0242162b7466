package cn.brivitro.supplies.modle.request;

/**
 * 根据物资订单号获取网点购买信息
 *
 */
public class GetSiteBuyInfoVo extends GetRegularVo {
	private String order_number;

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	/**
	 * Builds the G021 request: the order number is the only payload element.
	 */
	@Override
	public String getxml() {
		return getxml("G021", "<h>" + String.valueOf(order_number).length() + "</h>"
				+ "<p><a>" + escapeXml(order_number) + "</a></p>");
	}
}
