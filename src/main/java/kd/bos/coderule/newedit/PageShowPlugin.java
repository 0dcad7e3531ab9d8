/*
 * Drives the code rule edit page: it works out the page's operation status, fills the data model
 * with either a fresh rule or one loaded by id, and opens the related dialogs and list forms. init
 * picks the path from the "id" custom parameter, then refreshes the sequence preview and choices
 * and validates the serial basis. The rule object is put into the page cache while loading, and
 * showFormOptional later reads it back from there. Modal dialogs go through ShowFormUtil with the
 * status from the constructor, so they open in this page's view or edit mode.
 */
package kd.bos.coderule.newedit;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.coderule.enums.CodeRuleEntryTypeEnum;
import kd.bos.coderule.util.CodeRuleFastUtil;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.exception.KDBizException;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.apache.commons.collections4.CollectionUtils;

public class PageShowPlugin {

	private static final String BOS_CODERULE = "bos-coderule";
	public static final String SPLITSIGN = "splitsign";
	public static final String BIZOBJECTID = "bizobjectid";
	public static final String NUMBER = "number";
	public static final String ISADDVIEW = "isaddview";
	public static final String ISMATCHCODERULE = "ismatchcoderule";
	/**
	 * Page cache key whose value, "view" or "edit", overrides the status carried by the show
	 * parameter.
	 */
	public static final String CODERULEENABLECACHE = "codeRuleEnableCache";

	private AbstractFormPlugin formPlugin;
	private IDataModel dataModel;
	private PageShowEntryPlugin pageShowEntryPlugin;
	private PageChangeEntryPlugin pageChangeEntryPlugin;
	private AttributetypeUtil attributetypeUtil;
	private ShowFormUtil showFormUtil;
	private EntryUtil entryUtil;
	/**
	 * Set once in the constructor and handed to the modal dialogs opened through
	 * showFormUtil.showForm.
	 */
	private OperationStatus status;

	public PageShowPlugin(AbstractFormPlugin formPlugin, IDataModel dataModel) {
		this.formPlugin = formPlugin;
		this.dataModel = dataModel;
		this.pageShowEntryPlugin = new PageShowEntryPlugin(formPlugin, dataModel);
		this.pageChangeEntryPlugin = new PageChangeEntryPlugin(formPlugin, dataModel);
		this.attributetypeUtil = new AttributetypeUtil(formPlugin, dataModel);
		this.showFormUtil = new ShowFormUtil(formPlugin, dataModel);
		this.entryUtil = new EntryUtil(formPlugin, dataModel);

		FormShowParameter formShowParameter = formPlugin.getView().getFormShowParameter();
		// A cached value takes precedence. Only when the cache has none does the show parameter's
		// status apply, and it falls back to VIEW when the parameter or its status is null. A
		// cached value other than "view" or "edit" leaves status null.
		String enable = formPlugin.getPageCache().get(CODERULEENABLECACHE);
		if (enable == null) {
			if (formShowParameter == null || formShowParameter.getStatus() == null) {
				this.status = OperationStatus.VIEW;
			} else {
				this.status = formShowParameter.getStatus();
			}
		} else {
			if (enable.equals("view")) {
				this.status = OperationStatus.VIEW;
			} else if (enable.equals("edit")) {
				this.status = OperationStatus.EDIT;
			}
		}
	}

	public void init() {
		attributetypeUtil.init();
		// A blank or absent "id" custom parameter means a new rule; any other value is treated as
		// the id of a stored rule to load.
		String id = (String) formPlugin.getView().getFormShowParameter().getCustomParam("id");
		if (id == null || id.trim().length() == 0) {
			this.initPageFormNew();
			// These buttons stay hidden while the rule has no stored id.
			formPlugin.getView().setVisible(Boolean.FALSE, "btn_disable", "btn_enable", "btn_org", "btn_more");
		} else {
			this.initPageFormUpdate(id);
			// After loading, the more button is shown only if the loaded entries include a
			// sequence row.
			this.setMoreHide();


			// Copy mode keeps every loaded value but clears the id, so the page holds an unsaved
			// rule. iscopy must equal exactly "true".
			String iscopy = (String) formPlugin.getView().getFormShowParameter().getCustomParam("iscopy");
			if(StringUtils.isNotBlank(iscopy) && iscopy.equals(String.valueOf(true))){
				dataModel.setValue("id", null);

			}
		}

		// Both paths end here, so the preview and sequence choices reflect whatever entries were
		// just created or loaded.
		pageChangeEntryPlugin.rebuildSimCode();// 更新流水的预览
		pageChangeEntryPlugin.rebuildCodeRuleSeq();// 更新流水选择项
        entryUtil.validateSerialBasis();
	}

