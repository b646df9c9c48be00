/*
 * Exposes the fields of one PlayerCharacter as JavaFX properties by building JavaBean adapters
 * that reach its getters and setters by property name. setPlayerCharacter stores the bean and
 * rebuilds every adapter. The constructors and deserialization both go through readResolve, since
 * the adapters are transient and only the bean is saved. Writing to a returned property calls the
 * bean's setter, which is how PlayerDetailController's edits reach the character.
 */
package com.telvovio.gurps.gmcontrol.model;

import com.telvovio.gurps.character.PlayerCharacter;

import javafx.beans.Observable;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.property.adapter.JavaBeanDoublePropertyBuilder;
import javafx.beans.property.adapter.JavaBeanIntegerPropertyBuilder;
import javafx.beans.property.adapter.JavaBeanStringPropertyBuilder;

public class PlayerCharacterModel {
  /**
   * The only non-transient field, so it is the only state kept when the model is serialized.
   */
  private PlayerCharacter player;

  private transient StringProperty characterName;

  private transient StringProperty playerName;

  private transient IntegerProperty st;

  private transient IntegerProperty dx;

  private transient IntegerProperty iq;

  private transient IntegerProperty ht;

  private transient IntegerProperty hp;

  private transient IntegerProperty will;

  private transient IntegerProperty per;

  private transient IntegerProperty fatiguePoints;

  private transient DoubleProperty speed;

  private transient IntegerProperty move;

  private transient IntegerProperty currentHp;

  private transient IntegerProperty currentFp;

  private transient IntegerProperty drHead;

  private transient IntegerProperty drTorso;

  private transient IntegerProperty drArms;

  private transient IntegerProperty drLegs;

  private transient IntegerProperty drHands;

  private transient IntegerProperty drFeet;

  public PlayerCharacterModel(PlayerCharacter player) {
    setPlayerCharacter(player);
  }

  public PlayerCharacterModel() {
    this(new PlayerCharacter());
  }

  /**
   * Replacing the bean creates new property objects; a caller still holding properties obtained
   * earlier, such as a listener registered on them, stays tied to the previous character.
   */
  public final void setPlayerCharacter(PlayerCharacter player) {
    this.player = player;
    readResolve();
  }

  public PlayerCharacter getPlayerCharacter() {
    return player;
  }

  /**
   * A name without a matching getter or setter is printed and not rethrown, so building stops at
   * that name. The properties before it are new; that one and all later ones keep their earlier
   * objects, which are null on first construction.
   */
  private final Object readResolve() {
    try {
      createPropertyAdapters();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    return this;
  }

  public StringProperty characterName() {
    return characterName;
  }

  public StringProperty playerName() {
    return playerName;
  }

  public IntegerProperty strength() {
    return st;
  }

  public IntegerProperty dexterity() {
    return dx;
  }

  public IntegerProperty intelligence() {
    return iq;
  }

  public IntegerProperty health() {
    return ht;
  }

  public IntegerProperty hitPoints() {
    return hp;
  }

  public IntegerProperty fatiguePoints() {
    return fatiguePoints;
  }

  public IntegerProperty will() {
    return will;
  }

  public IntegerProperty perception() {
    return per;
  }

  /**
   * Backed by the bean property "basicSpeed", not "speed".
   */
  public DoubleProperty speed() {
    return speed;
  }

  public IntegerProperty move() {
    return move;
  }

  public IntegerProperty drHead() {
    return drHead;
  }

  public IntegerProperty drTorso() {
    return drTorso;
  }

  public IntegerProperty drArms() {
    return drArms;
  }

  public IntegerProperty drLegs() {
    return drLegs;
  }

  public IntegerProperty drHands() {
    return drHands;
  }

  public IntegerProperty drFeet() {
    return drFeet;
  }

  public IntegerProperty currentHp() {
    return currentHp;
  }

  public IntegerProperty currentFp() {
    return currentFp;
  }

  /**
   * Holds only the two name properties, so a listener given these observables hears nothing from
   * the number properties.
   */
  public Observable[] getAllObservables() {
    // @formatter:off
    return new Observable[] { characterName,
                              playerName };
    // @formatter:on
  }

  /**
   * Each builder finds the getter and setter for its name by reflection using JavaBeans naming, so
   * "strength" means getStrength and setStrength on PlayerCharacter; a name with no such methods
   * throws NoSuchMethodException. The field names here are short forms, while the bean names are
   * spelled out.
   */
  private final void createPropertyAdapters() throws NoSuchMethodException {
    characterName = JavaBeanStringPropertyBuilder.create()
        .bean(player)
        .name("characterName")
        .build();

    playerName = JavaBeanStringPropertyBuilder.create()
        .bean(player)
        .name("playerName")
        .build();

    st = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("strength")
        .build();
    dx = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("dexterity")
        .build();
    iq = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("intelligence")
        .build();
    ht = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("health")
        .build();

    hp = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("hitPoints")
        .build();

    will = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("will")
        .build();
    per = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("perception")
        .build();

    fatiguePoints = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("fatiguePoints")
        .build();
    speed = JavaBeanDoublePropertyBuilder.create()
        .bean(player)
        .name("basicSpeed")
        .build();
    move = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("move")
        .build();

    drHead = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("damageResistanceHead")
        .build();
    drTorso = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("damageResistanceTorso")
        .build();
    drArms = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("damageResistanceArms")
        .build();
    drLegs = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("damageResistanceLegs")
        .build();
    drHands = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("damageResistanceHands")
        .build();
    drFeet = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("damageResistanceFeet")
        .build();

    currentHp = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("currentHp")
        .build();
    currentFp = JavaBeanIntegerPropertyBuilder.create()
        .bean(player)
        .name("currentFp")
        .build();
  }

  /**
   * Unparsable text, including "" or a value beyond the int range, becomes 0 here, whereas the
   * controller's parsing keeps the current value.
   */
  protected int convertToInt(String newValue) {
    try {
      return Integer.parseInt(newValue);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
