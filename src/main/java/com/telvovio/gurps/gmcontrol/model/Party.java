/*
 * Keeps a named list of PlayerCharacterModel objects. The plain players list holds the data and is
 * the part that is serialized, while members wraps it in an observable list through which all adds
 * and removes pass, so listeners hear of them. The PlayerExtractor given to the wrapper lets the
 * list also report changes inside its elements. readResolve rebuilds the transient wrapper from
 * the constructor and again after deserialization.
 */
package com.telvovio.gurps.gmcontrol.model;

import com.telvovio.gurps.gmcontrol.util.PlayerExtractor;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.Observable;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class Party {

  private final List<PlayerCharacterModel> players;

  private transient ObservableList<PlayerCharacterModel> members;

  private final StringProperty name = new SimpleStringProperty();

  public Party() {
    players = new ArrayList<>();
    readResolve();
  }

  private Object readResolve() {
    members = FXCollections.observableList(players, new PlayerExtractor());
    return this;
  }

  public StringProperty name() {
    return name;
  }

  public String getName() {
    return name.get();
  }

  public void setName(String name) {
    this.name.set(name);
  }

  public void addPlayerCharacter(PlayerCharacterModel player) {
    members.add(player);
  }

  public ObservableList<PlayerCharacterModel> getPlayerList() {
    return members;
  }

  public void removePlayerCharacter(PlayerCharacterModel player) {
    members.remove(player);
  }

  public Observable[] getAllObservables() {
    return new Observable[] { name, members };
  }

  @Override
  public String toString() {
    return getName();
  }
}