	public void initPageFormNew() {
		// The empty bos_coderule object is cached in the same way as a loaded one, so later reads
		// from the page cache also work for new rules.
		DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("bos_coderule");
		PageCacheUtil.injectDynamicObjectToPageCache(this.formPlugin, dynamicObject);

		this.entryUtil.formatEntry(0, CodeRuleEntryTypeEnum.TYPE_FIX_TEXT.getTypeStr());
		this.entryUtil.initComboEditForSplitsign(SPLITSIGN);
		this.entryUtil.initComboEditForSplitsign("splitsignentry");
		// This must run before the bizobjectid read below, because that read needs the value it
		// sets.
		this.setBaseFormBizobj();

		// A new rule's name defaults to the business object's name, and its number defaults to a
		// generated id string.
		DynamicObject bizobject = dataModel.getDataEntity().getDynamicObject(BIZOBJECTID);
		dataModel.setValue("name", bizobject.getString("name"));
		dataModel.setValue(NUMBER, ID.genStringId());
		// isaddview starts as "1" for new rules, while loaded rules keep their stored value.
		dataModel.setValue(ISADDVIEW, "1");

	}

	/**
	 * Resolves the "objId" custom parameter to an entity number in the meta database. It then
	 * resolves that number to a bos_objecttype id and stores it in bizobjectid.
	 */
	private void setBaseFormBizobj() {
		String objId = (String) formPlugin.getView().getFormShowParameter().getCustomParam("objId");
		String sql = "select fnumber from t_meta_entitydesign where fid = ?";
		String number = DB.query(DBRoute.meta, sql, new Object[]{objId}, new ResultSetHandler<String>() {
			@Override
			public String handle(ResultSet rs) throws SQLException {
				// The result is empty when no row matches. If several rows match, the last one
				// read wins.
				String result = "";
				while (rs.next()) {
					result = rs.getString("fnumber");
				}
				return result;
			}
		});

		QFilter[] filters = new QFilter[]{new QFilter("number", "=", number)};
		DynamicObject bizObjectType = BusinessDataServiceHelper.loadSingle("bos_objecttype", "id", filters);
		// A missing object type ends page setup with a business exception.
		if (bizObjectType == null) {
			throw new KDBizException(ResManager.loadKDString("%搜索不到业务对象信息, 请重新打开或确认业务对象是否存在", "PageShowPlugin_4", BOS_CODERULE));
		}
		dataModel.setValue(BIZOBJECTID, bizObjectType.getPkValue());
	}

	public void initPageFormUpdate(String id) {
		QFilter[] filters = {new QFilter("id", "=", id)};
		StringBuilder selectFields = new StringBuilder();
		// Only these fields, plus the ruleentry and conditionentry entries, are loaded, so the
		// cached object carries just these.
		selectFields.append("id, bizobjectid, name, splitsign, appmode, bizobjectid.number,enable");
		selectFields.append(", isserialnumber, islog, isapporg, isappcondition, isupdaterecover, ischeckcode");
		selectFields.append(", isaddview, ismatchcoderule, ismodifiable, isnonbreak, isunique, isfast");
		selectFields.append(", ruleentry.id, ruleentry.attributetype");
		selectFields.append(", ruleentry.fixval, ruleentry.format, ruleentry.attusingmode");
		selectFields.append(", ruleentry.length, ruleentry.initial, ruleentry.step");
		selectFields.append(", ruleentry.valueatribute, ruleentry.addchar, ruleentry.addstyle");
		selectFields.append(", ruleentry.cutstyle, ruleentry.issortitem, ruleentry.issplitsign, ruleentry.splitsignentry, ruleentry.isvisable");
		selectFields.append(", conditionentry.id, conditionentry.property, conditionentry.propertyvalue");
		DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle("bos_coderule", selectFields.toString(), filters);
		// An unknown id leaves the model and the cache untouched, and init still goes on with its
		// refresh steps.
		if (dynamicObject == null) {
			return;
		}
		PageCacheUtil.injectDynamicObjectToPageCache(this.formPlugin, dynamicObject);

		DynamicObjectCollection ruleentrys = dynamicObject.getDynamicObjectCollection("ruleentry");
		DynamicObject bizobject = dynamicObject.getDynamicObject(BIZOBJECTID);

		// The split sign combos are filled before any value is set, in the same order as on the
		// new-rule path.
		this.entryUtil.initComboEditForSplitsign(SPLITSIGN);
		this.entryUtil.initComboEditForSplitsign("splitsignentry");
		this.initMainEntity(dynamicObject);
		this.pageShowEntryPlugin.initRuleEntry(dynamicObject, ruleentrys, bizobject);
	}

