/*
 * A JavaFX event that carries a Party. Its TYPE is a subtype of Event.ANY named "AddToCombat" and
 * is used by the no-argument constructor. The party stays null until setParty is called.
 */
package com.telvovio.gurps.gmcontrol.event;

import com.telvovio.gurps.gmcontrol.model.Party;

import javafx.event.Event;
import javafx.event.EventTarget;
import javafx.event.EventType;

public class AddToCombatEvent extends Event {

  private static final long serialVersionUID = 1L;

  public static final EventType<AddToCombatEvent> TYPE = new EventType<>(ANY, "AddToCombat");

  private Party party;

  public AddToCombatEvent() {
    this(TYPE);
  }

  public AddToCombatEvent(EventType<? extends Event> eventType) {
    super(eventType);
  }

  public AddToCombatEvent(Object source, EventTarget target, EventType<? extends Event> eventType) {
    super(source, target, eventType);
  }

  public Party getParty() {
    return party;
  }

  public void setParty(Party party) {
    this.party = party;
  }

}
