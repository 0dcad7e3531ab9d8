// Stands in for the host platform's FormShowParameter.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.OperationStatus;

public class FormShowParameter {

	private String formId;
	private String pageId;
	private String caption;
	private OperationStatus status;
	private final OpenStyle openStyle = new OpenStyle();
	private Map<String, Object> customParams = new HashMap<>();

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public OperationStatus getStatus() {
		return status;
	}

	public void setStatus(OperationStatus status) {
		this.status = status;
	}

	/**
	 * The callback is ignored here, unlike the platform class, which keeps it for the host to call
	 * back when the shown form closes.
	 */
	public void setCloseCallBack(CloseCallBack closeCallBack) {
	}

	public OpenStyle getOpenStyle() {
		return openStyle;
	}

	public Map<String, Object> getCustomParams() {
		return customParams;
	}

	public void setCustomParams(Map<String, Object> customParams) {
		this.customParams = customParams;
	}

	public Object getCustomParam(String key) {
		return customParams.get(key);
	}

	@Override
	public String toString() {
		return formId + " " + openStyle.getShowType() + " status=" + status + " pageId=" + pageId + " caption=" + caption
				+ " params=" + customParams;
	}
}