	private void initMainEntity(DynamicObject dynamicObject) {
		dataModel.setValue("id", dynamicObject.get("id"));

		dataModel.setValue(BIZOBJECTID, dynamicObject.get(BIZOBJECTID));

		String splitsign = dynamicObject.getString(SPLITSIGN);
		dataModel.setValue(SPLITSIGN, SplitsignUtil.convertEmptyToSpecial(splitsign));

		dataModel.setValue("appmode", dynamicObject.get("appmode"));

		dataModel.setValue("name", dynamicObject.get("name"));
		boolean isfast = dynamicObject.getBoolean("isfast");
		// Fast rules show the tag name from CodeRuleFastUtil in front of their stored name. For
		// example, tag T and name N give "TN".
		if (isfast) {
			dataModel.setValue("name", CodeRuleFastUtil.getTagName() + dynamicObject.getString("name"));
		}

		dataModel.setValue(NUMBER, dynamicObject.getString(NUMBER));
		dataModel.setValue(ISADDVIEW, dynamicObject.getString(ISADDVIEW));
		dataModel.setValue(ISMATCHCODERULE, dynamicObject.getString(ISMATCHCODERULE));
		dataModel.setValue("ismodifiable", dynamicObject.getString("ismodifiable"));
		dataModel.setValue("isunique", dynamicObject.getString("isunique"));
		dataModel.setValue("enable", dynamicObject.get("enable"));
		dataModel.setValue("isupdaterecover", dynamicObject.get("isupdaterecover"));
	}

	public void showFormByOrg(String codeRuleId) {
		// An unsaved rule has no id, so a tip is shown instead of the org dialog. The two
		// condition methods below do the same.
		if (codeRuleId == null || codeRuleId.trim().length() == 0) {


			formPlugin.getView().showTipNotification(ResManager.loadKDString("规则未保存。","PageShowPlugin_1",BOS_CODERULE));
			return;
		}

		Map<String, Object> params = new HashMap<>();
		params.put("codeRuleId", codeRuleId);

		showFormUtil.showForm("bos_coderule_org", params, null, ShowType.Modal,this.status);
	}

	public void showFormCondition(String codeRuleId, DynamicObject bizobject, String langName) {
		if (codeRuleId == null || codeRuleId.trim().length() == 0) {

			formPlugin.getView().showTipNotification(ResManager.loadKDString("规则未保存。","PageShowPlugin_1",BOS_CODERULE));
			return;
		}

		// The name is read as a localized string in langName. The object's property at index 1 is
		// passed as dtval.
		ILocaleString name = (ILocaleString) bizobject.get("name");
		Map<String, Object> params = new HashMap<>();
		params.put("dtname", name.get(langName));
		params.put("dtval", bizobject.get(1));
		params.put("coderuleid", codeRuleId);

		showFormUtil.showForm("bos_coderulepropertydy", params, null, ShowType.Modal,this.status);
	}

