package cn.brivitro.supplies.modle.request;

/**
 * 获取物资类型
 *
 */
public class GetMaterialTypeVo extends GetRegularVo {

	/**
	 * Builds the G027 request. Same fields as the G010 request, no payload.
	 */
	@Override
	public String getxml() {
		return getxml("G027", "");
	}
}
