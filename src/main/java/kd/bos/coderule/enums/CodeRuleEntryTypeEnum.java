/*
 * The types of code rule entry rows: the type string kept in attributetype and its caption.
 */
package kd.bos.coderule.enums;

import kd.bos.dataentity.resource.ResManager;

public enum CodeRuleEntryTypeEnum {

	TYPE_FIX_TEXT("1", "常量"),
	TYPE_SEQ("2", "流水号");

	private final String typeStr;
	private final String caption;

	CodeRuleEntryTypeEnum(String typeStr, String caption) {
		this.typeStr = typeStr;
		this.caption = caption;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public String getCaption() {
		return ResManager.loadKDString(caption, "CodeRuleEntryTypeEnum_" + ordinal(), "bos-coderule");
	}
}
