/*
 * A table cell that shows a character name and a player name in two text fields. It loads one FXML
 * pane per cell, keeps it and binds it to each row's string properties.
 */
package com.telvovio.gurps.gmcontrol.view.column;

import com.telvovio.fx.fxml.FxmlUtils;
import com.telvovio.gurps.gmcontrol.model.PlayerCharacterModel;

import java.util.Map;

import javafx.beans.property.Property;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.TableCell;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

public class NamesTableCell extends TableCell<PlayerCharacterModel, Map<String, Property<String>>> {

    /**
     * Built when the cell is created and reused across every updateItem call, unlike the other
     * cells that load a pane per update.
     */
    private final Pane node = FxmlUtils.load(this.getClass(), "/com/telvovio/gurps/gmcontrol/view/column/NameCell.fxml");
    private final TextField characterName;
    private final TextField playerName;

    public NamesTableCell() {
        super();

        // The pane's first child must be a VBox holding the character field first and the player
        // field second.
        VBox vbox = (VBox) node.getChildren().get(0);
        this.characterName = (TextField) vbox.getChildren().get(0);
        this.playerName = (TextField) vbox.getChildren().get(1);
    }

    @Override
    protected void updateItem(Map<String, Property<String>> item, boolean empty) {
        super.updateItem(item, empty);
        if (empty || item == null || item.isEmpty()) {
            setGraphic(null);
            return;
        }

        // A one-way bind, so the fields follow the model; binding again for a new row replaces the
        // earlier binding on the same property.
        this.characterName.textProperty().bind(item.get("characterName"));
        this.playerName.textProperty().bind(item.get("playerName"));
        setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
        setGraphic(node);

    }
}
