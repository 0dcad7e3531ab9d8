/*
 * Opens the forms used by the code rule editor from the form plugin's view. The openBillForm
 * overloads open a list filtered on coderuleid equal to the model's "id" value. If that id is null
 * or empty, they show a "save first" tip instead. The showForm overloads build a FormShowParameter
 * from the form id, the show type and the optional custom params and close callback, and one of
 * them also sets an operation status.
 */
package kd.bos.coderule.newedit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.coderule.util.CodeRuleUtils;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.util.StringUtils;

public class ShowFormUtil {

	private AbstractFormPlugin formPlugin;
	private IDataModel dataModel;

	public ShowFormUtil(AbstractFormPlugin formPlugin, IDataModel dataModel) {
		this.formPlugin = formPlugin;
		this.dataModel = dataModel;
	}

	/**
	 * The two-argument form passes no custom params and no caption.
	 */
	public void openBillForm(String entity, String unionId) {
		if (StringUtils.isNotEmpty((String) this.dataModel.getValue("id"))) {
			QFilter filter = new QFilter("coderuleid", "=", this.dataModel.getValue("id"));

			CodeRuleUtils.openBillFormListSingle(this.formPlugin, entity, Collections.singletonList(filter), unionId,null);
		} else {
			this.formPlugin.getView().showTipNotification(ResManager.loadKDString("请先保存数据！", "ShowFormUtil_0", "bos-coderule-formplugin"));
		}
	}

	public void openBillForm(String entity, String unionId,String caption) {
		// The id is read once and used both in the filter and as the coderuleid custom parameter.
		String codeRuleId = (String) dataModel.getValue("id");
		if (StringUtils.isNotEmpty(codeRuleId)) {
			QFilter filter = new QFilter("coderuleid", "=", codeRuleId);
			Map<String, Object> customParams = new HashMap<>(1);
			customParams.put("coderuleid", codeRuleId);

			CodeRuleUtils.openBillFormListSingle(this.formPlugin, entity, Collections.singletonList(filter), unionId, customParams,caption);
		} else {
			this.formPlugin.getView().showTipNotification(ResManager.loadKDString("请先保存数据！", "ShowFormUtil_0", "bos-coderule-formplugin"));
		}
	}

	/**
	 * Caller-supplied params are passed on as they are, with nothing added to them.
	 */
	public void openBillForm(String entity, String unionId,String caption,Map<String, Object> customParams) {
		if (StringUtils.isNotEmpty((String) this.dataModel.getValue("id"))) {
			QFilter filter = new QFilter("coderuleid", "=", this.dataModel.getValue("id"));
			CodeRuleUtils.openBillFormListSingle(this.formPlugin, entity, Collections.singletonList(filter), unionId, customParams,caption);
		} else {
			this.formPlugin.getView().showTipNotification(ResManager.loadKDString("请先保存数据！", "ShowFormUtil_0", "bos-coderule-formplugin"));
		}
	}

	public void showForm(String formId, Map<String, Object> params, CloseCallBack closeCallBack,
			ShowType showType) {
		FormShowParameter param = new FormShowParameter();
		param.getOpenStyle().setShowType(showType);
		param.setFormId(formId);
		// A null params map or a null callback leaves the parameter's defaults in place.
		if (params != null) {
			param.setCustomParams(params);
		}
		if (closeCallBack != null) {
			param.setCloseCallBack(closeCallBack);
		}

		this.formPlugin.getView().showForm(param);
	}
	
	

	public void showForm(String formId, Map<String, Object> params, CloseCallBack closeCallBack,
			ShowType showType,OperationStatus status) {
		FormShowParameter param = new FormShowParameter();
		param.getOpenStyle().setShowType(showType);
		param.setFormId(formId);
		if (params != null) {
			param.setCustomParams(params);
		}
		if (closeCallBack != null) {
			param.setCloseCallBack(closeCallBack);
		}
		// The status is set even when it is null, unlike params and callback.
		param.setStatus(status);
		this.formPlugin.getView().showForm(param);
	}
}
