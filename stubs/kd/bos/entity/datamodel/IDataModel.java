// Stands in for the host platform's IDataModel, as a class laid out by <formId>.properties.
package kd.bos.entity.datamodel;

import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class IDataModel {

	private final Properties metadata = new Properties();
	private final DynamicObject dataEntity = new DynamicObject();

	public IDataModel(String formId) throws IOException {
		metadata.load(IDataModel.class.getResourceAsStream("/" + formId + ".properties"));
		for (String field : metadata.getProperty("fields").split(",")) {
			dataEntity.set(field, null);
		}
		for (String entry : metadata.getProperty("entries").split(",")) {
			dataEntity.set(entry, new DynamicObjectCollection());
		}
	}

	public Object getValue(String key) {
		return dataEntity.get(key);
	}

	public Object getValue(String key, int row) {
		return rows(key).get(row).get(key);
	}

	/**
	 * Unlike the platform's model, setting a value here fires no property change event, so plugin
	 * propertyChanged handlers never run.
	 */
	public void setValue(String key, Object value) {
		String reference = metadata.getProperty(key + ".ref");
		if (reference != null && value != null && !(value instanceof DynamicObject)) {
			value = BusinessDataServiceHelper.loadSingle(reference, "id", new QFilter[]{new QFilter("id", "=", value)});
		}
		dataEntity.set(key, value);
	}

	public void setValue(String key, Object value, int row) {
		rows(key).get(row).set(key, value);
	}

	public int getEntryRowCount(String entryKey) {
		return dataEntity.getDynamicObjectCollection(entryKey).size();
	}

	public int createNewEntryRow(String entryKey) {
		DynamicObject row = new DynamicObject();
		for (String field : metadata.getProperty(entryKey).split(",")) {
			row.set(field, null);
		}
		DynamicObjectCollection rows = dataEntity.getDynamicObjectCollection(entryKey);
		rows.add(row);
		return rows.size() - 1;
	}

	public DynamicObject getDataEntity() {
		return dataEntity;
	}

	private DynamicObjectCollection rows(String field) {
		for (String entry : metadata.getProperty("entries").split(",")) {
			if (Arrays.asList(metadata.getProperty(entry).split(",")).contains(field)) {
				return dataEntity.getDynamicObjectCollection(entry);
			}
		}
		throw new IllegalArgumentException("no entry field " + field);
	}
}
