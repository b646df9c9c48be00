/*
 * Keeps an observable list of open parties and mirrors it as tabs in a TabPane, one tab per party.
 * Adding to the list creates a tab with its own loaded detail view, and removing a party takes its
 * tab away. Closing a tab removes its party from the list. Event handlers for combat requests are
 * registered on the tab pane so that events from any tab reach them.
 */
package com.telvovio.gurps.gmcontrol.controller;

import com.telvovio.fx.fxml.FxmlUtils;
import com.telvovio.gurps.gmcontrol.event.AddToCombatEvent;
import com.telvovio.gurps.gmcontrol.model.Party;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

import org.apache.commons.lang3.tuple.Pair;

public class PartyDetailTabController implements Initializable {

    /**
     * The parties that have tabs; tabs are added and removed only through this list's listener.
     */
    private final ObservableList<Party> partyList = FXCollections.observableArrayList();

    @FXML
    TabPane tabView;

    public void initialize(URL location, ResourceBundle resources) {
        partyList.addListener(new ListChangeListener<Party>() {
            @Override
            public void onChanged(Change<? extends Party> c) {
                partyListChanged(c);
            }
        });
    }

    /**
     * Ignores a party already in the list, so asking to view an open party does not open a second
     * tab for it.
     */
    public void add(Party party) {
        if (!partyList.contains(party)) {
            partyList.add(party);
        }
    }

    /**
     * Reads the first change step, creating tabs for its added parties and dropping tabs of its
     * removed ones.
     */
    void partyListChanged(ListChangeListener.Change<? extends Party> c) {
        c.next();

        add(c.getAddedSubList());
        remove(c.getRemoved());
    }

    private void add(List<? extends Party> addedParties) {
        for (Party party : addedParties) {

            Tab tab = createNewTabForParty(party);

            tabView.getTabs().add(tab);
        }
    }

    /**
     * Each party gets a freshly loaded view with its own controller. The tab title follows the
     * party name, and the tab keeps its party as user data, so closeTab and remove find the right
     * one even when two parties share a name.
     */
    private Tab createNewTabForParty(Party party) {

        Pair<Node, Initializable> nodeControllerPair = FxmlUtils.loadAndReturnNodeAndController(getClass(), "/com/telvovio/gurps/gmcontrol/view/PartyDetailView.fxml");

        PartyDetailController controller = (PartyDetailController) nodeControllerPair.getRight();
        controller.setModel(party);

        Tab tab = new Tab(party.getName(), nodeControllerPair.getLeft());
        tab.setClosable(true);
        tab.textProperty().bind(party.name());
        tab.setUserData(party);
        // Closing a tab removes its party. The resulting change then finds no tab for that party,
        // so nothing more is removed.
        tab.setOnClosed(new EventHandler<Event>() {
            @Override
            public void handle(Event event) {
                closeTab((Tab) event.getSource());
            }
        });

        return tab;
    }

    /**
     * Removes the party stored as the tab's user data; the list listener then looks for its tab.
     */
    void closeTab(Tab tab) {
        partyList.remove(tab.getUserData());
    }

    private void remove(List<? extends Party> removed) {
        for (Party party : removed) {
            Tab result = findTabOfParty(party);
            if (result != null) {
                tabView.getTabs().remove(result);
            }
        }
    }

    /**
     * Matches by identity on the stored party, so two parties with equal names or contents still
     * map to their own tabs; returns null when none matches.
     */
    private Tab findTabOfParty(Party party) {
        Tab result = null;
        for (Tab tab : tabView.getTabs()) {
            if (tab.getUserData() == party) {
                result = tab;
                break;
            }
        }
        return result;
    }

    /**
     * Handlers go on the tab pane, which contains every party view, so events bubbling from any
     * tab reach them.
     */
    public void addEventHandler(EventType<AddToCombatEvent> type, EventHandler<AddToCombatEvent> eventHandler) {
        tabView.addEventHandler(type, eventHandler);
    }
}
