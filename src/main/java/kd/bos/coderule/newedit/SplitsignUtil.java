/*
 * Split signs: an empty one is kept as the special "none" value that the split sign combos list.
 */
package kd.bos.coderule.newedit;

import kd.bos.dataentity.utils.StringUtils;

public class SplitsignUtil {

	public static final String NONE = "none";

	public static String convertEmptyToSpecial(String splitsign) {
		return StringUtils.isEmpty(splitsign) ? NONE : splitsign;
	}
}
