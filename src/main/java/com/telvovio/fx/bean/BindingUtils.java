/*
 * Ties JavaFX TextFields to properties: strings are bound both ways, numbers in one direction
 * through listeners. Each bind method first writes the property's current value into the field and
 * then attaches the binding or listener, so the field starts in step with the model. Numeric text
 * is parsed by convertToInt or convertToDouble, which turn unparseable input into zero instead of
 * throwing.
 */
package com.telvovio.fx.bean;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.Property;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;

import org.apache.commons.lang3.ObjectUtils;

public class BindingUtils {

	/**
	 * Any text Integer.parseInt rejects, such as "", "12a" or null, gives 0; "42" gives 42.
	 */
	public static int convertToInt(String newValue) {
		try {
			return Integer.parseInt(newValue);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Text Double.parseDouble rejects, such as "abc", gives 0.0; "2.5" gives 2.5.
	 */
	public static double convertToDouble(String newValue) {
		try {
			return Double.parseDouble(newValue);
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}

	public static void initAndBindBidirectionally(TextField textField, StringProperty stringProperty) {
		// The text is set first because bindBidirectional copies the text field's value into
		// stringProperty; without this step the property would take the field's old text.
		textField.setText(ObjectUtils.toString(stringProperty.get()));
		stringProperty.bindBidirectional(textField.textProperty());
	}

	/**
	 * This works one way only: model changes update the text, but typing in the field never
	 * changes the property.
	 */
	public static void bindTextFieldToNumberProperty(final TextField textField, Property<Number> property) {
		textField.setText(property.getValue().toString());
		property.addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				textField.setText(newValue.toString());
			}
		});
	}

	public static void unbindStringPropertyFromTextField(StringProperty property, TextField textField) {
		textField.textProperty().unbindBidirectional(property);
	}

	public static void bindStringPropertyToTextField(StringProperty property, TextField textField) {
		textField.setText(property.getValue());
		textField.textProperty().bindBidirectional(property);
	}

	/**
	 * This works one way only, from text to property: typing "7" sets 7 and clearing the field
	 * sets 0, while later property changes do not reach the text.
	 */
	public static void bindIntegerPropertyToTextField(final IntegerProperty property, TextField textField) {
		textField.setText(property.getValue().toString());
		textField.textProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				property.setValue(convertToInt(newValue));
			}
		});
	}

	public static void bindFloatPropertyToTextField(final Property<Number> property, TextField textField) {
		textField.setText(property.getValue().toString());
		textField.textProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				property.setValue(convertToDouble(newValue));
			}
		});
	}
}