	public void showFormNewCondition(String codeRuleId, DynamicObject bizObject) {
		if (StringUtils.isBlank(codeRuleId)){
			formPlugin.getView().showTipNotification(ResManager.loadKDString("规则未保存。","PageShowPlugin_1",BOS_CODERULE));
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("codeRuleId", codeRuleId);
		// bizObjectNumber takes the business object's property at index 1.
		params.put("bizObjectNumber", bizObject.get(1));

		showFormUtil.showForm("bos_coderule_condition", params, null, ShowType.Modal,this.status);
	}

    @Deprecated
	public void showFormMaxserial(){
		// The page id alone keys this form, unlike the overload that also adds the rule id.
		String unionId = this.formPlugin.getView().getPageId() + "maxserial";
		this.showFormUtil.openBillForm("bos_coderule_maxserial", unionId, ResManager.loadKDString("最大号", "CodeRuleTreeListPlugin_38", BOS_CODERULE));
	}
	
	public void showFormMaxserial(String codeRuleId){
		IFormView view = this.formPlugin.getView();
		IFormView parentView = view.getParentView();
		// When a parent view exists, its page id replaces this view's. For example, parent page P
		// and rule R give "PmaxserialR". codeRuleId only shapes this key; the list filter uses the
		// model's id.
		String unionId = view.getPageId() + "maxserial" + codeRuleId;
		if (parentView != null) {
			unionId = parentView.getPageId() + "maxserial" + codeRuleId;
		}
		this.showFormUtil.openBillForm("bos_coderule_maxserial", unionId, ResManager.loadKDString("最大号", "CodeRuleTreeListPlugin_38", BOS_CODERULE));
	}

    @Deprecated
	public void showFormIntermitno() {
		String unionId = this.formPlugin.getView().getPageId() + "intermitno";
		this.showFormUtil.openBillForm("bos_coderule_intermitno", unionId, ResManager.loadKDString("断号", "CodeRuleTreeListPlugin_39", BOS_CODERULE));
	}
	
	public void showFormIntermitno(String codeRuleId) {
		// Unlike showFormMaxserial, this also passes the rule id as a coderuleid custom parameter.
		Map<String, Object> customParams = new HashMap<>(1);
		customParams.put("coderuleid", codeRuleId);
		
		IFormView view = this.formPlugin.getView();
		IFormView parentView = view.getParentView();
		String unionId = view.getPageId() + "intermitno" + codeRuleId;
		if (parentView != null) {
			unionId = parentView.getPageId() + "intermitno" + codeRuleId;
		}
		this.showFormUtil.openBillForm("bos_coderule_intermitno", unionId, ResManager.loadKDString("断号", "CodeRuleTreeListPlugin_39", BOS_CODERULE), customParams);
	}

	public void showFormOptional(String codeRuleId) {
		// This relies on the object cached by initPageFormNew or initPageFormUpdate; its flags
		// become the dialog's parameters.
		DynamicObject dynamicObject = PageCacheUtil.getDynamicObjectFromPageCache(this.formPlugin);
		Map<String, Object> params = new HashMap<>();
		params.put("islog", dynamicObject.getBoolean("islog"));
		params.put("isappcondition", dynamicObject.getBoolean("isappcondition"));
		params.put("isupdaterecover", dynamicObject.getBoolean("isupdaterecover"));
		params.put("ischeckcode", dynamicObject.getBoolean("ischeckcode"));

		params.put("coderuleid", codeRuleId);
		// True when the cached rule has at least one condition entry.
		params.put("isexistappcondition",CollectionUtils.isNotEmpty(dynamicObject.getDynamicObjectCollection("conditionentry")));
		// When the option dialog closes, it calls back to formPlugin with the key
		// selectOptionData.
		CloseCallBack closeCallBack = new CloseCallBack(this.formPlugin, "selectOptionData");
		showFormUtil.showForm("bos_coderule_option", params, closeCallBack,ShowType.Modal, this.status);
	}

	public void setMoreHide() {
		boolean isContainsSerialnumber = false;
		// Scans the entryentity rows and stops at the first one whose attributetype matches the
		// sequence type string.
		int rowCount = dataModel.getEntryRowCount("entryentity");
		for (int row = 0; row < rowCount; row++) {
			Object attributetypeValue = dataModel.getValue("attributetype", row);
			if (attributetypeValue.toString().equals(CodeRuleEntryTypeEnum.TYPE_SEQ.getTypeStr())) {
				isContainsSerialnumber = true;
				break;
			}
		}

		// btn_more is visible only when a sequence row exists; otherwise it is hidden.
		formPlugin.getView().setVisible(isContainsSerialnumber, "btn_more");
	}

}
