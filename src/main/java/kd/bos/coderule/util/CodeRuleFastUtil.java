/*
 * The tag shown before the name of a fast code rule.
 */
package kd.bos.coderule.util;

import kd.bos.dataentity.resource.ResManager;

public class CodeRuleFastUtil {

	public static String getTagName() {
		return ResManager.loadKDString("【快速】", "CodeRuleFastUtil_0", "bos-coderule");
	}
}
