/*
 * Supplies a table cell with a map from each configured name to the matching JavaFX Property on
 * the row's model, found by reflection. call runs findProperty once per name and wraps the
 * resulting map in a new SimpleObjectProperty, so the cell receives every requested property
 * together.
 */
package com.telvovio.fx.control.cell;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;

import org.apache.commons.lang3.reflect.MethodUtils;

public class PropertyMapCellValueFactory<M, P> implements
		CellValueFactory<M, Map<String, Property<P>>> {

	private final String[] properties;

	public PropertyMapCellValueFactory(String... properties) {
		this.properties = properties;
	}

	/**
	 * If a lookup throws, the trace is printed and the map keeps only the names handled before the
	 * failure.
	 */
	@Override
	public ObservableValue<Map<String, Property<P>>> call(
			TableColumn.CellDataFeatures<M, Map<String, Property<P>>> param) {
		Map<String, Property<P>> map = new HashMap<>();
		M model = param.getValue();
		try {
			for (String property : properties) {
				Property<P> value = findProperty(model, property);
				map.put(property, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new SimpleObjectProperty<Map<String, Property<P>>>(map);
	}

	/**
	 * Tries no-argument accessors in order; for "name" these are nameProperty(), name(),
	 * getName(), then isName(). The first one found is invoked and its result cast to Property, so
	 * a plain getter returning a String fails with ClassCastException. Null means no accessor
	 * matched, and call then stores that null under the name.
	 */
	public Property<P> findProperty(M model, String property)
			throws IllegalAccessException, IllegalArgumentException,
			InvocationTargetException {
		Method method = MethodUtils.getAccessibleMethod(model.getClass(),
				property + "Property", new Class[0]);
		if (method != null) {
			return (Property) method.invoke(model);
		}

		method = MethodUtils.getAccessibleMethod(model.getClass(), property,
				new Class[0]);
		if (method != null) {
			return (Property) method.invoke(model);
		}

		StringBuilder builder = new StringBuilder();
		builder.append(Character.toUpperCase(property.charAt(0)));
		builder.append(property.substring(1));

		method = MethodUtils
				.getAccessibleMethod(model.getClass(),
						"get" + builder.toString(), new Class[0]);
		if (method != null) {
			return (Property) method.invoke(model);
		}

		method = MethodUtils
				.getAccessibleMethod(model.getClass(),
						"is" + builder.toString(), new Class[0]);
		if (method != null) {
			return (Property) method.invoke(model);
		}

		return null;
	}

}
