/*
 * Loads and saves the list of parties as XML through one XStream instance shared by all Storage
 * objects, and tracks whether there are unsaved changes. Every change to the observable parties
 * list, including the load in open, reaches onChanged and sets dirty. open, save and saveAs clear
 * dirty only after their work succeeds. open and saveAs also record the file that save writes to
 * later.
 */
package com.telvovio.gurps.gmcontrol.model;

import com.telvovio.gurps.character.PlayerCharacter;
import com.telvovio.gurps.gmcontrol.util.PartyExtractor;
import com.telvovio.xstream.converter.fx.StringPropertyConverter;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;

/**
 * Holds all parties and a dirty flag that any add, remove or replace in the list sets. Through
 * PartyExtractor, a rename or a change to a party's members reaches onChanged too.
 */
public class Storage implements ListChangeListener<Party> {

  private static XStream xstream;

  static {
    xstream = new XStream();

    // NoTypePermission.NONE first denies every type, and the following lines allow back only null,
    // primitives, arrays, collections, maps, String, SimpleStringProperty and classes under
    // com.telvovio, so any other class named in a file makes fromXML throw.
    xstream.addPermission(NoTypePermission.NONE);
    xstream.addPermission(NullPermission.NULL);
    xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
    xstream.addPermission(ArrayTypePermission.ARRAYS);
    xstream.allowTypeHierarchy(Collection.class);
    xstream.allowTypeHierarchy(Map.class);
    xstream.allowTypes(new Class[] { String.class, SimpleStringProperty.class });
    xstream.allowTypesByWildcard(new String[] { "com.telvovio.**" });

    xstream.registerConverter(new StringPropertyConverter());

    // Aliases give the XML short element names; a file written with these aliases needs the same
    // aliases to be read back.
    xstream.alias("party", Party.class);
    xstream.alias("playerCharacterModel", PlayerCharacterModel.class);
    xstream.alias("playerCharacter", PlayerCharacter.class);

    xstream.alias("stringProperty", SimpleStringProperty.class);
  }

  /**
   * XStream writes this list as an ArrayList root, which is what the cast to List<Party> in open
   * expects.
   */
  private final List<Party> partyList = new ArrayList<>();

  private final ObservableList<Party> parties = FXCollections.observableList(partyList, new PartyExtractor());

  private final BooleanProperty dirty = new SimpleBooleanProperty();

  private final ObjectProperty<File> fileProperty = new SimpleObjectProperty<>();

  /**
   * A new Storage with no file starts dirty, so its empty party list counts as unsaved.
   */
  public Storage() {
    parties.addListener(this);

    dirty.set(true);
  }

  public ObjectProperty<File> fileProperty() {
    return fileProperty;
  }

  public BooleanProperty dirtyProperty() {
    return dirty;
  }

  public ObservableList<Party> getParties() {
    return parties;
  }

  /**
   * A read error comes out as UncheckedIOException. A file that XStream cannot read throws before
   * the parties or the file change.
   */
  public void open(File file) {
    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
      StringBuilder builder = new StringBuilder();
      String line = null;
      while ((line = reader.readLine()) != null) {
        builder.append(line).append('\n');
      }
      // The file's root element must deserialize to a list of parties. Loading through parties lets
      // list views see them; the change sets dirty, which is cleared once the file is set.
      @SuppressWarnings("unchecked")
      List<Party> fromXML = (List<Party>) xstream.fromXML(builder.toString());
      parties.setAll(fromXML);

      fileProperty.set(file);
      dirty.set(false);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  // Serializes the plain backing list rather than the observable wrapper. A write error comes out
  // as UncheckedIOException and leaves dirty set.
  public void save() {
    StringBuilder builder = new StringBuilder();
    // The XML is also printed to standard output before it is written.
    builder.append(xstream.toXML(partyList));
    System.out.println(builder);

    BufferedWriter writer;
    try {
      writer = new BufferedWriter(new FileWriter(fileProperty.get()));
      writer.append(builder.toString());
      writer.close();

      dirty.set(false);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * A file equal to the current one goes through save. Any other existing file is overwritten
   * unless it is a directory or hidden; in that case nothing is written, and the file and dirty
   * flag stay as they were. fileProperty changes only after a successful write.
   */
  public void saveAs(File file) {
    if (file.equals(fileProperty.get())) {
      save();
      return;
    }

    if (file.exists()) {
      if (!shouldFileBeOverwritten(file)) {
        return;
      }
    }

    StringBuilder builder = new StringBuilder();
    builder.append(xstream.toXML(partyList));
    System.out.println(builder);

    BufferedWriter writer;
    try {
      file.createNewFile();
      writer = new BufferedWriter(new FileWriter(file));
      writer.append(builder.toString());
      writer.close();

      fileProperty.set(file);
      dirty.set(false);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private boolean shouldFileBeOverwritten(File file) {
    if (file.isDirectory() || file.isHidden()) {
      return false;
    }
    return true;
  }

  /**
   * Returns the first party whose name equals the argument, or null when none matches.
   */
  public Party getParty(String name) {
    for (Party party : parties) {
      if (party.getName()
          .equals(name)) {
        return party;
      }
    }

    return null;
  }

  /**
   * Picks the lowest unused "Untitled n", counting from 1: with "Untitled 1" and "Untitled 2"
   * present, the loop tries 1 and 2, finds both taken, and settles on "Untitled 3". The add then
   * fires onChanged and marks the storage dirty.
   */
  public Party createParty() {
    int index = 1;
    String name;
    do {
      name = "Untitled " + index;
      ++index;
    } while (isPartyWithNameFound(name));

    Party party = new Party();
    party.setName(name);
    addToCollections(party);

    return party;
  }

  private boolean isPartyWithNameFound(String name) {
    for (Party party : parties) {
      if (party.getName()
          .equals(name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Party does not override equals, so this removes that same object; a party not in the list
   * causes no change, so dirty is left as it was.
   */
  public void remove(Party toRemove) {
    parties.remove(toRemove);
  }

  private void addToCollections(Party party) {
    parties.add(party);
  }

  /**
   * The change itself is not inspected; every kind sets dirty the same way.
   */
  @Override
  public void onChanged(Change<? extends Party> c) {
    dirty.set(true);
  }
}
