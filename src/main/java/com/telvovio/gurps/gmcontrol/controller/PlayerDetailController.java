/*
 * Binds a pane of text fields to one PlayerCharacterModel so that each edit is written straight
 * into the matching model property. initialize hides the pane and puts key filters on the fields.
 * setModel then moves one shared listener, this controller, from the old model's fields to the new
 * one after loading the new values into the text. Every text change arrives at changed, which
 * parses the text into the property belonging to that field and keeps the current model value when
 * the text does not parse.
 */
package com.telvovio.gurps.gmcontrol.controller;

import com.telvovio.fx.event.StringKeyEventFilter;
import com.telvovio.gurps.gmcontrol.model.PlayerCharacterModel;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.Property;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;

public class PlayerDetailController implements Initializable, ChangeListener<String> {

  /**
   * The three filters are static, so one instance of each is shared by every field it is added to;
   * they are built from digits, digits with '.', and digits with '-'.
   */
  private static final StringKeyEventFilter integerKeyEventFilter = new StringKeyEventFilter("0123456789");

  private static final StringKeyEventFilter floatKeyEventFilter = new StringKeyEventFilter("0123456789.");

  private static final StringKeyEventFilter signedIntegerKeyEventFilter = new StringKeyEventFilter("-0123456789");

  @FXML
  AnchorPane playerDetailPane;

  @FXML
  TextField characterName;

  @FXML
  TextField playerName;

  @FXML
  TextField st;

  @FXML
  TextField iq;

  @FXML
  TextField dx;

  @FXML
  TextField ht;

  @FXML
  TextField hp;

  @FXML
  TextField per;

  @FXML
  TextField will;

  @FXML
  TextField fp;

  @FXML
  TextField move;

  @FXML
  TextField speed;

  @FXML
  TextField drHead;

  @FXML
  TextField drTorso;

  @FXML
  TextField drArms;

  @FXML
  TextField drHands;

  @FXML
  TextField drLegs;

  @FXML
  TextField drFeet;

  @FXML
  TextField currentHp;

  @FXML
  TextField currentFp;

