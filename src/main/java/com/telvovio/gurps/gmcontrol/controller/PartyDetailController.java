/*
 * Shows one party for editing: a name field, a table of its characters with four multi-value
 * columns, and a detail pane for the selected character. setModel switches the party. It first
 * unbinds the name and removes the list listener from the previous party, then binds the new one.
 * Selecting a table row feeds that character to a single reused PlayerDetailController. The
 * add-to-combat button fires an AddToCombatEvent carrying the party, and the event bubbles up to a
 * handler outside this view.
 */
package com.telvovio.gurps.gmcontrol.controller;

import com.telvovio.fx.control.cell.CellFactory;
import com.telvovio.fx.control.cell.CellValueFactory;
import com.telvovio.fx.control.cell.PropertyMapCellValueFactory;
import com.telvovio.fx.fxml.FxmlUtils;
import com.telvovio.gurps.gmcontrol.event.AddToCombatEvent;
import com.telvovio.gurps.gmcontrol.model.Party;
import com.telvovio.gurps.gmcontrol.model.PlayerCharacterModel;
import com.telvovio.gurps.gmcontrol.view.column.AttributesTableCell;
import com.telvovio.gurps.gmcontrol.view.column.CurrentHpFpTableCell;
import com.telvovio.gurps.gmcontrol.view.column.DamageResistanceTableCell;
import com.telvovio.gurps.gmcontrol.view.column.NamesTableCell;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;

import org.apache.commons.lang3.tuple.Pair;

public class PartyDetailController implements Initializable {

    @FXML
    TableView<PlayerCharacterModel> table;

    @FXML
    TableColumn<PlayerCharacterModel, Map<String, Property<String>>> nameColumn;

    @FXML
    TableColumn<PlayerCharacterModel, Map<String, Property<Number>>> attributeColumn;

    @FXML
    TableColumn<PlayerCharacterModel, Map<String, Property<Number>>> drColumn;

    @FXML
    TableColumn<PlayerCharacterModel, Map<String, Property<Number>>> currentColumn;

    @FXML
    Button deleteCharacterButton;

    @FXML
    Button addToCombat;

    @FXML
    ScrollPane playerDetailScrollPane;

    @FXML
    TextField name;

    /**
     * The party shown, null until setModel is called with one; the table's items are this party's
     * player list.
     */
    private Party model;

    /**
     * The character last chosen in the table; it is not cleared when the selection empties.
     */
    private PlayerCharacterModel selected;

    private Pane playerDetailPane;
    private PlayerDetailController playerDetailController;

    /**
     * Keeps the add-to-combat button in step with whether the party has any characters. One
     * instance is kept so setModel can remove it from the previous party.
     */
    private final class PlayerListListener implements ListChangeListener<PlayerCharacterModel> {
        @Override
        public void onChanged(Change<? extends PlayerCharacterModel> c) {
            enableAddToCombatButton();
        }
    }

    private final PlayerListListener playerListListener = new PlayerListListener();

    public void initialize(URL location, ResourceBundle resources) {

        // The detail pane is loaded once and reused for every selected character.
        Pair<Node, Initializable> pair = FxmlUtils.loadAndReturnNodeAndController(getClass(), "/com/telvovio/gurps/gmcontrol/view/PlayerDetailPane.fxml");
        playerDetailPane = (Pane) pair.getLeft();
        playerDetailController = (PlayerDetailController) pair.getRight();

        // Starts with no character in the detail pane until a row is selected.
        playerDetailController.setModel(null);

        playerDetailScrollPane.setContent(playerDetailPane);

        setUpNameColumn();
        setUpAttributeColumn();
        setUpDrColumn();
        setUpCurrentColumn();

        // Watches the selected cells, so the delete button and the detail pane follow the current
        // selection.
        table.getSelectionModel().getSelectedCells().addListener(new ListChangeListener<TablePosition>() {
            @Override
            public void onChanged(Change<? extends TablePosition> c) {

                List<? extends TablePosition> selection = c.getList();

                deleteCharacterButton.setDisable(selection.isEmpty());

                if (selection.isEmpty()) {
                    playerDetailController.setModel(null);
                } else {

                    // The row of the first selected cell indexes the party's list directly, which
                    // holds because the table's items are that same list.
                    int selectedIndex = c.getList().get(0).getRow();
                    selected = model.getPlayerList().get(selectedIndex);

                    playerDetailController.setModel(selected);
                }

            }
        });

    }

    private void setUpNameColumn() {
        // Per the column's type, each cell gets a map from property name to property, here for
        // characterName and playerName, and NamesTableCell draws both in one cell.
        nameColumn.setCellValueFactory(new PropertyMapCellValueFactory<>("characterName", "playerName"));

        nameColumn.setCellFactory(new CellFactory<PlayerCharacterModel, Map<String, Property<String>>>() {
            @Override
            public TableCell<PlayerCharacterModel, Map<String, Property<String>>> call(TableColumn<PlayerCharacterModel, Map<String, Property<String>>> param) {
                return new NamesTableCell();
            }
        });
    }

