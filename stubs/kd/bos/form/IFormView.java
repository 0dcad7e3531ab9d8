// Stands in for the host platform's IFormView, as a class; prints the forms, tips and visibility it is given.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.field.ComboEdit;
import kd.bos.id.ID;

public class IFormView implements IPageCache {

	public final List<FormShowParameter> shownForms = new ArrayList<>();
	public final List<String> tips = new ArrayList<>();
	public final Map<String, Boolean> visible = new HashMap<>();
	public final Map<String, Boolean> enabled = new HashMap<>();
	private final Map<String, String> pageCache = new HashMap<>();
	private final Map<String, ComboEdit> controls = new HashMap<>();
	private final String pageId = ID.genStringId();
	private final FormShowParameter formShowParameter;
	private final IDataModel model;

	public IFormView(FormShowParameter formShowParameter, IDataModel model) {
		this.formShowParameter = formShowParameter;
		this.model = model;
	}

	public FormShowParameter getFormShowParameter() {
		return formShowParameter;
	}

	public IDataModel getModel() {
		return model;
	}

	public IPageCache getPageCache() {
		return this;
	}

	public String get(String key) {
		return pageCache.get(key);
	}

	public void put(String key, String value) {
		pageCache.put(key, value);
	}

	public String getPageId() {
		return pageId;
	}

	public IFormView getParentView() {
		return null;
	}

	public void setVisible(Boolean visible, String... keys) {
		for (String key : keys) {
			this.visible.put(key, visible);
		}
		System.out.println("setVisible " + visible + " " + String.join(",", keys));
	}

	public void setEnable(Boolean enable, int row, String... keys) {
		for (String key : keys) {
			enabled.put(key + "#" + row, enable);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getControl(String key) {
		// Any key yields a ComboEdit here, created on first request. The platform view returns the
		// form's actual control for that key.
		return (T) controls.computeIfAbsent(key, k -> new ComboEdit());
	}

	public void showTipNotification(String tip) {
		tips.add(tip);
		System.out.println("tip " + tip);
	}

	public void showForm(FormShowParameter parameter) {
		shownForms.add(parameter);
		System.out.println("showForm " + parameter);
	}
}
