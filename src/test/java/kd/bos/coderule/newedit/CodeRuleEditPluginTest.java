/*
 * Drives CodeRuleEditPlugin end to end through CodeRuleEditExample.run, using the stub view, model
 * and database. With kd.db.url unset, that database is in-memory H2 loaded from kd_host_seed.sql.
 * Ids such as D1, R1 and R2 must exist in that data, while X is expected to be missing. Each test
 * checks what the stub view recorded: shown forms in order, tips, visible and enabled flags, and
 * model values.
 */
package kd.bos.coderule.newedit;

import static kd.bos.bill.OperationStatus.EDIT;
import static kd.bos.bill.OperationStatus.VIEW;
import static kd.bos.coderule.example.CodeRuleEditExample.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;

class CodeRuleEditPluginTest {

	/**
	 * Returns the form shown last. At least one form must be shown, or get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	static FormShowParameter last(String... args) throws Exception {
		List<FormShowParameter> shown = run(args).shownForms;
		return shown.get(shown.size() - 1);
	}

	static Object param(String key, String... args) throws Exception {
		return last(args).getCustomParam(key);
	}

	@Test
	void newRule() throws Exception {
		// Passing objId without an id means a new rule.
		IFormView view = run("objId=D1");
		IDataModel model = view.getModel();
		assertEquals(Arrays.asList("销售订单", "1", "1", false),
				Arrays.asList(model.getValue("name"), model.getValue("isaddview"), model.getValue("attributetype", 0), view.visible.get("btn_org")));
		// An unknown objId must fail with KDBizException, unlike an unknown id (see
		// ruleWithoutSequenceAndUnknownId).
		assertThrows(KDBizException.class, () -> run("objId=X"));
	}

	@Test
	void storedRuleWithPreviewAndSerialBasis() throws Exception {
		IFormView view = run("id=R1");
		IDataModel model = view.getModel();
		// The name starts with the tag from CodeRuleFastUtil. Row 0 is enabled and row 1 is
		// disabled for issortitem while a sequence row exists. By
		// PageChangeEntryPlugin.rebuildCodeRuleSeq, that makes row 1 the sequence row, and row 0
		// keeps its serial basis flag.
		assertEquals(Arrays.asList("【快速】销售订单编码", "AB-0001", true, true, false, true, false),
				Arrays.asList(model.getValue("name"), model.getValue("simcode"), view.visible.get("btn_more"), model.getValue("issortitem", 0),
						model.getValue("issortitem", 1), view.enabled.get("issortitem#0"), view.enabled.get("issortitem#1")));
	}

	@Test
	void ruleWithoutSequenceAndUnknownId() throws Exception {
		IFormView view = run("id=R2");
		// With no sequence row, validateSerialBasis clears issortitem and rebuildCodeRuleSeq
		// disables it on every row.
		assertEquals(Arrays.asList("PO", false, false, false), Arrays.asList(view.getModel().getValue("simcode"),
				view.visible.get("btn_more"), view.getModel().getValue("issortitem", 0), view.enabled.get("issortitem#0")));
		// An unknown id leaves the entry empty instead of throwing.
		assertEquals(0, run("id=X").getModel().getEntryRowCount("entryentity"));
	}

	@Test
	void copy() throws Exception {
		// iscopy=true clears the id but keeps the number, so the later maxserial click gets the
		// unsaved tip.
		IFormView view = run("id=R1", "iscopy=true", "btn_maxserial");
		assertEquals(Arrays.asList(null, "SO-RULE", "请先保存数据！"), Arrays.asList(view.getModel().getValue("id"), view.getModel().getValue("number"), view.tips.get(0)));
	}

	@Test
	void dialogs() throws Exception {
		assertEquals("R1", param("codeRuleId", "id=R1", "btn_org"));
		// The stub Lang.get reads kd.lang. Clearing the property afterwards returns later calls to
		// the default zh_CN.
		System.setProperty("kd.lang", "en_US");
		assertEquals("Sales order", param("dtname", "id=R1", "btn_propertycondition"));
		System.clearProperty("kd.lang");
		assertEquals("sal_order", param("bizObjectNumber", "id=R1", "btn_condition"));
	}

	@Test
	void lists() throws Exception {
		// The two clicks record two forms in click order. The first is the list whose page id is
		// the view's page id plus "maxserial" plus the rule id.
		IFormView view = run("id=R1", "btn_maxserial", "btn_intermitno");
		String maxserial = view.shownForms.get(0).toString();
		assertEquals(true, maxserial.contains(view.getPageId() + "maxserialR1") && maxserial.contains("[coderuleid = R1]"));
		assertEquals("R1", view.shownForms.get(1).getCustomParam("coderuleid"));
	}

	@Test
	void options() throws Exception {
		// The second option dialog sees islog=true because closedCallBack stored the returned
		// option in the cached rule between the two clicks.
		assertEquals(true, param("islog", "id=R1", "btn_option", "selectOptionData=islog", "btn_option"));
		assertEquals(true, param("isexistappcondition", "id=R1", "btn_option"));
		assertEquals(false, param("isexistappcondition", "id=R2", "btn_option"));
	}

	@Test
	void operationStatus() throws Exception {
		// A cache flag of "edit" gives EDIT even when the status is VIEW, and "view" gives VIEW
		// even when it is EDIT. An unknown flag gives null. Without a flag the form's own status
		// passes through, and VIEW is expected when none is given.
		assertEquals(Arrays.asList(EDIT, VIEW, null, EDIT, VIEW), Arrays.asList(last("id=R1", "codeRuleEnableCache=edit", "status=VIEW", "btn_org").getStatus(),
				last("id=R1", "codeRuleEnableCache=view", "status=EDIT", "btn_org").getStatus(), last("id=R1", "codeRuleEnableCache=x", "btn_org").getStatus(),
				last("id=R1", "status=EDIT", "btn_org").getStatus(), last("id=R1", "btn_org").getStatus()));
	}

	@Test
	void unsavedRuleTips() throws Exception {
		// Tips come in click order: the first three dialogs give one tip, and maxserial and
		// intermitno give the other.
		assertEquals(List.of("规则未保存。", "规则未保存。", "规则未保存。", "请先保存数据！", "请先保存数据！"),
				run("objId=D1", "btn_org", "btn_propertycondition", "btn_condition", "btn_maxserial", "btn_intermitno").tips);
	}
}
