/*
 * A table cell that shows a character's current hit points and fatigue points as two text fields,
 * loaded from FXML and bound to the row's numeric properties.
 */
package com.telvovio.gurps.gmcontrol.view.column;

import com.telvovio.fx.bean.BindingUtils;
import com.telvovio.fx.fxml.FxmlUtils;
import com.telvovio.gurps.gmcontrol.model.PlayerCharacterModel;

import java.util.Map;

import javafx.beans.property.Property;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.TableCell;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

public class CurrentHpFpTableCell extends TableCell<PlayerCharacterModel, Map<String, Property<Number>>> {

    @Override
    protected void updateItem(Map<String, Property<Number>> item, boolean empty) {
        super.updateItem(item, empty);
        // An empty row, a null map or an empty map clears the graphic; otherwise a new pane is
        // loaded on every update.
        if (item != null && !item.isEmpty() && !empty) {
            Pane node = FxmlUtils.load(this.getClass(), "/com/telvovio/gurps/gmcontrol/view/column/CurrentHpCell.fxml");
            // Relies on the FXML layout by position: the root's first child is a VBox with two
            // HBox rows, and each row's second child is the text field. Reordering the FXML breaks
            // these casts and index lookups.
            VBox vbox = (VBox) node.getChildren().get(0);

            HBox topRow = (HBox) vbox.getChildren().get(0);
            BindingUtils.bindTextFieldToNumberProperty((TextField) topRow.getChildren().get(1), item.get("currentHp"));

            HBox bottomRow = (HBox) vbox.getChildren().get(1);
            BindingUtils.bindTextFieldToNumberProperty((TextField) bottomRow.getChildren().get(1), item.get("currentFp"));

            setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
            setGraphic(node);
        } else {
            setGraphic(null);
        }
    }
}
