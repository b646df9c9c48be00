package com.telvovio.xstream.converter.fx;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class StringPropertyConverter implements Converter {

  private static final String STRING_NODE = "string";

  @SuppressWarnings("rawtypes")
  public boolean canConvert(Class type) {
    // Subclasses match too, yet unmarshal always returns a SimpleStringProperty.
    return StringProperty.class.isAssignableFrom(type);
  }

  /**
   * The value goes inside a nested string element, which unmarshal then seeks by name. A null
   * value leaves that element empty, so it reads back as "".
   */
  public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
    StringProperty prop = (StringProperty) value;

    writer.startNode(STRING_NODE);
    if (prop.get() != null) {
      writer.setValue(prop.get());
    }
    writer.endNode();
  }

  public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
    int depth = moveToNode(reader, STRING_NODE);

    // A fresh property is built, so listeners or bindings of the marshalled property are not
    // carried over.
    StringProperty property = new SimpleStringProperty();

    String value = reader.getValue();
    property.set(value);

    // Back to the level where unmarshal found the reader, so the caller reads on from there.
    for (int i = 0; i < depth; i++) {
      reader.moveUp();
    }
    return property;
  }

  // Descends through first children until the reader sits on a node with the given name, and
  // returns how many levels it went down.
  private int moveToNode(HierarchicalStreamReader reader, String nodeName) {
    String name = reader.getNodeName();
    if (name.equals(nodeName)) {
      return 0;
    }
    reader.moveDown();
    return 1 + moveToNode(reader, nodeName);
  }

}
