/*
 * The form plugin of bos_coderule: hands its events to PageShowPlugin, and chosen options to the cached rule.
 */
package kd.bos.coderule.newedit;

import java.util.EventObject;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.lang.Lang;

/**
 * Each event builds a fresh PageShowPlugin on this plugin and its model, so the plugin keeps no
 * state of its own. Shared state lives in the model and the page cache.
 */
public class CodeRuleEditPlugin extends AbstractFormPlugin {

	@Override
	public void afterCreateNewData(EventObject e) {
		new PageShowPlugin(this, getModel()).init();
	}

	@Override
	public void itemClick(ItemClickEvent evt) {
		PageShowPlugin pageShowPlugin = new PageShowPlugin(this, getModel());
		// The id and bizobject are read once before the switch and passed to whichever dialog the
		// button opens. The cast throws ClassCastException if the bizobject field holds anything
		// but a DynamicObject.
		String id = (String) getModel().getValue("id");
		DynamicObject bizobject = (DynamicObject) getModel().getValue(PageShowPlugin.BIZOBJECTID);
		switch (evt.getItemKey()) {
			case "btn_org" -> pageShowPlugin.showFormByOrg(id);
			// Only the property-condition dialog receives the name of the current Lang, such as
			// "en_US".
			case "btn_propertycondition" -> pageShowPlugin.showFormCondition(id, bizobject, Lang.get().name());
			case "btn_condition" -> pageShowPlugin.showFormNewCondition(id, bizobject);
			case "btn_maxserial" -> pageShowPlugin.showFormMaxserial(id);
			case "btn_intermitno" -> pageShowPlugin.showFormIntermitno(id);
			case "btn_option" -> pageShowPlugin.showFormOptional(id);
			// Item keys other than these six are ignored.
			default -> { }
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void closedCallBack(ClosedCallBackEvent evt) {
		// Only a return with action id selectOptionData and a Map payload is handled. Each map
		// entry becomes a property of the rule held in the page cache. That cache must already
		// hold a rule, because a null rule makes the rule::set reference throw
		// NullPointerException.
		if ("selectOptionData".equals(evt.getActionId()) && evt.getReturnData() instanceof Map) {
			DynamicObject rule = PageCacheUtil.getDynamicObjectFromPageCache(this);
			((Map<String, Object>) evt.getReturnData()).forEach(rule::set);
			// The rule read back is a fresh copy deserialized from the cache string, so without
			// this write the chosen options would be lost.
			PageCacheUtil.injectDynamicObjectToPageCache(this, rule);
		}
	}
}