  @Override
  public void initialize(URL location, ResourceBundle resources) {
    // The pane stays hidden until setModel receives a non-null model.
    playerDetailPane.setVisible(false);

    // Only st consumes Ctrl+V presses, so pasting is blocked in that field alone; text pasted into
    // the other fields still goes through changed, which leaves the model value unchanged if the
    // text does not parse.
    st.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
      @Override
      public void handle(KeyEvent event) {
        if (event.isControlDown() && event.getCode() == KeyCode.V) {
          event.consume();
        }
      }
    });

    // Event filters see a key-typed event before the text field does, so a filter that consumes
    // the event keeps the character out of the text.
    st.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    dx.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    iq.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);

    ht.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    hp.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    will.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    per.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    fp.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    move.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    // speed is the one field backed by a DoubleProperty, hence the filter string with '.' added.
    speed.addEventFilter(KeyEvent.KEY_TYPED, floatKeyEventFilter);

    drHead.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    drTorso.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    drArms.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    drHands.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    drLegs.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);
    drFeet.addEventFilter(KeyEvent.KEY_TYPED, integerKeyEventFilter);

    // currentHp and currentFp get the filter string with '-' and are parsed as signed ints; a lone
    // "-" does not parse, so the model keeps its value until a digit follows.
    currentHp.addEventFilter(KeyEvent.KEY_TYPED, signedIntegerKeyEventFilter);
    currentFp.addEventFilter(KeyEvent.KEY_TYPED, signedIntegerKeyEventFilter);
  }

  /**
   * changed reads this field, so it must be non-null whenever this controller is registered as a
   * text listener.
   */
  private PlayerCharacterModel model;

  /**
   * Order matters: listeners leave the old fields before addObservers writes new text, and
   * this.model is assigned only afterwards, so loading the text triggers no changed call into
   * either model. Passing null detaches the listeners and hides the pane but leaves the old text
   * in the fields.
   */
  public void setModel(PlayerCharacterModel model) {
    if (this.model != null) {
      removeObservers(this.model);
    }

    if (model != null) {
      addObservers(model);
    }

    this.model = model;
    playerDetailPane.setVisible(this.model != null);
  }

  private void addObservers(PlayerCharacterModel model) {
    initializeAndObserve(characterName, model.characterName());
    initializeAndObserve(playerName, model.playerName());

    initializeAndObserve(st, model.strength());
    initializeAndObserve(dx, model.dexterity());
    initializeAndObserve(iq, model.intelligence());
    initializeAndObserve(ht, model.health());
    initializeAndObserve(hp, model.hitPoints());
    initializeAndObserve(will, model.will());
    initializeAndObserve(per, model.perception());
    initializeAndObserve(fp, model.fatiguePoints());
    initializeAndObserve(speed, model.speed());
    initializeAndObserve(move, model.move());

    initializeAndObserve(drHead, model.drHead());
    initializeAndObserve(drTorso, model.drTorso());
    initializeAndObserve(drArms, model.drArms());
    initializeAndObserve(drHands, model.drHands());
    initializeAndObserve(drLegs, model.drLegs());
    initializeAndObserve(drFeet, model.drFeet());

    initializeAndObserve(currentHp, model.currentHp());
    initializeAndObserve(currentFp, model.currentFp());
  }

  /**
   * IntegerProperty and DoubleProperty both match Property<Number>, and the text comes from the
   * boxed value's toString: 12 becomes "12", a speed of 5.25 becomes "5.25". setText runs before
   * addListener, so the load itself is not reported.
   */
  private void initializeAndObserve(TextField textField, Property<Number> property) {
    textField.setText(property.getValue()
        .toString());
    textField.textProperty()
        .addListener(this);
  }

  private void initializeAndObserve(TextField textField, StringProperty property) {
    textField.setText(property.get());
    textField.textProperty()
        .addListener(this);
  }

  /**
   * Must detach from the same twenty fields that addObservers attaches to; a field left attached
   * would keep writing into whatever model setModel installs next.
   */
  private void removeObservers(PlayerCharacterModel model) {
    characterName.textProperty()
        .removeListener(this);
    playerName.textProperty()
        .removeListener(this);

    st.textProperty()
        .removeListener(this);
    dx.textProperty()
        .removeListener(this);
    iq.textProperty()
        .removeListener(this);
    ht.textProperty()
        .removeListener(this);
    hp.textProperty()
        .removeListener(this);
    will.textProperty()
        .removeListener(this);
    per.textProperty()
        .removeListener(this);
    fp.textProperty()
        .removeListener(this);
    speed.textProperty()
        .removeListener(this);
    move.textProperty()
        .removeListener(this);

    drHead.textProperty()
        .removeListener(this);
    drTorso.textProperty()
        .removeListener(this);
    drArms.textProperty()
        .removeListener(this);
    drHands.textProperty()
        .removeListener(this);
    drLegs.textProperty()
        .removeListener(this);
    drFeet.textProperty()
        .removeListener(this);

    currentHp.textProperty()
        .removeListener(this);
    currentFp.textProperty()
        .removeListener(this);
  }

  /**
   * All twenty calls run for each change, and only the one whose field's text property is the very
   * object that changed writes, so one edit updates exactly one model property.
   */
  @Override
  public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
    setModelValueIfObservableIsFromTextField(observable, newValue, model.characterName(), characterName);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.playerName(), playerName);

    setModelValueIfObservableIsFromTextField(observable, newValue, model.strength(), st);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.dexterity(), dx);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.intelligence(), iq);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.health(), ht);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.hitPoints(), hp);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.will(), will);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.perception(), per);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.fatiguePoints(), fp);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.move(), move);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.speed(), speed);

    setModelValueIfObservableIsFromTextField(observable, newValue, model.drHead(), drHead);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.drTorso(), drTorso);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.drArms(), drArms);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.drHands(), drHands);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.drLegs(), drLegs);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.drFeet(), drFeet);

    setModelValueIfObservableIsFromTextField(observable, newValue, model.currentHp(), currentHp);
    setModelValueIfObservableIsFromTextField(observable, newValue, model.currentFp(), currentFp);
  }

  /**
   * The current value is read first and used as the fallback: "" or "1.2.3" leaves it in place,
   * while "1." parses to 1.0.
   */
  private void setModelValueIfObservableIsFromTextField(ObservableValue<? extends String> observable,
      String newValue, DoubleProperty doubleProperty, TextField textField) {
    if (observable == textField.textProperty()) {
      double defaultValue = doubleProperty.get();
      doubleProperty.set(safelyParseAsFloat(newValue, defaultValue));
    }
  }

  /**
   * Clearing a field gives "", and "99999999999" exceeds the int range; both throw
   * NumberFormatException, so the property keeps its value.
   */
  private void setModelValueIfObservableIsFromTextField(ObservableValue<? extends String> observable,
      String newValue, IntegerProperty modelProperty, TextField textField) {
    if (observable == textField.textProperty()) {
      int defaultValue = modelProperty.get();
      modelProperty.set(safelyParseAsInteger(newValue, defaultValue));
    }
  }

  /**
   * Name fields take the text as it is, with no parse and no fallback.
   */
  private void setModelValueIfObservableIsFromTextField(ObservableValue<? extends String> observable,
      String newValue, StringProperty modelProperty, TextField textField) {
    if (observable == textField.textProperty()) {
      modelProperty.set(newValue);
    }
  }

  private double safelyParseAsFloat(String newValue, double defaultValue) {
    try {
      return Double.parseDouble(newValue);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  private int safelyParseAsInteger(String newValue, int defaultValue) {
    try {
      return Integer.parseInt(newValue);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

}