    private void setUpAttributeColumn() {
        // Ten attribute properties share one column and are drawn together by AttributesTableCell.
        attributeColumn.setCellValueFactory(new PropertyMapCellValueFactory<>(
                "strength", "intelligence", "dexterity", "health", "hitPoints", "will", "perception", "fatiguePoints", "speed", "move"));
        attributeColumn.setCellFactory(new CellFactory<PlayerCharacterModel, Map<String, Property<Number>>>() {
            @Override
            public TableCell<PlayerCharacterModel, Map<String, Property<Number>>> call(TableColumn<PlayerCharacterModel, Map<String, Property<Number>>> param) {
                return new AttributesTableCell();
            }
        });
    }

    private void setUpDrColumn() {
        // The six damage resistance values, one per body location, share one column.
        drColumn.setCellValueFactory(new PropertyMapCellValueFactory<>(
                "drHead", "drTorso", "drArms", "drLegs", "drHands", "drFeet"));
        drColumn.setCellFactory(new CellFactory<PlayerCharacterModel, Map<String, Property<Number>>>() {
            @Override
            public TableCell<PlayerCharacterModel, Map<String, Property<Number>>> call(TableColumn<PlayerCharacterModel, Map<String, Property<Number>>> param) {
                return new DamageResistanceTableCell();
            }
        });
    }

    private void setUpCurrentColumn() {
        // These two values come from the model's currentHp and currentFp methods, so the map is
        // built here under those two keys. A new map is made on each call.
        currentColumn.setCellValueFactory(new CellValueFactory<PlayerCharacterModel, Map<String, Property<Number>>>() {
            @Override
            public ObservableValue<Map<String, Property<Number>>> call(TableColumn.CellDataFeatures<PlayerCharacterModel, Map<String, Property<Number>>> param) {
                Map<String, Property<Number>> map = new HashMap<>();
                map.put("currentHp", param.getValue().currentHp());
                map.put("currentFp", param.getValue().currentFp());
                return new SimpleObjectProperty<>(map);
            }
        });

        currentColumn.setCellFactory(new CellFactory<PlayerCharacterModel, Map<String, Property<Number>>>() {
            @Override
            public TableCell<PlayerCharacterModel, Map<String, Property<Number>>> call(TableColumn<PlayerCharacterModel, Map<String, Property<Number>>> param) {
                return new CurrentHpFpTableCell();
            }
        });
    }

    @FXML
    public void addCharacter(ActionEvent event) {

        // The listener is attached before the character is added so it sees that very addition. It
        // selects the new row, which through the selection listener also shows the character in
        // the detail pane.
        final PlayerCharacterModel player = new PlayerCharacterModel();

        table.getItems().addListener(new ListChangeListener<PlayerCharacterModel>() {
            @Override
            public void onChanged(Change<? extends PlayerCharacterModel> c) {
                c.next();
                // Compared by identity, so only the row holding this new object is selected, even
                // if another character looks equal.
                if (c.getAddedSubList().get(0) == player) {

                    for (int index = 0; index < table.getItems().size(); index++) {
                        if (player == table.getItems().get(index)) {
                            table.getSelectionModel().clearAndSelect(index);
                            break;
                        }
                    }
                }

                // Removes itself after the first change it sees, so each click leaves no listener
                // behind.
                table.getItems().removeListener(this);
            }
        });

        model.addPlayerCharacter(player);
    }

    @FXML
    public void deleteCharacter(ActionEvent event) {
        // Removes every selected character from the party, and the table updates because it shows
        // the party's own list.
        ObservableList<PlayerCharacterModel> selectedItems = table.getSelectionModel().getSelectedItems();

        for (PlayerCharacterModel player : selectedItems) {
            model.removePlayerCharacter(player);
        }
    }

    /**
     * Detaching from the old party must come first. Otherwise its name would stay bound to the
     * shared text field, and its list changes would still drive the button.
     */
    public void setModel(Party party) {

        if (model != null) {
            model.name().unbind();
            model.getPlayerList().removeListener(playerListListener);
        }

        model = party;

        // Disabled up front so that a null party leaves the button disabled; the check that may
        // enable it reads the model and so runs only with a party.
        addToCombat.setDisable(true);

        if (model != null) {
            // The field gets the party's current name before the bind. Binding first would
            // overwrite the party's name with whatever text the field still held.
            name.setText(model.getName());
            model.name().bind(name.textProperty());
            table.setItems(model.getPlayerList());

            enableAddToCombatButton();

            model.getPlayerList().addListener(playerListListener);
        }
    }

    @FXML
    public void keyPressedOnIntegerField(KeyEvent keyEvent) {

        // Consumes key events whose character is not found in the digit string, so non-digit
        // typing does not reach the field.
        if (!"0123456789".contains(keyEvent.getCharacter())) {
            System.out.println("consumed(" + keyEvent.getCharacter() + ")");
            keyEvent.consume();
        }
    }

    @FXML
    public void onAddToCombat(ActionEvent event) {
        // The event carries the current party. Firing it from the button lets it bubble through
        // the tab pane, where the combat handler is registered.
        AddToCombatEvent addToCombatEvent = new AddToCombatEvent();
        addToCombatEvent.setParty(model);
        addToCombat.fireEvent(addToCombatEvent);
    }

    private void enableAddToCombatButton() {
        addToCombat.setDisable(model.getPlayerList().isEmpty());
    }
}
